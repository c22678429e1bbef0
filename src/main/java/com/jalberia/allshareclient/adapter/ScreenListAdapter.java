/*
 * Shows the attribute values of a HouseScreen product attribute as tappable tags, using the same
 * item_screen_tag layout as the area tags. The checked state lives on each value bean. A tap
 * clears it on every value, sets it on the tapped one and redraws all rows, so one value ends up
 * checked. Checked values are drawn in orange_color and the others in black_color. The selection
 * is written into the caller's own list.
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

public class ScreenListAdapter extends RecyclerView.Adapter<ScreenListAdapter.TextViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * The caller's list is held by reference, so changes to the check flags are visible through
     * it.
     */
    private ArrayList<HouseScreen.ProductSkuCityVoBean.ProductAttributListBean.ProductAttributeValueBean> mList;
    public ScreenListAdapter(Context context, ArrayList<HouseScreen.ProductSkuCityVoBean.ProductAttributListBean.ProductAttributeValueBean> list) {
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
        // The tag text comes from the attribute value itself, not from a name field.
        String name = mList.get(position).getAttributeValue();
        holder.tv_text.setText(name);
        // Both colour branches run on every bind, so a recycled row always matches its bean's
        // flag. Each bind also logs the flag at error level.
        if(mList.get(position).isCheck()){
            holder.tv_text.setTextColor(ContextCompat.getColor(mContext,R.color.orange_color));
            Log.e("onBindViewHolder","onBindViewHolder"+mList.get(position).isCheck());
        }else{
            holder.tv_text.setTextColor(ContextCompat.getColor(mContext,R.color.black_color));
            Log.e("onBindViewHolder","onBindViewHolder"+mList.get(position).isCheck());
        }

        // The position is kept in the tag so the click handler knows which value was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // Every flag is reset before the tapped value is set. For example, tapping row 2
                // of 4 leaves only row 2 checked. Then all rows redraw.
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
