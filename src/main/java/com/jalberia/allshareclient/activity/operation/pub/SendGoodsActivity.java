/*
 * Lets the publisher ship an order passed in the Intent extra "data". initData shows the order
 * header and requests the delivery address by addressId. The address reply goes through
 * processData into the consignee fields. Tapping the submit view reads the typed courier company
 * and tracking number and posts them, with the consignee fields, to orderlogistics/save. On
 * success it broadcasts NotifyRefreshBean on EventBus and closes. Both replies come through
 * onNexts, which dispatches on the service name.
 */
package com.jalberia.allshareclient.activity.operation.pub;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.AddressInfo;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.jalberia.allshareclient.utils.ImgTools;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：发货
 */
public class SendGoodsActivity extends BaseActivity {
    private ImageView iv_thumb;
    private Spinner sn_express;
    private EditText et_expressno;
    private EditText et_express;
    private EditText et_freight;
    private TextView tv_number_goods;
    private TextView tv_order_number;
    private TextView tv_order_time;
    private TextView tv_goods_name;
    private TextView tv_address;
    private String orderId;//订单id
    private String logisticsType;//物流公司
    private String expressNo;//物流单号
    private String freight;//运费
    private String addressId;//收货地址id
    private TextView tv_phone, tv_name;
    /**
     * These consignee fields are filled only by processData from the address reply and sent on
     * submit. They stay null if the user submits before that reply arrives or if it fails.
     */
    String consigneeRealname;
    String consigneeTelphone;
    String consigneeAddress;
    String consigneeZip = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_goods;
    }

    @Override
    protected void processClick(View v) {
        // tv_right is handled as the submit action, and the title bar's right text is set to "完成"
        // in initData.
        switch (v.getId()) { //完成
            case R.id.tv_right:
                // Values are read and trimmed at tap time, so the latest edits are the ones sent.
                logisticsType = et_express.getText().toString().trim();
                expressNo = et_expressno.getText().toString().trim();
                freight = et_freight.getText().toString().trim();
                HashMap<String, String> map = new HashMap<>();
                map.put("orderId", orderId);
                map.put("expressNo", expressNo);
                map.put("logisticsType", logisticsType);
                map.put("consigneeRealname", consigneeRealname);
                map.put("consigneeTelphone", consigneeTelphone);
                map.put("consigneeAddress", consigneeAddress);
                map.put("consigneeZip", consigneeZip);
                // The reply comes back through onNexts under the service name
                // "orderlogistics/save".
                api.orderlogisticsSave(map);
                break;

            default:
                break;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        iv_thumb = (ImageView) findViewById(R.id.iv_thumb);
        tv_number_goods = (TextView) findViewById(R.id.tv_number_goods);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_name = (TextView) findViewById(R.id.tv_name);
        et_expressno = (EditText) findViewById(R.id.et_expressno);
        et_express = (EditText) findViewById(R.id.et_express);
        et_freight = (EditText) findViewById(R.id.et_freight);
        sn_express = (Spinner) findViewById(R.id.sn_express);
    }

    @Override
    protected void initData() {
        setTitle("发货");
        setRight("完成");
        // A missing extra makes data null, and the getOrderId call then throws.
        MyDealBean.PageBean.ListBean data = (MyDealBean.PageBean.ListBean) getIntent().getSerializableExtra("data");
        orderId = data.getOrderId();
        addressId = data.getAddressId();
        ImgTools.getInstance().getImgFromNetByUrl(data.getProduct().getImgsUrl(), iv_thumb);
        tv_number_goods.setText(data.getProductNum());
        tv_order_number.setText(data.getOrderNum());
        tv_order_time.setText(data.getCreatedTime());
        tv_goods_name.setText(data.getProduct().getProductTitle());
        // The reply is handled in onNexts under "address/info/get" and fills the consignee fields
        // needed by submit.
        api.addressinfoGet(addressId);
    }

    @Override
    public void onNexts(String result, String serviceName) {

        // Replies are told apart only by service name, and any other name is ignored. A null
        // serviceName would throw here.
        if (serviceName.equals("address/info/get")) {
            BaseResult<AddressInfo> baseBean = JSONObject.parseObject(result,
                    new TypeReference<BaseResult<AddressInfo>>() {
                    });
            if (baseBean.getCode() == 0) {
                // Code 0 with null data shows nothing and leaves the consignee fields null. A
                // non-zero code shows the server's message.
                if (baseBean.getData() != null) {
                    processData(baseBean.getData().getInfo());
                }
            } else {
                toast(baseBean.getMsg());
            }
        } else if (serviceName.equals("orderlogistics/save")) {
            BaseResult<String> baseBean = JSONObject.parseObject(result,
                    new TypeReference<BaseResult<String>>() {
                    });
            if (baseBean.getCode() == 0) {
                toast("提交成功");
                // The refresh event is posted before finish() so subscribers can reload the order
                // list this screen came from.
                EventBus.getDefault().post(new NotifyRefreshBean());
                finish();
            } else {
                toast(baseBean.getMsg());
            }
        }
    }

    @Override
    public void onError(ApiException e, String serviceName) {

    }

    /**
     * Joins province, city, area and street with no separator, so "A省"+"B市"+"C区"+"D路1号" becomes
     * "A省B市C区D路1号". The same string is shown (with a prefix) and sent as consigneeAddress. A null
     * part becomes the text "null" through string concatenation.
     */
    private void processData(AddressInfo.InfoBean baseBean) {
        tv_name.setText("收货人：" + baseBean.getContactPerson());
        tv_phone.setText(baseBean.getContactTel());
        tv_address.setText("收货地址：" + baseBean.getStrProvince() + baseBean.getStrCity() + baseBean.getStrArea() + baseBean.getAddress());
        consigneeRealname = baseBean.getContactPerson();
        consigneeTelphone = baseBean.getContactTel();
        consigneeAddress = baseBean.getStrProvince() + baseBean.getStrCity() + baseBean.getStrArea() + baseBean.getAddress();
    }
}
