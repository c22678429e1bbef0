/*
 * Lists system messages in a RecyclerView using the item_message layout, with each row showing the
 * app logo, the creation time and the message title. Read and unread messages differ only by title
 * colour, which the entry's isRead flag decides. A tap marks the entry read in the shared list and
 * refreshes the whole list so the colour updates. It then opens MessageInfoActivity with the
 * entry's id and messageId as extras.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.MessageInfoActivity;
import com.jalberia.allshareclient.entity.SystemMessageBean;

import java.util.ArrayList;

public class ServiceMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Held by reference to the caller's list; the click handler writes the read flag into these
     * same entries.
     */
    private ArrayList<SystemMessageBean.PageBean.ListBean> mList;

    public ServiceMessageAdapter(Context context, ArrayList<SystemMessageBean.PageBean.ListBean> list) {
        mContext = context;
        mList=list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllCommentViewHolder(mLayoutInflater.inflate(R.layout.item_message,parent,false));
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AllCommentViewHolder) {
            final SystemMessageBean.PageBean.ListBean data = mList.get(position);
            AllCommentViewHolder viewHolder = (AllCommentViewHolder) holder;
            // The logo is set on every bind, so every row, recycled or new, shows the same image.
            viewHolder.iv_image.setImageResource(R.drawable.icon_logo);
            viewHolder.tv_time.setText(data.getCreatedTime());
            viewHolder.tv_text.setText(data.getMessageTitle());

            // Only the exact string "1" counts as read and gets the deep grey colour; null or any
            // other value gets the black unread colour.
            if ("1".equals(data.getIsRead()))                 {
                viewHolder.tv_text.setTextColor(mContext.getResources().getColorStateList(R.color.gray_color_deep));
            }else {
                viewHolder.tv_text.setTextColor(mContext.getResources().getColorStateList(R.color.black_color));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag changes only in the local entry. notifyDataSetChanged then rebinds
                    // all visible rows, and the rebind is what turns this row's title grey before
                    // the detail screen opens.
                    mList.get(position).setIsRead("1");
                    notifyDataSetChanged();

                    Intent intent=new Intent(mContext,MessageInfoActivity.class);
                    intent.putExtra("id",mList.get(position).getId());
                    intent.putExtra("messageID",mList.get(position).getMessageId());
                    mContext.startActivity(intent);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    private class AllCommentViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;
        TextView tv_text;
        TextView tv_time;

        public AllCommentViewHolder(View itemView) {
            super(itemView);
            iv_image= (ImageView) itemView.findViewById(R.id.iv_image);
            tv_text= (TextView) itemView.findViewById(R.id.tv_text);
            tv_time= (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
