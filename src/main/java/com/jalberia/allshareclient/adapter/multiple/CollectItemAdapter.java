/*
 * Shows a user's collected products as RecyclerView rows, with an edit mode for selecting them.
 * Each ListBean in the caller's list is bound on demand: title, thumbnail, selection star, share
 * amount, share period (永久 for category "8", otherwise shareIssue plus 月, so 12 becomes 12月),
 * return value, buy value (否 unless isBuy is "1") and a switch image. The edit and check flags
 * live on the items, so a caller toggles them and then notifies the adapter to redraw. remove
 * deletes from that same list. Row clicks go, with the row's adapter position, to the listener
 * registered through setOnItemClickLitsener.
 */
package com.jalberia.allshareclient.adapter.multiple;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.CollectionBean;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.StringUtils;

import java.util.ArrayList;

public class CollectItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * The caller's list, stored by reference, so changes made through either side show once the
     * adapter is notified.
     */
    private ArrayList<CollectionBean.PageBean.ListBean> mList;


    //item点击事件的回调
    private onItemClickListener mOnItemClickListener;

    // 用来标识Item 类型, 使其显示自己的特有的布局.
    public enum ITEM_TYPE {
        ITEM_TYPE_MONEY,
        ITEM_TYPE_LOVE,
    }


    public CollectItemAdapter(Context context, ArrayList<CollectionBean.PageBean.ListBean> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the item_collect2 layout in an ImageViewHolder. The click handler
        // is wired once in the holder constructor, not on each bind.
        return new ImageViewHolder(mLayoutInflater.inflate(R.layout.item_collect2, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionBean.PageBean.ListBean item = mList.get(position);
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder holder1 = (ImageViewHolder) holder;
            // Removes the platform line separator so a multi-line title shows on one line; for
            // example, "Red\nCup" becomes "RedCup" where the separator is "\n".
            holder1.tv_name.setText(item.getProductTitle().replace(System.getProperty("line.separator"), ""));

            ImgTools.getInstance().getRadiusImgFromNetByUrlTop(item.getImgsUrl(), holder1.iv_thumb,10);
            // The star's visibility and its image are both set on every bind because holders are
            // recycled, and skipping either branch would leave the state of whichever row last
            // used this view. INVISIBLE keeps the star's space, so the row layout does not shift
            // when edit mode toggles.
            if (item.isEdit()) {
                ((ImageViewHolder) holder).iv_star.setVisibility(View.VISIBLE);
                Log.e("sssssssssss", "sssssssssssssssssisEdit" + position);
            } else {
                ((ImageViewHolder) holder).iv_star.setVisibility(View.INVISIBLE);
            }
            // isCheck picks the image independently of isEdit, so a checked item keeps its checked
            // image even while the star is hidden.
            if (item.isCheck()) {
                ((ImageViewHolder) holder).iv_star.setImageResource(R.drawable.ic_collect_check);
                Log.e("sssssssssss", "sssssssssssssssssisCheck" + position);
            } else {
                ((ImageViewHolder) holder).iv_star.setImageResource(R.drawable.ic_cancle_collect);
            }
            ((ImageViewHolder) holder).tv_shared_gold.setText(StringUtils.NumberFormatYuan(item.getShareAmount()));
            // 8：永久
            if ("8".equals(item.getCategoryId())){
                ((ImageViewHolder) holder).tv_share_date.setText("永久");
            }else {

            ((ImageViewHolder) holder).tv_share_date.setText(item.getShareIssue() + "月");
            }
            ((ImageViewHolder) holder).tv_back_money.setText(StringUtils.NumberFormatYuan(item.getRutrenValue()));
            ((ImageViewHolder) holder).tv_buy_money.setText(item.getIsBuy().equals("1") ? StringUtils.NumberFormatYuan(item.getBuyValue()) : "否");
            // A missing flag is turned into "" so the equals check below cannot throw. Only "1"
            // shows the open switch; any other value, including null, shows the closed one.
            String shareGoldenDress = item.getShareGoldenDress();
            if (shareGoldenDress==null){
                shareGoldenDress="";
            }
            if (shareGoldenDress.equals("1")) {
                ((ImageViewHolder) holder).iv_switch_open.setImageResource(R.drawable.icon_switch_open);
            } else {
                ((ImageViewHolder) holder).iv_switch_open.setImageResource(R.drawable.icon_switch_close);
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
            ImgTools.getInstance().getImgFromNetByUrl(item.getImgsUrl(), ((LoveViewHolder) holder).iv_thumb);
            ((LoveViewHolder) holder).tv_name.setText(item.getProductTitle().replace(System.getProperty("line.separator"), ""));
            ((LoveViewHolder) holder).tv_productno.setText(item.getProductNum());
            ((LoveViewHolder) holder).tv_from.setText(item.getProductSource());
            ((LoveViewHolder) holder).tv_num.setText(item.getSurplusCount() + "件");
            ((LoveViewHolder) holder).tv_freight.setText(item.getFreightMoney());
        }

    }

    // 通过返回不同的int值, 来使onCreateViewHolder创建对应的view
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Category "8" maps to the LOVE ordinal and every other category to MONEY. The id is
        // dereferenced directly, so each item needs a non-null category.
        String categoryId = mList.get(position).getCategoryId();
        if (categoryId.equals("8")) {
            type = ITEM_TYPE.ITEM_TYPE_LOVE.ordinal();
        } else {
            type = ITEM_TYPE.ITEM_TYPE_MONEY.ordinal();
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Deletes from the shared list and calls notifyItemRemoved rather than a full refresh, so only
     * that row animates out and later rows shift up by one. The position must lie inside the list,
     * or ArrayList throws.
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
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout
                    // update is pending, so the listener can receive -1.
                    mOnItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }


    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        CollectItemAdapter mAdapter;
        TextView tv_name;
        ImageView iv_star;
        TextView tv_shared_gold;
        TextView tv_share_date;
        TextView tv_back_money;
        TextView tv_buy_money;
        ImageView iv_thumb;
        ImageView iv_switch_open;

        /**
         * The view IDs are looked up once here, and onBindViewHolder reuses them for every row
         * this holder later shows.
         */
        public ImageViewHolder(View v, CollectItemAdapter adapter) {
            super(v);
            mAdapter = adapter;
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            iv_thumb = (ImageView) v.findViewById(R.id.iv_thumb);
            iv_star = (ImageView) v.findViewById(R.id.iv_star);
            tv_shared_gold = (TextView) v.findViewById(R.id.tv_shared_gold);
            tv_share_date = (TextView) v.findViewById(R.id.tv_share_date);
            tv_back_money = (TextView) v.findViewById(R.id.tv_back_money);
            tv_buy_money = (TextView) v.findViewById(R.id.tv_buy_money);
            iv_switch_open = (ImageView) v.findViewById(R.id.iv_switch_open);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the clicked view and the current adapter position, which
                    // can be -1 during a pending layout change.
                    mOnItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }


    }


}
