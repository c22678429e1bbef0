/*
 * Turns each entry of the order list into one row of the list screen: a thumbnail, order number,
 * times, state text, a hint, up to three action buttons and a help icon whose tag holds the popup
 * text. onBindViewHolder works out the row in up to three passes over order status, then return
 * status, then invoice status, and a later pass may overwrite what an earlier one wrote. Category
 * "8" rows skip the last two passes. Buttons either open another screen with the order as the
 * "data" extra, or send a request through CombinApi. On success, changeState and
 * changeInvoiceState change the list entry in place and rebind every row. The context must be an
 * RxAppCompatActivity for those requests and an Activity for the help popup.
 */
package com.jalberia.allshareclient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.dialog.HintIDoDialog;
import com.jalberia.allshareclient.activity.manage.MyCustomizedActivity;
import com.jalberia.allshareclient.activity.operation.AddLogisticsActivity;
import com.jalberia.allshareclient.activity.operation.CommentActivity;
import com.jalberia.allshareclient.activity.operation.ComplaintActivity;
import com.jalberia.allshareclient.activity.operation.DeliverGoodsActivity;
import com.jalberia.allshareclient.activity.operation.pub.InquiryLogisticsActivity;
import com.jalberia.allshareclient.activity.operation.share.BackGoodsActivity;
import com.jalberia.allshareclient.activity.operation.share.DispositionShareActivity;
import com.jalberia.allshareclient.activity.operation.share.GetInvoicesActivity;
import com.jalberia.allshareclient.activity.operation.share.MaturitySelectionActivity;
import com.jalberia.allshareclient.activity.operation.share.RefundActivity;
import com.jalberia.allshareclient.activity.operation.share.ShareTradeDetailActivity;
import com.jalberia.allshareclient.activity.pay.PaymentBalanceActivity;
import com.jalberia.allshareclient.activity.pay.PaymentSharesActivity;
import com.jalberia.allshareclient.activity.popup.HintTextPopup;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.LogisticsBean;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.StringUtils;
import com.jalberia.allshareclient.utils.TimeUtils;
import com.jalberia.allshareclient.utils.ToastUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的订单受让--RecyclerView adapter
 */
public class ShareOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds the caller's list as passed in, not a copy. The request callbacks below change its
     * entries by position, so the caller sees those changes too.
     */
    private  ArrayList<MyDealBean.PageBean.ListBean> mList;
    /**
     * Used to inflate rows, start screens and show the popup. It is cast to Activity and to
     * RxAppCompatActivity further down, so an application or service context would throw
     * ClassCastException when a button or the help icon is tapped.
     */
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private HintIDoDialog hintTextDialog ;
    /**
     * Creates the inflater once from the given context so each call to onCreateViewHolder reuses
     * it. The list may be null; getItemCount then reports zero rows.
     */
    public ShareOrderAdapter(Context mContext, ArrayList<MyDealBean.PageBean.ListBean> list) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        mList = list ;
    }

    /**
     * There is one row layout, so viewType is ignored. Passing false for attachToRoot leaves
     * attaching the inflated row to RecyclerView, while the parent still supplies the layout
     * params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mLayoutInflater.inflate(R.layout.item_share_order, parent, false));
        return viewHolder ;
    }

    /**
     * 根据订单状态、退货状态和发票状态设置状态文字、提示和操作按钮
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only returns this adapter's ViewHolder, so the check holds for every
        // row. It guards the many casts below.
        if (holder instanceof ViewHolder) {
            MyDealBean.PageBean.ListBean item = mList.get(position);

            // Most of these times are read only for the log dump below. createdTime, expireTime,
            // promulgateTime, returnOverdueTime, timeNowNet, endTime and cancelTime also feed the
            // texts or the penalty math.
            String createdTime = item.getCreatedTime();
            item.getCreatedTime2();
            String expireTime = item.getExpireTime();
            String promulgateTime = item.getSharePayTime();
            String sendTime = item.getSendTime() ;
            String collectionTime = item.getDeliveryTime() ;
            String nullifyTime = item.getOverdueTime() ;
            String returnOverdueTime = item.getReturnOverdueTime() ;
            String overduePayTime = item.getOverduePayTime() ;
            String dueBuyPayTime = item.getBugPayTime() ;
            String transferTime = item.getTransferTime() ;
            String returnPayTime = item.getReturnPayTime() ;
            String tengLiftTime = item.getTengLiftTime() ;
            String returnSendTime = item.getReturnSendTime() ;
            String endTime = item.getFinishTime() ;
            String cancelTime = item.getCancelTime() ;
            String updateTime = item.getUpdateTime();
            // Later passed to Long.parseLong as the "now" end of the overdue-day count, so the
            // server sends it as a number in text form. A non-numeric value is caught there as
            // NumberFormatException.
            String timeNowNet = item.getCurrentTime();
            // A number of days that is shown as is inside the "剩余…天内" hints. It is not used in any
            // calculation.
            int limitingTime = item.getLimitingTime();
            // Formatted once into remain below, so every hint on this row shows the same value.
            long remainingTime= item.getTimeRemaining();
            // Runs on every bind, so scrolling a long list writes this block to the error log many
            // times.
            Log.e("订单时间" ,
                    "时间:\n" +
                            "创建时间" + createdTime  + ";\n" +
                            "到期时间" + expireTime+ ";\n" +
                            "共享金支付时间" + promulgateTime+ ";\n" +
                            "发货时间" + sendTime + ";\n" +
                            "签收时间" + collectionTime + ";\n" +
                            "违约时间" + nullifyTime + ";\n" +
                            "违约金支付时间" + overduePayTime + ";\n" +
                            "到期购买付款时间" + dueBuyPayTime + ";\n" +
                            "过户时间" + transferTime + ";\n" +
                            "到期归还支付时间" + returnPayTime + ";\n" +
                            "腾房/还车时间" + tengLiftTime + ";\n" +
                            "到期归还发货时间" + returnSendTime + ";\n" +
                            "订单完成时间" + endTime + ";\n" +
                            "取消时间" + cancelTime + ";\n" +
                            "更新时间" + updateTime + ";\n" +
                            "当前时间" + timeNowNet + ";\n" +
                            "限定操作时间" + limitingTime  + ";\n" +
                            "剩余操作时间" + remainingTime + ";" );

            // Formatted once and reused by every hint that starts with "剩余", whichever status pass
            // writes it last.
            String remain = remainingTime < 0 ? TimeUtils.second2data(remainingTime) : TimeUtils.second2data(remainingTime) ;
            // item.getProduct() must not be null here. It is read again for title, category,
            // invoice and return flags further down.
            ImgTools.getInstance().getImgFromNetByUrl(item.getProduct().getImgsUrl(), ((ViewHolder) holder).iv_thumb);
            ((ViewHolder) holder).tv_number_order.setText(item.getOrderNum());//订单编号
            ((ViewHolder) holder).tv_time_deal.setText(TextUtils.isEmpty(promulgateTime) ? "暂无交易时间" : promulgateTime.trim().replace(System.getProperty("line.separator") , ""));
            ((ViewHolder) holder).tv_time_overdue.setText(expireTime.replace(System.getProperty("line.separator") , ""));//到期时间
            ((ViewHolder) holder).tv_name_goods.setText(item.getProduct().getProductTitle());//名称
            String categoryClass = item.getProduct().getCategoryClass(); //物品类型：1:新品，其它:旧品
            ((ViewHolder) holder).tv_ordernum.setText("1".equals(categoryClass) ? "新x" + item.getOrderCount() : "旧x" + item.getOrderCount());
            // Switching on a String calls hashCode on it, so a null orderStatus throws
            // NullPointerException in both branches below.
            String orderStatus = item.getOrderStatus();//订单状态
            String offlineStatus = item.getOfflineStatus() ;//线下状态
            String returnStatus = item.getReturnStatus();//退货状态
            String overdueStatus = item.getOverdueStatus();//共享者逾期状态
            String promulgatorStatus = item.getPromulgatorOverdueStatus();//发布者逾期状态
            String overdueDisposeStatus = item.getOverdueDisposeStatus();//共享者违约处置状态
            String promulgatorDisposeStatus = item.getOverdueDisposeStatus2();//发布者违约处置状态
            String invoiceStatus = item.getInvoiceStatus();//发票状态
            String applyState = item.getComplainStatus(); //投诉状态
            String dianpingStatus = item.getDianpingStatus(); //点评状态
            // Chooses the whole flow. "8" takes the short branch. In the other branch, "1" and "2"
            // change button labels and targets in several statuses, and any other value uses the
            // shipped-goods wording.
            String categoryId = item.getProduct().getCategoryId();//商品类型
            Log.e("订单状态","状态:\n" +
                    "订单状态" + orderStatus  + ";\n" +
                    "线下状态" + offlineStatus + ";\n" +
                    "退货状态" + returnStatus + ";\n" +
                    "共享者逾期状态" + overdueStatus + ";\n" +
                    "发布者逾期状态" + promulgatorStatus + ";\n" +
                    "共享者违约处置状态" + overdueDisposeStatus + ";\n" +
                    "发布者违约处置状态" + promulgatorDisposeStatus + ";\n" +
                    "发票状态" + invoiceStatus + ";\n" +
                    "投诉状态" + applyState + ";\n" +
                    "点评状态" + dianpingStatus + ";");
            // Category "8" uses its own reduced flow. Hint, help icon and the tag buttons are
            // hidden and the row click cleared first so that state left over from a recycled
            // holder is cleared before the few cases re-show what they need. The return and
            // invoice switches below are not applied to this category.
            if("8".equals(categoryId)){
                ((ViewHolder) holder).tv_hint.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).iv_problem.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                // Stays empty for any status without a case below, so those rows show a blank
                // state text.
                String remarkStatus = "";
                switch (orderStatus){
                    // The buttons were already hidden above. This case only sets the text, so the
                    // row shows no action.
                    case "1":
                        remarkStatus = "待发货";
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        break;
                    // This is the only category "8" status with two actions. tag1 marks the order
                    // signed by sending status "3". tag2 opens the shipping view with logistics
                    // type 1, the same type used for this status in the main flow.
                    case "2":
                        remarkStatus = "待签收";
                        ((ViewHolder) holder).tv_tag1.setText("确认签收");
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is the row index at bind time. changeState writes the
                                // new status into mList at that index when the server accepts.
                                changeState(item.getOrderId() , "3" , position);
                            }
                        });

                        ((ViewHolder) holder).tv_tag2.setText("查发货");
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_tag2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkLogistics(item ,1);
                            }
                        });
                        break;
                    // "3" and "17" both read as signed here. In the main branch "17" is a separate
                    // finished status with its own text.
                    case "3":
                    case "17":
                        remarkStatus = "已签收";
                        ((ViewHolder) holder).tv_tag1.setText("查发货");
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkLogistics(item ,1);
                            }
                        });
                        break;
                }
                ((ViewHolder) holder).tv_state.setText(remarkStatus);
            } else {
                ((ViewHolder) holder).tv_hint.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).iv_problem.setVisibility(View.VISIBLE);
                // Each case sets the state text, hint, help tag and button visibility for its
                // status, because the holder may still carry values from a row bound earlier.
                // Values without a case leave those views as the holder last had them.
                switch (orderStatus) {
                    // The hint shows the cancel time. The help tag, which becomes the popup text,
                    // explains the state.
                    case "-1": //已取消
                        ((ViewHolder) holder).tv_state.setText("已取消");
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_hint.setText("订单取消/退单时间" + cancelTime);
                        ((ViewHolder) holder).iv_problem.setTag("订单已取消/退单");
                        break;
                    // One action opens the share-payment screen. The hint counts down from
                    // ordering, using the same remain text as every other status.
                    case "0": //待付共享金
                        ((ViewHolder) holder).tv_state.setText("待付共享金");
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag1.setText("去支付");
                        ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toPayShares(item);
                            }
                        });
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(下单后" + limitingTime + "天内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天默认取消订单");
                        break;
                    // Categories "1" and "2" get a confirm button that sends status "4", the same
                    // status whose case offers the expiry choice. Other categories offer a refund
                    // only while no return is under way.
                    case "1": {//已付共享金
                        if("1".equals(categoryId)){
                            ((ViewHolder) holder).tv_state.setText("已付共享金");
                            ((ViewHolder) holder).iv_problem.setTag("剩余0天时未申请退款,订单状态跳转到到期选择");
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).tv_tag1.setText("确认入住");
                            ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeState(item.getOrderId() , "4" , position);
                                }
                            });
                        } else if("2".equals(categoryId)){
                            ((ViewHolder) holder).tv_state.setText("已付共享金");
                            ((ViewHolder) holder).iv_problem.setTag("剩余0天时未申请退款,订单状态跳转到到期选择");
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).tv_tag1.setText("确认提车");
                            ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeState(item.getOrderId() , "4" , position);
                                }
                            });
                        } else {//其它商品
                            ((ViewHolder) holder).tv_state.setText("等待发货");
                            ((ViewHolder) holder).iv_problem.setTag("剩余0天默认取消订单,退还共享金");
                            // A null or empty returnStatus counts the same as "0", meaning no
                            // return. Any other value hides the refund button.
                            if (TextUtils.isEmpty(returnStatus) || returnStatus.equals("0")){
                                ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                                ((ViewHolder) holder).tv_tag1.setText("申请退款");
                                ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toRefund(item);
                                    }
                                });
                            } else {
                                ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                            }

                        }
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(付共享金后" + limitingTime + "天内)");
                        break;
                    }
                    // tag2 always confirms receipt by sending "3". tag1 offers a refund only when
                    // returnStatus is exactly "0" and the product allows seven-day return. tag3
                    // opens shipping info with logistics type 1.
                    case "2": { //待签收
                        ((ViewHolder) holder).tv_state.setText("待签收");
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_tag2.setText("确认签收");
                        // Here returnStatus is compared with equals directly rather than with
                        // TextUtils.isEmpty first, so it must be non-null. The return-status
                        // switch below needs that anyway.
                        if (returnStatus.equals("0") && "1".equals(item.getProduct().getIsSevenDayReturn())) {
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).tv_tag1.setText("申请退款");
                            ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toRefund(item);
                                }
                            });
                        } else {
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        }
                        ((ViewHolder) holder).tv_tag2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends "3". On success the row is rebound and falls into the
                                // "已签收" case, which shows the refund button if no return is under
                                // way.
                                changeState(item.getOrderId() , "3" , position);
                            }
                        });
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_tag3.setText("查发货");
                        ((ViewHolder) holder).tv_tag3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                              checkLogistics(item ,1);
                            }
                        });
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(发货后" + limitingTime + "天内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天默认签收订单");
                        break;
                    }
                    // All three buttons are hidden first, then tag1 comes back only when
                    // returnStatus is null, empty or "0". The return-status switch below can still
                    // replace the text and hint, for example with "去退货" when the status is "11".
                    case "3":{//已签收
                        ((ViewHolder) holder).tv_state.setText("已签收");
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(returnStatus) && !returnStatus.equals("0")) {
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).tv_tag1.setText("申请退款");
                            ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toRefund(item);
                                }
                            });
                        }

                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(签收后" + limitingTime + "天内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天时不可申请退款");
                        break;
                    }
                    // The single action opens MaturitySelectionActivity. The help text states what
                    // happens if nothing is chosen before the count reaches zero.
                    case "4": { //到期管理-待选择
                        ((ViewHolder) holder).tv_state.setText("到期管理-待选择");
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag1.setText("去选择");
                        ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toselection(item);
                            }
                        });
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(共享期结束前" + limitingTime + "天内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天时默认选择到期购买");
                        break;
                    }
                    // Which payment button shows depends on the renter's overdue status. "2" gives
                    // a penalty payment, null, empty or "0" gives the normal balance payment, and
                    // any other value gives no button. Both buttons open PaymentBalanceActivity
                    // with type 3 or type 1.
                    case "5": { //到期购买-待付余款
                        ((ViewHolder) holder).tv_state.setText("到期购买-待付余款");
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        if ("2".equals(overdueStatus)) {
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).tv_tag1.setText("违约付款");
                            ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toDefaultingPayment(item);
                                }
                            });
                        } else if (TextUtils.isEmpty(overdueStatus) || overdueStatus.equals("0")) {
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).tv_tag1.setText("付余款");
                            ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toPayBalance(item);
                                }
                            });
                        }
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(共享期结束前当日内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天未支付余款默认违约");
                        break;
                    }
                    // tag3 offers to apply for handling only when the publisher overdue status is
                    // "1" and the publisher's handling status is null, empty or "0". Otherwise all
                    // three buttons stay hidden.
                    case "6": { //到期归还-等退款
                        ((ViewHolder) holder).tv_state.setText("到期归还-等退款");
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        // Called with equals on promulgatorStatus, so that status must be non-null
                        // for status "6".
                        if (promulgatorStatus.equals("1")) {
                            if (!TextUtils.isEmpty(promulgatorDisposeStatus) && !promulgatorDisposeStatus.equals("0")) {
                                ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                            } else {
                                ((ViewHolder) holder).tv_tag3.setVisibility(View.VISIBLE);
                                ((ViewHolder) holder).tv_tag3.setText("申请处置");
                                ((ViewHolder) holder).tv_tag3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toApplyDisposition(item);
                                    }
                                });
                            }
                        } else {
                            ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        }
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(共享期结束前当日内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天时发布者违约");
                        break;
                    }
                    // Categories "1" and "2" confirm the transfer by sending "12". Other
                    // categories offer an invoice request only when the product has invoicing set
                    // to "1" and no invoice has been asked for yet. The help text changes with the
                    // branch taken.
                    case "9": {//已付余款
                        ((ViewHolder) holder).tv_state.setText("已付余款");
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        if ("1".equals(categoryId)) {
                            ((ViewHolder) holder).iv_problem.setTag("剩余0天时默认已过户");
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).tv_tag1.setText("确认过户");
                            ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeState(item.getOrderId() , "12" , position);
                                }
                            });
                        } else if ("2".equals(categoryId)) {
                            ((ViewHolder) holder).iv_problem.setTag("剩余0天时默认已过户");
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).tv_tag1.setText("确认过户");
                            ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeState(item.getOrderId() , "12" , position);
                                }
                            });
                        } else if ("1".equals(item.getProduct().getIsInvoice()) && "0".equals(invoiceStatus)) {
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).tv_tag1.setText("申请发票");
                            ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The second argument becomes the "shareAmount" extra and the
                                    // third becomes "buyAmount" in toApplyInvoice.
                                    toApplyInvoice(item.getOrderId(), item.getShareAmount(), item.getBuyAmount());
                                }
                            });
                            ((ViewHolder) holder).iv_problem.setTag("剩余0天时默认无需邮寄发票");
                        } else {
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                            ((ViewHolder) holder).iv_problem.setTag("剩余0天时默认购买完成");
                        }
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(付余款当日起" + limitingTime + "天内)");
                        break;
                    }
                    // tag1 is always shown. Categories "1" and "2" move the order to "11" at once.
                    // Other categories first ask the server for return-shipping logistics with
                    // expType 2, then open either the delivery screen or the waybill screen.
                    case "10": {//已退款-待归还
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);

                        if("1".equals(categoryId)) {
                            ((ViewHolder) holder).tv_state.setText("已退款-待腾房");
                            ((ViewHolder) holder).tv_tag1.setText("去腾房");
                            ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeState(item.getOrderId() , "11" , position);
                                }
                            });
                        }else if("2".equals(categoryId)){
                            ((ViewHolder) holder).tv_state.setText("已退款-待退车");
                            ((ViewHolder) holder).tv_tag1.setText("去退车");
                            ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeState(item.getOrderId() , "11" , position);
                                }
                            });
                        }else {
                            ((ViewHolder) holder).tv_state.setText("已退款-待发货");
                            ((ViewHolder) holder).tv_tag1.setText("去发货");
                            ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // queryExp decides the target screen only after its request
                                    // returns, so nothing happens on screen until then.
                                    queryExp(item ,2);
                                }
                            });
                        }
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(收到期归还金" + limitingTime + "天内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天时未发货/退车/腾房默认违约");
                        // When the renter is overdue ("1"), the help tag is replaced with the
                        // overdue day count and a penalty amount, both built from the
                        // return-overdue time.
                        if ("1".equals(overdueStatus)){
                            // Stays null if parsing fails, and the text then shows the word null
                            // in place of a number.
                            Integer overdueDay = null ;
                            float disintegratingAmount = 0.0f ;
                            try {
                                // Counts days from the return-overdue date, turned into a
                                // timestamp, to the server's current time. NumberFormatException
                                // comes from Long.parseLong on timeNowNet, or from the
                                // Float.parseFloat below.
                                overdueDay = TimeUtils.countDay(TimeUtils.dateToStamp(returnOverdueTime) , Long.parseLong(timeNowNet));
                                // The penalty is the retail value × overdue days × 5 / 10000. For
                                // example, retail "2000" and 3 days gives 2000 × 3 × 5 / 10000 =
                                // 3.0.
                                disintegratingAmount = Float.parseFloat(item.getProduct().getRetailValue()) * overdueDay * 5f / 10000 ;
                            } catch (NumberFormatException e) {
                                // After a parse failure, the amount keeps 0.0, or its value from
                                // before the failing step, and binding goes on.
                                e.printStackTrace();
                            }
                            ((ViewHolder) holder).iv_problem.setTag("您已违约" + overdueDay + "天，违约金为" + StringUtils.NumberFormat(disintegratingAmount)+ "，请您及时归还物品");
                        }
                        break;
                    }
                    // The state text depends on category. There is no action, and the hint counts
                    // down until the other side is taken to have confirmed.
                    case "11": { //到期归还中
                        if ("1".equals(categoryId)) {
                            ((ViewHolder) holder).tv_state.setText("到期归还-腾房中");
                        } else if("2".equals(categoryId)){
                            ((ViewHolder) holder).tv_state.setText("到期归还-退车中");
                        } else {
                            ((ViewHolder) holder).tv_state.setText("到期归还-已发货");
                        }
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(发货后/腾房/还车" + limitingTime + "天内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天时默认对方确认退物/腾房/还车");
                        break;
                    }
                    // The state text depends on category. A non-empty applyState other than "0"
                    // means a complaint exists, and the text is replaced with "已投诉-待结束".
                    case "12": { //待结束
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);

                        if ("1".equals(categoryId) || "2".equals(categoryId)) {
                            ((ViewHolder) holder).tv_state.setText("已过户-待结束");
                        } else {
                            ((ViewHolder) holder).tv_state.setText("待结束");
                        }

                        // tag1 gets the complaint label and listener but is set to GONE in this
                        // branch too, so no button shows in either case.
                        if ("0".equals(applyState) || TextUtils.isEmpty(applyState)) {
                            ((ViewHolder) holder).tv_tag1.setText("投诉");
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                            ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toComplain(item);
                                }
                            });
                        } else {
                            ((ViewHolder) holder).tv_state.setText("已投诉-待结束");
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        }
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(过户/购买完成当日起" + limitingTime + "天内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天时订单结束");
                        break;
                    }
                    // The state text depends on category. Then the review button shows unless
                    // dianpingStatus is "1", in which case the text becomes "已点评-待结束".
                    case "13": { //已归还-待结束
                        if ("1".equals(categoryId)) {
                            ((ViewHolder) holder).tv_state.setText("已腾房-待结束");
                        } else if("2".equals(categoryId)){
                            ((ViewHolder) holder).tv_state.setText("已退车-待结束");
                        } else {
                            ((ViewHolder) holder).tv_state.setText("已归还-待结束");
                        }
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        // Called with equals on dianpingStatus, so a null value throws here when
                        // the order status is "13".
                        if (!dianpingStatus.equals("1")) {
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).tv_tag1.setText("点评");
                            ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toComment(item);
                                }
                            });
                        }else{
                            ((ViewHolder) holder).tv_state.setText("已点评-待结束");
                            ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        }
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(还物当日起" + limitingTime + "天内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天时关闭点评");
                        break;
                    }
                    // This case and the next three show finished orders. They have no action, and
                    // the hint shows the finish time instead of a countdown.
                    case "15": //已结束-到期购买
                        ((ViewHolder) holder).tv_state.setText("到期购买结束");
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_hint.setText("订单结束时间" + endTime);
                        ((ViewHolder) holder).iv_problem.setTag("到期购买-订单已结束");
                        break;
                    case "16": //已结束-到期归还
                        ((ViewHolder) holder).tv_state.setText("到期归还结束");
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_hint.setText("订单结束时间" + endTime);
                        ((ViewHolder) holder).iv_problem.setTag("到期归还-订单已结束");
                        break;
                    // In this branch "17" is a finished status, while category "8" treats the same
                    // value as signed.
                    case "17": //爱心
                        ((ViewHolder) holder).tv_state.setText("爱心结束");
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_hint.setText("订单结束时间" + endTime);
                        ((ViewHolder) holder).iv_problem.setTag("爱心-订单已结束");
                        break;
                    // Unlike the other finished statuses, the buttons are INVISIBLE rather than
                    // GONE, so they still take up their layout space.
                    case "18": //已结束
                        ((ViewHolder) holder).tv_state.setText("已结束");
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.INVISIBLE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.INVISIBLE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.INVISIBLE);
                        ((ViewHolder) holder).tv_hint.setText("订单结束时间" + endTime);
                        ((ViewHolder) holder).iv_problem.setTag("订单已结束");
                        break;
                    // tag1 opens MyCustomizedActivity with type 3. The hint shows the raw
                    // return-overdue time, and the help tag is filled with the same day-count and
                    // penalty formula as status "10".
                    case "19": { //退物还款金已退回
                        ((ViewHolder) holder).tv_state.setText("退物还款金已退回");
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag1.setText("联系客服");
                        ((ViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //联系客服
                                mContext.startActivity(new Intent(mContext , MyCustomizedActivity.class).putExtra("type" , 3));
                            }
                        });
                        ((ViewHolder) holder).tv_hint.setText("违约时间:"+item.getReturnOverdueTime());
                        // A local copy of the status "10" calculation. Parse failures are handled
                        // the same way, leaving null days and a 0.0 amount.
                        Integer overdueDay = null ;
                        float disintegratingAmount = 0.0f ;
                        try {
                            overdueDay = TimeUtils.countDay(TimeUtils.dateToStamp(returnOverdueTime) , Long.parseLong(timeNowNet));
                            disintegratingAmount = Float.parseFloat(item.getProduct().getRetailValue()) * overdueDay * 5f / 10000 ;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        ((ViewHolder) holder).iv_problem.setTag("您已违约" + overdueDay + "天，违约金为" + StringUtils.NumberFormat(disintegratingAmount)+ "，请您及时归还物品");
                        break;
                    }
                }

                // Runs after the order-status switch and overwrites its state text and hint for
                // the return statuses listed. "0" and other unlisted values leave the earlier
                // result as it was. A null returnStatus throws NullPointerException here.
                switch (returnStatus) {//退货状态
                    // Only the text, hint and help tag change. Buttons set by the order-status
                    // pass stay as they were.
                    case "1"://申请退货
                        ((ViewHolder) holder).tv_state.setText("申请退货中");
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(申请退货当日起" + limitingTime + "天内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天时默认同意退货");
                        break;
                    // The go-return button and its countdown appear only when the order status is
                    // "3". For other statuses only the state text changes, and the hint stays as
                    // the first pass wrote it.
                    case "11": //待退货
                        ((ViewHolder) holder).tv_state.setText("待退货");
                        if (orderStatus.equals("3")){
                            ((ViewHolder) holder).tv_tag3.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).tv_tag3.setText("去退货");
                            ((ViewHolder) holder).tv_tag3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Logistics type 3 is sent to queryExp, which passes it on as
                                    // "expType" to whichever screen it opens.
                                    queryExp(item ,3);
                                }
                            });
                            ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(同意退货当日起" + limitingTime + "天内)");
                            ((ViewHolder) holder).iv_problem.setTag("剩余0天时默认取消退货");
                        }

                        break;
                    // All three buttons are hidden, so a refund button left by the order-status
                    // pass goes away.
                    case "12"://拒绝退货
                        ((ViewHolder) holder).tv_state.setText("拒绝退货");
                        ((ViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(拒绝退货当日起" + limitingTime + "天内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天时默认进入到期选择");
                        break;
                    // Only tag3 is hidden. tag1 and tag2 keep what the order-status pass gave
                    // them.
                    case "2"://已发货-待签收
                        ((ViewHolder) holder).tv_state.setText("已发货-待签收");
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(发货当日起" + limitingTime + "天内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天时默认签收");
                        break;
                    // The state text follows the complaint status. Null, empty or "0" means none,
                    // "1" means pending, and any other value is taken as resolved.
                    case "3": //已签收-待退共享金
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        if("0".equals(applyState) || TextUtils.isEmpty(applyState)){
                            ((ViewHolder) holder).tv_state.setText("已签收-待退共享金");
                        } else if("1".equals(applyState)){
                            ((ViewHolder) holder).tv_state.setText("已投诉待解决");
                        } else {
                            ((ViewHolder) holder).tv_state.setText("投诉已解决");
                        }
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(签收当日起" + limitingTime + "天内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天时默认金额到账");
                        break;
                    // Shows the finish time in the same way as the finished order statuses.
                    case "4": //已结束
                        ((ViewHolder) holder).tv_state.setText("已结束");
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_hint.setText("订单结束时间" + endTime);
                        ((ViewHolder) holder).iv_problem.setTag("订单已结束");
                        break;

                }

                // Runs last, so its text and hint win over both earlier passes. A null
                // invoiceStatus throws NullPointerException here.
                switch (invoiceStatus) {//发票状态（0:未申请｜1:已申请，待寄发票｜2:待收发票｜3:发票已收）
                    case "0":
                        break;
                    // tag3 is hidden while the invoice is being mailed. tag1 and tag2 keep the
                    // earlier passes' state.
                    case "1":
                        ((ViewHolder) holder).tv_state.setText("已申请-待收发票");
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(申请发票当日起" + limitingTime + "天内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天时对方邮寄发票");
                        break;
                    // tag3 confirms receipt by sending invoice status "3". On success the row is
                    // rebound and reaches the "3" case, which hides the button.
                    case "2":
                        ((ViewHolder) holder).tv_state.setText("发票已寄出-待收发票");
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_tag3.setText("确认收票");
                        ((ViewHolder) holder).tv_tag3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Updates the invoice status, not the order status.
                                // changeInvoiceState writes "3" into the list entry at this
                                // position.
                                changeInvoiceState(item.getOrderId(), "3", position);
                            }
                        });
                        ((ViewHolder) holder).tv_hint.setText("剩余" + remain + "(邮寄发票当日起" + limitingTime + "天内)");
                        ((ViewHolder) holder).iv_problem.setTag("剩余0天时默认收票");
                        break;
                    // Only hides tag3. The state text stays as the earlier passes set it.
                    case "3":
                        ((ViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        break;
                }
                // Read after all three passes so the detail screen gets the text the row finally
                // shows.
                String stateText = ((ViewHolder) holder).tv_state.getText().toString().trim();
                // Set in every non-"8" bind, replacing the listener from an earlier row. Category
                // "8" clears it, so those rows do not open the detail screen.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ShareTradeDetailActivity.class);
                        // The putExtra overload accepts the entry, so the list entry type is
                        // Serializable or Parcelable.
                        intent.putExtra("data", item);
                        intent.putExtra("stateText", stateText);
                        mContext.startActivity(intent);
                    }
                });

                ((ViewHolder) holder).iv_problem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is set as a String by whichever pass ran last. A tag of another
                        // type would throw ClassCastException on this cast.
                        String text = (String) v.getTag();
                        HintTextPopup hintPopup = new HintTextPopup((Activity) mContext, text);
                        hintPopup.setTouchable(true);
                        View contentView = View.inflate(mContext, R.layout.popup_hint_text, null);
                        // The popup position comes from the anchor view and a freshly inflated
                        // copy of the popup layout. The y value is then moved up by 20 pixels so
                        // the popup sits a little above that spot.
                        final int[] location = HintTextPopup.calculatePopWindowPos(v, contentView);
                        location[1] = location[1] - 20 ;
                        hintPopup.showAtLocation(v, Gravity.TOP | Gravity.START, location[0], location[1]);
                    }
                });

            }
        }

    }

    /**
     * 申请退款
     * @param data
     */
    private void toRefund(MyDealBean.PageBean.ListBean data) {
        // Sends the whole entry as "data". It is used for orders still waiting for delivery,
        // orders waiting to be signed and signed orders.
        mContext.startActivity(new Intent(mContext, RefundActivity.class).putExtra("data", data));
    }


    /**
     * Looks up each row view once when the holder is created, so binding only sets values on views
     * it already has.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_number_order;
        ImageView iv_thumb;
        TextView tv_number_goods;
        TextView tv_time_deal;
        TextView tv_time_overdue;
        TextView tv_name_goods;
        TextView tv_state;
        TextView tv_tag1;
        TextView tv_tag2;
        TextView tv_tag3;
        ImageView iv_problem;
        TextView tv_ordernum;
        TextView tv_hint ;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_number_order = (TextView) itemView.findViewById(R.id.tv_number_order);
            iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tv_number_goods = (TextView) itemView.findViewById(R.id.tv_number_goods);
            tv_time_deal = (TextView) itemView.findViewById(R.id.tv_time_deal);
            tv_time_overdue = (TextView) itemView.findViewById(R.id.tv_time_overdue);
            tv_name_goods = (TextView) itemView.findViewById(R.id.tv_name_goods);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_tag1 = (TextView) itemView.findViewById(R.id.tv_tag1);
            tv_tag2 = (TextView) itemView.findViewById(R.id.tv_tag2);
            tv_tag3 = (TextView) itemView.findViewById(R.id.tv_tag3);
            iv_problem = (ImageView) itemView.findViewById(R.id.iv_problem);
            tv_ordernum = (TextView) itemView.findViewById(R.id.tv_ordernum);
            tv_hint = (TextView) itemView.findViewById(R.id.tv_hint);
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than a NullPointerException.
        return mList == null ? 0 : mList.size();
    }


    /**
     * 去支付
     *
     * @param data
     */
    private void toPayShares(MyDealBean.PageBean.ListBean data) {
        // Opens the share-payment screen with the whole entry. Used only by the order status "0"
        // button.
        Intent intent = new Intent(mContext, PaymentSharesActivity.class);
        intent.putExtra("data", data);
        mContext.startActivity(intent);
    }

    /**
     * 付余款
     * @param data
     */
    private void toPayBalance(MyDealBean.PageBean.ListBean data) {
        // Type 1 tells PaymentBalanceActivity this is a normal balance payment.
        // toDefaultingPayment opens the same screen with type 3.
        Intent intent = new Intent(mContext, PaymentBalanceActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("type", 1);
        mContext.startActivity(intent);
    }


    /**
     * 违约付款
     *
     * @param data
     */
    private void toDefaultingPayment(MyDealBean.PageBean.ListBean data) {
        // Same screen as toPayBalance but with type 3. Used for status "5" when the overdue status
        // is "2".
        Intent intent = new Intent(mContext, PaymentBalanceActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("type", 3);
        mContext.startActivity(intent);
    }

    /**
     * 申请处置
     *
     * @param data
     */
    private void toApplyDisposition(MyDealBean.PageBean.ListBean data) {
        // userState "2" is the same value checkLogistics sends, and deliverGoods and addLogistics
        // send it as userType.
        mContext.startActivity(new Intent(mContext, DispositionShareActivity.class)
                .putExtra("data", data)
                .putExtra("userState", "2"));
    }

    /**
     * 跳转到发货页面
     * @param data
     */
    private void deliverGoods(MyDealBean.PageBean.ListBean data ,int state) {
        // Called only by queryExp when no usable waybill exists. expType is what queryExp got: 2
        // for return delivery of goods, 3 for a goods return. The product's seven-day-return flag
        // and category go along with it.
        Intent intent = new Intent(mContext, DeliverGoodsActivity.class);
        intent.putExtra("orderId", data.getOrderId());
        intent.putExtra("expType", state);
        intent.putExtra("currentTime", data.getCurrentTime());
        intent.putExtra("userType", "2");
        String isSevenDayReturn = data.getProduct().getIsSevenDayReturn(); //是否可七天无理由退货
        String categoryId = data.getProduct().getCategoryId(); // 商品品类ID
        intent.putExtra("isSevenDayReturn", isSevenDayReturn);
        intent.putExtra("categoryId", categoryId);
        mContext.startActivity(intent);
    }

    /**
     * 添加运单信息页面
     * @param data
     * @param expType
     */
    private void addLogistics(MyDealBean.PageBean.ListBean data ,int expType ,LogisticsBean item) {
        // Called by queryExp when a waybill with a usable state exists. It passes both the order
        // and the fetched LogisticsBean, with the fixed title "运单号".
        Intent intentLogis = new Intent(mContext, AddLogisticsActivity.class);
        intentLogis.putExtra("data", data);
        intentLogis.putExtra("dataExp", item);
        intentLogis.putExtra("title", "运单号");
        intentLogis.putExtra("expType", expType);
        intentLogis.putExtra("userType", "2");
        mContext.startActivity(intentLogis);
    }

    /**
     * Opens the return-goods screen with the whole entry as "data".
     */
    private void toBackGoods(MyDealBean.PageBean.ListBean data) {
        mContext.startActivity(new Intent(mContext, BackGoodsActivity.class).putExtra("data", data));
    }

 /**
     *   根据订单Id及运单类型查询运单信息：
     *   没有有效运单时跳转到发货页面，否则跳转到运单信息页面
     */
    private void queryExp(MyDealBean.PageBean.ListBean data, int state){
        // Chooses a screen from the reply. Code 0 with no data, or with an empty state or "9",
        // goes to deliverGoods. Code 0 with any other state goes to addLogistics. Code 1001 also
        // goes to deliverGoods. Any other code shows the server message.
        CombinApi combinApi = new CombinApi(new HttpOnNextListener() {
            @Override
            public void onNext(String resultStr, String method) {
                // fastjson parses the whole reply into BaseResult with a LogisticsBean payload.
                // The TypeReference keeps the generic type so getData returns a LogisticsBean.
                BaseResult<LogisticsBean> baseResult = JSONObject.parseObject(resultStr, new TypeReference<BaseResult<LogisticsBean>>() {
                });
                if (baseResult.getCode() == 0) {
                    if (baseResult.getData() == null ){
                        deliverGoods(data ,state);
                    }else {
                        String orderExpSta = baseResult.getData().getState();
                        if (TextUtils.isEmpty(orderExpSta)||"9".equals(orderExpSta)){
                            deliverGoods(data ,state) ;
                        } else {
                            addLogistics(data ,state ,baseResult.getData());
                        }
                    }
                } else if (baseResult.getCode() == 1001) {
                    deliverGoods(data ,state) ;
                } else {
                    ToastUtil.show(baseResult.getMsg());
                }
            }

            // Request errors are ignored here, so a failed lookup opens no screen and shows
            // nothing.
            @Override
            public void onError(ApiException ex, String method) {
            }
        }, (RxAppCompatActivity) mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", data.getOrderId());
        // The server looks the waybill up by order id and expType, with the number sent as text.
        map.put("expType", "" + state);
        combinApi.orderExpGetOrderExpInfoByOrderIdAndExpType(map);
    }

    /**
     * 查看发货页面
     * @param data
     * @param state
     */
    private void checkLogistics(MyDealBean.PageBean.ListBean data ,int state){
        // Shows shipping info for the given logistics type. This adapter always passes 1.
        Intent intent = new Intent(mContext, InquiryLogisticsActivity.class);
        intent.putExtra("data", data);//订单
        intent.putExtra("expType", state);//物流类型
        intent.putExtra("userState", "2");
        mContext.startActivity(intent);
    }

    /**
     * 到期选择
     * @param data
     */
    private void toselection(MyDealBean.PageBean.ListBean data) {
        // Opens the expiry-choice screen with the whole entry. Used only by the status "4" button.
        Intent intent = new Intent(mContext, MaturitySelectionActivity.class);
        intent.putExtra("data", data);
        mContext.startActivity(intent);
    }

    /**
     * orderUpdate | 更改订单状态
     */
    private void changeState(String id ,final String orderStatus ,final int position){
        // Sends the new status for the order id. When the reply code is 0, the entry at position
        // takes that status and every row is rebound. For example, tapping "确认签收" on row 4 sends
        // "3", then mList.get(4) becomes "3" and that row redraws as "已签收".
        CombinApi combinApi = new CombinApi( new HttpOnNextListener() {
            @Override
            public void onNext(String resultStr, String method) {
                BaseResult<String> baseResult = JSONObject.parseObject(resultStr, new TypeReference<BaseResult<String>>() {});
                if (baseResult.getCode() == 0) {
                    // Uses the index captured at bind time. If the list has changed since then,
                    // the entry at that index is updated.
                    mList.get(position).setOrderStatus(orderStatus);
                    // Rebinds every row, not just this one. That is enough because only this entry
                    // changed.
                    notifyDataSetChanged();
                } else {
                    ToastUtil.show(baseResult.getMsg());
                }
            }
            @Override
            public void onError(ApiException ex, String method) {

            }
        }, (RxAppCompatActivity) mContext);
        combinApi.orderUpdate( id , orderStatus);
    }

    /**
     * 取消运单
     * @param id
     * @param orderStatus
     * @param position
     */
    private void cancelExpress(String id ,String orderStatus ,int position){
        // On success it only rebinds the rows and does not change any list entry, so the screen
        // shows nothing new unless the caller changes the list.
        CombinApi combinApi = new CombinApi( new HttpOnNextListener() {
            @Override
            public void onNext(String resultStr, String method) {
                BaseResult<String> baseResult = JSONObject.parseObject(resultStr, new TypeReference<BaseResult<String>>() {});
                if (baseResult.getCode() == 0) {
                    notifyDataSetChanged();
                } else {
                    ToastUtil.show(baseResult.getMsg());
                }
            }
            @Override
            public void onError(ApiException ex, String method) {

            }
        }, (RxAppCompatActivity) mContext);
        combinApi.orderExpCancelMakeOrder(id , orderStatus);
    }
    /**
     * 确认收发票
     *
     * @param id
     */
    private void changeInvoiceState(String id, final String orderStatus, final int position) {
        // Sends the new invoice status for the order. On code 0 it stores that value in the entry
        // at position and rebinds, so the invoice-status switch reruns with it. On any other code
        // it shows the server message.
        CombinApi combinApi = new CombinApi(new HttpOnNextListener() {
            @Override
            public void onNext(String resultStr, String method) {
                BaseResult<String> baseResult = JSONObject.parseObject(resultStr, new TypeReference<BaseResult<String>>() {
                });
                if (baseResult.getCode() == 0) {
                    // The parameter named orderStatus here holds an invoice status. The only
                    // caller passes "3".
                    mList.get(position).setInvoiceStatus(orderStatus);
                    notifyDataSetChanged();
                } else {
                    ToastUtil.show(baseResult.getMsg());
                }
            }

            @Override
            public void onError(ApiException ex, String method) {

            }
        }, (RxAppCompatActivity) mContext);
        combinApi.orderInvoice(id, orderStatus);
    }

    /**
     * The second argument is stored as "shareAmount" and the third as "buyAmount". The caller
     * passes the entry's share and buy amounts in that order.
     */
    private void toApplyInvoice(String odId, String paidinType, String price) {
        Intent intent = new Intent(mContext, GetInvoicesActivity.class);
        intent.putExtra("orderId", odId);
        intent.putExtra("shareAmount", paidinType);
        intent.putExtra("buyAmount", price);
        mContext.startActivity(intent);
    }

    /**
     * Sends the entry together with the publisher's user id under "bcUserId".
     */
    private void toComplain(MyDealBean.PageBean.ListBean data) {
        Intent intent = new Intent(mContext, ComplaintActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("bcUserId", data.getPromulgatorUserId());
        mContext.startActivity(intent);
    }
    /**
     * Opens the review screen with the whole entry. Used only by the status "13" button while no
     * review exists.
     */
    private void toComment(MyDealBean.PageBean.ListBean data) {
        Intent intent = new Intent(mContext, CommentActivity.class);
        intent.putExtra("data", data);
        mContext.startActivity(intent);
    }


}
