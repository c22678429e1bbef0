/*
 * Fetches the user's bank cards for PayPwdActivity and opens FindPayPwdActivity with them under
 * bankcards, using request code 3. The list is passed even when it is empty, and errors go only to
 * the base showError.
 */
package com.garvira.pay.activity;

import android.content.Context;
import android.content.Intent;

import com.garvira.pay.model.BankCard;
import com.garvira.pay.request.UserBankCardTask;

import java.util.ArrayList;

class PayPwdCardsTask extends UserBankCardTask {
    final PayPwdActivity activity;

    PayPwdCardsTask(PayPwdActivity payPwdActivity, Context context, int identifier) {
        super(context, identifier);
        this.activity = payPwdActivity;
    }

    @Override
    public void showError(String retCode, String retMsg) {
        super.showError(retCode, retMsg);
    }

    @Override
    public void onBankCardsParsed(ArrayList<BankCard> bankCardList) {
        super.onBankCardsParsed(bankCardList);

        Intent intent = new Intent();
        intent.setClass(this.activity, FindPayPwdActivity.class);
        intent.putParcelableArrayListExtra("bankcards", bankCardList);
        this.activity.startActivityForResult(intent, 3);
    }
}
