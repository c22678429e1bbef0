package com.jude.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Stand-in for EasyRecyclerView (com.jude, not served): a row holder that is given its item. */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(M data) {
    }
}
