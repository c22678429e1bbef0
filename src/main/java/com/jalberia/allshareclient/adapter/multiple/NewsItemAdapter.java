/*
 * Shows news entries in a RecyclerView, picking one of three row layouts per entry.
 * getItemViewType turns each entry's image type string into an ITEM_TYPE ordinal,
 * onCreateViewHolder maps that ordinal to a layout and holder class, and onBindViewHolder tests
 * the holder's class and places images according to the entry's image position string. Each
 * ImageView's tag remembers the URL last requested for it, so a rebound view whose tag already
 * equals the URL starts no new download. Tapping a row opens WebViewTextActivity with that entry's
 * title and content.
 */
package com.jalberia.allshareclient.adapter.multiple;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.WebViewTextActivity;
import com.jalberia.allshareclient.entity.NewsBean;
import com.jalberia.allshareclient.utils.ImgTools;

import java.util.ArrayList;

public class NewsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Only the ordinals of these constants are used, as RecyclerView view types: ITEM_BIG_IMAGE is
     * 0, ITEM_MIN_IMAGE 1 and ITEM_IMG_THREE 2; getItemViewType and onCreateViewHolder both go
     * through ordinal(), so reordering the constants keeps them in step.
     */
    public enum ITEM_TYPE {
        ITEM_BIG_IMAGE,//上方大图
        ITEM_MIN_IMAGE,//面前小图
        ITEM_IMG_THREE,//三张图片
    }
    /**
     * Holds the list passed to the constructor as is, so the adapter reads whatever the caller has
     * put in it; getItemCount treats null as empty, while the other methods index into it
     * directly.
     */
    private ArrayList<NewsBean.PageBean.ListBean> mList;

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * The given context both inflates rows and starts WebViewTextActivity when a row is tapped.
     */
    public NewsItemAdapter(Context context,ArrayList<NewsBean.PageBean.ListBean> data){
        this.mList = data;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Maps the ordinal back to a layout: an entry with image type "2" yields ordinal 0,
        // ITEM_BIG_IMAGE, and gets item_news_bigimg wrapped in an ImageViewHolder.
        if (viewType == ITEM_TYPE.ITEM_BIG_IMAGE.ordinal()) {
            return new ImageViewHolder(mLayoutInflater.inflate(R.layout.item_news_bigimg,parent,false));
        } else if(viewType == ITEM_TYPE.ITEM_MIN_IMAGE.ordinal()) {
            return new TextViewHolder(mLayoutInflater.inflate(R.layout.item_news_textimg,parent,false));
        }
        else if(viewType == ITEM_TYPE.ITEM_IMG_THREE.ordinal()) {
            return new ThreeImgHolder(mLayoutInflater.inflate(R.layout.item_news_three_img,parent,false));
        }
        else{
            // getItemViewType returns only the three ordinals above, so this fallback repeats the
            // small-image layout.
            return new TextViewHolder(mLayoutInflater.inflate(R.layout.item_news_textimg,parent,false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The image type is compared as a string: "1" and any unmatched value give the small-image
        // row, "2" the big-image row and "3" the three-image row.
        if(mList.get(position).getImgType().equals("1")){
            return ITEM_TYPE.ITEM_MIN_IMAGE.ordinal();
        }else if(mList.get(position).getImgType().equals("2")){
            return ITEM_TYPE.ITEM_BIG_IMAGE.ordinal();
        }else if(mList.get(position).getImgType().equals("3")){
            return ITEM_TYPE.ITEM_IMG_THREE.ordinal();
        }else{
            return ITEM_TYPE.ITEM_MIN_IMAGE.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final NewsBean.PageBean.ListBean newsBean = mList.get(position);
        // The image position picks which ImageView inside the chosen layout shows the first image;
        // its meaning depends on the holder class, so one value can land in different cases below.
        String imgPosition = newsBean.getImgPosition();
        if(holder instanceof TextViewHolder){
            switch (imgPosition){
                case "3":
                    ((TextViewHolder) holder).iv_thumb_left.setVisibility(View.VISIBLE);
                    ((TextViewHolder) holder).iv_thumb.setVisibility(View.GONE);
                    // Every single-image step follows this pattern: when the view's tag already
                    // equals the URL, the empty branch skips the request; otherwise ImgTools loads
                    // the image and the URL becomes the tag. A recycled view now showing another
                    // entry carries a different tag and is reloaded, and a null URL leaves the tag
                    // null, so the next bind requests again.
                    if(null!=((TextViewHolder) holder).iv_thumb_left.getTag()&& ((TextViewHolder) holder).iv_thumb_left.getTag().equals(newsBean.getImgUrl1())){
                    }else{
                        ImgTools.getInstance().getImgFromNetByUrl(newsBean.getImgUrl1(), ((TextViewHolder) holder).iv_thumb_left);
                        ((TextViewHolder) holder).iv_thumb_left.setTag(newsBean.getImgUrl1());
                    }
                    break;
                // Position "4" and any other value both show iv_thumb and hide iv_thumb_left, so
                // only "3" moves the picture into the left view.
                case "4":
                    ((TextViewHolder) holder).iv_thumb_left.setVisibility(View.GONE);
                    ((TextViewHolder) holder).iv_thumb.setVisibility(View.VISIBLE);
                    if(null!=((TextViewHolder) holder).iv_thumb.getTag()&& ((TextViewHolder) holder).iv_thumb.getTag().equals(newsBean.getImgUrl1())){
                    }else{
                        ImgTools.getInstance().getImgFromNetByUrl(newsBean.getImgUrl1(), ((TextViewHolder) holder).iv_thumb);
                        ((TextViewHolder) holder).iv_thumb.setTag(newsBean.getImgUrl1());
                    }
                    break;
                // Both visibilities are set on every bind because a recycled holder may still
                // carry the opposite setting from an earlier entry.
                default:
                    ((TextViewHolder) holder).iv_thumb_left.setVisibility(View.GONE);
                    ((TextViewHolder) holder).iv_thumb.setVisibility(View.VISIBLE);
                    if(null!=((TextViewHolder) holder).iv_thumb.getTag()&& ((TextViewHolder) holder).iv_thumb.getTag().equals(newsBean.getImgUrl1())){
                    }else{
                        ImgTools.getInstance().getImgFromNetByUrl(newsBean.getImgUrl1(), ((TextViewHolder) holder).iv_thumb);
                        ((TextViewHolder) holder).iv_thumb.setTag(newsBean.getImgUrl1());
                    }
                    break;
            }
            ((TextViewHolder) holder).tv_title.setText(newsBean.getPolicyTitle());
            ((TextViewHolder) holder).tv_info.setText(newsBean.getPolicyInfo());
        }else if(holder instanceof ImageViewHolder){
            // For the big-image row, position "2" moves the picture into iv_thumb_down; "1" and
            // every other value use iv_thumb.
            switch (imgPosition){
                case "1":
                    ((ImageViewHolder) holder).iv_thumb.setVisibility(View.VISIBLE);
                    ((ImageViewHolder) holder).iv_thumb_down.setVisibility(View.GONE);
                    if(null!=((ImageViewHolder) holder).iv_thumb.getTag()&& ((ImageViewHolder) holder).iv_thumb.getTag().equals(newsBean.getImgUrl1())){
                    }else{
                        ImgTools.getInstance().getImgFromNetByUrl(newsBean.getImgUrl1(), ((ImageViewHolder) holder).iv_thumb);
                        ((ImageViewHolder) holder).iv_thumb.setTag(newsBean.getImgUrl1());
                    }
                    break;
                case "2":
                    ((ImageViewHolder) holder).iv_thumb.setVisibility(View.GONE);
                    ((ImageViewHolder) holder).iv_thumb_down.setVisibility(View.VISIBLE);
                    if(null!=((ImageViewHolder) holder).iv_thumb_down.getTag()&& ((ImageViewHolder) holder).iv_thumb_down.getTag().equals(newsBean.getImgUrl1())){
                    }else{
                        ImgTools.getInstance().getImgFromNetByUrl(newsBean.getImgUrl1(), ((ImageViewHolder) holder).iv_thumb_down);
                        ((ImageViewHolder) holder).iv_thumb_down.setTag(newsBean.getImgUrl1());
                    }
                    break;
                default:
                    ((ImageViewHolder) holder).iv_thumb.setVisibility(View.VISIBLE);
                    ((ImageViewHolder) holder).iv_thumb_down.setVisibility(View.GONE);
                    if(null!=((ImageViewHolder) holder).iv_thumb.getTag()&& ((ImageViewHolder) holder).iv_thumb.getTag().equals(newsBean.getImgUrl1())){
                    }else{
                        ImgTools.getInstance().getImgFromNetByUrl(newsBean.getImgUrl1(), ((ImageViewHolder) holder).iv_thumb);
                        ((ImageViewHolder) holder).iv_thumb.setTag(newsBean.getImgUrl1());
                    }
                    break;
            }
            ((ImageViewHolder) holder).tv_title.setText(newsBean.getPolicyTitle());
            ((ImageViewHolder) holder).tv_info.setText(newsBean.getPolicyInfo());
        }else if(holder instanceof ThreeImgHolder){
            // Three-image rows ignore the image position and read all three URLs.
            String img1 = newsBean.getImgUrl1();
            String img2 = newsBean.getImgUrl2();
            String img3 = newsBean.getImgUrl3();
            // An empty or null URL makes its view INVISIBLE rather than GONE, so it keeps its
            // space and the other pictures stay in their own slots.
            if(TextUtils.isEmpty(img1)){
                ((ThreeImgHolder) holder).iv_thumb.setVisibility(View.INVISIBLE);
            }else{
                ((ThreeImgHolder) holder).iv_thumb.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(img2)){
                ((ThreeImgHolder) holder).iv_thumb2.setVisibility(View.INVISIBLE);
            }else{
                ((ThreeImgHolder) holder).iv_thumb2.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(img3)){
                ((ThreeImgHolder) holder).iv_thumb3.setVisibility(View.INVISIBLE);
            }else{
                ((ThreeImgHolder) holder).iv_thumb3.setVisibility(View.VISIBLE);
            }

            //第一张图
            if(null!=((ThreeImgHolder) holder).iv_thumb.getTag()&& ((ThreeImgHolder) holder).iv_thumb.getTag().equals(img1)){
            }else{
                // This load-and-tag step runs whether or not the URL was empty, so the tag ends up
                // equal to the current entry's URL either way.
                ImgTools.getInstance().getImgFromNetByUrl(img1, ((ThreeImgHolder) holder).iv_thumb);
                ((ThreeImgHolder) holder).iv_thumb.setTag(img1);
            }
            //第二张图
            if(null!=((ThreeImgHolder) holder).iv_thumb2.getTag()&& ((ThreeImgHolder) holder).iv_thumb2.getTag().equals(img2)){
            }else{
                ImgTools.getInstance().getImgFromNetByUrl(img2, ((ThreeImgHolder) holder).iv_thumb2);
                ((ThreeImgHolder) holder).iv_thumb2.setTag(img2);
            }
            //第三张图
            if(null!=((ThreeImgHolder) holder).iv_thumb3.getTag()&& ((ThreeImgHolder) holder).iv_thumb3.getTag().equals(img3)){
            }else{
                ImgTools.getInstance().getImgFromNetByUrl(img3, ((ThreeImgHolder) holder).iv_thumb3);
                ((ThreeImgHolder) holder).iv_thumb3.setTag(img3);
            }
            ((ThreeImgHolder) holder).tv_title.setText(newsBean.getPolicyTitle());
            ((ThreeImgHolder) holder).tv_info.setText(newsBean.getPolicyInfo());
        }

        // A fresh listener is set on each bind, so a recycled row view opens its current entry
        // instead of the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewTextActivity.class);
                // The entry is looked up again in mList at click time, using the position captured
                // when the row was bound.
                intent.putExtra("title",mList.get(position).getPolicyTitle());
                intent.putExtra("content",mList.get(position).getPolicyContent());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means RecyclerView never asks for a view type or a binding,
        // both of which index into the list.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the views of item_news_textimg once per created row so binding needs no further
     * searches; onBindViewHolder shows exactly one of its two thumbnails.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb,iv_thumb_left;
        TextView tv_title, tv_info;
        TextViewHolder(View itemView) {
            super(itemView);
            iv_thumb_left = itemView.findViewById(R.id.iv_thumb_left);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_info = itemView.findViewById(R.id.tv_info);
        }
    }

    /**
     * Holder for item_news_bigimg; iv_thumb and iv_thumb_down are alternatives, one hidden
     * whenever the other is shown.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb,iv_thumb_down;
        TextView tv_title, tv_info;
        public ImageViewHolder(View itemView) {
            super(itemView);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            iv_thumb_down = itemView.findViewById(R.id.iv_thumb_down);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_info = itemView.findViewById(R.id.tv_info);
        }
    }

    /**
     * Holder for item_news_three_img, whose three image views are filled from imgUrl1, imgUrl2 and
     * imgUrl3 in that order.
     */
    private class ThreeImgHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb,iv_thumb2,iv_thumb3;
        TextView tv_title, tv_info;
        ThreeImgHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_info = itemView.findViewById(R.id.tv_info);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            iv_thumb2 = itemView.findViewById(R.id.iv_thumb2);
            iv_thumb3 = itemView.findViewById(R.id.iv_thumb3);
        }
    }

}
