/*
 * Lists frozen funds. Each FrozenListBean entry fills an item_balance row with its order number,
 * creation time and formatted money, plus a fixed "担保交易中" state label. The balance row layout is
 * reused, so the state view is made visible on every bind.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.FrozenListBean;
import com.jalberia.allshareclient.utils.StringUtils;

import java.util.ArrayList;

/**
 * 冻结列表
 */

public class FrozenItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    /**
     * Held as passed; a null list gives zero rows.
     */
    private ArrayList<FrozenListBean.PageBean.ListBean> mList;

    public FrozenItemAdapter(Context ctx, ArrayList<FrozenListBean.PageBean.ListBean> mList) {
        mContext = ctx;
        mLayoutInflater = LayoutInflater.from(ctx);
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mLayoutInflater.inflate(R.layout.item_balance, parent, false);
        return new AllCommentViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AllCommentViewHolder) {
            FrozenListBean.PageBean.ListBean bean = mList.get(position);
            ((AllCommentViewHolder) holder).tv_state.setVisibility(View.VISIBLE);
            ((AllCommentViewHolder) holder).tv_type.setText(bean.getOrderNum());
            ((AllCommentViewHolder) holder).tv_time.setText(bean.getCreateTime() );
            // The money text comes from StringUtils.NumberFormat, the same helper the comment list
            // uses for share amounts.
            String money = StringUtils.NumberFormat(bean.getMoney());
            ((AllCommentViewHolder) holder).tv_number.setText(money);

            ((AllCommentViewHolder) holder).tv_state.setText("担保交易中");

        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    private class AllCommentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type, tv_number, tv_time,tv_state;

        public AllCommentViewHolder(View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
