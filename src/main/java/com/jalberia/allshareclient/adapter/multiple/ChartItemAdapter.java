/*
 * Shows a chat thread in a RecyclerView, choosing a left or right bubble for each message.
 * getItemViewType maps each ChatBean.CustomerListBean to a type ordinal. onCreateViewHolder
 * inflates the matching layout into a LifeViewHolder or RightViewHolder, and onBindViewHolder
 * fills it according to which holder class it receives. The list passed to the constructor is kept
 * by reference and read on every call, so positions must stay in step with it.
 */
package com.jalberia.allshareclient.adapter.multiple;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.ChatBean;
import com.jalberia.allshareclient.utils.ImgTools;

import java.util.ArrayList;

public class ChartItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private ArrayList<ChatBean.CustomerListBean> mList;
    /**
     * Fallback avatar URL for right-side rows whose item has no head URL of its own.
     */
    private String mHeadUrl;

    // 用来标识Item 类型, 使其显示自己的特有的布局.
    public enum ITEM_TYPE {
        HE,
        ME,
        ITEM_TYPE_IMAGE,
    }


    public ChartItemAdapter(Context context, ArrayList<ChatBean.CustomerListBean> list,String url) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
        mHeadUrl=url;
    }

    /**
     * HE rows get the left layout; every other view type gets the right-side layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 回复消息使用左侧布局, 其余使用右侧布局
        if (viewType == ITEM_TYPE.HE.ordinal()) {
            return new LifeViewHolder(mLayoutInflater.inflate(R.layout.item_chat_life, parent, false));
        } else if (viewType == ITEM_TYPE.ME.ordinal()) {
            return new RightViewHolder(mLayoutInflater.inflate(R.layout.item_chat_right, parent, false));
        } else {
            return new RightViewHolder(mLayoutInflater.inflate(R.layout.item_chat_right, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatBean.CustomerListBean item = mList.get(position);
        String icon_url = item.getHeadUrl();
        if (holder instanceof LifeViewHolder) {
            LifeViewHolder holder1 = (LifeViewHolder) holder;
            // Left-side rows always show the fixed logo rather than a loaded avatar.
            holder1.iv_avatar.setImageResource(R.drawable.icon_logo);
            // Reply rows quote the original message when there is one: message "hi" with reply
            // "ok" shows 针对(hi)的回复:ok, while an empty or null message shows just "ok".
            if (TextUtils.isEmpty(item.getMessageContent())){
                holder1.tv_text.setText(item.getRevertContent());
            }else {
                holder1.tv_text.setText("针对("+item.getMessageContent()+")的回复:"+item.getRevertContent());
            }
        } else if (holder instanceof RightViewHolder) {
            // Loads the item's own head URL, or mHeadUrl when that is null or empty.
            ImgTools.getInstance().getImgFromNetByUrl(TextUtils.isEmpty(icon_url)?mHeadUrl:icon_url, ((RightViewHolder) holder).iv_avatar);
           ((RightViewHolder) holder).tv_text.setText(item.getMessageContent());
        }

    }

    // 通过返回不同的int值, 来使onCreateViewHolder创建对应的view
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // The literal is compared first, so a null revert status does not throw and the row is
        // treated as one of our own messages (ME).
        if ("1".equals(mList.get(position).getRevertStatus())) {
            type = ITEM_TYPE.HE.ordinal();
        } else {
            type = ITEM_TYPE.ME.ordinal();
        }

        return type;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty rather than failing.
        return mList == null ? 0 : mList.size();
    }

    private class RightViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;
        ImageView iv_avatar;

        RightViewHolder(View v) {
            super(v);
            tv_text=(TextView)v.findViewById(R.id.tv_text);
            iv_avatar=(ImageView)v.findViewById(R.id.iv_avatar);
        }


    }

    private class LifeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;
        ImageView iv_avatar;

        public LifeViewHolder(View v) {
            super(v);
            tv_text=(TextView)v.findViewById(R.id.tv_text);
            iv_avatar=(ImageView)v.findViewById(R.id.iv_avatar);
        }


    }



}
