/*
 * Holds one download row whose view is a bare TextView made in code; it binds no data itself.
 */
package com.jalberia.allshareclient.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownInfo;

/**
 * 下载列表的一行
 */
public class DownHolder extends BaseViewHolder<DownInfo> {
    public DownHolder(ViewGroup parent) {
        super(new TextView(parent.getContext()));
    }
}
