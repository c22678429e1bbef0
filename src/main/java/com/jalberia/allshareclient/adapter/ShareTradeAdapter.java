/*
 * Fills a RecyclerView with a fixed count of rows inflated from item_share_trade. It takes no
 * data, only a Context used to obtain the LayoutInflater, so binding leaves each row with the
 * layout's own content.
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

public class ShareTradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to build the LayoutInflater in the constructor.
     */
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public ShareTradeAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to parent itself.
        return new AllCommentViewHolder(mLayoutInflater.inflate(R.layout.item_share_trade,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AllCommentViewHolder) {
        }

    }


    @Override
    public int getItemCount() {
        // The row count is fixed, so the list always shows ten rows regardless of any data.
        return 10;
    }

    /**
     * Looks up the row's image and text views once per inflated row and attaches its click
     * listener in the constructor, so each holder gets the listener exactly once, not on every
     * bind.
     */
    private class AllCommentViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_thumb;
        TextView tv_number_goods;
        TextView tv_number_order;
        TextView tv_name_goods;
        TextView tv_state;
        TextView tv_time;

        public AllCommentViewHolder(View itemView) {
            super(itemView);
            iv_thumb= (ImageView) itemView.findViewById(R.id.iv_thumb);
            tv_number_goods= (TextView) itemView.findViewById(R.id.tv_number_goods);
            tv_number_order= (TextView) itemView.findViewById(R.id.tv_number_order);
            tv_name_goods= (TextView) itemView.findViewById(R.id.tv_name_goods);
            tv_state= (TextView) itemView.findViewById(R.id.tv_state);
            tv_time= (TextView) itemView.findViewById(R.id.tv_time);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

}
