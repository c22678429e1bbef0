/*
 * Lists the user's published products with thumbnail, title, product number, creation time and
 * audit status, and offers an action for some statuses: taking an approved product down, or
 * republishing a rejected one. Tapping a row opens the product detail screen. Both the detail and
 * republish paths choose their activity by category: category "8" goes to the Love variants and
 * every other category to the House or general ones. Taking a product down calls the server and,
 * on success, removes the product from the list in place. The Context must be an
 * RxAppCompatActivity because downLine casts it for the network call.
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
import com.jalberia.allshareclient.activity.details.HouseDetailActivity;
import com.jalberia.allshareclient.activity.details.LoveDetailActivity;
import com.jalberia.allshareclient.activity.publish.RepublishActivity;
import com.jalberia.allshareclient.activity.publish.RepublishLoveActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.MyPublishBean;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.ToastUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;

/**
 * 发布的商品
 */
public class PubManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    /**
     * Held by reference and edited in place by downLine, so the list the caller passed in shrinks
     * as well.
     */
    private ArrayList<MyPublishBean.PageBean.ListBean> mList;



    public PubManageAdapter(Context context, ArrayList<MyPublishBean.PageBean.ListBean> data) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        mList = data;

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_manage_publish, parent, false);
        return  new AllCommentViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if(holder  instanceof AllCommentViewHolder){
            final MyPublishBean.PageBean.ListBean item = mList.get(position);
            ImgTools.getInstance().getImgFromNetByUrl(item.getImgsUrl(),((AllCommentViewHolder) holder).iv_thumb);
            ((AllCommentViewHolder) holder).tv_name_goods.setText(item.getProductTitle());
            ((AllCommentViewHolder) holder).tv_number_goods.setText(item.getProductNum());

            ((AllCommentViewHolder) holder).tv_time.setText(item.getCreatedTime());
            String state = "";
            String auditStatus = item.getAuditStatus();
            // auditStatus is dereferenced, so every item needs one. "0" offers 下架 (take down), "1"
            // hides the button, and "2" offers 发布 (republish).
            if (auditStatus.equals("0")) {//审核通过
                state = "已通过";
                ((AllCommentViewHolder) holder).tv_operation.setText("下架");
                ((AllCommentViewHolder) holder).tv_operation.setVisibility(View.VISIBLE);
                ((AllCommentViewHolder) holder).tv_operation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        downLine(item.getProductId(), position);
                    }
                });
            } else if (auditStatus.equals("1")) {//"待审核
                state = "待审核";
                ((AllCommentViewHolder) holder).tv_operation.setVisibility(View.GONE);
            } else if (auditStatus.equals("2")) {//审核未通过
                state = "已驳回";
                ((AllCommentViewHolder) holder).tv_operation.setVisibility(View.VISIBLE);
                ((AllCommentViewHolder) holder).tv_operation.setText("发布");
                ((AllCommentViewHolder) holder).tv_operation.setVisibility(View.VISIBLE);
                ((AllCommentViewHolder) holder).tv_operation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toRepublish(item.getProductId(), item.getCategoryId(), item.getCategoryName());
                    }
                });
            }
            ((AllCommentViewHolder) holder).tv_state.setText(state);

            // Set on each bind, replacing the empty listener installed in the holder's
            // constructor.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View view) {
                                                       // 跳转到商品详情
                                                       Intent intent;
                                                       // Reads the row from mList at click time using the
                                                       // bound position. Category "8" opens
                                                       // LoveDetailActivity and anything else opens
                                                       // HouseDetailActivity; a "tag" extra of "2" goes
                                                       // along with the product id and title.
                                                       if (mList.get(position).getCategoryId().equals("8")) {
                                                           intent = new Intent(mContext, LoveDetailActivity.class);
                                                       } else {
                                                           intent = new Intent(mContext, HouseDetailActivity.class);
                                                       }

                                                       intent.putExtra("productId", mList.get(position).getProductId());
                                                       intent.putExtra("title", mList.get(position).getProductTitle());
                                                       intent.putExtra("tag", "2");
                                                       mContext.startActivity(intent);
                                                   }
                                               }
            );
        }

    }

    private void toRepublish(String productId, String categoryId, String categoryName) {
        Intent intent;
        // Same category split as the detail screens: "8" goes to RepublishLoveActivity and any
        // other category to RepublishActivity. The category id is sent under the "id" key and its
        // name under "title".
        if (categoryId.equals("8")) {
            intent = new Intent(mContext, RepublishLoveActivity.class);
        } else {
            intent = new Intent(mContext, RepublishActivity.class);
        }
        intent.putExtra("productId", productId);
        intent.putExtra("id", categoryId);
        intent.putExtra("title", categoryName);
        mContext.startActivity(intent);
    }

    /**
     * 商品下线
     *
     * @param productId
     * @param position
     */
    private void downLine(final String productId, final int position) {
        // The reply is parsed as BaseResult<String>. Code 0 removes the first entry with this
        // productId, and any other code shows the server message as a toast.
        CombinApi api = new CombinApi(new HttpOnNextListener() {
            @Override
            public void onNext(String result, String method) {
                // On success the row is dropped locally, without reloading the list.
                BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
                });
                if (baseResult.getCode() == 0) {
                    // Removes the taken-down item by its productId: the list may have shifted
                    // since the row was bound.
                    for (int i = 0; i < mList.size(); i++) {
                        if (productId.equals(mList.get(i).getProductId())) {
                            mList.remove(i);
                            break;
                        }
                    }
                    // Rebinding every row also refreshes the positions captured by the click
                    // listeners after the removal.
                    notifyDataSetChanged();
                } else {
                    ToastUtil.show(baseResult.getMsg());
                }
            }

            @Override
            public void onError(ApiException e, String method) {
            }
        }, (RxAppCompatActivity) mContext);

        // Sends the sold-out request for this product; its reply arrives in onNext above.
        api.productSoldout(productId, "0");
    }


    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }



    private class AllCommentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_number_goods;
        TextView tv_name_goods;
        TextView tv_state;
        TextView tv_time;
        TextView tv_operation;

        public AllCommentViewHolder(View itemView) {
            super(itemView);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            tv_number_goods = itemView.findViewById(R.id.tv_number_goods);
            tv_name_goods = itemView.findViewById(R.id.tv_name_goods);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_operation = itemView.findViewById(R.id.tv_operation);
            // Placeholder listener; onBindViewHolder replaces it for every bound row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }


}
