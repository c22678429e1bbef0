/*
 * Same pattern for cities: each city bean becomes an item_city row whose text is orange when
 * selected and black otherwise, reusing recycled rows.
 */
package com.jalberia.allshareclient.adapter.list;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.CityBean;

import java.util.ArrayList;

/**
 * 城市列表, 选中的城市高亮
 */
public class CityAdapter extends BaseAdapter {
    private Activity context;
    /**
     * Stored by reference, so selection flags the caller flips are seen on the next getView.
     */
    private ArrayList<CityBean.CityandareasBean> mList;

    public CityAdapter(Activity context, ArrayList<CityBean.CityandareasBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CityBean.CityandareasBean getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_city, null);
        }
        TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
        tv_text.setText(mList.get(position).getName());
        // Both branches set a colour, so a recycled row drops any earlier highlight.
        tv_text.setTextColor(ContextCompat.getColor(context, mList.get(position).isCheck() ? R.color.orange_color : R.color.black_color));
        return convertView;
    }
}
