/*
 * Shows the images of one comment in a RecyclerView. Each entry of the URL array becomes one item
 * inflated from item_all_comment_img. Binding passes that URL and the item's ImageView to
 * ImgTools, which loads the image from the network. The array is kept as passed, and a null array
 * gives zero items.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.utils.ImgTools;

public class CommentImgAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    private String[] imgs;

    public CommentImgAdapter(Context ctx, String[] imgs) {
        mContext = ctx;
        mLayoutInflater = LayoutInflater.from(ctx);
        this.imgs = imgs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mLayoutInflater.inflate(R.layout.item_all_comment_img, parent, false);
        return new CommentImgViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentImgViewHolder) {
            // The position indexes the array directly, so it must stay below imgs.length;
            // getItemCount keeps RecyclerView within that range.
            ImgTools.getInstance().getImgFromNetByUrl(imgs[position],((CommentImgViewHolder) holder).iv_image);
        }
    }

    @Override
    public int getItemCount() {
        return imgs == null ? 0 : imgs.length;
    }

    public class CommentImgViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;

        public CommentImgViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
