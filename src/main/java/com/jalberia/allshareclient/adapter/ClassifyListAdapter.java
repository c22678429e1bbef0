/*
 * Drives a product-list RecyclerView with two row layouts chosen per entry: category "8" uses
 * item_love_list and every other category item_share_list. getItemViewType returns the ordinal of
 * an ITEM_TYPE constant, and onCreateViewHolder maps that ordinal back to the matching holder.
 * onBindViewHolder branches on the holder class to fill either the money fields or the love
 * fields. Tapping a row's root layout opens HouseDetailActivity or LoveDetailActivity with the
 * product id and title.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.details.HouseDetailActivity;
import com.jalberia.allshareclient.activity.details.LoveDetailActivity;
import com.jalberia.allshareclient.entity.ClassifyListBean;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.StringUtils;

import java.util.ArrayList;

public class ClassifyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    private ArrayList<ClassifyListBean.PageBean.ListBean> mList;

    /**
     * The ordinals serve as RecyclerView view-type ids, so reordering these constants changes
     * which int each layout uses; getItemViewType and onCreateViewHolder both compare via
     * ordinal(), which keeps them consistent.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_MONEY,
        ITEM_TYPE_LOVE;
    }

    public ClassifyListAdapter(Context context, ArrayList<ClassifyListBean.PageBean.ListBean> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the love ordinal falls back to the share layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE_LOVE.ordinal()) {
            return new LoveViewHolder(mLayoutInflater.inflate(R.layout.item_love_list, parent, false));
        } else {
            return new MoneyViewHolder(mLayoutInflater.inflate(R.layout.item_share_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ClassifyListBean.PageBean.ListBean bean = mList.get(position);
        if (holder instanceof MoneyViewHolder) {
            // Titles below have the system line separator stripped so a multi-line title shows on
            // one line; share amount, return value and buy value go through
            // StringUtils.NumberFormatYuan, the period gets a "月" suffix, and the purchase cell
            // shows the buy value only when isBuy is "1", otherwise the fixed text "否".
            ImgTools.getInstance().getImgFromNetByUrl(bean.getImgsUrl(), ((MoneyViewHolder) holder).iv_thumb);
            ((MoneyViewHolder) holder).tv_name.setText(bean.getProductTitle().replace(System.getProperty("line.separator"), ""));
            ((MoneyViewHolder) holder).tv_shared_gold.setText(StringUtils.NumberFormatYuan(bean.getShareAmount()));
            ((MoneyViewHolder) holder).tv_sharing_period.setText(bean.getShareIssue() + "月");
            ((MoneyViewHolder) holder).tv_repayments.setText(StringUtils.NumberFormatYuan(bean.getRutrenValue()));
            ((MoneyViewHolder) holder).tv_purchase.setText(bean.getIsBuy().equals("1") ? StringUtils.NumberFormatYuan(bean.getBuyValue()) : "否");
            // A null flag becomes "" so the equals check cannot throw; only "1" shows the open
            // switch icon, any other value the closed one.
            String tv_finance = bean.getShareGoldenDress() == null ? "" : bean.getShareGoldenDress();
            if (tv_finance.equals("1")) {
                ((MoneyViewHolder) holder).tv_finance.setImageResource(R.drawable.icon_switch_open);
            } else {
                ((MoneyViewHolder) holder).tv_finance.setImageResource(R.drawable.icon_switch_close);
            }

            ((MoneyViewHolder) holder).ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HouseDetailActivity.class);
                    // Reads from mList at tap time, using the position captured when the row was
                    // bound.
                    intent.putExtra("productId", mList.get(position).getProductId());
                    intent.putExtra("title", mList.get(position).getProductTitle());
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof LoveViewHolder) {
            // Love rows also strip line separators from the title, add a "件" suffix to the surplus
            // count, and show product number, source and freight as given.
            ImgTools.getInstance().getImgFromNetByUrl(bean.getImgsUrl(), ((LoveViewHolder) holder).iv_thumb);
            ((LoveViewHolder) holder).tv_name.setText(bean.getProductTitle().replace(System.getProperty("line.separator"), ""));
            ((LoveViewHolder) holder).tv_productno.setText(bean.getProductNum());
            ((LoveViewHolder) holder).tv_from.setText(bean.getProductSource());
            ((LoveViewHolder) holder).tv_num.setText(bean.getSurplusCount() + "件");
            ((LoveViewHolder) holder).tv_freight.setText(bean.getFreightMoney());

            ((LoveViewHolder) holder).ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LoveDetailActivity.class);
                    intent.putExtra("productId", mList.get(position).getProductId());
                    intent.putExtra("title", mList.get(position).getProductTitle());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Called by RecyclerView before onCreateViewHolder; an entry with categoryId "8" yields
     * ITEM_TYPE_LOVE.ordinal(), which is 1, and any other yields ITEM_TYPE_MONEY.ordinal(), which
     * is 0.
     */
    @Override
    public int getItemViewType(int position) {
        // category "8" uses the love layout
        if (mList.get(position).getCategoryId().equals("8"))
            return ITEM_TYPE.ITEM_TYPE_LOVE.ordinal();
        else
            return ITEM_TYPE.ITEM_TYPE_MONEY.ordinal();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Views of an item_love_list row, looked up once when the holder is created.
     */
    public class LoveViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_thumb;
        private LinearLayout ll_root;
        private TextView tv_name;
        private TextView tv_productno;
        private TextView tv_from;
        private TextView tv_num;
        private TextView tv_freight;

        LoveViewHolder(View view) {
            super(view);

            ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_thumb = (ImageView) view.findViewById(R.id.iv_thumb);
            tv_productno = (TextView) view.findViewById(R.id.tv_productno);
            tv_from = (TextView) view.findViewById(R.id.tv_from);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_freight = (TextView) view.findViewById(R.id.tv_freight);
        }
    }

    /**
     * Views of an item_share_list row; tv_finance is an ImageView and shows the open or closed
     * switch icon.
     */
    public class MoneyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_root;
        TextView tv_name;
        ImageView iv_thumb;
        TextView tv_shared_gold;
        TextView tv_sharing_period;
        TextView tv_repayments;
        TextView tv_purchase;
        ImageView tv_finance;

        MoneyViewHolder(View view) {
            super(view);

            ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_thumb = (ImageView) view.findViewById(R.id.iv_thumb);
            tv_shared_gold = (TextView) view.findViewById(R.id.tv_shared_gold);
            tv_sharing_period = (TextView) view.findViewById(R.id.tv_sharing_period);
            tv_repayments = (TextView) view.findViewById(R.id.tv_repayments);
            tv_purchase = (TextView) view.findViewById(R.id.tv_purchase);
            tv_finance = (ImageView) view.findViewById(R.id.tv_finance);
        }
    }
}
