/*
 * Turns a list of product entries into RecyclerView rows of two layouts, chosen per item by its
 * category id. It also tracks sections, which are runs of consecutive items that share a location
 * id. The constructor computes the section start positions from productList first. It then names
 * each section from categryList by the same index. clear() empties both section arrays and
 * restore() recomputes them from the current list; neither changes the product rows. Row taps from
 * either holder go to the listener stored by setOnItemClickLitsener.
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
import com.jalberia.allshareclient.entity.ClassifyListBean;
import com.jalberia.allshareclient.entity.ShopInfoBean;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.StringUtils;

import java.util.ArrayList;

public class GoodsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Ascending positions in productList where a new locId run begins; empty when the list is
     * empty or after clear().
     */
    private int[] mSectionIndices;
    /**
     * One name per entry of mSectionIndices, taken from categryList at the same index.
     */
    private String[] mSectionLetters;
    private ArrayList<ClassifyListBean.PageBean.ListBean> productList;
    private ArrayList<ShopInfoBean.CategoryProductInfoListBean> categryList;
    private onItemClickListener mOnItemClickListener;


    public GoodsItemAdapter(Context context, ArrayList<ClassifyListBean.PageBean.ListBean> productList, ArrayList<ShopInfoBean.CategoryProductInfoListBean> categryList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.productList = productList;
        this.categryList = categryList;
        // Both lists are dereferenced here, so both must be non-null at construction, although
        // getItemCount itself tolerates a null productList.
        Log.e("aaaaaaa","productList:"+productList.size()
        +"categryList"+categryList.size());
        // Indices must be computed before letters, because getSectionLetters sizes its array from
        // mSectionIndices.length.
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        //返回id必须唯一
        setHasStableIds(true);
    }

    /**
     * Pairs section i with categryList.get(i) purely by position, so categryList must be ordered
     * like the sections and hold at least as many entries as there are sections.
     */
    private String[] getSectionLetters() {
        // Accumulate section list
        String[] letters = new String[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = categryList.get(i).getCategoryName();
        }
        return letters;
    }

    public void clear() {
        mSectionIndices = new int[0];
        mSectionLetters = new String[0];
        notifyDataSetChanged();
    }

    /**
     * Recomputes from the current productList, so any rows dropped by remove() since construction
     * are reflected in the new sections.
     */
    public void restore() {
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        notifyDataSetChanged();
    }


    /**
     * Records the index wherever locId differs from the previous item's; for example, locIds
     * [3,3,5,5,3] give [0,2,4], because a locId that comes back after a different one opens a new
     * section. The -1 seed makes item 0 a section start unless its own locId is -1.
     */
    private int[] getSectionIndices() {
        // Raw list of boxed Integers, unboxed into the int array by the cast below.
        ArrayList sectionIndices = new ArrayList();
        int lastFirstChar = -1;
        for (int i = 0; i < productList.size(); i++) {
            int firstChar = productList.get(i).getLocId();
            if (firstChar !=lastFirstChar ) {
                lastFirstChar = productList.get(i).getLocId() ;
                sectionIndices.add(i);
            }

        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = (Integer) sectionIndices.get(i);
        }
        return sections;
    }

    @Override
    public long getItemId(int position) {
        // The item's hashCode widened to long serves as the stable id, so items with equal hash
        // codes share an id.
        return productList.get(position).hashCode();
    }

    /**
     * Ordinals double as RecyclerView view-type ints: MONEY is 0 and LOVE is 1.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_MONEY,
        ITEM_TYPE_LOVE
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE.ITEM_TYPE_LOVE.ordinal()) {
            return new LoveViewHolder(mLayoutInflater.inflate(R.layout.item_shop_love_list, parent, false));
        } else {
            return new ImageViewHolder(mLayoutInflater.inflate(R.layout.item_shop_goods_list, parent, false), this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The same entry feeds either layout; which fields are shown depends on the holder class
        // that getItemViewType led to.
        final ClassifyListBean.PageBean.ListBean item = productList.get(position);
        Log.e("bbbbbbbbbb",position+"position"+ item.getProductTitle() );
        // replace removes every platform line separator, keeping the title on one line.
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).tv_name.setText(
                    item.getProductTitle().replace(System.getProperty("line.separator"), ""));
            ImgTools.getInstance().getImgFromNetByUrl(
                    item.getImgsUrl(), ((ImageViewHolder) holder).iv_thumb);
            ((ImageViewHolder) holder).tv_shared_gold.setText(
                    StringUtils.NumberFormatYuan(item.getShareAmount()));
            ((ImageViewHolder) holder).tv_share_date.setText(
                    item.getShareIssue() + "月");
            ((ImageViewHolder) holder).tv_back_money.setText(StringUtils.NumberFormatYuan(item.getRutrenValue()));
            ((ImageViewHolder) holder).tv_buy_money.setText((item.getIsBuy().equals("1") ?
                    StringUtils.NumberFormatYuan(item.getBuyValue())
                    : "否"));

            // A null flag is treated as empty so that equals cannot throw; only the exact string
            // "1" selects the open-switch icon, and anything else selects the closed one.
            String stateStr = item.getShareGoldenDress();
            if (stateStr == null) stateStr = "";
            boolean state = stateStr.equals("1") ? true : false;
            if (state) {
                ((ImageViewHolder) holder).iv_switch_open.setImageResource(R.drawable.icon_switch_open);
            } else {
                ((ImageViewHolder) holder).iv_switch_open.setImageResource(R.drawable.icon_switch_close);
            }
        } else if (holder instanceof LoveViewHolder) {
            ImgTools.getInstance().getImgFromNetByUrl(
                    item.getImgsUrl(), ((LoveViewHolder) holder).iv_thumb);
            ((LoveViewHolder) holder).tv_name.setText(
                    item.getProductTitle().replace(System.getProperty("line.separator"), ""));
            ((LoveViewHolder) holder).tv_productno.setText(
                    item.getProductNum());
            ((LoveViewHolder) holder).tv_from.setText(
                    item.getProductSource());
            ((LoveViewHolder) holder).tv_num.setText(
                    item.getSurplusCount() + "件");
            ((LoveViewHolder) holder).tv_freight.setText(
                    item.getFreightMoney());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Category id "8" selects the love layout and every other id the money layout; the id must
        // be non-null because equals is called on it.
        if (productList.get(position).getCategoryId().equals("8")) {
            return ITEM_TYPE.ITEM_TYPE_LOVE.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_MONEY.ordinal();
        }
    }


    @Override
    public int getItemCount() {
        return productList == null ? 0 : productList.size();
    }

    /**
     * Later positions shift down by one, but the section arrays are not updated until restore() is
     * called.
     */
    public void remove(int position) {
        productList.remove(position);
        notifyItemRemoved(position);

    }


    public interface onItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public void setOnItemClickLitsener(onItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Inner class, so the click handler reads the enclosing adapter's current mOnItemClickListener
     * at tap time rather than the one present at creation.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        GoodsItemAdapter mAdapter;

        ImageView iv_thumb;

        TextView tv_name;

        ImageView iv_star;

        TextView tv_shared_gold;

        TextView tv_share_date;

        TextView tv_back_money;

        TextView tv_buy_money;

        ImageView iv_switch_open;

        public ImageViewHolder(View view, GoodsItemAdapter adapter) {
            super (view);

            this.mAdapter = adapter;
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_thumb = (ImageView) view.findViewById(R.id.iv_thumb);
            iv_star = (ImageView) view.findViewById(R.id.iv_star);
            tv_shared_gold = (TextView) view.findViewById(R.id.tv_shared_gold);
            tv_share_date = (TextView) view.findViewById(R.id.tv_share_date);
            tv_back_money = (TextView) view.findViewById(R.id.tv_back_money);
            tv_buy_money = (TextView) view.findViewById(R.id.tv_buy_money);
            iv_switch_open = (ImageView) view.findViewById(R.id.iv_switch_open);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition reports the row's current position after removals, or
                    // RecyclerView.NO_POSITION while a layout update is still pending.
                    mOnItemClickListener.onItemClick(view, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Holder for the love layout; it is bound from product number, source, remaining count and
     * freight, not from the money fields.
     */
    public class LoveViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_thumb;

        private TextView tv_name;

        private ImageView iv_star;

        private TextView tv_productno;

        private TextView tv_from;

        private TextView tv_num;

        private TextView tv_freight;

        LoveViewHolder(View view) {
            super (view);
            iv_star = (ImageView) view.findViewById(R.id.iv_star);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_thumb = (ImageView) view.findViewById(R.id.iv_thumb);
            tv_productno = (TextView) view.findViewById(R.id.tv_productno);
            tv_from = (TextView) view.findViewById(R.id.tv_from);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_freight = (TextView) view.findViewById(R.id.tv_freight);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(view, getAdapterPosition());
                }
            });
        }
    }
}
