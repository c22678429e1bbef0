/*
 * Shows a grid of publish categories built from HomeGridBean items, each cell with a text label
 * and a background image resource. Tapping a cell first reads certificationStatus through
 * CacheUtils. Only the values "2" and "4" let the user continue; any other value shows a toast.
 * Category id "8" opens PublishLoveActivity and every other id opens PublishHoseActivity, and both
 * receive the category title and id as extras. updateData swaps the whole list and redraws every
 * cell.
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

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.publish.PublishHoseActivity;
import com.jalberia.allshareclient.activity.publish.PublishLoveActivity;
import com.jalberia.allshareclient.entity.HomeGridBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PublishGridAdapter extends RecyclerView.Adapter<PublishGridAdapter.ViewHolder> {

    //数据
    private List<HomeGridBean> mData;
    private Context context;

    public PublishGridAdapter(ArrayList<HomeGridBean> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible cell is
     * rebound. Passing null empties the grid through getItemCount.
     */
    public void updateData(ArrayList<HomeGridBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public PublishGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_class, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PublishGridAdapter.ViewHolder holder, int position) {
        HomeGridBean homeGridBean = mData.get(position);
        // These values are final so the click listener below can capture this cell's title and id.
        final String title = homeGridBean.text;
        final String id = homeGridBean.id;
        int image = homeGridBean.image;
        holder.mTv.setText(title);
        holder.imageView.setBackgroundResource(image);
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read when the cell is clicked, not when it is bound, so a status
                // stored after the grid was drawn still applies. A missing key gives "", which
                // fails the check below.
                String strSuccess = CacheUtils.getString(context, "certificationStatus", "");
                if (!"2".equals(strSuccess)&&!"4".equals(strSuccess)) {
                    ToastUtil.show("请您先认证");
                } else {
                    Intent intent;
                    if(id.equals("8"))
                        intent= new Intent(context, PublishLoveActivity.class);
                    else
                        intent= new Intent(context, PublishHoseActivity.class);
                    // Both target screens get the same two extras, keyed "title" and "id".
                    intent.putExtra("title",title);
                    intent.putExtra("id",id);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds the label, image and root layout of item_publish_class. The root layout carries the
     * click listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv;
        ImageView imageView;
        LinearLayout ll_root;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv = (TextView) itemView.findViewById(R.id.tv_text);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }
}
