/*
 * Shows order rows from a MyDealBean list in item_manage_order layouts, each with product
 * thumbnail, quantity and title, order number, creation time, a status label and an optional
 * action button. Binding first hides the button and clears both click listeners, then the order
 * status picks the label and which actions are wired. For status "2" the button calls changeState,
 * which posts the update through CombinApi and, on result code 0, sets the local status to "3" and
 * refreshes. The row click for "2" and the button for "3"/"17" both open InquiryLogisticsActivity
 * through checkLogistics. The context must be an RxAppCompatActivity, since changeState casts it
 * to one.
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

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.operation.pub.InquiryLogisticsActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.ToastUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;

public class ShareLoveOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Shared with the caller; changeState rewrites the status of entries in this list after a
     * successful update.
     */
    private ArrayList<MyDealBean.PageBean.ListBean> mList;

    public ShareLoveOrderAdapter(Context context, ArrayList<MyDealBean.PageBean.ListBean> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mList=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllCommentViewHolder(mLayoutInflater.inflate(R.layout.item_manage_order,parent,false));
    }

    @Override
    public void onBindViewHolder( final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AllCommentViewHolder) {
            final MyDealBean.PageBean.ListBean item = mList.get(position);

            MyDealBean.PageBean.ListBean.ProductBean product = item.getProduct();
            // A null product means the product is gone: the title shows an offline notice and the
            // quantity is blanked.
            if (product != null) {
                ImgTools.getInstance().getImgFromNetByUrl(product.getImgsUrl(),((AllCommentViewHolder) holder).iv_thumb);
                 ((AllCommentViewHolder) holder).tv_number_goods.setText(product.getProductNum());
                ((AllCommentViewHolder) holder).tv_name_goods.setText(product.getProductTitle());
            }else {//[商品不存在]
                ((AllCommentViewHolder) holder).tv_name_goods.setText("该商品已经下线");
                ((AllCommentViewHolder) holder).tv_number_goods.setText("");
            }
            ((AllCommentViewHolder) holder).tv_number_order.setText(item.getOrderNum());
            ((AllCommentViewHolder) holder).tv_time.setText(item.getCreatedTime());
            // Statuses outside "1", "2", "3" and "17" leave the state label blank and the operation
            // button hidden; a null status throws in the switch.
            ((AllCommentViewHolder) holder).tv_operation.setVisibility(View.GONE);
            ((AllCommentViewHolder) holder).tv_operation.setOnClickListener(null);
            // Both listeners are reset before the switch because holders are recycled. Without the
            // reset, a row last bound to a status "2" order would keep its confirm and logistics
            // handlers when rebound to an order with another status.
            holder.itemView.setOnClickListener(null);
            // s stays empty for unlisted statuses, so tv_state is cleared rather than left showing
            // a recycled row's label.
            String s="";
            switch (item.getOrderStatus()){
                case "1"://待发货
                    s="待发货";
                    ((AllCommentViewHolder) holder).tv_operation.setVisibility(View.GONE);
                    break;
                case "2"://待签收
                    s="待签收";
                    ((AllCommentViewHolder) holder).tv_operation.setText("确认签收");
                    ((AllCommentViewHolder) holder).tv_operation.setVisibility(View.VISIBLE);

                    ((AllCommentViewHolder) holder).tv_operation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Requests status "3" for this order. The position is passed so the
                            // success callback updates the entry at that index.
                            changeState(item.getOrderId(),"3",position);
                        }
                    });

                    // The row click is set only for status "2"; it is cleared above for other
                    // statuses.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Every call in this adapter passes expType 1.
                            checkLogistics(item,1);
                        }
                    });

                    break;
                case "3"://已签收
                // "17" shares the signed-for label and the logistics button with "3".
                case "17":
                    s="已签收";
                    ((AllCommentViewHolder) holder).tv_operation.setText("查发货");
                    ((AllCommentViewHolder) holder).tv_operation.setVisibility(View.VISIBLE);
                    ((AllCommentViewHolder) holder).tv_operation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkLogistics(item,1);
                        }
                    });
                    break;
            }
            ((AllCommentViewHolder) holder).tv_state.setText(s);

        }

    }

    /**
     * Passes the whole order entry as "data", which requires ListBean to be Serializable or
     * Parcelable. Also passes the given type as "expType" and a fixed userState of "2".
     */
    private void checkLogistics(MyDealBean.PageBean.ListBean data,int type) {
        Intent intent=new Intent(mContext,InquiryLogisticsActivity.class);
        intent.putExtra("data",data);
        intent.putExtra("expType",type);
        intent.putExtra("userState","2");
        mContext.startActivity(intent);
    }

    //确认签收
    private void changeState(String orderID, final String newOrderStatus, final int pos) {
       // The CombinApi call takes the hosting activity through the RxAppCompatActivity cast, so a
       // plain Context here throws ClassCastException before any request is sent.
       new CombinApi(new HttpOnNextListener() {
            @Override
            public void onNext(String json, String method) {
                // The response is parsed as BaseResult<String>. Code 0 means success; any other
                // code shows the server's message in a toast and leaves the row unchanged.
                BaseResult baseResult = JSONObject.parseObject(json, new TypeReference<BaseResult<String>>(){});
                if (baseResult.getCode()==0) {
                    // Example: an order at status "2" becomes "3". After notifyDataSetChanged the
                    // rebind shows it as signed for, with the button now reading 查发货 and opening
                    // the logistics screen.
                    mList.get(pos).setOrderStatus(newOrderStatus);
                    notifyDataSetChanged();
                } else {
                    ToastUtil.show(baseResult.getMsg());
                }
            }

            // Only onNext changes the list, so on error the row keeps its old status and its
            // confirm button.
            @Override
            public void onError(ApiException e, String method) {
            }

        }, (RxAppCompatActivity) mContext).orderUpdate(orderID,newOrderStatus);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the row's thumbnail, text views and action button once per inflated row;
     * onBindViewHolder reuses them on every rebind.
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
            iv_thumb= (ImageView) itemView.findViewById(R.id.iv_thumb);
            tv_number_goods= (TextView) itemView.findViewById(R.id.tv_number_goods);
            tv_number_order= (TextView) itemView.findViewById(R.id.tv_number_order);
            tv_name_goods= (TextView) itemView.findViewById(R.id.tv_name_goods);
            tv_state= (TextView) itemView.findViewById(R.id.tv_state);
            tv_time= (TextView) itemView.findViewById(R.id.tv_time);
            tv_operation= (TextView) itemView.findViewById(R.id.tv_operation);

        }
    }

}
