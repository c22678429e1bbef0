/*
 * Shows one order's goods and shipping details and, for the receiving side, lets the user confirm
 * receipt. initData reads the order record passed in the intent, fills the goods views straight
 * away and starts a logistics lookup through the inherited api. onNexts parses that lookup's
 * reply, and processData fills the four shipping views. The action button's label and whether it
 * responds depend on the intent's userState and the order's status; confirming receipt goes
 * through changeState, which posts a refresh event and closes the screen on success.
 */
package com.jalberia.allshareclient.activity.operation.pub;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.LogisticsInfo;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.ToastUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * 物流详情
 */

public class CheckLogisticsActivity extends BaseActivity {


    private TextView tv_classname;
    private ImageView iv_thumb;
    private TextView tv_number_goods;
    private TextView tv_order_number;
    private TextView tv_goods_name;
    private TextView tv_goods_from;
    private TextView tv_goods_num;
    private TextView tv_order_time;
    private TextView tv_logistics_company;
    private TextView tv_logistics_number;
    private TextView tv_logistics_call;
    private TextView tv_logistics_address;
    private Button btn_operation;
    /**
     * Order record taken from the "data" intent extra, kept as a field so the confirm-receipt
     * click listener can read its order id later.
     */
    private MyDealBean.PageBean.ListBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_logistics;
    }

    @Override
    protected void initData() {
        setTitle("物流详情");

        // The caller must put a MyDealBean.PageBean.ListBean under "data" and a string under
        // "userState"; a value of any other type under "data" makes the cast throw.
        Serializable data1 = getIntent().getSerializableExtra("data");
        data = (MyDealBean.PageBean.ListBean) data1;
        /*订单号*/

        api.orderlogisticsSelect(data.getOrderId());

        // These goods fields come straight from the passed-in record and rely on initView having
        // bound the views first; the shipping fields wait for the lookup reply in onNexts.
        tv_classname.setText(data.getCategoryName());
        ImgTools.getInstance().getImgFromNetByUrl(data.getProduct().getImgsUrl(), iv_thumb);
        tv_number_goods.setText(data.getProductNum());
        tv_order_number.setText(data.getOrderNum());
        tv_goods_name.setText(data.getProduct().getProductTitle());
        tv_goods_from.setText(data.getProduct().getProductSource());
        // Appending "" turns the int count into a String, because setText with an int would treat
        // it as a string resource id.
        tv_goods_num.setText(data.getOrderCount() + "");
        tv_order_time.setText(data.getCreatedTime());
        String state = data.getOrderStatus();
        String userState = getIntent().getStringExtra("userState");
        // userState "1" makes the button a plain label: status "2" shows 已发货 (shipped) and any
        // other status shows 已签收 (received). For any other userState, status "2" gives an orange
        // 确认签收 (confirm receipt) button that calls changeState with "3". Any other status shows
        // 已签收 with no listener.
        if(userState.equals("1")){
            if(state.equals("2")){
                btn_operation.setText("已发货");
            }else{
                btn_operation.setText("已签收");
            }

        }else{
            if(state.equals("2")){
                btn_operation.setText("确认签收");
                btn_operation.setBackgroundResource(R.drawable.shape_noborder_orange);
                btn_operation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeState(data.getOrderId(), "3");
                    }
                });
            }else{
                btn_operation.setText("已签收");

            }
        }
    }

    /**
     * Sends orderUpdate through a new CombinApi with its own listener, so this reply never reaches
     * onNexts. Code 0 posts a NotifyRefreshBean on the default EventBus so subscribers can reload,
     * then finishes the screen; any other code keeps the screen open and shows the server message.
     */
    private void changeState(String orderId, String state) {
        new CombinApi(new HttpOnNextListener() {
            @Override
            public void onNext(String response, String api) {
                BaseResult<String> result = JSONObject.parseObject(response, new TypeReference<BaseResult<String>>() {
                });
                if (result.getCode() == 0) {
                    EventBus.getDefault().post(new NotifyRefreshBean());
                    finish();
                } else {
                    ToastUtil.show(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e, String api) {

            }
        }, CheckLogisticsActivity.this
        ).orderUpdate(orderId, state);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        tv_classname = (TextView) findViewById(R.id.tv_classname);
        iv_thumb = (ImageView) findViewById(R.id.iv_thumb);
        tv_number_goods = (TextView) findViewById(R.id.tv_number_goods);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_from = (TextView) findViewById(R.id.tv_goods_from);
        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_logistics_company = (TextView) findViewById(R.id.tv_logistics_company);
        tv_logistics_number = (TextView) findViewById(R.id.tv_logistics_number);
        tv_logistics_call = (TextView) findViewById(R.id.tv_logistics_call);
        tv_logistics_address = (TextView) findViewById(R.id.tv_logistics_address);
        btn_operation = (Button) findViewById(R.id.btn_operation);

    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onNexts(String response, String api) {
        // Only the reply for "orderlogistics/select" is handled; code 0 with null data leaves the
        // shipping views as the layout set them.
        if (api.equals("orderlogistics/select")) {

            BaseResult<LogisticsInfo> result = JSONObject.parseObject(response, new TypeReference<BaseResult<LogisticsInfo>>() {
            });
            if (result.getCode() == 0) {
                if(result.getData() != null) {
                    LogisticsInfo.LogisticsBean logistics = result.getData().getLogistics();
                    processData(logistics);
                }
            } else {
                toast(result.getMsg());
            }
        }
    }

    private void processData(LogisticsInfo.LogisticsBean logistics) {
        tv_logistics_company.setText(logistics.getLogisticsType());
        tv_logistics_number.setText(logistics.getExpressNo());
        // The contact line is set to a fixed string; the other three views take their values from
        // the reply.
        tv_logistics_call.setText("010-00000000");
        tv_logistics_address.setText(logistics.getConsigneeAddress());
    }

    @Override
    public void onError(ApiException e, String api) {

    }
}
