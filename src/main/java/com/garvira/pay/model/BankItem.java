/*
 * A bank entry holding a name, code and card type, which all start as empty strings, plus an int
 * card length. It is passed between Android components as a Parcelable whose CREATOR is
 * BankItemCreator.
 */
package com.garvira.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parcelable bank entry. Only name, code and cardType travel through a Parcel, so cardLength is lost
 * and comes back as 0 after unparcelling.
 */
public class BankItem implements Parcelable {

    public static final Creator<BankItem> CREATOR = new BankItemCreator();
    String name;
    String code;
    String cardType;
    private int cardLength;

    /**
     * Starts the three strings as "", so their getters return non-null values until a setter
     * passes null.
     */
    public BankItem() {
        name = "";
        code = "";
        cardType = "";
    }


    public int getCardLength() {
        return cardLength;
    }

    public void setCardLength(int cardLength) {
        this.cardLength = cardLength;
    }


    public void setCardType(String cardType) {
        this.cardType = cardType;
    }


    public String getCardType() {
        return cardType;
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
        // The write order name, code, cardType must match the read order in
        // BankItemCreator.readItem.
        parcel.writeString(name);
        parcel.writeString(code);
        parcel.writeString(cardType);
    }

}
