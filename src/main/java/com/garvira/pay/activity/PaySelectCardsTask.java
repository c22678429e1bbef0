/*
 * Loads the user's bank cards for PaySelectActivity. A non-empty list is shown with showBankCard,
 * and an empty list or any error closes the activity.
 */
package com.garvira.pay.activity;

import android.content.Context;

import com.garvira.pay.model.BankCard;
import com.garvira.pay.request.UserBankCardTask;

import java.util.ArrayList;

class PaySelectCardsTask extends UserBankCardTask {
    final PaySelectActivity activity;

    PaySelectCardsTask(PaySelectActivity paySelectActivity, Context context, int identifier) {
        super(context, identifier);
        this.activity = paySelectActivity;
    }


    @Override
    public void showError(String retCode, String retMsg) {
        // The base showError is skipped, so an error closes the screen without calling it.
        this.activity.finish();
    }

    @Override
    public void onBankCardsParsed(ArrayList<BankCard> bankCardList) {
        super.onBankCardsParsed(bankCardList);
        if (bankCardList.size() > 0) {
            this.activity.showBankCard(bankCardList);
        } else {
            this.activity.finish();
        }
    }
}
