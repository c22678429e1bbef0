/*
 * Lists product categories by name, coloring the selected one orange and the rest black, and
 * reports taps to one listener with the row's current position. The caller moves the highlight
 * through setCheckPosition, which redraws every row. A tap alone does not move the highlight.
 */
package com.jalberia.allshareclient.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.ShopInfoBean;

import java.util.ArrayList;

/**
 * 店铺左侧的商品分类列表, checkPosition 是当前选中的分类
 */
public class GoodsCategoryListAdapter extends RecyclerView.Adapter<GoodsCategoryListAdapter.TextViewHolder> {
    private final Activity mContext;
    /**
     * Held as passed, not copied; a null list shows no rows.
     */
    private ArrayList<ShopInfoBean.CategoryProductInfoListBean> mList;
    /**
     * Starts at 0, so the first category is highlighted until the caller sets another.
     */
    private int checkPosition;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public GoodsCategoryListAdapter(ArrayList<ShopInfoBean.CategoryProductInfoListBean> list, Activity context) {
        this.mList = list;
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        // Redraws all rows because both the old and the new selected row need recoloring.
        notifyDataSetChanged();
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final TextViewHolder holder, int position) {
        holder.tv_text.setText(mList.get(position).getCategoryName());
        holder.tv_text.setTextColor(ContextCompat.getColor(mContext, position == checkPosition ? R.color.orange_color : R.color.black_color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time so it stays right after items move; the
                    // click is dropped when no listener is set.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;

        TextViewHolder(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
