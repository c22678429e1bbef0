/*
 * Lists the user's orders, each with a product thumbnail, product and order numbers, creation
 * time, a status label and, for some statuses, an action button. onBindViewHolder maps each order
 * status to a label and a button. For status "1", queryExp asks the server for the order's
 * logistics record and, depending on the reply, opens either the shipping-details form or the
 * waybill screen; statuses "2", "3" and "17" open the logistics inquiry screen. The network call
 * is handed the hosting activity, so the Context passed in must be an RxAppCompatActivity.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.operation.AddLogisticsActivity;
import com.jalberia.allshareclient.activity.operation.DeliverGoodsActivity;
import com.jalberia.allshareclient.activity.operation.pub.InquiryLogisticsActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.LogisticsBean;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.ToastUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PubLoveOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    /**
     * Held by reference; getItemCount treats null as an empty list.
     */
    private ArrayList<MyDealBean.PageBean.ListBean> mList;



    public PubLoveOrderAdapter(Context context, ArrayList<MyDealBean.PageBean.ListBean> data) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        mList = data;

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_manage_order, parent, false);
        // Only one view type exists and holders come only from here, so the instanceof check in
        // onBindViewHolder always passes.
        return  new AllCommentViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if(holder  instanceof AllCommentViewHolder){
            final MyDealBean.PageBean.ListBean item = mList.get(position);
            MyDealBean.PageBean.ListBean.ProductBean product = item.getProduct();
            // 判断商品是否下线了
            if(product!=null) {


                // The thumbnail is loaded from the product's image URL into the row's ImageView.
                ImgTools.getInstance().getImgFromNetByUrl(product.getImgsUrl(), ((AllCommentViewHolder) holder).iv_thumb);
                ((AllCommentViewHolder) holder).tv_number_goods.setText(product.getProductNum());
                ((AllCommentViewHolder) holder).tv_name_goods.setText(product.getProductTitle());
            }else{
                ((AllCommentViewHolder) holder).tv_name_goods.setText("该商品已经下线");
                ((AllCommentViewHolder) holder).tv_number_goods.setText("");
            }
            ((AllCommentViewHolder) holder).tv_number_order.setText(item.getOrderNum());



            ((AllCommentViewHolder) holder).tv_time.setText(item.getCreatedTime());
            // Statuses not handled below leave the state text empty and hide tv_operation with no
            // listener.
            String state = "";
            // Each handled case sets the button text, makes it visible and installs a listener.
            // The explicit VISIBLE matters because a recycled holder may come from a row that the
            // default branch hid. For example, status "17" is shown exactly like "3": the label
            // 已收货 and a 查发货 button that opens the inquiry screen.
            switch (item.getOrderStatus()) {//订单状态
                case "1"://待发货
                    state = "待发货";
                    ((AllCommentViewHolder) holder).tv_operation.setText("去发货");
                    ((AllCommentViewHolder) holder).tv_operation.setVisibility(View.VISIBLE);
                    ((AllCommentViewHolder) holder).tv_operation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The 1 passed as expType is sent to the server as the logistics type
                            // and forwarded to whichever screen opens next.
                            queryExp(item,1,position);
                        }
                    });
                    break;
                case "2"://已发货
                    state = "已发货";
                    ((AllCommentViewHolder) holder).tv_operation.setText("查发货");
                    ((AllCommentViewHolder) holder).tv_operation.setVisibility(View.VISIBLE);
                    ((AllCommentViewHolder) holder).tv_operation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkLogistics(item,1);
                        }
                    });
                    break;
                case "3"://已收货
                    state = "已收货";
                    ((AllCommentViewHolder) holder).tv_operation.setText("查发货");
                    ((AllCommentViewHolder) holder).tv_operation.setVisibility(View.VISIBLE);
                    ((AllCommentViewHolder) holder).tv_operation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkLogistics(item,1);
                        }
                    });
                                        break;
                case "17"://已收货
                    state = "已收货";
                    ((AllCommentViewHolder) holder).tv_operation.setText("查发货");
                    ((AllCommentViewHolder) holder).tv_operation.setVisibility(View.VISIBLE);
                    ((AllCommentViewHolder) holder).tv_operation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkLogistics(item,1);
                        }
                    });
                    break;
                default:
                    ((AllCommentViewHolder) holder).tv_operation.setVisibility(View.GONE);
                    ((AllCommentViewHolder) holder).tv_operation.setOnClickListener(null);
                    break;

            }

            ((AllCommentViewHolder) holder).tv_state.setText(state);

        }

    }

    //查询物流状态
    private void queryExp(final MyDealBean.PageBean.ListBean item, final int expType, final int position) {
        // The reply is parsed into BaseResult<LogisticsBean> and routed by code. Code 0 with no
        // data, an empty state or state "9" opens DeliverGoodsActivity, and code 0 with any other
        // state opens AddLogisticsActivity with the returned record. Code 1001 also opens
        // DeliverGoodsActivity, and any other code shows the server message as a toast. For
        // example, code 0 with state "3" leads to AddLogisticsActivity.
        CombinApi api = new CombinApi(new HttpOnNextListener() {
            @Override
            public void onNext(String result, String method) {
                BaseResult<LogisticsBean> data = JSONObject.parseObject(result,
                        new TypeReference<BaseResult<LogisticsBean>>() {
                        });
                if (data.getCode() == 0) {
                    if (data.getData() == null) {
                        deliverGoods(item, expType);
                        return;
                    } else {
                        String state = data.getData().getState();
                        if (TextUtils.isEmpty(state) || "9".equals(state)) {
                            deliverGoods(item, expType);
                            return;
                        } else {
                            addLogistics(item, expType, data.getData());
                        }
                    }
                } else if (data.getCode() == 1001) {
                    deliverGoods(item, expType);
                } else {
                    ToastUtil.show(data.getMsg());
                }
            }

            @Override
            public void onError(ApiException e, String method) {

            }
        }, (RxAppCompatActivity) mContext);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", item.getOrderId());
        // expType is sent as its decimal string, so 1 becomes "1".
        params.put("expType", expType + "");
        api.orderExpGetOrderExpInfoByOrderIdAndExpType(params);
    }

    /**
     * 去填写物流信息
     */
    private void deliverGoods(MyDealBean.PageBean.ListBean item, int expType) {
        // Passes the order id, the logistics type, the order's currentTime value and a fixed
        // userType "1" to the shipping-details form.
        Intent intent = new Intent(mContext, DeliverGoodsActivity.class);
        intent.putExtra("orderId", item.getOrderId());
        intent.putExtra("expType", expType);
        intent.putExtra("currentTime", item.getCurrentTime());
        intent.putExtra("userType", "1");
        mContext.startActivity(intent);
    }

    /**
     * 物流信息
     *
     */
    private void addLogistics(MyDealBean.PageBean.ListBean item, int expType, LogisticsBean logisticsBean) {
        Intent intent = new Intent(mContext, AddLogisticsActivity.class);
        // The whole order item and the logistics record go into the intent as extras, so both
        // types must be Serializable or Parcelable for putExtra to accept them.
        intent.putExtra("data", item);
        intent.putExtra("dataExp", logisticsBean);
        intent.putExtra("title", "运单号");
        intent.putExtra("expType", expType);
        intent.putExtra("userType", "1");
        mContext.startActivity(intent);
    }

    /**
     * 查物流信息
     *
     */
    private void checkLogistics(MyDealBean.PageBean.ListBean item, int expType) {
        // Passes the order item and a fixed userState "1" to the inquiry screen.
        Intent intent = new Intent(mContext, InquiryLogisticsActivity.class);
        intent.putExtra("data", item);
        intent.putExtra("userState", "1");
        mContext.startActivity(intent);
    }



    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }



    /**
     * Views are looked up once per inflated row and reused on every bind.
     */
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


}
