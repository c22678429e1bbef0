/*
 * Rebuilds a BankCard from a Parcel for the Android Parcelable framework. createFromParcel and
 * newArray delegate to the typed helpers readCard and newCardArray.
 */
package com.garvira.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unparcels BankCard from twelve strings in a fixed order.
 */
final class BankCardCreator implements Parcelable.Creator {

    BankCardCreator() {
    }


    /**
     * Reads twelve strings straight into BankCard's fields. The sequence must match the order the
     * card was written in, since a Parcel carries no field names and one swapped read shifts every
     * later value.
     */
    public BankCard readCard(Parcel parcel) {
        BankCard bankCard = new BankCard();
        bankCard.bankCode = parcel.readString();
        bankCard.bankName = parcel.readString();
        bankCard.cardNo = parcel.readString();
        bankCard.cardType = parcel.readString();
        bankCard.agreementNo = parcel.readString();
        bankCard.bindMobile = parcel.readString();
        bankCard.holderName = parcel.readString();
        bankCard.idNo = parcel.readString();
        bankCard.singleLimit = parcel.readString();
        bankCard.validDate = parcel.readString();
        bankCard.cvv2 = parcel.readString();
        bankCard.cardLength = parcel.readString();
        return bankCard;
    }

    public BankCard[] newCardArray(int i) {
        return new BankCard[i];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readCard(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newCardArray(size);
    }
}
