/*
 * Shows a publisher's orders in a RecyclerView. Each order's status strings become a state label,
 * a countdown hint, a question-mark popup text and up to three action buttons. onBindViewHolder
 * decides in layers: the order-status switch sets a base, the return-status switch can override
 * it, and the invoice status can override again. The final label then goes to the detail screen.
 * Buttons either open another screen with the order as the "data" extra, or post a status change
 * through CombinApi; on code 0 that patches the shared list entry and redraws every row.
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
import com.jalberia.allshareclient.activity.operation.AddLogisticsActivity;
import com.jalberia.allshareclient.activity.operation.CommentActivity;
import com.jalberia.allshareclient.activity.operation.ComplaintActivity;
import com.jalberia.allshareclient.activity.operation.DeliverGoodsActivity;
import com.jalberia.allshareclient.activity.operation.pub.InquiryLogisticsActivity;
import com.jalberia.allshareclient.activity.operation.pub.PubTradeDetailActivity;
import com.jalberia.allshareclient.activity.operation.share.DispositionShareActivity;
import com.jalberia.allshareclient.activity.pay.PaymentBalanceActivity;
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
 * 发布者订单
 */

public class PubOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate views and start screens. It is also cast to Activity for the popup and to
     * RxAppCompatActivity for every CombinApi call, so a Context of any other kind throws
     * ClassCastException on the first click that needs it.
     */
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private HintIDoDialog hintTextDialog;
    /**
     * Held by reference, not copied. Entries patched after a successful API call are the caller's
     * own objects, and any change the caller makes to the list itself must be followed by a notify
     * call on this adapter.
     */
    private ArrayList<MyDealBean.PageBean.ListBean> mList;

    public PubOrderAdapter(Context context, ArrayList<MyDealBean.PageBean.ListBean> list) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mList = list;

    }

    /**
     * 创建item:
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself. viewType is
        // ignored, so every row uses item_pub_order and the same holder class.
        View itemView = mLayoutInflater.inflate(R.layout.item_pub_order, parent, false);
        return new AllCommentViewHolder(itemView);
    }

    /**
     * 调用onBindViewHolder对应条目绑定数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns AllCommentViewHolder, so this check passes for
        // every holder this adapter creates.
        if (holder instanceof AllCommentViewHolder) {
            // The item and position are captured as finals for the click listeners below. A
            // listener keeps the position it was bound with until the next notifyDataSetChanged
            // rebinds the row.
            final MyDealBean.PageBean.ListBean item = mList.get(position);
            String createdTime = item.getCreatedTime();//创建时间
            String expireTime = item.getExpireTime();//剩余支付时间
            String sharePayTime = item.getSharePayTime();//共享金付款时间
            String sendTime = item.getSendTime();//发货时间
            String deliveryTime = item.getDeliveryTime();//收货时间
            String overdueTime = item.getOverdueTime();//共享者逾期时间
            String overduePayTime = item.getOverduePayTime();//逾期支付时间
            String bugPayTime = item.getBugPayTime();//购买逾期时间
            String transferTime = item.getTransferTime();//过户时间
            String returnPayTime = item.getReturnPayTime();//支付余款时间
            String tengLiftTime = item.getTengLiftTime();//逾期接回时间
            String returnSendTime = item.getReturnSendTime();//退货发货时间
            String finishTime = item.getFinishTime();//共享完成时间
            String cancelTime = item.getCancelTime();//取消/退单时间
            String updateTime = item.getUpdateTime();//更新时间
            // currentTime is a numeric string. Case "19" parses it with Long.parseLong as the end
            // point of the overdue-day count.
            String currentTime = item.getCurrentTime();//当前时间
            // limitingTime is the day limit quoted inside the hints, e.g. 3 yields "(下单后3天内)".
            // timeRemaining is the countdown that TimeUtils.second2data formats for those same
            // hints.
            int limitingTime = item.getLimitingTime();//限制时间
            long timeRemaining = item.getTimeRemaining();//剩余时间


            // Formatted once per bind and reused by every "剩余…" hint below. Negative and
            // non-negative values both go through TimeUtils.second2data.
            String timeRemainingStr;

            if (timeRemaining < 0) {
                timeRemainingStr = TimeUtils.second2data(timeRemaining);
            } else {
                timeRemainingStr = TimeUtils.second2data(timeRemaining);

            }

            // The product image URL is loaded into iv_thumb on every bind. A recycled holder is
            // therefore pointed at the new row's image, not left with the old one.
            ImgTools imgTools = ImgTools.getInstance();
            String imgsUrl = item.getProduct().getImgsUrl();
            /*********************************************** 查询图片***********************************************************/
            imgTools.getImgFromNetByUrl(imgsUrl, ((AllCommentViewHolder) holder).iv_thumb);
            //订单号
            ((AllCommentViewHolder) holder).tv_number_order.setText(item.getOrderNum());
            // 到期时间
            ((AllCommentViewHolder) holder).tv_time_overdue.setText(expireTime.replace(System.getProperty("line.separator"), ""));
            //交易时间
            ((AllCommentViewHolder) holder).tv_time_deal.setText(TextUtils.isEmpty(sharePayTime) ? "暂无交易时间" : sharePayTime.trim().replace(System.getProperty("line.separator"), ""));
            //商品名
            ((AllCommentViewHolder) holder).tv_name_goods.setText(item.getProduct().getProductTitle());

            /**
             * 提示
             */
            ((AllCommentViewHolder) holder).iv_problem.setTag("这里是提示用户用的文字");
            ((AllCommentViewHolder) holder).iv_problem.setOnClickListener(new View.OnClickListener() {
                // The question-mark popup is built fresh on each tap.
                @Override
                public void onClick(View view) {
                    // The tag is read at tap time, not bind time. The text shown is whatever
                    // setTag ran last in the status switches below; the placeholder tag set just
                    // above survives only when no branch replaces it.
                    String str = (String) view.getTag();
                    // Requires mContext to be an Activity, because the popup is constructed
                    // against it.
                    HintTextPopup mPopup = new HintTextPopup((Activity) mContext, str);
                    mPopup.setTouchable(true);

                    // A separate inflation of popup_hint_text is handed only to
                    // calculatePopWindowPos, whose result is an x/y pair for placing the popup
                    // relative to the tapped icon.
                    View inflate = View.inflate(mContext, R.layout.popup_hint_text, null);
                    int[] ints = HintTextPopup.calculatePopWindowPos(view, inflate);//这个方法返回弹窗位置
                    // Lifts the popup 20 pixels above the computed position, e.g. a y of 300
                    // becomes 280. x is used unchanged.
                    ints[1] = ints[1] - 20;
                    // With TOP|START gravity, ints[0] and ints[1] are offsets from the window's
                    // top-start corner.
                    mPopup.showAtLocation(view, Gravity.TOP | Gravity.START, ints[0], ints[1] );// 设置layout在PopupWindow中显示的位置
                }
            });
            // Every status below is a string compared against string literals. A status value with
            // no matching case leaves the views as set by earlier steps of this bind.
            String orderStatus = item.getOrderStatus();//订单状态
            String offlineStatus = item.getOfflineStatus();//线下状态
            String returnStatus = item.getReturnStatus();//退货状态
            String overdueStatus = item.getOverdueStatus();//共享者逾期状态
            String promulgatorOverdueStatus = item.getPromulgatorOverdueStatus();//发布者逾期状态
            String overdueDisposeStatus = item.getOverdueDisposeStatus();//共享者逾期处置状态
            String overdueDisposeStatus2 = item.getOverdueDisposeStatus2();//发布者逾期处置状态
            String invoiceStatus = item.getInvoiceStatus();//发票状态
            String complainStatus = item.getComplainStatus();//投诉状态
            String dianpingStatus = item.getDianpingStatus();//点评状态

            String categoryId = item.getProduct().getCategoryId();//品类ID

            String categoryClass = item.getProduct().getCategoryClass();//新旧
            // The count label reads "新x" plus the count when categoryClass is "1", and "旧x"
            // otherwise. For example, class "1" with 2 orders shows "新x2", while a null class
            // shows "旧x2".
            int orderCount = item.getOrderCount();//订单个数

            // tv_ordernum 这个放到外面
            ((AllCommentViewHolder) holder).tv_ordernum.setText(
                    ("1".equals(categoryClass) ? "新x" : "旧x")
                            + orderCount);
            // Logs all ten status fields at error level on every bind, one per line, under the tag
            // "订单状态".
            Log.e("订单状态", "状态:\n订单状态" + orderStatus + ";\n线下状态" + offlineStatus + ";\n退货状态" + returnStatus + ";\n共享者逾期状态" + overdueStatus
                    + ";\n发布者逾期状态" + promulgatorOverdueStatus + ";\n共享者违约处置状态" + overdueDisposeStatus + ";\n发布者违约处置状态" + overdueDisposeStatus2 + ";\n发票状态" + invoiceStatus
                    + ";\n投诉状态" + complainStatus + ";\n点评状态" + dianpingStatus + ";");
            // 谦让品类
            if ("8".equals(categoryId)) {
                // Category "8" shows a reduced card. The hint and question mark are INVISIBLE, so
                // they keep their space but show nothing. tv_tag1 starts hidden and only statuses
                // 1, 2, 3 and 17 bring it back. Any other status leaves orderStatusStr empty, so
                // tv_state is cleared.
                String orderStatusStr = "";
                ((AllCommentViewHolder) holder).tv_hint.setVisibility(View.INVISIBLE);//屏蔽整个提示
                ((AllCommentViewHolder) holder).iv_problem.setVisibility(View.INVISIBLE);//屏蔽问号
                ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);//屏蔽1
                // Needed because holders are recycled. Without this, a holder last bound to a
                // normal-category row would still open the detail screen from a category-8 row.
                holder.itemView.setOnClickListener(null);
                // This switch has no null guard, unlike the return-status switch further down, so
                // orderStatus must be non-null here; switching on a null String throws
                // NullPointerException.
                switch (orderStatus) {
                    case "1":// 待发货
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        orderStatusStr = "待发货";
                        ((AllCommentViewHolder) holder).tv_tag1.setText("去发货");
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                        ((AllCommentViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // expType 1 is the goods shipment. queryExp asks the server
                                // whether a waybill already exists and, from the reply, opens
                                // either the new-shipment screen or the edit-waybill screen.
                                queryExp(item, 1, position, 1);

                            }
                        });
                        break;
                    case "2":// 已发货
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        orderStatusStr = "已发货";
                        ((AllCommentViewHolder) holder).tv_tag1.setText("查发货");
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                        ((AllCommentViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the logistics query for the goods shipment (expType 1)
                                // with userState "2".
                                checkLogistics(item, 1);

                            }
                        });
                        break;
                    case "3":// 已收货
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        orderStatusStr = "已收货";
                        ((AllCommentViewHolder) holder).tv_tag1.setText("查发货");
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                        ((AllCommentViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                checkLogistics(item, 1);

                            }
                        });
                        break;
                    case "17":// 谦让完成
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        // Status 17 reuses the received label and the shipment lookup of status 3
                        // in this category.
                        orderStatusStr = "已收货";
                        ((AllCommentViewHolder) holder).tv_tag1.setText("查发货");
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                        ((AllCommentViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                checkLogistics(item, 1);

                            }
                        });
                        break;
                }
                ((AllCommentViewHolder) holder).tv_state.setText(orderStatusStr);

            }

            // 正常品类
            else {
                // Normal categories re-show the hint and question mark, which a category-8 bind of
                // the same recycled holder may have hidden. tv_tag3 starts hidden and is reopened
                // only by the return or invoice layers below.
                String orderStatusStr = "";
                ((AllCommentViewHolder) holder).tv_hint.setVisibility(View.VISIBLE);
                ((AllCommentViewHolder) holder).iv_problem.setVisibility(View.VISIBLE);
                ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                // First layer: maps orderStatus to a label, a hint built from timeRemainingStr and
                // limitingTime, a popup text and the tv_tag1/tv_tag2 actions. The return and
                // invoice layers after this switch may replace any of these.
                switch (orderStatus) {
                    // Cancelled orders show the cancel time in the hint and offer no action.
                    case "-1":// 已取消
                        ((AllCommentViewHolder) holder).tv_state.setText("已取消");
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_hint.setText("订单取消/退单时间" + cancelTime);
                        ((AllCommentViewHolder) holder).iv_problem.setTag("订单已取消/退单");
                        break;

                    // Awaiting the sharing deposit: no actions, only the countdown. For example,
                    // with limitingTime 2 the hint reads "剩余" plus the formatted time plus
                    // "(下单后2天内)".
                    case "0":// 待付共享金
                        ((AllCommentViewHolder) holder).tv_state.setText("待付共享金");
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(下单后" + limitingTime + "天内)");


                        ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天默认取消订单");
                        break;
                    case "1":// 待发货*****
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        // Category "1" gets move-in wording and category "2" gets vehicle pick-up
                        // wording. Neither gets a ship button; both share the same popup text.
                        if ("1".equals(categoryId)) {
                            orderStatusStr = "已收共享金-待入住";
                            ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时对方未申请退款,订单状态跳转到到期选择");
                        } else if ("2".equals(categoryId)) {
                            orderStatusStr = "已收共享金-待提车";
                            ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时对方未申请退款,订单状态跳转到到期选择");
                        } else {
                            // Other categories can ship. The "去发货" button appears only while no
                            // return has been requested (returnStatus empty or "0"), and queryExp
                            // then picks between a new shipment and an existing waybill.
                            orderStatusStr = "已收共享金-待发货";
                            // 退货产品
                            if (TextUtils.isEmpty(returnStatus) || returnStatus.equals("0")) {
                                ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);// 发货
                                ((AllCommentViewHolder) holder).tv_tag1.setText("去发货");
                                ((AllCommentViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        queryExp(item, 1, position, 0);
                                    }
                                });

                            }
                            ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天如未发货默认取消订单,共享金退回");

                        }
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(收共享金当日起" + limitingTime + "天内)");
                        ((AllCommentViewHolder) holder).tv_state.setText(orderStatusStr);
                        break;
                    case "2":// 待收货***
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        // Shipped and awaiting signature. tv_tag1 opens the goods-shipment
                        // logistics query.
                        orderStatusStr = "已发货-待签收";
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                        ((AllCommentViewHolder) holder).tv_tag1.setText("查发货");
                        ((AllCommentViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                checkLogistics(item, 1);
                            }
                        });
                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(发货后" + limitingTime + "天内)");
                        ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天默认对方签收订单");

                        ((AllCommentViewHolder) holder).tv_state.setText(orderStatusStr);
                        break;
                    case "3":// 已签收
                        // Signed for: no actions. The popup explains what happens when the
                        // countdown reaches zero.
                        orderStatusStr = "已签收";
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(签收后" + limitingTime + "天内)");
                        ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时共享者不可申请退款");

                        ((AllCommentViewHolder) holder).tv_state.setText(orderStatusStr);
                        break;

                    case "4":// 待选择
                        // Awaiting the sharer's choice at the end of the sharing period: no
                        // actions, countdown only.
                        orderStatusStr = "到期管理-待选择";
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(共享期结束前" + limitingTime + "天内)");
                        ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时默认到期购买");

                        ((AllCommentViewHolder) holder).tv_state.setText(orderStatusStr);
                        break;
                    case "5":// 待收余款
                        // Awaiting the balance payment. When overdueStatus is "2" and no disposal
                        // has been filed (overdueDisposeStatus empty or "0"), tv_tag2 becomes
                        // "申请处置" and opens the disposal screen; in every other case tv_tag2 stays
                        // hidden.
                        orderStatusStr = "到期购买-待收余款";
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        if (overdueStatus.equals("2")) {
                            if (TextUtils.isEmpty(overdueDisposeStatus) || overdueDisposeStatus.equals("0")) {
                                ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.VISIBLE);// 跳转到逾期处置
                                ((AllCommentViewHolder) holder).tv_tag2.setText("申请处置");
                                ((AllCommentViewHolder) holder).tv_tag2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        toApplyDisposition(item);
                                    }
                                });

                            } else {
                                ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                            }
                        } else {
                            ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        }
                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(共享期结束前当日内)");
                        ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天未支付余款默认共享者违约");

                        ((AllCommentViewHolder) holder).tv_state.setText(orderStatusStr);
                        break;
                    case "6":// 待支付
                        // Awaiting payment on return. If promulgatorOverdueStatus is empty or "0",
                        // tv_tag1 opens PaymentBalanceActivity with type 2. Any other value means
                        // the publisher has already filed, and tv_tag1 opens the same screen with
                        // type 4 for the default payment.
                        orderStatusStr = "到期归还-待支付";
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);

                        //false发布者未做违约申请 （未申请）
                        if (TextUtils.isEmpty(promulgatorOverdueStatus) || promulgatorOverdueStatus.equals("0")) {
                            ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                            ((AllCommentViewHolder) holder).tv_tag1.setText("去支付");
                            ((AllCommentViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toReturnPay(item);
                                }
                            });

                        } else {
                            //true 发布者已做违约申请
                            ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);// 跳转到发布者违约
                            ((AllCommentViewHolder) holder).tv_tag1.setText("违约付款");
                            ((AllCommentViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toDefaultingPayment(item);
                                }
                            });

                        }
                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(共享期结束前当日内)");
                        ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天未支付时默认违约");

                        ((AllCommentViewHolder) holder).tv_state.setText(orderStatusStr);
                        break;
                    case "9":// 已收余款
                        orderStatusStr = "已收余款";
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        // Balance received. Categories "1" and "2" only change the popup text. For
                        // other categories, enterprise-sourced products with categoryClass "1" get
                        // no button; everything else gets "确认收款".
                        if ("1".equals(categoryId)) {
                            ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时默认已过户");

                        } else if ("2".equals(categoryId)) {
                            ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时默认已过户");

                        } else {
                            // 企业发布的不用发票
                            if (item.getProduct().getProductSource().equals("企业") && item.getProduct().getCategoryClass().equals("1")) {
                                ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时默认无需开发票");
                            } else {
                                ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                                ((AllCommentViewHolder) holder).tv_tag1.setText("确认收款");
                                ((AllCommentViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Confirming receipt asks the server to move the order to
                                        // status "12", the review stage. The local list is updated
                                        // only when the server answers with code 0.
                                        changeState(item.getOrderId(), "12", position);
                                    }
                                });
                                ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时默认收款成功");

                            }


                        }
                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(收余款当日起" + limitingTime + "天内)");
                        ((AllCommentViewHolder) holder).tv_state.setText(orderStatusStr);
                        break;
                    case "10":// 已退款
                        // Refunded: the label names what still has to be returned for each
                        // category. When overdueStatus is "1", the popup text is replaced with a
                        // notice that the other party has defaulted.
                        if ("1".equals(categoryId)) {
                            ((AllCommentViewHolder) holder).tv_state.setText("已退款-待腾房");
                        } else if ("2".equals(categoryId)) {
                            ((AllCommentViewHolder) holder).tv_state.setText("已退款-待退车");
                        } else {
                            ((AllCommentViewHolder) holder).tv_state.setText("已退款-待发货");
                        }
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(付到期归还金" + limitingTime + "天内)");
                        ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时默认共享者违约");
                        if (overdueStatus.equals("1")) {
                            ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(付到期归还金" + limitingTime + "天内)");
                            ((AllCommentViewHolder) holder).iv_problem.setTag("对方已违约,如有疑问可联系平台010-55501234");
                        }

                        break;
                    case "11":// 确认
                        // Return awaiting confirmation. The button text depends on the category,
                        // but every variant posts status "13", the complaint stage.
                        if ("1".equals(categoryId)) {
                            ((AllCommentViewHolder) holder).tv_state.setText("已腾房-待确认");
                            ((AllCommentViewHolder) holder).tv_tag1.setText("确认腾房");
                        } else if ("2".equals(categoryId)) {
                            ((AllCommentViewHolder) holder).tv_state.setText("已退车-待确认");
                            ((AllCommentViewHolder) holder).tv_tag1.setText("确认退车");
                        } else {
                            ((AllCommentViewHolder) holder).tv_state.setText("已发货-待收货");
                            ((AllCommentViewHolder) holder).tv_tag1.setText("确认归还");
                        }
                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(收货后" + limitingTime + "天内)");
                        ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时默认确认退物/腾房/还车");
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);

                        ((AllCommentViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                changeState(item.getOrderId(), "13", position);
                            }
                        });

                        break;
                    case "12":// 点评
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        // Review stage. Categories "1" and "2" use the transfer wording. When
                        // dianpingStatus is "1", the review is already done: the label changes to
                        // "已点评-待结束" and the button is hidden.
                        if ("1".equals(categoryId) || "2".equals(categoryId)) {
                            ((AllCommentViewHolder) holder).tv_state.setText("已过户-待点评");

                        } else {
                            ((AllCommentViewHolder) holder).tv_state.setText("待点评");
                        }
                        if (!dianpingStatus.equals("1")) {
                            ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                            ((AllCommentViewHolder) holder).tv_tag1.setText("点评");
                            ((AllCommentViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toComment(item);

                                }
                            });
                        } else {
                            ((AllCommentViewHolder) holder).tv_state.setText("已点评-待结束");
                            ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        }

                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(过户/购买完成当日起" + limitingTime + "天内)");
                        ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时关闭点评");
                        break;
                    case "13":// 投诉
                        // Complaint stage. An empty or "0" complainStatus offers "投诉", which opens
                        // the complaint form. "1" means a complaint is open and offers "投诉已解决".
                        // Any other non-empty value only relabels the row as resolved.
                        if ("1".equals(categoryId)) {
                            ((AllCommentViewHolder) holder).tv_state.setText("已腾房-待投诉");
                        } else if ("2".equals(categoryId)) {
                            ((AllCommentViewHolder) holder).tv_state.setText("已退车-待投诉");
                        } else {
                            ((AllCommentViewHolder) holder).tv_state.setText("已归还-待投诉");
                        }
                        if (!"0".equals(complainStatus) && !TextUtils.isEmpty(complainStatus)) {
                            if ("1".equals(complainStatus)) {
                                ((AllCommentViewHolder) holder).tv_state.setText("已投诉-待解决");
                                ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                                ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                                ((AllCommentViewHolder) holder).tv_tag1.setText("投诉已解决");
                                ((AllCommentViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Resolving a complaint sets complainStatus "2". The order
                                        // moves to "16" when a review already exists
                                        // (dianpingStatus "1") and stays at "13" otherwise.
                                        if ("1".equals(dianpingStatus)) {
                                            changeComplainStatus(item.getOrderId(), "16", "2", position);
                                        } else {
                                            changeComplainStatus(item.getOrderId(), "13", "2", position);
                                        }
                                    }
                                });
                            } else {
                                ((AllCommentViewHolder) holder).tv_state.setText("投诉已解决");
                            }
                        } else {
                            ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                            ((AllCommentViewHolder) holder).tv_tag1.setText("投诉");
                            ((AllCommentViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toComplain(item);
                                }
                            });
                        }
                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(收物当日起" + limitingTime + "天内)");
                        ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时关闭投诉");
                        break;
                    // Statuses 15 to 18 are finished orders. They show finishTime and differ only
                    // in their label and popup text.
                    case "15":// 到期购买结束

                        ((AllCommentViewHolder) holder).tv_state.setText("到期购买结束");
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_hint.setText("订单结束时间" + finishTime);
                        ((AllCommentViewHolder) holder).iv_problem.setTag("到期购买-订单已结束");
                        break;
                    case "16":// 到期归还结束

                        ((AllCommentViewHolder) holder).tv_state.setText("到期归还结束");
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_hint.setText("订单结束时间" + finishTime);
                        ((AllCommentViewHolder) holder).iv_problem.setTag("到期归还-订单已结束");
                        break;
                    case "17":// 爱心

                        ((AllCommentViewHolder) holder).tv_state.setText("爱心结束");
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_hint.setText("订单结束时间" + finishTime);
                        ((AllCommentViewHolder) holder).iv_problem.setTag("爱心-订单已结束");
                        break;
                    case "18":// 已结束
                        ((AllCommentViewHolder) holder).tv_state.setText("已结束");
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_hint.setText("订单结束时间" + finishTime);
                        ((AllCommentViewHolder) holder).iv_problem.setTag("订单已结束");
                        break;
                    // Returned-goods payment refunded. The hint shows when the sharer defaulted,
                    // and the popup shows how many days the default has lasted and the resulting
                    // penalty.
                    case "19":// 退物还款金已退回
                        ((AllCommentViewHolder) holder).tv_state.setText("退物还款金已退回");
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_hint.setText("对方违约时间:" + item.getReturnOverdueTime());
                        // If parsing fails, aInt stays null and fl stays 0, so the popup text then
                        // contains "null" days and a zero penalty.
                        Integer aInt = null;
                        float fl = 0;
                        try {
                            // Days between the default timestamp, converted by
                            // TimeUtils.dateToStamp, and currentTime parsed as a long.
                            aInt = TimeUtils.countDay(TimeUtils.dateToStamp(item.getReturnOverdueTime()), Long.parseLong(currentTime));
                            // The penalty is retail value × days × 5 / 10000, i.e. 0.05% per day.
                            // For example, retail value "2000" over 3 days gives 2000 × 3 × 5 /
                            // 10000 = 3.0.
                            fl = Float.parseFloat(item.getProduct().getRetailValue())
                                    * aInt
                                    * 5 / 10000;
                        } catch (NumberFormatException e) {
                            // Only NumberFormatException is caught here; other exceptions from
                            // these calls propagate out of onBindViewHolder.
                            e.printStackTrace();
                        }

                        ((AllCommentViewHolder) holder).iv_problem.setTag("对方已违约" + aInt + "天，违约金为" + StringUtils.NumberFormat(fl) + "。");
                        break;
                }

                // Second layer: runs after the order-status switch and overrides its label, hint,
                // popup text and buttons. A null returnStatus is mapped to "" so it falls through
                // to default instead of throwing.
                switch (returnStatus == null ? "" : returnStatus) {
                    case "0":// 未申请
                        break;
                    // The sharer has asked to return the goods. "同意退货" always appears and posts
                    // return status "11".
                    case "1":// 申请退货中
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.VISIBLE);
                        ((AllCommentViewHolder) holder).tv_state.setText("对方申请退货");
                        ((AllCommentViewHolder) holder).tv_tag3.setText("同意退货");
                        ((AllCommentViewHolder) holder).tv_tag3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                changeReturnState(item.getOrderId(), "11", position, "");

                            }
                        });
                        // "拒绝退货" (return status "12") is offered only when the product is not
                        // flagged "1" for seven-day returns, so such returns can only be accepted.
                        if (!"1".equals(item.getProduct().getIsSevenDayReturn())) {
                            ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.VISIBLE);
                            ((AllCommentViewHolder) holder).tv_tag2.setText("拒绝退货");
                            ((AllCommentViewHolder) holder).tv_tag2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    changeReturnState(item.getOrderId(), "12", position, "");

                                }
                            });
                        }


                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(申请退货当日起" + limitingTime + "天内)");
                        ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时默认同意退货");
                        break;
                    // Return accepted; the label waits for the sharer to ship. tv_tag2 keeps
                    // whatever the order-status switch gave it.
                    case "11":// 同意退货
                        ((AllCommentViewHolder) holder).tv_state.setText("对方待发货");
                        ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);

                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(同意退货当日起" + limitingTime + "天内)");
                        ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时默认取消退货");
                        break;
                    // Return refused; only the label, hint and popup text change.
                    case "12": // 拒绝退货
                        ((AllCommentViewHolder) holder).tv_state.setText("拒绝退货");
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(拒绝退货当日起" + limitingTime + "天内)");
                        ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时默认进入到期选择");
                        break;
                    // The sharer has shipped the return. "确认收货" posts return status "3".
                    case "2": // 退货中
                        ((AllCommentViewHolder) holder).tv_state.setText("对方已发货-待收货");
                        ((AllCommentViewHolder) holder).tv_tag3.setText("确认收货");
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.VISIBLE);
                        ((AllCommentViewHolder) holder).tv_tag3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                changeReturnState(item.getOrderId(), "3", position, "");

                            }
                        });
                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(发货当日起" + limitingTime + "天内)");
                        ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时默认签收");
                        break;
                    // Goods returned, deposit not yet refunded. Without a complaint, tv_tag1 opens
                    // the complaint form and tv_tag2 posts status "4" to agree the refund. With an
                    // open complaint ("1"), "投诉已解决" posts "4" with operate "2". Any other
                    // non-empty value only relabels the row.
                    case "3":// 待退款
                        ((AllCommentViewHolder) holder).tv_state.setText("已退货-待退共享金");
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        if (!"0".equals(complainStatus) && !TextUtils.isEmpty(complainStatus)) {
                            if ("1".equals(complainStatus)) {
                                ((AllCommentViewHolder) holder).tv_state.setText("已投诉待解决");
                                ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.GONE);
                                ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                                ((AllCommentViewHolder) holder).tv_tag1.setText("投诉已解决");
                                ((AllCommentViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        changeReturnState(item.getOrderId(), "4", position, "2");
                                    }
                                });

                            } else {
                                ((AllCommentViewHolder) holder).tv_state.setText("投诉已解决");

                            }

                        } else {
                            ((AllCommentViewHolder) holder).tv_tag1.setVisibility(View.VISIBLE);
                            ((AllCommentViewHolder) holder).tv_tag1.setText("投诉");
                            ((AllCommentViewHolder) holder).tv_tag1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toComplain(item);

                                }
                            });

                            ((AllCommentViewHolder) holder).tv_tag2.setVisibility(View.VISIBLE);
                            ((AllCommentViewHolder) holder).tv_tag2.setText("同意退款");
                            ((AllCommentViewHolder) holder).tv_tag2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    changeReturnState(item.getOrderId(), "4", position, "");


                                }
                            });

                        }
                        ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(确认签收当日起" + limitingTime + "天内)");
                        ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时默认金额到账");

                        break;
                    // Return finished: shows finishTime and hides tv_tag3, leaving tv_tag1 and
                    // tv_tag2 as the first switch set them.
                    case "4":// 已完成
                        ((AllCommentViewHolder) holder).tv_state.setText("已结束");
                        ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.GONE);
                        ((AllCommentViewHolder) holder).tv_hint.setText("订单结束时间" + finishTime);
                        ((AllCommentViewHolder) holder).iv_problem.setTag("订单已结束");
                        break;
                    // Empty, "0" and unknown return statuses leave the first layer's result
                    // untouched.
                    default:
                        break;

                }

                // 发票状态（0-未申请；1-待寄发票；2-已开票待签收）
                if (invoiceStatus.equals("1")) {
                    ((AllCommentViewHolder) holder).tv_state.setText("已申请发-待寄发票");
                    ((AllCommentViewHolder) holder).tv_tag3.setText("寄发票");
                    ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.VISIBLE);
                    ((AllCommentViewHolder) holder).tv_tag3.setOnClickListener(new View.OnClickListener() {
                        // Third layer, invoice status: "1" turns tv_tag3 into "寄发票" and "2" turns
                        // it into "查询物流", overriding the label, hint and popup text of both
                        // earlier layers.
                        @Override
                        public void onClick(View view) {

                            // expType 4 is the invoice shipment, so queryExp looks up the invoice
                            // waybill rather than the goods one.
                            queryExp(item, 4, position, 1);


                        }
                    });
                    ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(申请发票当日起" + limitingTime + "天内)");
                    ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时不邮寄发票会影响商家信誉");
                } else if (invoiceStatus.equals("2")) {
                    ((AllCommentViewHolder) holder).tv_state.setText("已邮寄发票-待签收");
                    ((AllCommentViewHolder) holder).tv_tag3.setText("查询物流");
                    ((AllCommentViewHolder) holder).tv_tag3.setVisibility(View.VISIBLE);
                    ((AllCommentViewHolder) holder).tv_tag3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Queries the logistics of the mailed invoice (expType 4).
                            checkLogistics(item, 4);
                        }
                    });
                    ((AllCommentViewHolder) holder).tv_hint.setText("剩余" + timeRemainingStr + "(邮寄发票当日起" + limitingTime + "天内)");
                    ((AllCommentViewHolder) holder).iv_problem.setTag("剩余0天时默认收票");
                }

                // Read only after all three layers have run, so the detail screen receives exactly
                // the label the row shows.
                final String s = ((AllCommentViewHolder) holder).tv_state.getText().toString().trim();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the row opens PubTradeDetailActivity with the order and that
                        // label.
                        Intent intent = new Intent(mContext, PubTradeDetailActivity.class);
                        intent.putExtra("data", item);
                        intent.putExtra("stateText", s);
                        mContext.startActivity(intent);
                    }
                });
            }


        }
        }

    /**
     * Posts a return-status change. On code 0 it writes the requested status into the list entry
     * and redraws; on any other code it shows the server message and leaves the entry unchanged.
     */
    private void changeReturnState(String orderId, String status, final int position, String operate) {
        CombinApi combinApi = new CombinApi(new HttpOnNextListener() {
            @Override
            public void onNext(String s, String method) {
                BaseResult<String> baseResult = JSONObject.parseObject(s, new TypeReference<BaseResult<String>>() {
                });
                // Code 0 is treated as success; every other code is shown to the user as the
                // server's msg.
                if (baseResult.getCode() == 0) {
                    // Uses the position captured at bind time. This patches the caller's own
                    // object, so the change also shows through the shared list.
                    mList.get(position).setReturnStatus(status);
                    // Rebinds every row, so this row runs through the switches again and picks up
                    // the buttons for its new returnStatus.
                    notifyDataSetChanged();
                } else {
                    ToastUtil.show(baseResult.getMsg());
                }
            }

            // On a transport error, nothing is shown and the list is not changed, so the row keeps
            // its current buttons.
            @Override
            public void onError(ApiException e, String method) {

            }
        }, (RxAppCompatActivity) mContext);
        // An empty operate selects the two-argument request. The complaint-resolution path passes
        // "2" and goes through the three-argument overload instead.
        if (TextUtils.isEmpty(operate)) {
            combinApi.orderreturnUpdate(orderId, status);
        } else {
            combinApi.orderreturnUpdate(orderId, status, operate);

        }


    }

    /**
     * 去还款
     * @param item
     */
    private void toReturnPay(MyDealBean.PageBean.ListBean item) {
        // Type 2 selects the regular return payment in PaymentBalanceActivity; toDefaultingPayment
        // sends type 4 for the default payment.
        Intent intent = new Intent(mContext, PaymentBalanceActivity.class);
        intent.putExtra("data", item);
        intent.putExtra("type", 2);
        mContext.startActivity(intent);
    }

    /**
     * 违约付款
     *
     * @param item
     */
    private void toDefaultingPayment(MyDealBean.PageBean.ListBean item) {
        // Used when the publisher has already filed a default, i.e. promulgatorOverdueStatus is
        // neither empty nor "0".
        Intent intent = new Intent(mContext, PaymentBalanceActivity.class);
        intent.putExtra("data", item);
        intent.putExtra("type", 4);
        mContext.startActivity(intent);
    }

    /**
     * 逾期处置(共享者逾期处置)
     *
     * @param item
     */
    private void toApplyDisposition(MyDealBean.PageBean.ListBean item) {
        // Opens the disposal screen for an overdue sharer with userState "1".
        mContext.startActivity(new Intent(mContext, DispositionShareActivity.class)
                .putExtra("data", item)
                .putExtra("userState", "1")

        );


    }

    /**
     * 点评
     *
     * @param item
     */
    private void toComment(MyDealBean.PageBean.ListBean item) {
        // Hands the whole order to the review screen; the result only shows up here after the list
        // is reloaded and rebound.
        Intent intent = new Intent(mContext, CommentActivity.class);
        intent.putExtra("data", item);
        mContext.startActivity(intent);

    }

    /**
     * 投诉
     *
     * @param item
     */
    private void toComplain(MyDealBean.PageBean.ListBean item) {
        // bcUserId is the sharer's user id, so the complaint is filed against the sharer.
        Intent intent = new Intent(mContext, ComplaintActivity.class);
        intent.putExtra("data", item);
        intent.putExtra("bcUserId", item.getSharerUserId());
        mContext.startActivity(intent);
    }

    /**
     * Posts the order status and complaint status together. On code 0 it patches both fields of
     * the list entry before redrawing, so the complaint branch of status 13 or the finished branch
     * of status 16 takes over.
     */
    private void changeComplainStatus(String orderId, final String orderStatus, final String complainStatus, final int position) {
        new CombinApi(new HttpOnNextListener() {
            @Override
            public void onNext(String s, String method) {
                BaseResult<String> baseResult = JSONObject.parseObject(s, new TypeReference<BaseResult<String>>() {
                });
                if (baseResult.getCode() == 0) {
                    // Both fields must be patched together: case "13" checks complainStatus, and
                    // "16" renders as finished.
                    mList.get(position).setOrderStatus(orderStatus);
                    mList.get(position).setComplainStatus(complainStatus);
                    notifyDataSetChanged();
                } else {
                    ToastUtil.show(baseResult.getMsg());
                }
            }

            @Override
            public void onError(ApiException e, String method) {

            }
        }, (RxAppCompatActivity) mContext).orderUpdate(orderId, orderStatus, complainStatus);
    }

    /**
     * 普通品类修改状态
     *
     * @param orderId
     * @param status
     */
    private void changeState(String orderId, final String status, final int position) {
        // Posts a new order status for normal categories ("12" after confirming receipt, "13"
        // after confirming a return) and, on code 0, mirrors it into the list entry and redraws.
        new CombinApi(new HttpOnNextListener() {
            @Override
            public void onNext(String s, String method) {
                BaseResult<String> baseResult = JSONObject.parseObject(s, new TypeReference<BaseResult<String>>() {
                });
                if (baseResult.getCode() == 0) {
                    mList.get(position).setOrderStatus(status);
                    notifyDataSetChanged();
                } else {
                    ToastUtil.show(baseResult.getMsg());
                }
            }

            @Override
            public void onError(ApiException e, String method) {

            }
        }, (RxAppCompatActivity) mContext).orderUpdate(orderId, status);
    }


    /**
     * 去查物流
     */
    private void checkLogistics(MyDealBean.PageBean.ListBean item, int expType) {
        // userState "2" and expType select whose logistics the query screen loads: 1 for goods, 4
        // for invoices.
        Intent intent = new Intent(mContext, InquiryLogisticsActivity.class);
        intent.putExtra("data", item);
        intent.putExtra("expType", expType);
        intent.putExtra("userState", "2");
        mContext.startActivity(intent);
    }

    /**
     * 添加物流
     *
     * @param item
     * @param logisticsBean
     */
    private void addLogistics(MyDealBean.PageBean.ListBean item, int expType, LogisticsBean logisticsBean) {
        // Opens the existing-waybill screen with the server's logistics record as "dataExp",
        // titled "运单号", and userType "1".
        Intent intent = new Intent(mContext, AddLogisticsActivity.class);
        intent.putExtra("data", item);
        intent.putExtra("dataExp", logisticsBean);
        intent.putExtra("title", "运单号");
        intent.putExtra("expType", expType);
        intent.putExtra("userType", "1");
        mContext.startActivity(intent);

    }


    /**
     * 查询物流
     */
    private void queryExp(final MyDealBean.PageBean.ListBean item, final int expType, final int position, final int source) {
        // Looks up any existing waybill for this order and expType. A code 0 reply with no data,
        // an empty state, or state "9" opens the new-shipment screen. A code 0 reply with any
        // other state opens the existing-waybill screen with the record. Code 1001 means no
        // logistics entries exist yet and also opens the new-shipment screen. Any other code shows
        // the server message.
        CombinApi combinApi = new CombinApi(new HttpOnNextListener() {

            @Override
            public void onNext(String s, String method) {
                BaseResult<LogisticsBean> baseResult = JSONObject.parseObject(s, new TypeReference<BaseResult<LogisticsBean>>() {
                });
                if (baseResult.getCode() == 0) {
                    // A successful reply without data is handled like "nothing shipped yet".
                    if (baseResult.getData() == null) {
                        deliverGoods(item, expType);
                        return;
                    }
                    String state = baseResult.getData().getState();
                    if (TextUtils.isEmpty(state) || "9".equals(state)) {
                        deliverGoods(item, expType);
                        return;
                    } else {
                        addLogistics(item, expType, baseResult.getData());
                    }
                } else if (baseResult.getCode() == 1001) {
                    // 查物流暂无条数， 编辑物流
                    deliverGoods(item, expType);

                } else {
                    ToastUtil.show(baseResult.getMsg());
                }
            }

            @Override
            public void onError(ApiException e, String method) {

            }
        }, ((RxAppCompatActivity) mContext));
        // Both request parameters are strings, so expType is turned into text, e.g. 4 becomes "4".
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", item.getOrderId());
        map.put("expType", expType + "");
        combinApi.orderExpGetOrderExpInfoByOrderIdAndExpType(map);
    }


    /**
     * 发货物流
     */
    private void deliverGoods(MyDealBean.PageBean.ListBean item, int expType) {
        // Opens the shipping form with the order id, expType, currentTime and userType "1", plus
        // the seven-day-return flag and category id.
        Intent intent = new Intent(mContext, DeliverGoodsActivity.class);
        intent.putExtra("orderId", item.getOrderId());
        // The sharer's mobile number is added only for goods shipments (expType 1), not for
        // invoice shipments (expType 4).
        if (expType == 1) {
            intent.putExtra("shareNum", item.getSharerMobile());
        }
        intent.putExtra("expType", expType);
        intent.putExtra("currentTime", item.getCurrentTime());
        intent.putExtra("userType", "1");

        // 是否支持七天无理由退货，是否谦让品类

        String isSevenDayReturn = item.getProduct().getIsSevenDayReturn();
        String categoryId = item.getProduct().getCategoryId();

        intent.putExtra("isSevenDayReturn", isSevenDayReturn);
        intent.putExtra("categoryId", categoryId);

        mContext.startActivity(intent);
    }

    /**
     * 指定返回当前条目个数
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up each row view once from item_pub_order, so binding only sets values and listeners
     * on the cached references.
     */
    private class AllCommentViewHolder extends RecyclerView.ViewHolder {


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
        TextView tv_hint;
        TextView tv_ordernum;

        public AllCommentViewHolder(View itemView) {
            super(itemView);

            tv_number_order = itemView.findViewById(R.id.tv_number_order);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            tv_number_goods = itemView.findViewById(R.id.tv_number_goods);
            tv_time_deal = itemView.findViewById(R.id.tv_time_deal);
            tv_time_overdue = itemView.findViewById(R.id.tv_time_overdue);
            tv_name_goods = itemView.findViewById(R.id.tv_name_goods);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_tag1 = itemView.findViewById(R.id.tv_tag1);
            tv_tag2 = itemView.findViewById(R.id.tv_tag2);
            tv_tag3 = itemView.findViewById(R.id.tv_tag3);
            iv_problem = itemView.findViewById(R.id.iv_problem);
            tv_hint = itemView.findViewById(R.id.tv_hint);
            tv_ordernum = itemView.findViewById(R.id.tv_ordernum);


        }


    }


}
