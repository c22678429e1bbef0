/*
 * Bare RecyclerView holder that wraps whatever view it is given and binds no fields of its own.
 */
package com.jalberia.allshareclient.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通用的RecyclerView.ViewHolder, 用于直接包装一个已有的View (如列表头)
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Builds the holder from itemView alone.
     */
    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(itemView);
    }
}
