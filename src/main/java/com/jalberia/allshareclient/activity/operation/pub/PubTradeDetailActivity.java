/*
 * Shows the publisher's view of one trade, built from the order object the caller passes in the
 * Intent extra "data". initData fills the header views and sends a funds query for the order. It
 * then picks a progress image: categories "1" and "2" go through proHouseImg with house or car
 * labels, and every other category goes through proImg. The `data` field is set in initData before
 * either image method reads it. The funds reply arrives in onNexts, which appends the OrderMoney
 * rows to mList, the same list the ListView adapter shows.
 */
package com.jalberia.allshareclient.activity.operation.pub;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.list.OrderDynamic2Adapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.OrderMoney;
import com.jalberia.allshareclient.utils.ImgTools;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

/**
 * 描述：发布者交易详情
 */
public class PubTradeDetailActivity extends BaseActivity {
    /**
     * Set only in initData from the "data" extra and read by proImg and proHouseImg. A missing
     * extra leaves it null, and the first getter call in initData then throws.
     */
    private MyDealBean.PageBean.ListBean data;
    private ImageView iv_thumb;
    private TextView tv_number_goods;
    private TextView tv_number_order;
    private TextView tv_name_goods;
    private TextView tv_state;
    private Button btn_operation;
    private TextView tv_time;
    private ImageView iv_image;
    /**
     * The adapter holds this same instance, so onNexts must add to it in place rather than assign
     * a new list.
     */
    private ArrayList<OrderMoney> mList = new ArrayList<>();
    private OrderDynamic2Adapter adapter;
    private TextView tv_moeny;
    private ListView lv_listview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_detail;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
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
    protected void initData() {
        setTitle("发布者交易详情");
        data = (MyDealBean.PageBean.ListBean) getIntent().getSerializableExtra("data");
        api.fundsQueryByOrder(data.getOrderId());
        adapter = new OrderDynamic2Adapter(this, mList);
        lv_listview.setAdapter(adapter);
        // The status label comes ready-made from the caller and is not derived here from
        // orderStatus.
        String stateText = getIntent().getStringExtra("stateText");
        tv_state.setText(stateText);

        progressDynamic(data.getOrderStatus(), data.getReturnStatus());
        ImgTools.getInstance().getImgFromNetByUrl(data.getProduct().getImgsUrl(), iv_thumb);
        tv_number_goods.setText(data.getProductNum());
        tv_number_order.setText(data.getOrderNum());
        tv_name_goods.setText(data.getProduct().getProductTitle());


        // Calling equals on getCategoryId() throws if the category is null. Any value other than
        // "1" or "2" falls through to the generic proImg flow.
        if (data.getCategoryId().equals("1")) {
            proHouseImg("房", "入住", "腾房");
        } else if (data.getCategoryId().equals("2")) {
            proHouseImg("车", "提车", "还车");
        } else {
            proImg();
        }


    }

    /**
     * Picks one image in three passes, and each later pass overrides the earlier one: first the
     * order status, then return status "1" to "4", then invoice status "1" or "2". Example:
     * orderStatus "11" with promulgatorOverdueStatus "1" and overdueStatus "0" gives
     * icon_state11_3. If returnStatus is "4" that becomes icon_returnstatus4. If invoiceStatus is
     * then "2" and overdueStatus is "2", the final image is icon_invoicestatus_2.
     */
    private void proImg() {
        String overdueStatus = data.getOverdueStatus();//闲客是否逾期
        String promulgatorOverdueStatus = data.getPromulgatorOverdueStatus();//发布者是否逾期

        //先处理交易状态流程
        int status = 0;
        switch (data.getOrderStatus()) {
            case "1":
                status = R.mipmap.icon_state1;
                break;
            case "2":
                status = R.mipmap.icon_state2;
                break;
            case "3":
                status = R.mipmap.icon_state3;
                break;
            case "4":
                status = R.mipmap.icon_state4;
                break;
            case "5":
                // Cases 5, 9, 12 and 15 and the invoice pass test overdueStatus against "2". Cases
                // 10/19, 11, 13 and 16 test it against "1".
                status = "2".equals(overdueStatus) ? R.mipmap.icon_overduestatus2 : R.mipmap.icon_state5;
                break;
            case "6":
                status = "1".equals(promulgatorOverdueStatus) ? R.mipmap.icon_promulgator_overdue_status2 : R.mipmap.icon_state6;
                break;
            case "9":
                status = "2".equals(overdueStatus) ? R.mipmap.icon_state9_2 : R.mipmap.icon_state9_1;
                break;
            case "10":
            case "19":
                // Statuses 10 and 19 share icons. Publisher overdue selects the _2 family, and
                // client overdue on top of that switches to the overduestatus icons.
                if ("1".equals(promulgatorOverdueStatus)) {
                    status = "1".equals(overdueStatus) ? R.mipmap.icon_overduestatus1_2 : R.mipmap.icon_state10_2;
                } else {
                    status = "1".equals(overdueStatus) ? R.mipmap.icon_overduestatus1 : R.mipmap.icon_state10_1;
                }
                break;
            case "11":
                // Both overdue gives _4, only the publisher gives _3, only the client gives _2,
                // and neither gives _1. Cases 13 and 16 follow the same pattern.
                status = "1".equals(promulgatorOverdueStatus) && "1".equals(overdueStatus) ? R.mipmap.icon_state11_4
                        : "1".equals(promulgatorOverdueStatus) ? R.mipmap.icon_state11_3
                        : "1".equals(overdueStatus) ? R.mipmap.icon_state11_2 : R.mipmap.icon_state11_1;
                break;
            case "12":
                status = "2".equals(overdueStatus) ? R.mipmap.icon_state12_2 : R.mipmap.icon_state12_1;
                break;
            case "13":
                status = "1".equals(promulgatorOverdueStatus) && "1".equals(overdueStatus) ? R.mipmap.icon_state13_4
                        : "1".equals(promulgatorOverdueStatus) ? R.mipmap.icon_state13_3
                        : "1".equals(overdueStatus) ? R.mipmap.icon_state13_2 : R.mipmap.icon_state13_1;
                break;
            case "15":
                status = "2".equals(overdueStatus) ? R.mipmap.icon_state15_2 : R.mipmap.icon_state15_1;
                break;
            case "16":
                status = "1".equals(promulgatorOverdueStatus) && "1".equals(overdueStatus) ? R.mipmap.icon_state16_4
                        : "1".equals(promulgatorOverdueStatus) ? R.mipmap.icon_state16_3
                        : "1".equals(overdueStatus) ? R.mipmap.icon_state16_2 : R.mipmap.icon_state16_1;
                break;
            case "18":
                status = R.mipmap.icon_returnstatus4;
                break;
            default:
                break;
        }

        //然后处理商品退还状态,退还状态为1到4时用退还图标,否则用上面订单状态的图标
        String returnStatus = data.getReturnStatus();
        // A switch on a null String throws NullPointerException, so returnStatus must be non-null.
        // The same holds for invoiceStatus below.
        switch (returnStatus) {
            case "1":
            case "2":
            case "3":
                status = R.mipmap.icon_returnstatus1;
                break;
            case "4":
                status = R.mipmap.icon_returnstatus4;
                break;
            default:
                break;
        }

        //发票状态为1或2时覆盖上面的图标
        String invoiceStatus = data.getInvoiceStatus();
        switch (invoiceStatus) {
            case "1":
            case "2":
                status = "2".equals(overdueStatus) ? R.mipmap.icon_invoicestatus_2 : R.mipmap.icon_invoicestatus;
                break;
            default:
                break;
        }
        //设置图片
        iv_image.setImageResource(status);
    }

    /**
     * Only tries to parse orderStatus as an integer and discards the result. A non-numeric or null
     * value throws NumberFormatException, which is printed and swallowed, so initData continues.
     */
    private void progressDynamic(String orderStatus, String returnStatus) {
        //先处理交易状态流程
        try {
            Integer.parseInt(orderStatus);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the order status straight to a house or car flow image, and does not consult the
     * return, invoice or overdue statuses as proImg does. Statuses without a case (such as "2",
     * "3" or "11") leave status at 0 when setImageResource is called.
     */
    private void proHouseImg(String zhu, String ru, String teng) {
        int status = 0;
        String offlineStatus = data.getOfflineStatus();
        switch (data.getOrderStatus()) {
            case "1":
                status = R.mipmap.ic_pub_car_liucheng1;
                String sta = "已收共享金-待" + ru;
                break;
            case "4":
                status = R.mipmap.ic_pub_car_liucheng10;
                break;
            case "5":
                status = R.mipmap.ic_pub_car_liucheng6;
                break;
            case "6":
                status = R.mipmap.ic_pub_car_liucheng2;
                break;
            case "9":
                status = R.mipmap.ic_pub_car_liucheng7;
                break;
            case "10":
                status = R.mipmap.ic_pub_car_liucheng3;
                break;
            case "12":
                status = R.mipmap.ic_pub_car_liucheng8;
                break;
            case "13":
                status = R.mipmap.ic_pub_car_liucheng4;
                sta = "已" + teng + "-待结束";
                break;
            case "15":
                status = R.mipmap.ic_pub_car_liucheng9;
                break;
            case "16":
                status = R.mipmap.ic_pub_car_liucheng5;
                break;
            default:
                break;
        }

        iv_image.setImageResource(status);
    }

    @Override
    public void onNexts(String result, String service) {
        // The anonymous TypeReference subclass keeps the full generic type, so fastjson builds
        // OrderMoney elements instead of plain JSON maps.
        BaseResult<ArrayList<OrderMoney>> baseBeanList = JSONObject.parseObject(result, new TypeReference<BaseResult<ArrayList<OrderMoney>>>() {
        });
        // Code 0 means success. Any other code, or a null or empty list, leaves mList untouched
        // and shows nothing. Rows are appended, not replaced, so a repeated reply would list them
        // twice.
        if (baseBeanList.getCode() == 0) {
            if (baseBeanList.getData() != null && baseBeanList.getData().size() > 0) {
                mList.addAll(baseBeanList.getData());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(ApiException e, String service) {
    }
}
