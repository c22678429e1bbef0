/*
 * Supplies sticky section headers for a product RecyclerView. A product's locId serves two roles:
 * it is the header id, so consecutive products sharing a locId sit under one header, and it is the
 * index into the category list whose name fills that header.
 */
package com.jalberia.allshareclient.adapter.shopHead;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.ClassifyListBean;
import com.jalberia.allshareclient.entity.ShopInfoBean;

import java.util.ArrayList;

/**
 * 店铺商品列表的悬浮分类标题: 同一 locId (分类下标) 的商品共用一个标题
 */
public class BigramHeaderAdapter implements StickyHeadersAdapter<BigramHeaderAdapter.HeaderViewHolder> {
    private final Activity mContext;
    /**
     * Positions passed in are looked up here, so this list has to line up with the items shown.
     */
    private ArrayList<ClassifyListBean.PageBean.ListBean> productList;
    /**
     * Indexed by locId, so every product's locId must be a valid index here; for example, locId 2
     * shows the name from categryList.get(2).
     */
    private ArrayList<ShopInfoBean.CategoryProductInfoListBean> categryList;

    public BigramHeaderAdapter(Activity context, ArrayList<ClassifyListBean.PageBean.ListBean> productList, ArrayList<ShopInfoBean.CategoryProductInfoListBean> categryList) {
        this.mContext = context;
        this.productList = productList;
        this.categryList = categryList;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_header, parent, false));
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        holder.tvGoodsItemTitle.setText(categryList.get(productList.get(position).getLocId()).getCategoryName());
    }

    @Override
    public long getHeaderId(int position) {
        // Returning the same id for adjacent rows is what groups them under one header.
        return productList.get(position).getLocId();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvGoodsItemTitle;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvGoodsItemTitle = (TextView) itemView.findViewById(R.id.tvGoodsItemTitle);
        }
    }
}
