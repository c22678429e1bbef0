/*
 * Drives the home page category grid: each HomeGridBean supplies a label, an icon resource and an
 * id, and tapping a cell opens a screen chosen by that id. Id "10" opens CreditActivity, id "8"
 * opens LoveListActivity, and every other id opens HouseListActivity. The last two receive the
 * cell's text as "title" and its id as "categoryId". updateData swaps in a new list and redraws
 * every cell.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.details.CreditActivity;
import com.jalberia.allshareclient.activity.list.HouseListActivity;
import com.jalberia.allshareclient.activity.list.LoveListActivity;
import com.jalberia.allshareclient.entity.HomeGridBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页gridview adapter
 */

public class HomeGridAdapter extends RecyclerView.Adapter<HomeGridAdapter.ViewHolder> {
    private List<HomeGridBean> mData;
    private Context context;

    public HomeGridAdapter(ArrayList<HomeGridBean> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible cell is rebound
     * with the new data; a null list empties the grid.
     */
    public void updateData(ArrayList<HomeGridBean> data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public HomeGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_class, parent, false);
        // Each holder gets the list and context as they are when the holder is created.
        return new ViewHolder(view, mData, context);
    }

    @Override
    public void onBindViewHolder(final HomeGridAdapter.ViewHolder holder, final int position) {
        final HomeGridBean home = mData.get(position);

        //分类名
        String text = home.text;
        String id = home.id;
        int image = home.image;

        holder.mTv.setText(text);
        // The icon is set as the view's background from a drawable resource id, not as its image
        // source.
        holder.imageView.setBackgroundResource(image);
        // A new listener is set on every bind, so a recycled cell acts for its current position;
        // position is final so the anonymous class can read it.
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time from mData, which is then the adapter's current
                // list, and is compared with equals, so it must not be null. For example, a cell
                // whose id is "8" starts LoveListActivity with that cell's text as title.
                String id = mData.get(position).id;
                //信用界面
                if (id.equals("10")) {
                    context.startActivity(new Intent(context, CreditActivity.class));
                }else if(id.equals("8")){
                    //爱心列表界面
                    Intent intent = new Intent(context, LoveListActivity.class);
                    intent.putExtra("title", mData.get(position).text);
                    intent.putExtra("categoryId",id);
                    context.startActivity(intent);
                } else {
                    //列表界面
                    Intent intent = new Intent(context, HouseListActivity.class);
                    intent.putExtra("title", mData.get(position).text);
                    intent.putExtra("categoryId",id);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv;
        ImageView imageView;
        LinearLayout ll_root;
        private Context context;
        private List<HomeGridBean> mData;

        public ViewHolder(View view, List<HomeGridBean> data, Context context) {
            super(view);
            // ButterKnife binds the @OnClick method below to ll_root before the fields are looked
            // up with findViewById.
            ButterKnife.bind(this, view);
            mData = data;
            this.context = context;
            mTv = (TextView) view.findViewById(R.id.tv_text);
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
        }

        @OnClick(R.id.ll_root)
        void onItemClick() {
            Intent intent = new Intent(context, HouseListActivity.class);
            intent.putExtra("title", mData.get(getAdapterPosition()).text);
            intent.putExtra("id", mData.get(getAdapterPosition()).id);
            context.startActivity(intent);
        }
    }

}
