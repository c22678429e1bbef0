/*
 * Shows "join" entries as rows with a title, an info text and an image; tapping a row opens a web
 * text screen with that entry's title and content. getItemViewType derives a type from each
 * entry's imgType. onCreateViewHolder ignores that type and inflates the big-image layout into an
 * ImageViewHolder for every row. onBindViewHolder fills the fields according to the holder's
 * class.
 */
package com.jalberia.allshareclient.adapter.multiple;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.WebViewTextActivity;
import com.jalberia.allshareclient.entity.JoinusBean;
import com.jalberia.allshareclient.utils.ImgTools;

import java.util.ArrayList;

public class JoinUsItemAdapter extends RecyclerView.Adapter < RecyclerView.ViewHolder > {

    private final Context        mContext;
    private final LayoutInflater mLayoutInflater;
    private       ArrayList < JoinusBean.PageBean.ListBean > mList;

    public JoinUsItemAdapter(Context context, ArrayList < JoinusBean.PageBean.ListBean > list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same big-image layout and holder class.
        return new ImageViewHolder(mLayoutInflater.inflate(R.layout.item_join_bigimg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        JoinusBean.PageBean.ListBean item = mList.get(position);
        if (holder instanceof TwoimgViewHolder) {
            ((TwoimgViewHolder) holder).tv_title.setText(item.getJoinTitle());
            ((TwoimgViewHolder) holder).tv_content.setText(item.getJoinInfo());
            ImgTools.getInstance().getImgFromNetByUrl(item.getImgUrl(), ((TwoimgViewHolder) holder).iv_image1);
            ImgTools.getInstance().getImgFromNetByUrl(item.getImgUrl2(), ((TwoimgViewHolder) holder).iv_image2);
        } else if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).tv_title.setText(item.getJoinTitle());
            ((ImageViewHolder) holder).tv_content.setText(item.getJoinInfo());
            // Loads the first image URL with a corner radius of 20 through the top-radius variant
            // of the loader.
            ImgTools.getInstance().getRadiusImgFromNetByUrlTop(item.getImgUrl(), ((ImageViewHolder) holder).iv_image, 20);
        }
        // The handler captures the bound position; toDetails then reads mList at that position
        // when the row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetails(position);
            }
        });
    }

    /**
     * Passes the entry's title and full content as extras for the web text screen.
     */
    private void toDetails(int position) {
        Intent intent = new Intent(mContext, WebViewTextActivity.class);
        intent.putExtra("title", mList.get(position).getJoinTitle());
        intent.putExtra("content", mList.get(position).getJoinContent());
        mContext.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        // imgType "1" and any value other than "2" give ITEM_TYPE_IMAGE (0); only "2" gives
        // ITEM_TYPE_TEXT (1). imgType must be non-null because equals is called on it.
        if (mList.get(position).getImgType().equals("1")) {
            return ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal();
        } else if (mList.get(position).getImgType().equals("2")) {
            return ITEM_TYPE.ITEM_TYPE_TEXT.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding is never reached without data.
        return mList == null ? 0 : mList.size();
    }

    public enum ITEM_TYPE {
        ITEM_TYPE_IMAGE,
        ITEM_TYPE_TEXT
    }

    /**
     * Holds two images beside the title and info text, filled from imgUrl and imgUrl2.
     */
    private class TwoimgViewHolder extends RecyclerView.ViewHolder {

        TextView  tv_title;
        TextView  tv_content;
        ImageView iv_image1;
        ImageView iv_image2;

        TwoimgViewHolder(View view) {
            super (view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            iv_image1 = (ImageView) view.findViewById(R.id.iv_image1);
            iv_image2 = (ImageView) view.findViewById(R.id.iv_image2);
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {

        TextView  tv_title;
        TextView  tv_content;
        ImageView iv_image;

        public ImageViewHolder(View view) {
            super (view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
        }
    }
}
