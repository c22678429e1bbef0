/*
 * Shows order rows inflated from the item_manage_order layout. The row count is fixed at ten and
 * binding writes no data, so every row shows the layout's own content.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberia.allshareclient.R;

public class OrderManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private int type;

    public OrderManageAdapter(Context context, int type) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type gets the same layout.
        return new AllCommentViewHolder(mLayoutInflater.inflate(R.layout.item_manage_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof AllCommentViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        // Ten rows are reported regardless of any data or the type value.
        return 10;
    }

    private class AllCommentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_number_goods;
        TextView tv_number_order;
        TextView tv_name_goods;
        TextView tv_state;
        TextView tv_time;
        TextView tv_operation;

        /**
         * Each row looks up its views once when the holder is created.
         */
        public AllCommentViewHolder(final View view) {
            super(view);
            iv_thumb = (ImageView) view.findViewById(R.id.iv_thumb);
            tv_number_goods = (TextView) view.findViewById(R.id.tv_number_goods);
            tv_number_order = (TextView) view.findViewById(R.id.tv_number_order);
            tv_name_goods = (TextView) view.findViewById(R.id.tv_name_goods);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_operation = (TextView) view.findViewById(R.id.tv_operation);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
