/*
 * Renders a home feed: header views added through addHeaderView come first, followed by one row
 * per recommendation entry. The layout of each row is picked from the entry's type string. Header
 * view types start at 100000, so they stay clear of the item types 0 to 3, and onCreateViewHolder
 * looks in the header map before it tries item types. Item code subtracts one from the position
 * and getItemCount adds one, which matches exactly one header. Tapping an item opens one of two
 * detail screens, chosen by category id.
 */
package com.jalberia.allshareclient.adapter.multiple;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.details.HouseDetailActivity;
import com.jalberia.allshareclient.activity.details.LoveDetailActivity;
import com.jalberia.allshareclient.base.ViewHolder;
import com.jalberia.allshareclient.entity.RecommendBean;
import com.jalberia.allshareclient.utils.ImgTools;

import java.util.ArrayList;

public class HomeItemAdapter extends RecyclerView.Adapter < RecyclerView.ViewHolder > {

    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    /**
     * Maps header view type to header view; keys are 100000, 100001 and so on, in the order the
     * headers were added.
     */
    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat< >();
    private final LayoutInflater mLayoutInflater;
    private final Context        mContext;
    private       ArrayList < RecommendBean.PageBean.ListBean > mList;

    public enum ITEM_TYPE {
        ITEM_TYPE_1,
        ITEM_TYPE_2,
        ITEM_TYPE_3,
        ITEM_TYPE_4
    }

    public HomeItemAdapter(Context context, ArrayList < RecommendBean.PageBean.ListBean > list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // SparseArrayCompat.get returns null for unknown keys, so every item view type falls
        // through to the layout choice below.
        if (mHeaderViews.get(viewType) != null) {
            return ViewHolder.createViewHolder(parent.getContext(), mHeaderViews.get(viewType));
        } else {
            // Layout names do not follow the type numbers: type 1 uses item_home_three, 2 uses
            // item_home_one, 3 uses item_home_two and all other types use item_home_four.
            if (viewType == ITEM_TYPE.ITEM_TYPE_1.ordinal()) {
                return new TextViewHolder(mLayoutInflater.inflate(R.layout.item_home_three, parent, false));
            } else if (viewType == ITEM_TYPE.ITEM_TYPE_2.ordinal()) {
                return new TextViewHolder(mLayoutInflater.inflate(R.layout.item_home_one, parent, false));
            } else if (viewType == ITEM_TYPE.ITEM_TYPE_3.ordinal()) {
                return new TextViewHolder(mLayoutInflater.inflate(R.layout.item_home_two, parent, false));
            } else {
                return new TextViewHolder(mLayoutInflater.inflate(R.layout.item_home_four, parent, false));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position1) {
        final int position = position1;
        // Header rows carry their own prebuilt views, so binding has nothing to do for them.
        if (isHeaderViewPos(position)) {
            return;
        }
        // With one header, adapter position 1 maps to mList index 0, position 2 to index 1, and so
        // on.
        final RecommendBean.PageBean.ListBean item = mList.get(position - 1);
        if (holder instanceof TextViewHolder) {
            String title = item.getRecommendTitle();
            // When the entry has no title, the category name plus a fixed suffix is shown instead.
            if (TextUtils.isEmpty(title)) {
                ((TextViewHolder) holder).tv_type_name.setText(
                        item.getCategoryName() + "专区");
            } else {
                ((TextViewHolder) holder).tv_type_name.setText(
                        title);
            }
            // imgsUrl is a comma-separated list; the first four URLs fill image views 1 to 4 in
            // order, and any further URLs are ignored. For example, "a,b" loads only images 1 and
            // 2.
            String bigimg = item.getImgsUrl();
            if (!TextUtils.isEmpty(bigimg)) {
                String[] imgs = bigimg.split(",");
                if (imgs.length > 0) {
                    ImgTools.getInstance().getRadiusImgFromNetByUrl(imgs[0], ((TextViewHolder) holder).iv_image1, 10);
                }
                if (imgs.length > 1) {
                    ImgTools.getInstance().getRadiusImgFromNetByUrl(imgs[1], ((TextViewHolder) holder).iv_image2, 10);
                }
                if (imgs.length > 2) {
                    ImgTools.getInstance().getRadiusImgFromNetByUrl(imgs[2], ((TextViewHolder) holder).iv_image3, 10);
                }
                if (imgs.length > 3) {
                    // findViewById returns null when a layout lacks the view, so only layouts that
                    // define iv_image4 get a fourth image.
                    if (((TextViewHolder) holder).iv_image4 != null)
                        ImgTools.getInstance().getRadiusImgFromNetByUrl(imgs[3], ((TextViewHolder) holder).iv_image4, 10);
                }
            }
            // A View keeps one click listener, so this one replaces the toast listener installed
            // in the TextViewHolder constructor.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                private Intent intent;

                @Override
                public void onClick(View v) {
                    // The category is read from mList at tap time through the captured position,
                    // while productId comes from the item captured at bind time.
                    if (mList.get(position - 1).getCategoryId().equals("8")) {
                        intent = new Intent(mContext, LoveDetailActivity.class);
                    } else {
                        intent = new Intent(mContext, HouseDetailActivity.class);
                    }
                    intent.putExtra("productId",
                            item.getProductId());
                    intent.putExtra("title", "");
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // Within the header range, the header's key at that index is its view type.
            return mHeaderViews.keyAt(position);
        } else {
            // Type strings "1", "2" and "3" map to ordinals 0, 1 and 2; any other string maps to
            // 3.
            String type = mList.get(position - 1).getType();
            if (type.equals("1")) {
                return ITEM_TYPE.ITEM_TYPE_1.ordinal();
            } else if (type.equals("2")) {
                return ITEM_TYPE.ITEM_TYPE_2.ordinal();
            } else if (type.equals("3")) {
                return ITEM_TYPE.ITEM_TYPE_3.ordinal();
            } else {
                return ITEM_TYPE.ITEM_TYPE_4.ordinal();
            }
        }
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header row, so a null list still reports one row.
        return mList != null ? mList.size() + 1 : 1;

    }

    public void addHeaderView(View banner) {
        // The key is the current header count plus the base, so the nth header added (counting
        // from zero) gets type 100000 + n.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, banner);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }


    private class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_thumb;

        TextView tv_title;

        TextView tv_info;

        public ImageViewHolder(View view) {
            super (view);
            iv_thumb = (ImageView) view.findViewById(R.id.iv_thumb);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
        }

        void onItemClick() {
            Log.d("ImageViewHolder", "onClick--> position = " + getPosition());
        }
    }

    /**
     * One holder class serves all four item layouts; image fields that a layout lacks stay null.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_type_name;

        private ImageView iv_image1;
        private ImageView iv_image2;
        private ImageView iv_image3;
        private ImageView iv_image4;

        TextViewHolder(View view) {
            super (view);
            tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
            iv_image1 = (ImageView) view.findViewById(R.id.iv_image1);
            iv_image2 = (ImageView) view.findViewById(R.id.iv_image2);
            iv_image3 = (ImageView) view.findViewById(R.id.iv_image3);
            iv_image4 = (ImageView) view.findViewById(R.id.iv_image4);
            // This listener lasts only until the first bind, which installs the navigation
            // listener in its place.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(mContext, "position:" + getPosition(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        void onItemClick() {
            Log.d("ImageViewHolder", "onClick--> position = " + getPosition());
        }
    }
}
