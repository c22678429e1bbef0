/*
 * Shows a fixed grid of eight personal-center entries, each drawn from a HomeGridBean's text and
 * image resource, and each opening a management screen when tapped. The adapter keeps the list it
 * was given, and updateData swaps that list and redraws every cell. Which screen a tap opens
 * depends only on the cell's position, not on the bean's contents, so the order of the list must
 * match the order of the switch in onBindViewHolder.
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
import com.jalberia.allshareclient.activity.manage.CustomerServiceActivity;
import com.jalberia.allshareclient.activity.manage.EvaluateActivity;
import com.jalberia.allshareclient.activity.manage.MyCustomizedActivity;
import com.jalberia.allshareclient.activity.manage.PubManageActivity;
import com.jalberia.allshareclient.activity.order.LineBellowManageActivity;
import com.jalberia.allshareclient.activity.order.OrderManageActivity;
import com.jalberia.allshareclient.entity.HomeGridBean;

import java.util.ArrayList;
import java.util.List;

public class PersonGridAdapter extends RecyclerView.Adapter<PersonGridAdapter.ViewHolder> {

    private List<HomeGridBean> mData;//需要处理的数据类型,自定义类HomeGridBean
    /**
     * Used by the click listeners to start the target activities, so it must be a Context that can
     * launch activities.
     */
    public Context context;

    public PersonGridAdapter(ArrayList<HomeGridBean> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    /**
     * 刷新数据
     *
     * @param data
     */
    public void updateData(ArrayList<HomeGridBean> data) {
        // The list is replaced rather than copied, and notifyDataSetChanged makes the RecyclerView
        // rebind all eight cells from it.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_class, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Reads the bean at the cell's position; with the count fixed at eight, the list needs at
        // least eight entries.
        HomeGridBean bean = mData.get(position);

        final String name = bean.text;
        String content = bean.id;
        int image = bean.image;
        holder.mTv.setText(name);
        // The image field is a drawable resource id, and it is applied as the view's background
        // rather than as its image source.
        holder.imageView.setBackgroundResource(image);

        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Positions 0 and 2 open the same order screen and differ only in the "type" extra
                // (1 vs 2). Positions 6 and 7 do the same with MyCustomizedActivity and types 2
                // and 3. A position outside 0–7 matches no case and opens nothing.
                switch (position) {
                    case 0:
                        intent = new Intent(context, OrderManageActivity.class);
                        intent.putExtra("type",1);
                        context.startActivity(intent);
                        break;
                    case 1://我发布的商品
                        intent = new Intent(context, PubManageActivity.class);
                        context.startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(context, OrderManageActivity.class);
                        intent.putExtra("type",2);
                        context.startActivity(intent);
                        break;
                    case 3://客服中心
                        intent = new Intent(context, CustomerServiceActivity.class);
                        context.startActivity(intent);
                        break;
                    case 4://下线管理
                        context.startActivity(new Intent(context, LineBellowManageActivity.class));
                        break;
                    case 5://评价管理
                        intent = new Intent(context, EvaluateActivity.class);
                        context.startActivity(intent);
                        break;
                    case 6://定制管理

                        intent = new Intent(context, MyCustomizedActivity.class);
                        intent.putExtra("type",2);
                        context.startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(context, MyCustomizedActivity.class);
                        intent.putExtra("type",3);
                        context.startActivity(intent);
                        break;

                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Fixed at eight to match the cases of the click switch, however many beans mData holds.
        return 8;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTv;
        ImageView imageView;
        LinearLayout ll_root;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv = (TextView) itemView.findViewById(R.id.tv_text);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }
}
