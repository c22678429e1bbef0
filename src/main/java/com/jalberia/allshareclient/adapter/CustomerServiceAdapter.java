/*
 * Lists orders for the customer service screen. Each MyDealBean list entry fills an
 * item_customer_service row with the product image, product and order numbers, product title,
 * share period and an order status label. The operation button is hidden on every bind, and the
 * status code is mapped to text through a switch. The private holder finds the row's views once.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.utils.ImgTools;

import java.util.ArrayList;

/**
 * 客服消息界面
 */

public class CustomerServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    private MyDealBean.PageBean.ListBean data;
    private ArrayList<MyDealBean.PageBean.ListBean> mList;

    public CustomerServiceAdapter(Context ctx, ArrayList<MyDealBean.PageBean.ListBean> list) {
        mContext = ctx;
        mLayoutInflater = LayoutInflater.from(ctx);
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mLayoutInflater.inflate(R.layout.item_customer_service, parent, false);
        return new AllCommentViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AllCommentViewHolder) {
            ((AllCommentViewHolder) holder).btn_operation.setVisibility(View.GONE);
            MyDealBean.PageBean.ListBean bean = mList.get(position);
            // getProduct is called four times in this bind and must not return null; its image URL
            // is passed to ImgTools whole.
            ImgTools.getInstance().getImgFromNetByUrl(bean.getProduct().getImgsUrl(),((AllCommentViewHolder) holder).iv_thumb);
            ((AllCommentViewHolder) holder).tv_number_goods.setText( bean.getProductNum());
            ((AllCommentViewHolder) holder).tv_number_order.setText( bean.getOrderNum());
            ((AllCommentViewHolder) holder).tv_name_goods.setText(bean.getProduct().getProductTitle());
            ((AllCommentViewHolder) holder).tv_time.setText(  bean.getProduct().getShareIssue()+"月");

            String status = bean.getOrderStatus();
            // Starts empty on each bind, so any code other than "9" or "10" clears a label left
            // over from a recycled row; switching on a String also requires status to be non-null.
            String statusTextValue = "";
            switch (status) {
                //已付余款
                case "9":
                    statusTextValue = "已付余款";
                    break;
                //已退款
                case "10":
                    statusTextValue = "已退款";
                    break;
            }
            ((AllCommentViewHolder) holder).tv_state.setText("" + statusTextValue);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    private class AllCommentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_name_goods, tv_number_goods,tv_number_order, tv_time, tv_state;
        Button btn_operation;

        public AllCommentViewHolder(View itemView) {
            super(itemView);
            iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tv_number_goods = (TextView) itemView.findViewById(R.id.tv_number_goods);
            tv_number_order = (TextView) itemView.findViewById(R.id.tv_number_order);
            tv_name_goods = (TextView) itemView.findViewById(R.id.tv_name_goods);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            btn_operation = (Button) itemView.findViewById(R.id.btn_operation);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
       }
    }
}
