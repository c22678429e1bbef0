/*
 * Shows the courier, tracking number, delivery address and a timeline of tracking events for one
 * order. initData builds a request from the order id in the passed record and from an expType
 * extra, sends it through the inherited api, then attaches a TimeLineAdapter over varyList.
 * onNexts fills the header views from the reply, adds the returned events to that same varyList
 * and then notifies the adapter.
 */
package com.jalberia.allshareclient.activity.operation.pub;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.TimeLineAdapter;
import com.jalberia.allshareclient.adapter.decoration.TimeLineItemDecoration;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.LogisticsBean;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;

/**查看物流详细*/
public class InquiryLogisticsActivity extends BaseActivity {


    private TextView tv_express_name;
    private TextView tv_express_no;
    private TextView tv_express_address;
    private RecyclerView rc_logistics;
    private TimeLineAdapter timeLineAdapter;
    /**
     * Event list given to the adapter at setup; it starts empty and onNexts adds the reply's
     * events to it.
     */
    private ArrayList<LogisticsBean.VaryListBean> varyList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_inquiry;
    }

    @Override
    protected void initData() {
        setTitle("物流详情");

        MyDealBean.PageBean.ListBean listBean = (MyDealBean.PageBean.ListBean) getIntent().getSerializableExtra("data");
        String orderId = listBean.getOrderId();
        // A missing expType extra falls back to 0. Both map values are strings, so an expType of 2
        // is sent as "2".
        int expType= getIntent().getIntExtra("expType",0);
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId",orderId);
        map.put("expType",expType + "");
        api.orderExpGetOrderExpInfoByOrderIdAndExpType(map);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_logistics.setLayoutManager(manager);
        timeLineAdapter = new TimeLineAdapter(varyList);
        rc_logistics.setAdapter(timeLineAdapter);
        rc_logistics.addItemDecoration(new TimeLineItemDecoration());
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        tv_express_name = (TextView) findViewById(R.id.tv_express_name);
        tv_express_no = (TextView) findViewById(R.id.tv_express_no);
        tv_express_address = (TextView) findViewById(R.id.tv_express_address);
        rc_logistics = (RecyclerView) findViewById(R.id.rc_logistics);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onNexts(String response, String api) {
        // Only the reply for "orderExp/getOrderExpInfoByOrderIdAndExpType" is handled. A non-zero
        // code shows the server message and leaves the views and the list unchanged.
        if (api.equals("orderExp/getOrderExpInfoByOrderIdAndExpType")) {

            BaseResult<LogisticsBean> result = JSONObject.parseObject(response, new TypeReference<BaseResult<LogisticsBean>>() {
            });
            if (result.getCode() == 0) {
                if(result.getData() != null) {

                    varyList.addAll(result.getData().getVaryList());
                    tv_express_name.setText(result.getData().getExpressCompanyName());
                    tv_express_no.setText(result.getData().getExpressNum());
                    String receiptProvince = result.getData().getReceiptProvince();
                    String receiptCity = result.getData().getReceiptCity();
                    String receiptArea = result.getData().getReceiptArea();
                    String receiptAddress = result.getData().getReceiptAddress();
                    // The four receipt parts are joined with no separator; for example, province
                    // "P", city "C", area "A" and address "12 Road" show as "PCA12 Road".
                    tv_express_address.setText(receiptProvince+receiptCity+receiptArea+receiptAddress);
                }
                // When there are no events, either because the data was null or because its list
                // was empty, one placeholder with acceptAction "0" is added, so the adapter gets
                // one entry rather than none.
                if(varyList.size() == 0){
                    LogisticsBean.VaryListBean bean = new LogisticsBean.VaryListBean();
                    bean.setAcceptAction("0");
                    varyList.add(bean);
                }
                timeLineAdapter.notifyDataSetChanged();
            } else {
                toast(result.getMsg());
            }
        }

    }

    @Override
    public void onError(ApiException e, String api) {

    }
}
