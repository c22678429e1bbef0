/*
 * Applies a choice from the bank-card selector to PaySelectActivity by item index. Index 0 selects
 * the balance, and index 1 selects a bound card. Index 2 starts PaySignActivity with request code
 * 2, forwarding the order number and amount from the activity's own intent. A null item, or any
 * other index, does nothing.
 */
package com.garvira.pay.activity;

import android.content.Intent;
import android.view.View;

import com.garvira.pay.R;
import com.garvira.pay.detail.CardItem;
import com.garvira.pay.widget.BankCardSelectListener;

class CardSelectHandler implements BankCardSelectListener {
	final PaySelectActivity activity;
	CardSelectHandler(PaySelectActivity paySelectActivity) {
		activity = paySelectActivity;
	}
	
	@Override
	public void onBankCardSelected(CardItem card) {
		if (card == null) {
			return;
		}
        if (card.getIndex() == 0) {
            activity.selectedCard = card;
            // Balance payment uses payType 1; the balance row is shown, and the card row is
            // hidden.
            activity.payType = 1;
            activity.layoutBankcardSelect.setVisibility(View.GONE);
            activity.layoutBalance.setVisibility(View.VISIBLE);
            activity.tvBalance.setText(activity.getString(R.string.agg_pay_balance, activity.account.balance));
        } else if (card.getIndex() == 1) {
            // A card item without a card leaves the previous selection and payType unchanged.
            if (card.getCard() == null) {
                return;
            }
            activity.selectedCard = card;
            // Card payment uses payType 2; the card row shows the bank name and the stored cardNo
            // after the label.
            activity.payType = 2;
            activity.layoutBankcardSelect.setVisibility(View.VISIBLE);
            activity.layoutBalance.setVisibility(View.GONE);
            activity.tvBankName.setText(activity.selectedCard.getCard().bankName);
            activity.tvBankTail.setText("尾号：" + activity.selectedCard.getCard().cardNo);
        } else if (card.getIndex() == 2) {
            // Adding a card changes neither selectedCard nor payType here; the outcome comes back
            // through the activity's result handling.
            Intent intent = new Intent();
            intent.putExtra("no_order", activity.getIntent().getStringExtra("no_order"));
            intent.putExtra("money_order", activity.getIntent().getStringExtra("money_order"));
            intent.setClass(activity, PaySignActivity.class);
            activity.startActivityForResult(intent, 2);
        }
	}
}
