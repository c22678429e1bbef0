/*
 * Shows the area names of a HouseScreen city as tappable tags. Each area bean carries its own
 * check flag, and a tap clears every flag, checks the tapped area and redraws the list, so only
 * that area is checked afterwards. Checked tags are drawn in orange_color and the rest in
 * black_color. Because the flags live on the beans, anyone holding the same list sees the
 * selection.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.HouseScreen;

import java.util.ArrayList;

public class ScreenAreaAdapter extends RecyclerView.Adapter<ScreenAreaAdapter.TextViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * The list is the caller's own, held by reference. The selection is written straight into its
     * beans.
     */
    private ArrayList<HouseScreen.ProductSkuCityVoBean.AreaListBean> mList;
    public ScreenAreaAdapter(Context context, ArrayList<HouseScreen.ProductSkuCityVoBean.AreaListBean> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mList = list;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(mLayoutInflater.inflate(R.layout.item_screen_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        String name = mList.get(position).getName();
        holder.tv_text.setText(name);
        // The colour follows the bean's flag on every bind, so recycled rows never keep an old
        // colour. Both branches log the flag at error level.
        if(mList.get(position).isCheck()){
            holder.tv_text.setTextColor(ContextCompat.getColor(mContext,R.color.orange_color));
            Log.e("onBindViewHolder","onBindViewHolder"+mList.get(position).isCheck());
        }else{
            holder.tv_text.setTextColor(ContextCompat.getColor(mContext,R.color.black_color));
            Log.e("onBindViewHolder","onBindViewHolder"+mList.get(position).isCheck());
        }
        // The position is stored in the tag so the click listener reads it from the view that was
        // tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // Clearing every flag before setting the tapped one keeps a single area checked.
                // notifyDataSetChanged then rebinds all rows so the old and new colours both
                // update.
                for (int i = 0;i< mList.size();i++){
                    mList.get(i).setCheck(false);
                }
                mList.get(pos).setCheck(true);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no tags.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the single text view of item_screen_tag.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;

        TextViewHolder(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
