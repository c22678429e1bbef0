/*
 * Holds the logo and name views of a payment row, found once at inflation so PaymentAdapter can
 * reuse them, along with the owning adapter.
 */
package com.garvira.pay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.pay.R;

/**
 * 支付ViewHolder
 */
class PaymentViewHolder {

	ImageView logoView;
	TextView nameView;
	final PaymentAdapter adapter;

	PaymentViewHolder(PaymentAdapter adapter, View view) {
		this.adapter = adapter;
		this.logoView = (ImageView) view.findViewById(R.id.iv_payment_logo);
		this.nameView = (TextView) view.findViewById(R.id.tv_payment_name);
	}
}
