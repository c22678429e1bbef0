/*
 * Lists payment methods as rows showing each PageInfo's icon and name. Recycled rows are reused
 * through a PaymentViewHolder kept in the view tag, and every row gets the same background.
 */
package com.garvira.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvira.pay.R;
import com.garvira.pay.detail.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式适配器
 */
public class PaymentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list is static, so setPaymentMethods on any instance changes what every PaymentAdapter
	 * shows, but only the calling instance is notified. Passing null makes the count 0.
	 */
	private static List<PageInfo> paymentMethods = new ArrayList<PageInfo>();

	public PaymentAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置数据
	 */
	public void setPaymentMethods(List<PageInfo> paymentMethods) {
		PaymentAdapter.paymentMethods = paymentMethods;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return paymentMethods == null ? 0 : paymentMethods.size();
	}

	@Override
	public Object getItem(int position) {
		if (paymentMethods != null && position >= 0 && position < paymentMethods.size()) {
			return paymentMethods.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaymentViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.agg_payment_item,
					parent, false);
			holder = new PaymentViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (PaymentViewHolder) convertView.getTag();
		}
		// No range check here; it relies on the list only asking for positions below getCount.
		PageInfo info = paymentMethods.get(position);
		// getIconRes is used directly as a drawable resource id.
		holder.logoView.setImageResource(info.getIconRes());
		holder.nameView.setText(info.getName());
		convertView.setBackgroundResource(R.drawable.agg_bg_item_bankcard);
		return convertView;
	}
}
