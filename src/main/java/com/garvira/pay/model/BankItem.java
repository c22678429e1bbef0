package com.garvira.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parcelable bank entry. Only name, code and value travel through a Parcel, so itemType is lost
 * and comes back as 0 after unparcelling.
 */
public class BankItem implements Parcelable {

    public static final Creator<BankItem> CREATOR = new BankItemCreator();
    String name;
    String code;
    String value;
    private int itemType;

    public BankItem() {
        name = "";
        code = "";
        value = "";
    }


    public int getCardLength() {
        return itemType;
    }

    public void setCardLength(int itemType) {
        this.itemType = itemType;
    }


    public void setCardType(String value) {
        this.value = value;
    }


    public String getCardType() {
        return value;
    }

    public void setBankName(String name) {
        this.name = name;
    }


    public String getBankCode() {
        return code;
    }

    public void setBankCode(String code) {
        this.code = code;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must match the read order in BankItemCreator.readItem.
        parcel.writeString(name);
        parcel.writeString(code);
        parcel.writeString(value);
    }

}
