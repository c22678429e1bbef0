/*
 * Lists defaulted orders, each with a product thumbnail, product and order numbers, creation time,
 * the fixed label 已违约 and a 违约付款 button. Tapping the button opens PaymentBalanceActivity with the
 * order, and the payment type it sends depends on the userState given to the constructor.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.pay.PaymentBalanceActivity;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.utils.ImgTools;

import java.util.ArrayList;

/**
 * 已违约订单列表展示类
 */
public class PubOverdueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    private ArrayList<MyDealBean.PageBean.ListBean> mList;

    /**
     * Chooses the payment type in toDefaultingPayment: "1" gives type 4, "2" gives type 3, and any
     * other value makes the button do nothing.
     */
    private String userState;

    public PubOverdueAdapter(Context context, ArrayList<MyDealBean.PageBean.ListBean> data, String userState) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        mList = data;
        this.userState = userState;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the order list adapter, including the operation button.
        View view = mLayoutInflater.inflate(R.layout.item_manage_order, parent, false);
        return  new AllCommentViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if(holder  instanceof AllCommentViewHolder){
            final MyDealBean.PageBean.ListBean item = mList.get(position);

            // The product is read here without a null check, so every item in this list must carry
            // a product.
            ImgTools.getInstance().getImgFromNetByUrl(item.getProduct().getImgsUrl(),((AllCommentViewHolder) holder).iv_thumb);
            ((AllCommentViewHolder) holder).tv_number_goods.setText(item.getProduct().getProductNum());
            ((AllCommentViewHolder) holder).tv_number_order.setText(item.getOrderNum());
            ((AllCommentViewHolder) holder).tv_name_goods.setText(item.getProduct().getProductTitle());
            ((AllCommentViewHolder) holder).tv_time.setText(item.getCreatedTime());

            String orderStatus = item.getOrderStatus();
            String overdueStatus = item.getOverdueStatus();

            // Every row gets the same label and button whatever its order or overdue status, and
            // the button is never hidden here.
            String state = "已违约";
            ((AllCommentViewHolder) holder).tv_state.setText(state);
            ((AllCommentViewHolder) holder).tv_operation.setText("违约付款");

            ((AllCommentViewHolder) holder).tv_operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // The item captured at bind time is passed on rather than re-read by
                        // position.
                        toDefaultingPayment(item);
                }
            });
        }

    }

    private class AllCommentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_number_goods;
        TextView tv_number_order;
        TextView tv_name_goods;
        TextView tv_state;
        TextView tv_time;
        TextView tv_operation;

        public AllCommentViewHolder(View itemView) {
            super(itemView);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            tv_number_goods = itemView.findViewById(R.id.tv_number_goods);
            tv_number_order = itemView.findViewById(R.id.tv_number_order);
            tv_name_goods = itemView.findViewById(R.id.tv_name_goods);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_operation = itemView.findViewById(R.id.tv_operation);

        }
    }


    /**
     * 点击支付款
     */
    private void toDefaultingPayment(MyDealBean.PageBean.ListBean item){
        // userState is dereferenced here, so it must be non-null; both branches send the same
        // order item and differ only in the "type" extra.
        if(userState.equals("1")){
            Intent intent = new Intent(mContext, PaymentBalanceActivity.class);
            intent.putExtra("data", item);
            intent.putExtra("type", 4);
            mContext.startActivity(intent);
        }else if(userState.equals("2")){
            Intent intent = new Intent(mContext, PaymentBalanceActivity.class);
            intent.putExtra("data", item);
            intent.putExtra("type", 3);
            mContext.startActivity(intent);
        }
    }


    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

}
