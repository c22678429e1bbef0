/*
 * Caches the title, tick, arrow and container views of a bank card row. They are looked up once by
 * id when the row is inflated, so BankCardAdapter can rebind recycled rows from the view tag. The
 * holder also keeps the adapter that created it.
 */
package com.garvira.pay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.pay.R;

/**
 * 银行卡ViewHolder
 */
class BankCardViewHolder {

	TextView titleView;
	ImageView selectIcon;
	ImageView arrowIcon;
	LinearLayout container;
	final BankCardAdapter adapter;

	BankCardViewHolder(BankCardAdapter adapter, View view) {
		this.adapter = adapter;
		this.titleView = (TextView) view.findViewById(R.id.item_title);
		this.selectIcon = (ImageView) view.findViewById(R.id.iv_bankcard_select);
		this.arrowIcon = (ImageView) view.findViewById(R.id.iv_arrow_right);
		this.container = (LinearLayout) view.findViewById(R.id.layout_item_bankcard);
	}
}
