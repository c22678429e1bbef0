/*
 * Supplies ListView-style rows for payment choices, each a single text line naming the account
 * balance, an add-card action, or a bank card with its type and tail number. getView reuses
 * convertView and the ViewHolder stored in its tag, so item_card_text is inflated only for new
 * rows.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.pay.BankCardBean;

import java.util.ArrayList;

public class CardListAdaper extends BaseAdapter {
    private ArrayList<BankCardBean.AgreementListBean> mList;
    private Context context;

    public CardListAdaper(ArrayList<BankCardBean.AgreementListBean> list, Context context) {
        this.mList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public BankCardBean.AgreementListBean getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }


    @Override
    public View getView(int postion, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated without a parent and its holder stored as the tag; recycled rows
        // get the holder back from that tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_card_text, null);
            holder = new ViewHolder();
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankCardBean.AgreementListBean bean = mList.get(postion);
        String no_agree = bean.getNo_agree();
        // "100" and "200" are the account-balance and add-card entries
        if(no_agree.equals("100")){
            holder.tv_text.setText("账户余额");
        }else if(no_agree.equals("200")){
            holder.tv_text.setText("+ 添加银行卡付款");
        }else{
            String bank_name = bean.getBank_name();
            String card_type_name = "";
            String card_type = bean.getCard_type();
            // Card type "2" is labelled as a debit card; every other value is labelled as a credit
            // card.
            if(card_type.equals("2")){
                card_type_name = "借记卡";
            }else{
                card_type_name = "信用卡";
            }
            String card_no = bean.getCard_no();

            // For example bank name B, type "2" and card number 1234 give "B借记卡(尾号1234)"; card_no
            // is shown as given, with no trimming to its last digits.
            holder.tv_text.setText(bank_name + card_type_name + "(尾号" + card_no + ")");
        }
        return convertView;
    }


    public class ViewHolder {
        public TextView tv_text;
    }
}
