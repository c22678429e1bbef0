/*
 * Backs a list of payment sources built by setData. The list can hold an optional balance row
 * (index 0), then one row per bound card (index 1), then an optional add-card row (index 2), in
 * that order. Each CardItem's index is also its view type, which is why getViewTypeCount returns 3
 * and getView switches on it. All three row types inflate the same layout and keep a
 * BankCardViewHolder in the view tag. setSelectedItem only stores the selection, and the mark
 * appears the next time getView runs.
 */
package com.garvira.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvira.pay.R;
import com.garvira.pay.detail.CardItem;
import com.garvira.pay.config.PayConfig;
import com.garvira.pay.model.BankCard;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡适配器
 */
public class BankCardAdapter extends BaseAdapter {

	private Context context;
	private CardItem selectedCard;
	private boolean editMode;
	private List<CardItem> items;
	/**
	 * Shown in the balance row's text and compared against the order balance there.
	 */
	private String amount = "";

	public BankCardAdapter(Context context, String amount) {
		this.context = context;
		this.amount = amount;
	}

	/**
	 * The position is ignored; every row gets the same background drawable.
	 */
	private void setItemBackground(final BankCardViewHolder holder, final int position) {
		holder.container.setBackgroundResource(R.drawable.agg_bg_item_bankcard);
	}

	public CardItem getBankItem(int position) {
		// Returns null for any position outside the current list, including before setData has
		// run.
		if (items != null && position >= 0 && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	public void setSelectedItem(CardItem selectedCard) {
		this.selectedCard = selectedCard;
	}

	/**
	 * 设置数据
	 * 
	 * @param isShow
	 *            是否将账户余额支付合并到列表展示
	 * @param cardList
	 *            银行卡列表
	 * @param lastAddFlag
	 *            是否将添加新卡也作为Item展示
	 * @param editMode
	 *            为true时隐藏箭头并标记已选中的卡，否则显示箭头
	 */
	public void setData(boolean isShow, List<BankCard> cardList, boolean lastAddFlag, boolean editMode) {
		this.editMode = editMode;
		// Each call builds a fresh list, so earlier rows are dropped rather than merged.
		items = new ArrayList<CardItem>();
		if (isShow) {
			CardItem item = new CardItem(0);
			items.add(item);
		}
		// A null or empty cardList adds no card rows. For example, isShow true, two cards and
		// lastAddFlag true give indexes 0, 1, 1, 2 and a count of 4.
		if (cardList != null && cardList.size() != 0) {
			for (int i = 0; i < cardList.size(); i++) {
				BankCard card = cardList.get(i);
				CardItem item = new CardItem(1, card);
				items.add(item);
			}
		}
		if (lastAddFlag) {
			CardItem item = new CardItem(2);
			items.add(item);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getBankItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int itemPosition) {
		// Positions past the end yield -1, which falls to the default branch in getView.
		if (items == null || itemPosition >= items.size()) {
			return -1;
		}
		int index = items.get(itemPosition).getIndex();
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BankCardViewHolder holder;
		switch (this.getItemViewType(position)) {
			case 0:// 账户余额
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.agg_bankcard_item,
							parent, false);
					holder = new BankCardViewHolder(this, convertView);
					convertView.setTag(holder);
				} else {
					holder = (BankCardViewHolder) convertView.getTag();
				}
				// The title is greyed only when the balance is strictly greater than amount. For
				// example, balance "80" against amount "50" gives compareTo 1, so the row turns
				// grey, while equal values keep the default colour. Non-numeric strings make the
				// BigDecimal constructor throw NumberFormatException.
				String balance = PayConfig.order.getMoneyOrder();
				if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(balance)) {
					BigDecimal numAmount = new BigDecimal(amount);
					BigDecimal numBalance = new BigDecimal(balance);
					if (numBalance.compareTo(numAmount) > 0) {
						holder.titleView.setTextColor(context.getResources().getColor(R.color.agg_text_color_bbb));
					}
				}
				holder.titleView.setText("账户余额(可用 ￥" + amount + ")");
				// The tick shows only when the selected item is itself a balance row.
				if (selectedCard != null && selectedCard.getIndex() == 0) {
					holder.selectIcon.setVisibility(View.VISIBLE);
				} else {
					holder.selectIcon.setVisibility(View.GONE);
				}
				break;
			case 1:// 绑定的银行卡
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.agg_bankcard_item,
							parent, false);
					holder = new BankCardViewHolder(this, convertView);
					convertView.setTag(holder);
				} else {
					holder = (BankCardViewHolder) convertView.getTag();
				}

				BankCard card = items.get(position).getCard();
				String cardBank = card.bankName;
				String cardEnd;
				// Bank names longer than six characters are cut to their first six plus "...", so
				// an eight-character name is shown as six characters followed by "...".
				if (cardBank.length() > 6) {
					cardEnd = cardBank.substring(0, 6) + "...";
				} else {
					cardEnd = cardBank;
				}
				String typeText;
				// cardType "0" adds a debit label and "1" a credit label; any other value,
				// including null, gets no type label. In every case cardNo is shown as the tail
				// number.
				if ("0".equals(card.cardType)) {
					typeText = cardEnd + " 借记卡(尾号 " + card.cardNo + ")";
				} else if ("1".equals(card.cardType)) {
					typeText = cardEnd + " 信用卡(尾号 " + card.cardNo + ")";
				} else {
					typeText = cardEnd + "(尾号 " + card.cardNo + ")";
				}
				holder.titleView.setText(typeText);
				if (editMode) {
					holder.arrowIcon.setVisibility(View.GONE);
					CardItem item = items.get(position);
					// A card counts as selected when its cardType, bankName and cardNo all equal
					// those of the selected card, not by object identity, so an equal card wrapped
					// in a new CardItem is still marked.
					if (selectedCard != null && selectedCard.getIndex() == 1) {
						if (selectedCard.getCard().cardType.equals(item.getCard().cardType)
								&& selectedCard.getCard().bankName.equals(item.getCard().bankName)
								&& selectedCard.getCard().cardNo.equals(item.getCard().cardNo)) {
							holder.selectIcon.setVisibility(View.VISIBLE);
						} else {
							holder.selectIcon.setVisibility(View.GONE);
						}
					} else {
						holder.selectIcon.setVisibility(View.GONE);
					}
				} else {
					// Outside edit mode the arrow is shown and the tick is always hidden.
					holder.arrowIcon.setVisibility(View.VISIBLE);
					holder.selectIcon.setVisibility(View.GONE);
				}
				break;
			case 2:// 添加银行卡
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.agg_bankcard_item,
							parent, false);
					holder = new BankCardViewHolder(this, convertView);
					convertView.setTag(holder);
				} else {
					holder = (BankCardViewHolder) convertView.getTag();
				}
				holder.titleView.setText("+使用新银行卡");
				break;
			default:
				holder = null;
				break;
		}
		setItemBackground(holder, position);
		return convertView;
	}

}
