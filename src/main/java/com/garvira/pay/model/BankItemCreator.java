/*
 * Rebuilds BankItem objects from a Parcel by assigning the class's package-private fields
 * directly.
 */
package com.garvira.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BankItemCreator implements Parcelable.Creator {

    BankItemCreator() {
    }


    /**
     * Reads name, code and cardType in that order to mirror BankItem.writeToParcel.
     */
    public BankItem readItem(Parcel parcel) {
        BankItem bankItem = new BankItem();
        bankItem.name = parcel.readString();
        bankItem.code = parcel.readString();
        // cardLength is not read, so it stays at its default of 0.
        bankItem.cardType = parcel.readString();

        return bankItem;
    }

    public BankItem[] newItemArray(int i) {
        return new BankItem[i];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }
}
