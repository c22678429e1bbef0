/*
 * Binds wallet bill records to item_balance rows, showing a transaction label, the bill time and a
 * signed amount. Tapping a row opens BalanceInfoActivity with that record. The label comes from a
 * switch over the record's numeric business code, and the sign and colour come from which of the
 * two amount fields is positive.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.user.BalanceInfoActivity;
import com.jalberia.allshareclient.entity.pay.WalletDetailedBean;

import java.io.Serializable;
import java.util.ArrayList;

public class BalanceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private ArrayList<WalletDetailedBean.PaybillListBean> mList;

    public BalanceItemAdapter(Context context, ArrayList<WalletDetailedBean.PaybillListBean> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllCommentViewHolder(mLayoutInflater.inflate(R.layout.item_balance, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AllCommentViewHolder) {
            WalletDetailedBean.PaybillListBean bean = mList.get(position);
            int oid_biz = bean.getOid_biz();
            String str = "";
            // Only the seven listed codes get a label; any other code leaves str empty, so the row
            // shows a blank type rather than text left from a recycled row.
            switch (oid_biz){
                case 101001:
                    str = "虚拟商品销售";
                    break;
                case 107001:
                    str = "商户付款";
                    break;
                case 110001:
                    str = "账户充值";
                    break;
                case 202000:
                    str = "账号提现";
                    break;
                case 301000:
                    str = "转账";
                    break;
                case 301001:
                    str = "我要转账";
                    break;
                case 301002:
                    str = "我要收款";
                    break;
            }

            ((AllCommentViewHolder) holder).tv_type.setText(str);
            ((AllCommentViewHolder) holder).tv_time.setText(bean.getDt_billtrans());
            // The incoming amount takes precedence: if it is positive the row shows "+" and the
            // value in orange, even when the outgoing amount is also positive; otherwise a
            // positive outgoing amount shows with "-" in black.
            if(bean.getAmt_inoccur() > 0){
                ((AllCommentViewHolder) holder).tv_number.setText("+" + bean.getAmt_inoccur());
                ((AllCommentViewHolder) holder).tv_number.setTextColor(mContext.getResources().getColorStateList(R.color.orange_color));
            }else if(bean.getAmt_outoccur() > 0){
                ((AllCommentViewHolder) holder).tv_number.setText("-" + bean.getAmt_outoccur());
                ((AllCommentViewHolder) holder).tv_number.setTextColor(mContext.getResources().getColorStateList(R.color.black_color));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, BalanceInfoActivity.class);
                    // The record is cast to Serializable to travel in the intent under "data"; the
                    // cast throws ClassCastException at tap time if the bean type does not
                    // implement Serializable.
                    intent.putExtra("data",(Serializable) mList.get(position));
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Caches the row's text views, looked up once per inflated row.
     */
    private class AllCommentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        TextView tv_number;
        TextView tv_time;
        TextView tv_state;

        public AllCommentViewHolder(View view) {
            super(view);

            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
        }
    }
}
