/*
 * Binds comment entries to item_all_comment rows in a RecyclerView, showing the avatar, user name,
 * text, release time, up to three thumbnails and a report button. onBindViewHolder splits the
 * entry's comma-separated image string and loads at most the first three URLs into three fixed
 * image views with rounded corners. It wires each thumbnail to open MNImageBrowser at that
 * thumbnail's index over the whole URL array. The report button starts ReportActivity with the
 * entry's dianping id.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.ReportActivity;
import com.jalberia.allshareclient.entity.AllCommentBean;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.view.mnimage.MNImageBrowser;

import java.util.ArrayList;

public class AllCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Transform type passed to MNImageBrowser when a thumbnail is tapped; it is read at click
     * time, so setting it after binding still affects later taps.
     */
    public int ViewPagerTransformType = 0;

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Backing list, kept by reference rather than copied; a null list is treated as empty by
     * getItemCount.
     */
    private ArrayList<AllCommentBean.PageBean.ListBean> mList;


    public AllCommentAdapter(Context context, ArrayList<AllCommentBean.PageBean.ListBean> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllCommentViewHolder(mLayoutInflater.inflate(R.layout.item_all_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        AllCommentBean.PageBean.ListBean bean = mList.get(position);
        if (holder instanceof AllCommentViewHolder) {
            String imgs_str = bean.getImgs();
            if (!TextUtils.isEmpty(imgs_str)) {
                // String.split drops trailing empty strings, so "a.jpg," yields one URL; the array
                // is final so the click listeners below can capture it and hand every URL, not
                // only the three shown, to the browser.
                final String[] imgs = imgs_str.split(",");
                if (imgs.length > 0) {
                    ((AllCommentViewHolder)holder).ll_imglist.setVisibility(View.VISIBLE);

                    // The first URL sets the baseline: only iv_image1 visible and the other two
                    // INVISIBLE so they keep their space in the row; the later branches reveal
                    // more, so two URLs end with images 1 and 2 visible and 3 invisible.
                    if (imgs.length > 0) {
                        ((AllCommentViewHolder) holder).iv_image2.setVisibility(View.INVISIBLE);
                        ((AllCommentViewHolder) holder).iv_image3.setVisibility(View.INVISIBLE);
                        ((AllCommentViewHolder) holder).iv_image1.setVisibility(View.VISIBLE);
                        // The last argument is a corner radius given to ImgTools; all three
                        // thumbnails use the same value.
                        ImgTools.getInstance().getRadiusImgFromNetByUrl(imgs[0], ((AllCommentViewHolder) holder).iv_image1, 5);
                        ((AllCommentViewHolder) holder).iv_image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the browser at index 0 of the full URL array, starting
                                // from the tapped view.
                                MNImageBrowser.showImageBrowser(mContext, (ImageView) v, 0, ViewPagerTransformType, imgs);
                            }
                        });
                    }
                    if (imgs.length > 1) {
                        ImgTools.getInstance().getRadiusImgFromNetByUrl(imgs[1], ((AllCommentViewHolder) holder).iv_image2, 5);
                        ((AllCommentViewHolder) holder).iv_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MNImageBrowser.showImageBrowser(mContext, (ImageView) v, 1, ViewPagerTransformType, imgs);
                            }
                        });
                        ((AllCommentViewHolder) holder).iv_image1.setVisibility(View.VISIBLE);
                        ((AllCommentViewHolder) holder).iv_image2.setVisibility(View.VISIBLE);
                        ((AllCommentViewHolder) holder).iv_image3.setVisibility(View.INVISIBLE);
                    }
                    // With three or more URLs all three views are shown; URLs past the third get
                    // no thumbnail in the row but stay in the array passed to the browser from any
                    // thumbnail.
                    if (imgs.length > 2) {
                        ((AllCommentViewHolder) holder).iv_image1.setVisibility(View.VISIBLE);
                        ((AllCommentViewHolder) holder).iv_image2.setVisibility(View.VISIBLE);
                        ((AllCommentViewHolder) holder).iv_image3.setVisibility(View.VISIBLE);
                        ImgTools.getInstance().getRadiusImgFromNetByUrl(imgs[2], ((AllCommentViewHolder) holder).iv_image3, 5);
                        ((AllCommentViewHolder) holder).iv_image3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MNImageBrowser.showImageBrowser(mContext, (ImageView) v, 2, ViewPagerTransformType, imgs);
                            }
                        });
                    }
                }

            }else{
                ((AllCommentViewHolder)holder).ll_imglist.setVisibility(View.GONE);
            }

            // The avatar uses the plain loader, without the corner radius the thumbnails get.
            ImgTools.getInstance().getImgFromNetByUrl(bean.getHeadImg(), ((AllCommentViewHolder) holder).iv_avatar);
            ((AllCommentViewHolder) holder).tv_username.setText(bean.getUserName());
            ((AllCommentViewHolder) holder).tv_content.setText(bean.getContent());
            ((AllCommentViewHolder) holder).tv_time.setText(bean.getReleaseTime());

            ((AllCommentViewHolder)holder).ib_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ReportActivity.class);
                    // The position captured at bind time selects the entry whose dianping id goes
                    // into the "dpId" extra.
                    intent.putExtra("dpId", mList.get(position).getDianpingId());
                    mContext.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is not called for it.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Caches the row's child views once per inflated row so binding doesn't repeat findViewById.
     */
    private class AllCommentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        TextView tv_username;
        TextView tv_time;
        TextView tv_content;
        LinearLayout ll_imglist;
        ImageView iv_image1;
        ImageView iv_image2;
        ImageView iv_image3;
        ImageButton ib_report;

        public AllCommentViewHolder(View view) {
            super(view);

            iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            ll_imglist = (LinearLayout) view.findViewById(R.id.ll_imglist);
            iv_image1 = (ImageView) view.findViewById(R.id.iv_image1);
            iv_image2 = (ImageView) view.findViewById(R.id.iv_image2);
            iv_image3 = (ImageView) view.findViewById(R.id.iv_image3);
            ib_report = (ImageButton) view.findViewById(R.id.ib_report);
        }
    }
}
