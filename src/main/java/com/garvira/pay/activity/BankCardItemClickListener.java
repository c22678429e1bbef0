/*
 * Opens FindPwdBindActivity for the bank card at the tapped list position of FindPayPwdActivity.
 * The card is passed as the "bankcard" extra, and request code 1 routes the outcome back to that
 * activity's onActivityResult.
 */
package com.garvira.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.garvira.pay.model.BankCard;

class BankCardItemClickListener implements OnItemClickListener {
	final FindPayPwdActivity activity;
	BankCardItemClickListener(FindPayPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		BankCard bankCard = activity.adapter.getBankItem(position).getCard();
		Intent intent = new Intent();
		intent.setClass(activity, FindPwdBindActivity.class);
		intent.putExtra("bankcard", bankCard);
		activity.startActivityForResult(intent, 1);
	}
}
