package com.garvira.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card bound to the wallet user (an agreement); cardNo holds the number as the gateway lists it
 * (its tail). Every field crosses the Intents between the pay screens.
 */
public class BankCard implements Parcelable {
    /**
     * BankCardCreator must read the twelve strings in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator CREATOR = new BankCardCreator();

    public String bankCode, bankName, cardNo, cardType, agreementNo, bindMobile, holderName, idNo, singleLimit;
    public String validDate, cvv2, cardLength;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format, bankCode first and cardLength last. Null fields are
        // written as null strings.
        for (String s : new String[]{bankCode, bankName, cardNo, cardType, agreementNo, bindMobile, holderName, idNo,
                singleLimit, validDate, cvv2, cardLength}) {
            dest.writeString(s);
        }
    }
}
