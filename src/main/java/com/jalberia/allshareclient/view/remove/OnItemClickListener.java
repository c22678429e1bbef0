/*
 * Callbacks for a tap on a row and for a tap on its revealed delete button, both given the adapter
 * position.
 */
package com.jalberia.allshareclient.view.remove;

import android.view.View;

/**
 * 侧滑删除列表的点击回调: 点击条目, 或点击滑出的删除按钮
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onDeleteClick(int position);
}
