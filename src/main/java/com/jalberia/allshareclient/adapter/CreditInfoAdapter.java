/*
 * Displays per-user credit statistics in a RecyclerView. Each UserCredit list entry fills one
 * item_credit row: user number and name, share order counts, break count and ratio, and complaint
 * counts and ratios, each value paired with its By-prefixed counterpart. Rows come from the
 * private holder, which resolves ten TextViews once. Every value is copied straight from its
 * getter with no formatting.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.UserCredit;

import java.util.ArrayList;

public class CreditInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    /**
     * Held as passed, and null gives zero rows; callers that change it must notify the adapter so
     * the rows shown match its size.
     */
    private ArrayList<UserCredit.PageBean.ListBean> mList;

    public CreditInfoAdapter(Context ctx, ArrayList<UserCredit.PageBean.ListBean> list) {
        mContext = ctx;
        mLayoutInflater = LayoutInflater.from(ctx);
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mLayoutInflater.inflate(R.layout.item_credit, parent, false);
        return new AllCommentViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Logs each bound position at error level, so scrolling writes one log line for every row
        // bound or rebound.
        Log.e("UserCredit.ListBean","UserCredit.ListBean"+position);
        // onCreateViewHolder only ever returns this holder type, so the check passes for every row
        // and guards the casts below.
        if (holder instanceof AllCommentViewHolder) {
            // The position must lie inside mList; getItemCount reports mList.size(), which keeps
            // RecyclerView within range.
            UserCredit.PageBean.ListBean bean = mList.get(position);
            ((AllCommentViewHolder) holder).tv_userid.setText(bean.getUserNum());
            ((AllCommentViewHolder) holder).tv_username.setText(bean.getUserName());
            ((AllCommentViewHolder) holder).tv_sharenum.setText(bean.getShareOrderNum());
            ((AllCommentViewHolder) holder).tv_sharenum_cover.setText(bean.getByShareOrderNum());
            ((AllCommentViewHolder) holder).tv_breaknum.setText( bean.getBacOrderNum() );
            ((AllCommentViewHolder) holder).tv_breaknum_scale.setText(bean.getBacRatio());
            ((AllCommentViewHolder) holder).tv_complainnum.setText(bean.getComplainOrderNum());
            ((AllCommentViewHolder) holder).tv_complainnum_cover.setText(bean.getByComplainOrderNum());
            ((AllCommentViewHolder) holder).tv_complain_scale.setText(bean.getComplainRatio());
            ((AllCommentViewHolder) holder).tv_complain_scale_cover.setText(bean.getByComplainRatio());

        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Holds the ten TextViews of one credit row, found once at creation so each bind only sets
     * text.
     */
    private class AllCommentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_userid, tv_username, tv_sharenum,tv_sharenum_cover,tv_breaknum,tv_breaknum_scale,
                tv_complainnum,tv_complainnum_cover,tv_complain_scale,tv_complain_scale_cover;

        public AllCommentViewHolder(View view) {
            super(view);
            tv_userid = (TextView) view.findViewById(R.id.tv_userid);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            tv_sharenum = (TextView) view.findViewById(R.id.tv_sharenum);
            tv_sharenum_cover = (TextView) view.findViewById(R.id.tv_sharenum_cover);
            tv_breaknum = (TextView) view.findViewById(R.id.tv_breaknum);
            tv_breaknum_scale = (TextView) view.findViewById(R.id.tv_breaknum_scale);
            tv_complainnum = (TextView) view.findViewById(R.id.tv_complainnum);
            tv_complainnum_cover = (TextView) view.findViewById(R.id.tv_complainnum_cover);
            tv_complain_scale = (TextView) view.findViewById(R.id.tv_complain_scale);
            tv_complain_scale_cover = (TextView) view.findViewById(R.id.tv_complain_scale_cover);
        }
    }

}
