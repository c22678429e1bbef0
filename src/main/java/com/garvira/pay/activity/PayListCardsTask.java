/*
 * Loads the user's bank cards for PayListActivity. A non-empty list goes to openCardSelect, while
 * an empty list or any error opens the sign screen through openSignActivity.
 */
package com.garvira.pay.activity;

import android.content.Context;

import com.garvira.pay.model.BankCard;
import com.garvira.pay.request.UserBankCardTask;

import java.util.ArrayList;

class PayListCardsTask extends UserBankCardTask {
    final PayListActivity activity;

    PayListCardsTask(PayListActivity activity, Context context, int identifier) {
        super(context, identifier);
        this.activity = activity;
    }

    @Override
    public void showError(String retCode, String retMsg) {
        // The base showError is not called, so an error goes straight to openSignActivity.
        this.activity.openSignActivity();
    }

    @Override
    public void onBankCardsParsed(ArrayList<BankCard> bankCardList) {
        super.onBankCardsParsed(bankCardList);
        if (bankCardList.size() > 0) {
            this.activity.openCardSelect(bankCardList);
        } else {
            this.activity.openSignActivity();
        }
    }
}
