/*
 * Lists collected shops as RecyclerView rows with the same edit-and-select star as the product
 * list. getItemViewType always returns the MONEY ordinal and onCreateViewHolder always builds an
 * ImageViewHolder from item_collect_shop, so rows are filled by the ImageViewHolder branch:
 * account-type label, nickname, rounded avatar, certification badge and star. The edit and check
 * flags are read from each ListBean, so callers change them on the items and then notify the
 * adapter. remove drops an item from the caller's list, and row clicks reach the listener set with
 * setOnItemClickLitsener.
 */
package com.jalberia.allshareclient.adapter.multiple;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.CollectionShopBean;
import com.jalberia.allshareclient.utils.ImgTools;

import java.util.ArrayList;

public class CollectShopItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * The caller's list, kept by reference; the adapter reads it on every bind and count.
     */
    private ArrayList<CollectionShopBean.ListBean> mList;


    //item点击事件的回调
    private onItemClickListener mOnItemClickListener;

    // 用来标识Item 类型, 使其显示自己的特有的布局.
    public enum ITEM_TYPE {
        ITEM_TYPE_MONEY,
        ITEM_TYPE_LOVE,
    }


    public CollectShopItemAdapter(Context context, ArrayList<CollectionShopBean.ListBean> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(mLayoutInflater.inflate(R.layout.item_collect_shop, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionShopBean.ListBean item = mList.get(position);
        if (holder instanceof ImageViewHolder) {
            // User type "1" is labelled 企业; any other value, including null, is labelled 个人.
            ImageViewHolder holder1 = (ImageViewHolder) holder;
            // 1 企业, 其他为个人
            holder1.tv_attestation.setText("1".equals(item.getUserType())?"企业":"个人");
            // Strips the platform line separator so a nickname entered across lines shows on one
            // line.
            holder1.tv_name.setText(item.getNickname().replace(System.getProperty("line.separator"), ""));

            ImgTools.getInstance().getRadiusImgFromNetByUrlTop(item.getHeadUrl(), holder1.iv_thumb, 10);
            // 认证状态为1、2、4时显示认证标识
            String certificationStatus = item.getCertificationStatus();
            // Status "1", "2" or "4" shows the badge. Any other value, including null, uses GONE,
            // so the badge takes no room in the row.
            if ("2".equals(certificationStatus)||"4".equals(certificationStatus)||"1".equals(certificationStatus)) {
                holder1.iv_cread.setVisibility(View.VISIBLE);
            } else {
                holder1.iv_cread.setVisibility(View.GONE);
            }
            // The visibility and image of the star are both reset on each bind, so a recycled
            // holder never carries over another shop's edit or selection state.
            if (item.isEdit()) {
                ((ImageViewHolder) holder).iv_star.setVisibility(View.VISIBLE);
            } else {
                ((ImageViewHolder) holder).iv_star.setVisibility(View.INVISIBLE);
            }
            if (item.isCheck()) {
                ((ImageViewHolder) holder).iv_star.setImageResource(R.drawable.ic_collect_check);
            } else {
                ((ImageViewHolder) holder).iv_star.setImageResource(R.drawable.ic_cancle_collect);
            }
        } else if (holder instanceof LoveViewHolder) {
            if (item.isEdit()) {
                ((LoveViewHolder) holder).iv_star.setVisibility(View.VISIBLE);
            } else {
                ((LoveViewHolder) holder).iv_star.setVisibility(View.INVISIBLE);
            }
            if (item.isCheck()) {
                ((LoveViewHolder) holder).iv_star.setImageResource(R.drawable.ic_collect_check);
            } else {
                ((LoveViewHolder) holder).iv_star.setImageResource(R.drawable.ic_cancle_collect);
            }
            ImgTools.getInstance().getImgFromNetByUrl(item.getHeadUrl(), ((LoveViewHolder) holder).iv_thumb);
            ((LoveViewHolder) holder).tv_name.setText(item.getNickname().replace(System.getProperty("line.separator"), ""));
        }

    }

    // 通过返回不同的int值, 来使onCreateViewHolder创建对应的view
    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so all rows share one layout and one pool of recycled
        // holders.
        return ITEM_TYPE.ITEM_TYPE_MONEY.ordinal();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Removes from the shared list, then notifies only that slot, so the row animates out and
     * later positions drop by one; an out-of-range position makes ArrayList throw.
     */
    public void remove(int position) {
        mList.remove(position);
        this.notifyItemRemoved(position);
    }

    public void setOnItemClickLitsener(onItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(View v, int position);
    }

    public class LoveViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_star;
        private TextView tv_name;
        private ImageView iv_thumb;
        private TextView tv_productno;
        private TextView tv_from;
        private TextView tv_num;
        private TextView tv_freight;

        LoveViewHolder(View v) {
            super(v);
            iv_star = (ImageView) v.findViewById(R.id.iv_star);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            iv_thumb = (ImageView) v.findViewById(R.id.iv_thumb);

            tv_productno = (TextView) v.findViewById(R.id.tv_productno);
            tv_from = (TextView) v.findViewById(R.id.tv_from);
            tv_num = (TextView) v.findViewById(R.id.tv_num);
            tv_freight = (TextView) v.findViewById(R.id.tv_freight);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }


    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        CollectShopItemAdapter mAdapter;
        TextView tv_name;
        ImageView iv_star;
        ImageView iv_cread;
        TextView tv_attestation;
        ImageView iv_thumb;

        public ImageViewHolder(View v, CollectShopItemAdapter adapter) {
            super(v);
            mAdapter = adapter;
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            iv_thumb = (ImageView) v.findViewById(R.id.iv_thumb);
            iv_star = (ImageView) v.findViewById(R.id.iv_star);
            iv_cread = (ImageView) v.findViewById(R.id.iv_cread);
            tv_attestation = (TextView) v.findViewById(R.id.tv_attestation);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the current adapter position, which can be RecyclerView.NO_POSITION
                    // (-1) while a layout change is pending.
                    mOnItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }


    }


}
