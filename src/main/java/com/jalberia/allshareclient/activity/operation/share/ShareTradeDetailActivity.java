/*
 * Shows the detail of one shared trade order. It reads the order passed in the launching Intent
 * under "data", fills the header views from it, picks a single progress image from the order's
 * status fields, and requests the order's fund records, which fill a list. initData uses the views
 * bound in initView and the adapter it creates itself, and onNexts refills the list that adapter
 * draws. House and parking orders take one image path (proHouseImg), and every other category
 * takes another (proImg).
 */
package com.jalberia.allshareclient.activity.operation.share;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.list.OrderDynamicAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.OrderMoney;
import com.jalberia.allshareclient.utils.ImgTools;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class ShareTradeDetailActivity extends BaseActivity {
    private ImageView iv_thumb;
    private TextView tv_number_goods;
    private ImageView iv_image;
    private TextView tv_number_order;
    private TextView tv_name_goods;
    private TextView tv_state;
    private Button btn_operation;
    private TextView tv_time;
    private TextView tv_moeny;
    private ListView lv_listview;
    /**
     * This is the list the adapter draws. It is passed to the adapter once and later refilled in
     * place rather than replaced, so the adapter keeps seeing the same object.
     */
    private ArrayList<OrderMoney> mList = new ArrayList<>();
    private OrderDynamicAdapter adapter;
    /**
     * The order row taken from the Intent in initData. proHouseImg and proImg both read it, so it
     * must be set before they run.
     */
    private MyDealBean.PageBean.ListBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_detail;
    }

    @Override
    protected void initView() {
        // Binds every view used later. initData, proHouseImg and proImg all write to these fields,
        // so they must be bound before initData runs.
        iv_thumb = (ImageView) findViewById(R.id.iv_thumb);
        tv_number_goods = (TextView) findViewById(R.id.tv_number_goods);
        tv_number_order = (TextView) findViewById(R.id.tv_number_order);
        tv_name_goods = (TextView) findViewById(R.id.tv_name_goods);
        tv_state = (TextView) findViewById(R.id.tv_state);
        btn_operation = (Button) findViewById(R.id.btn_operation);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_moeny = (TextView) findViewById(R.id.tv_moeny);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTitle("共享者交易详情");
        // The "data" extra must hold a serialized ListBean. If it is missing, data is null and the
        // next line throws.
        data = (MyDealBean.PageBean.ListBean) getIntent().getSerializableExtra("data");
        // Asks for the fund records of this order. onNexts treats the reply as a BaseResult
        // holding a list of OrderMoney.
        api.fundsQueryByOrder(data.getOrderId());
        adapter = new OrderDynamicAdapter(this, mList);
        lv_listview.setAdapter(adapter);

        String stateText = getIntent().getStringExtra("stateText");
        tv_state.setText(stateText);
        progressDynamic(data.getOrderStatus(), data.getReturnStatus());
        ImgTools.getInstance().getImgFromNetByUrl(data.getProduct().getImgsUrl(), iv_thumb);
        tv_number_goods.setText(data.getProductNum());
        tv_number_order.setText(data.getOrderNum());
        tv_name_goods.setText(data.getProduct().getProductTitle());
        // The category chooses both the image path and the labels. "1" passes house labels, "2"
        // passes parking labels, and any other value goes to proImg. For example, category "2"
        // with status "1" builds "已收共享金-待提车". A null category throws NullPointerException here.
        if (data.getCategoryId().equals("1")) {//房屋
            proHouseImg("房", "入住", "腾房");
        } else if (data.getCategoryId().equals("2")) {//车位
            proHouseImg("车", "提车", "还车");
        } else {//通用
            proImg();
        }
    }

    private void progressDynamic(String s, String type) {
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    private void progressDynamic2(String s) {
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * 房屋和车位图标
     */
    private void proHouseImg(String info1, String info2, String info3) {
        // The value stays 0 for statuses with no case, such as "-1" or "2". setImageResource(0)
        // then leaves the view with no image.
        int drawable = 0;
        String desc = "";
        // A switch on a String throws NullPointerException when the value is null, so the order
        // status must be non-null.
        switch (data.getOrderStatus()) {
            case "-1":// "已关闭-订单取消已退款";
                break;
            case "0":// 订单创建中
                drawable = R.mipmap.ic_house_liucheng2;
                break;
            case "1":
                desc = "已收共享金-待" + info2;
                drawable = R.mipmap.ic_house_liucheng3;
                break;
            case "4":
                drawable = R.mipmap.ic_house_liucheng12;
                break;
            case "5":
                drawable = R.mipmap.ic_house_liucheng8;
                break;
            case "6":
                drawable = R.mipmap.ic_house_liucheng4;
                break;
            case "9":// 违约，已付违约共享金给产品发布者并关闭交易，未解冻押金，未提现押金
                drawable = R.mipmap.ic_house_liucheng9;
                break;
            case "10":// 管理后台手动处理过的交易关闭
                drawable = R.mipmap.ic_house_liucheng5;
                break;
            case "12":
                drawable = R.mipmap.ic_house_liucheng10;
                break;
            case "13":
                desc = "已" + info3 + "-待结束";
                drawable = R.mipmap.ic_house_liucheng6;
                break;
            case "15":
                drawable = R.mipmap.ic_house_liucheng11;
                break;
            case "16":
                drawable = R.mipmap.ic_house_liucheng7;
                break;


        }
        iv_image.setImageResource(drawable);
        data.getOfflineStatus();
    }

    /**
     * 其他类型
     */
    private void proImg() {
        // Three status strings combine here. overdueStatus equal to "2" selects the overdue image
        // for statuses 5, 9, 12 and 15. For statuses 10, 11, 13, 16 and 19, overdueStatus equal to
        // "1" is combined with promulgatorOverdueStatus equal to "1".
        String overdueStatus = data.getOverdueStatus();
        String promulgatorOverdueStatus = data.getPromulgatorOverdueStatus();//发布方超时状态
        //正常流程
        int normalImg = 0;
        //返租
        int returnImg = 0;
        //发票
        String invoiceStatus = data.getInvoiceStatus();
        int invoiceImg = 0;
        int zhengchang = 0;
        // The result is only a candidate. A return-rent image or an invoice image chosen further
        // down replaces it.
        switch (data.getOrderStatus()) {
            case "-1":// "已关闭-订单取消已退款";
                break;
            case "0":// 订单创建中
                break;
            case "1":// "待付款";
                normalImg = R.mipmap.icon_state1;
                break;
            case "2":// "待分享开始";
                normalImg = R.mipmap.icon_state2;
                break;
            case "3":// "分享中";
                normalImg = R.mipmap.icon_state3;
                break;
            case "4":// "待发布确认";
                normalImg = R.mipmap.icon_state4;
                break;
            case "5":// "待回款";
                if ("2".equals(overdueStatus)) {//超时标记
                    normalImg = R.mipmap.icon_overduestatus2;
                } else {
                    normalImg = R.mipmap.icon_state5;
                }
                break;
            case "6":// "已结算-评价处理中";
                if ("1".equals(promulgatorOverdueStatus)) {
                    normalImg = R.mipmap.icon_promulgator_overdue_status2;
                } else {
                    normalImg = R.mipmap.icon_state6;
                }
                break;
            case "9":
                if ("2".equals(overdueStatus)) {//超时标记
                    normalImg = R.mipmap.icon_state9_2;
                } else {
                    normalImg = R.mipmap.icon_state9_1;
                }
                break;
            // Status "10" and status "19" pick from the same four images, using the same
            // publisher-then-overdue nesting.
            case "10":
                if ("1".equals(promulgatorOverdueStatus)) {
                    if ("1".equals(overdueStatus)) {
                        normalImg = R.mipmap.icon_overduestatus1_2;
                    } else {
                        normalImg = R.mipmap.icon_state10_2;
                    }
                } else {
                    if ("1".equals(overdueStatus)) {
                        normalImg = R.mipmap.icon_overduestatus1;
                    } else {
                        normalImg = R.mipmap.icon_state10_1;
                    }
                }
                break;
            case "11":
                // This is a four-way choice. Both flags "1" gives _4, only the publisher flag
                // gives _3, only the overdue flag gives _2, and neither gives _1. For example,
                // promulgator "1" with overdue "0" gives icon_state11_3. Statuses 13 and 16 follow
                // the same pattern.
                if ("1".equals(promulgatorOverdueStatus) && "1".equals(overdueStatus)) {
                    normalImg = R.mipmap.icon_state11_4;
                } else {
                    if ("1".equals(promulgatorOverdueStatus)) {
                        normalImg = R.mipmap.icon_state11_3;
                    } else {
                        if ("1".equals(overdueStatus)) {
                            normalImg = R.mipmap.icon_state11_2;
                        } else {
                            normalImg = R.mipmap.icon_state11_1;
                        }
                    }
                }
                break;
            case "12":
                if ("2".equals(overdueStatus)) {//超时标记
                    normalImg = R.mipmap.icon_state12_2;
                } else {
                    normalImg = R.mipmap.icon_state12_1;
                }
                break;
            case "13":// "待付租金";
                if ("1".equals(promulgatorOverdueStatus) && "1".equals(overdueStatus)) {
                    normalImg = R.mipmap.icon_state13_4;
                } else {
                    if ("1".equals(promulgatorOverdueStatus)) {
                        normalImg = R.mipmap.icon_state13_3;
                    } else {
                        if ("1".equals(overdueStatus)) {
                            normalImg = R.mipmap.icon_state13_2;
                        } else {
                            normalImg = R.mipmap.icon_state13_1;
                        }
                    }
                }
                break;
            case "15":// "结算返租";
                if ("2".equals(overdueStatus)) {//超时标记
                    normalImg = R.mipmap.icon_state15_2;
                } else {
                    normalImg = R.mipmap.icon_state15_1;
                }
                break;
            case "16":
                if ("1".equals(promulgatorOverdueStatus) && "1".equals(overdueStatus)) {
                    normalImg = R.mipmap.icon_state16_4;
                } else {
                    if ("1".equals(promulgatorOverdueStatus)) {
                        normalImg = R.mipmap.icon_state16_3;
                    } else {
                        if ("1".equals(overdueStatus)) {
                            normalImg = R.mipmap.icon_state16_2;
                        } else {
                            normalImg = R.mipmap.icon_state16_1;
                        }
                    }
                }
                break;
            case "18":
                normalImg = R.mipmap.icon_returnstatus4;
                break;
            case "19":
                if ("1".equals(promulgatorOverdueStatus)) {
                    if ("1".equals(overdueStatus)) {
                        normalImg = R.mipmap.icon_overduestatus1_2;
                    } else {
                        normalImg = R.mipmap.icon_state10_2;
                    }
                } else {
                    if ("1".equals(overdueStatus)) {
                        normalImg = R.mipmap.icon_overduestatus1;
                    } else {
                        normalImg = R.mipmap.icon_state10_1;
                    }
                }
                break;


        }
        // Return statuses "1", "2" and "3" share one image, and "4" uses another. "0" and any
        // unlisted value leave returnImg at 0. A null returnStatus throws, as with the order
        // status.
        switch (data.getReturnStatus()) {//租房返租状态
            case "0":
                break;
            case "1":
                returnImg = R.mipmap.icon_returnstatus1;
                break;
            case "2":
                returnImg = R.mipmap.icon_returnstatus1;
                break;
            case "3":
                returnImg = R.mipmap.icon_returnstatus1;
                break;
            case "4":
                returnImg = R.mipmap.icon_returnstatus4;
                break;

        }
        // A non-zero return image outranks the normal status image. For example, status "5" with
        // overdue "2" first picks icon_overduestatus2, but return status "4" replaces it with
        // icon_returnstatus4.
        if (returnImg != 0) {
            zhengchang = returnImg;
        } else {
            zhengchang = normalImg;
        }
        // Invoice statuses "1" and "2" produce an image that outranks both earlier choices, giving
        // the order invoice, then return, then normal. For the invoice image itself, overdue "2"
        // picks the overdue variant. Status "3" and unlisted values leave invoiceImg at 0, and a
        // null invoiceStatus throws.
        switch (invoiceStatus) {
            case "1":// "待申请";
            case "2":// "已申请待开票";
                if ("2".equals(overdueStatus)) {
                    invoiceImg = R.mipmap.icon_invoicestatus_2;
                } else {
                    invoiceImg = R.mipmap.icon_invoicestatus;
                }
                break;
            case "3":// "已开票";
                break;
        }
        // If every candidate stayed 0, zhengchang is 0 and the view ends up with no image.
        if (invoiceImg != 0) {
            iv_image.setImageResource(invoiceImg);
        } else {
            iv_image.setImageResource(zhengchang);
        }
    }

    @Override
    public void onNexts(String result, String method) {
        // The TypeReference keeps the generic type at runtime. Without it, fastjson would fill the
        // list with JSONObject elements instead of OrderMoney.
        BaseResult<ArrayList<OrderMoney>> jb = JSONObject.parseObject(result, (new TypeReference<BaseResult<ArrayList<OrderMoney>>>() {
        }.getType()));
        // A code of 0 is the only case that touches the list. Any other code leaves the previously
        // shown records unchanged.
        if (jb.getCode() == 0) {
            // The list is cleared first so a repeated reply replaces the records instead of
            // appending duplicates. Null or empty data leaves the list empty, and the notify call
            // below then empties the view.
            mList.clear();
            if (jb.getData() != null && jb.getData().size() > 0) {
                mList.addAll(jb.getData());
            }
            // This notify call redraws the adapter from mList. Without it, the ListView would keep
            // showing the rows it had before the list changed.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    protected void processClick(View item) {

    }
}
