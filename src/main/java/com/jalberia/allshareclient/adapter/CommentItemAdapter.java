/*
 * Lists a user's comments: each EvaluateBean list entry fills an item_my_comment row with avatar,
 * nickname, time, category, text, product name, share amount and the first of its images. Images
 * are loaded through ImgTools and the amount is formatted by StringUtils.NumberFormat. The private
 * holder finds every view of a row once, when the row is created.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.EvaluateBean;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.StringUtils;
import com.jalberia.allshareclient.view.CircleImageView;

import java.util.ArrayList;

public class CommentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    /**
     * Held as passed, and a null list gives zero rows; callers that change it must notify the
     * adapter before RecyclerView rebinds.
     */
    private ArrayList<EvaluateBean.PageBean.ListBean> mList;

    public CommentItemAdapter(Context ctx, ArrayList<EvaluateBean.PageBean.ListBean> bean) {
        mContext = ctx;
        mLayoutInflater = LayoutInflater.from(ctx);
        mList = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mLayoutInflater.inflate(R.layout.item_my_comment, parent, false);
        return new CommentViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            EvaluateBean.PageBean.ListBean bean = mList.get(position);
            //图片显示
            String imgUrls = bean.getImgsUrl();
            // The URLs arrive as one comma-separated string, and only the first becomes the
            // thumbnail: "a.jpg,b.jpg" splits into two entries and a.jpg is loaded. getImgsUrl
            // must not return null, because split is called on it directly.
            String[] urlArray = imgUrls.split(",");
            if (urlArray.length > 0)
                ImgTools.getInstance().getImgFromNetByUrl(urlArray[0],((CommentViewHolder) holder).iv_thumb);
            ImgTools.getInstance().getImgFromNetByUrl(bean.getHeadUrl(),((CommentViewHolder) holder).civ_avatar);
            ((CommentViewHolder) holder).tv_name.setText(bean.getNickName());
            ((CommentViewHolder) holder).tv_time.setText(bean.getCreatedTime() );
            ((CommentViewHolder) holder).tv_type.setText("品类:"+(bean.getCategoryClass().equals("1")?"新":"旧的"));
            ((CommentViewHolder) holder).tv_content.setText(bean.getContent());
            ((CommentViewHolder) holder).tv_goods_name.setText(bean.getProductName());
            ((CommentViewHolder) holder).tv_goods_money.setText(StringUtils.NumberFormat(bean.getShareAmount()));
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the eight views of one row so that binding needs no further view lookups.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civ_avatar;
        TextView tv_name, tv_time, tv_type,tv_content,tv_goods_name,tv_goods_money;
        ImageView iv_thumb;

        public CommentViewHolder(View itemView) {
            super(itemView);
            civ_avatar = (CircleImageView) itemView.findViewById(R.id.civ_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_money = (TextView) itemView.findViewById(R.id.tv_goods_money);
        }
    }
}
