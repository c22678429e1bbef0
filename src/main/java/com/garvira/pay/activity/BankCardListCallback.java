/*
 * Feeds the result of a UserBankCardTask into PaySelectActivity's card selector, so the selector
 * opens whether the request succeeds or fails.
 */
package com.garvira.pay.activity;

import android.content.Context;

import com.garvira.pay.model.BankCard;
import com.garvira.pay.request.UserBankCardTask;

import java.util.ArrayList;

class BankCardListCallback extends UserBankCardTask {
	final PaySelectActivity activity;
	BankCardListCallback(PaySelectActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}
	
	@Override
	public void showError(String errorCode, String errorMsg) {
		// On an error the selector still opens, but with an empty card list.
		activity.showCardSelector(new ArrayList<BankCard>());
	}
	
	@Override
	public void onBankCardsParsed(ArrayList<BankCard> cards) {
		super.onBankCardsParsed(cards);
		activity.showCardSelector(cards);
	}
}
