/*
 * Binds comment rows like AllCommentAdapter but places an entry's images in a nested three-column
 * RecyclerView instead of three fixed image views. Each bind splits the comma-separated image
 * string and gives the nested list a fresh non-scrolling grid layout manager and a new
 * CommentImgAdapter over the URLs. When there are no images it hides the nested list. Spacing
 * between images is added once per view holder in its constructor, and name, content and release
 * time come from the entry.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.decoration.CommentImgItemDecoration;
import com.jalberia.allshareclient.entity.AllCommentBean;
import com.jalberia.allshareclient.utils.DensityUtil;
import com.jalberia.allshareclient.utils.ImgTools;

import java.util.ArrayList;

public class AllCommentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private ArrayList<AllCommentBean.PageBean.ListBean> mList;

    public AllCommentAdapter2(Context context, ArrayList<AllCommentBean.PageBean.ListBean> list) {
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

            RecyclerView rcv_view =((AllCommentViewHolder)holder).rcv_view;
            if (!TextUtils.isEmpty(imgs_str)) {
                String[] imgs = imgs_str.split(",");
                if (imgs.length > 0) {
                    rcv_view.setVisibility(View.VISIBLE);
                    // Both scroll directions are disabled so scrolling gestures are left to the
                    // outer list; the setStackFromEnd override only delegates to the superclass.
                    rcv_view.setLayoutManager(new GridLayoutManager(mContext, 3) {
                        @Override
                        public void setStackFromEnd(boolean stackFromEnd) {
                            super.setStackFromEnd(stackFromEnd);
                        }

                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }

                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    // A new adapter is built on every bind, so a recycled row shows the current
                    // entry's images rather than the previous entry's.
                    rcv_view.setAdapter(new CommentImgAdapter(mContext, imgs));
                }
            }else{
                rcv_view.setVisibility(View.GONE);
            }

            ImgTools.getInstance().getImgFromNetByUrl("", ((AllCommentViewHolder) holder).iv_avatar);
            ((AllCommentViewHolder) holder).tv_username.setText(bean.getUserName());
            ((AllCommentViewHolder) holder).tv_content.setText(bean.getContent());
            ((AllCommentViewHolder) holder).tv_time.setText(bean.getReleaseTime());
        }
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Declared as an inner class so its constructor can reach the adapter's mContext for the
     * density conversion.
     */
    private class AllCommentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        TextView tv_username;
        TextView tv_time;
        TextView tv_content;

        RecyclerView rcv_view;

        public AllCommentViewHolder(View view) {
            super(view);

            iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            rcv_view = (RecyclerView) view.findViewById(R.id.rcv_view);

            // Added here, once per holder, because addItemDecoration appends to the RecyclerView's
            // decoration list; adding it on each bind would stack another spacing pass every time
            // the row is reused. The arguments are the column count, matching the grid's 3, and a
            // spacing from DensityUtil.px2dip applied to 10.
            CommentImgItemDecoration itemDecoration = new CommentImgItemDecoration(3, DensityUtil.px2dip(mContext, 10.0F), true);
            rcv_view.addItemDecoration(itemDecoration);
        }
    }
}
