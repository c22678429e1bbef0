/*
 * Records the courier company and tracking number for an order and sends them to the server, or
 * asks the server to cancel a courier booking. initData reads the order and a logistics record
 * from the launching intent, shows the order summary and the sender contact, prefills the company
 * name and shows who pays freight for the leg chosen by expType. The submit button checks the
 * input and then posts either a return update or a logistics save, depending on expType. The
 * cancel button opens a confirmation dialog before any request is sent. Server replies arrive in
 * onNexts keyed by request path, and a successful save or cancel closes the screen.
 */
package com.jalberia.allshareclient.activity.operation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.dialog.HintTextDialog;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.AddressInfo;
import com.jalberia.allshareclient.entity.LogisticsBean;
import com.jalberia.allshareclient.entity.LogisticsInfo;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.OrderAddress;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.jalberia.allshareclient.utils.ImgTools;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加物流
 */
public class AddLogisticsActivity extends BaseActivity {


    private ImageView iv_thumb;
    private TextView tv_number_goods;
    private TextView tv_order_number;
    private TextView tv_order_time;
    private TextView tv_goods_name;
    private TextView tv_address;
    private TextView tv_phone;
    private TextView tv_name;
    private TextView tv_hint;
    private EditText et_expressno;
    private EditText et_express;
    private EditText et_freight;
    private TextView tv_freight;
    private Spinner sn_express;
    private LinearLayout ll_address;
    private LinearLayout ll_phone;
    private LinearLayout ll_name;
    private Button btn_submit;
    private Button btn_cancel;
    private String orderId;
    private String orderStatus;
    private String addressId;
    private String userType;
    /**
     * Leg of the shipment from the intent extra, 0 when the extra is absent. It picks which
     * product freight-payer field is shown. When it is 3, submit goes to the return update instead
     * of the logistics save; otherwise it is sent as the type parameter.
     */
    private int expType;
    private String expressNo;
    private String freight;
    /**
     * Company name typed by the user, sent under the key logisticsType in both submit paths.
     */
    private String logisticsType;
    /**
     * Logistics record from the intent. Its sender fields fill the contact rows, and its receipt
     * fields become the consignee for an expType 3 submit.
     */
    private LogisticsBean dataExp;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_logistics;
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
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        et_expressno = (EditText) findViewById(R.id.et_expressno);
        et_express = (EditText) findViewById(R.id.et_express);
        et_freight = (EditText) findViewById(R.id.et_freight);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        sn_express = (Spinner) findViewById(R.id.sn_express);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
    }

    @Override
    protected void initListener() {
        // The tag holds a title and a message separated by a single ASCII colon. When the hint
        // text is tapped, HintListener splits the tag and shows both parts in a dialog.
        tv_hint.setTag("在线取消的快递:顺丰速运、优速快递、韵达速递、德邦快递、中通、百世快递、承诺达，其他快递公司需要联系快递公司取消");
        btn_submit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        tv_hint.setOnClickListener(new HintListener());
    }

    @Override
    protected void initData() {
        // The data and dataExp extras are used without null checks, so the launching intent must
        // supply both.
        String title = getIntent().getStringExtra("title");
        userType = getIntent().getStringExtra("userType");
        expType = getIntent().getIntExtra("expType", 0);
        Log.e("expType", "expType:" + expType);
        setTitle(title);
        MyDealBean.PageBean.ListBean data = (MyDealBean.PageBean.ListBean) getIntent().getSerializableExtra("data");
        dataExp = (LogisticsBean) getIntent().getSerializableExtra("dataExp");
        orderId = data.getOrderId();
        addressId = data.getAddressId();
        orderStatus = data.getOrderStatus();
        ImgTools.getInstance().getImgFromNetByUrl(data.getProduct().getImgsUrl(), iv_thumb);
        tv_number_goods.setText(data.getProductNum());
        tv_order_number.setText(data.getOrderNum());
        tv_order_time.setText(data.getCreatedTime());
        tv_goods_name.setText(data.getProduct().getProductTitle());

        // Fills name, phone and address from the sender side of dataExp and prefills the company
        // field, which the user may still edit before submitting.
        toAddress(dataExp);
        // Chooses the freight-payer field for this leg: 1 send, 2 return, 3 second return, 4
        // invoice. Any other value, e.g. 0 when the extra is missing, leaves freight as an empty
        // string, which the check below shows as paid by the sharer.
        if (expType == 1) {
            freight = data.getProduct().getSendFreightType();
        } else if (expType == 2) {
            freight = data.getProduct().getReturnFreightType();
        } else if (expType == 3) {
            freight = data.getProduct().getReturn2FreightType();
        }else if (expType == 4) {
            freight =  data.getProduct().getInvoiceFreightType();
        }else {
            freight = "";
        }
        //运费承担方，0：发布者，其他：共享者
        tv_freight.setText(freight.equals("0")?"由发布者出":"由共享者出");
    }

    /**
     * Writes the sender contact into the name, phone and address views, which the processData
     * overloads also write. Province, city, area and street are joined with no separators into one
     * unbroken string.
     */
    private void toAddress(LogisticsBean data) {
        tv_name.setText(data.getSendName());
        tv_phone.setText(data.getSendMobile());
        String province = data.getSendProvince();
        String city = data.getSendCity();
        String area = data.getSendArea();
        String address = data.getSendAddress();
        tv_address.setText(province + city + area + address);
        et_express.setText(data.getExpressCompanyName());
    }

    private void backAddress(MyDealBean.PageBean.ListBean data) {
        tv_name.setText("" + data.getProduct().getPromulgatorUserName());
        tv_phone.setText("" + data.getProduct().getPromulgatorUserTel());
        String province = data.getProduct().getProvinceName();
        String city = data.getProduct().getCityName();
        String area = data.getProduct().getAreaName();
        String address = data.getProduct().getAddressInfo();
        tv_address.setText(province + city + area + address);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Both inputs are trimmed, so input of only spaces counts as empty. The company is
                // checked before the number, and each failure shows a toast and returns without
                // sending a request.
                logisticsType = et_express.getText().toString().trim();
                expressNo = et_expressno.getText().toString().trim();

                if (TextUtils.isEmpty(logisticsType)) {
                    toast("请您输入快递公司名称");
                    return;
                }
                if (TextUtils.isEmpty(expressNo)) {
                    toast("请您输入单号");
                    return;
                }

                // Return path: the receiver comes from dataExp's receipt fields, with the four
                // address parts joined into one consigneeAddress string, and the request always
                // sets returnStatus to 2.
                if (expType == 3){//快递3提交到退货信息
                    String receiptProvince = dataExp.getReceiptProvince();
                    String receiptCity = dataExp.getReceiptCity();
                    String receiptArea = dataExp.getReceiptArea();
                    String receiptAddress = dataExp.getReceiptAddress();

                    HashMap<String, String> map = new HashMap<>();
                    map.put("orderId", orderId);
                    map.put("expressNo", expressNo);
                    map.put("consigneeRealname", dataExp.getReceiptName());
                    map.put("consigneeTelphone", dataExp.getReceiptMobile());
                    map.put("consigneeAddress", receiptProvince+receiptCity+receiptArea+receiptAddress);
                    map.put("logisticsType", logisticsType);
                    map.put("returnStatus", "2");
                    api.orderreturnUpdate(map);
                }else {
                    // Every other leg saves a logistics entry carrying the order's status, the
                    // userType extra and expType as a decimal string, e.g. type 1 for expType 1.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("orderId", orderId);
                    map.put("expressNo", expressNo);
                    map.put("orderStatus", orderStatus);
                    map.put("userType", userType );
                    map.put("type", expType + "");
                    map.put("logisticsType", logisticsType );
                    api.orderlogisticsSave(map);
                }
                break;
            case R.id.btn_cancel:
                showBuilder();
                break;
        }
    }

    /**
     * 取消下单确认对话框
     */
    private void showBuilder() {
        // Confirmation step before asking the server to cancel the courier booking for this order
        // and leg.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("仅顺丰速运、优速快递、韵达速递、德邦快递、中通、百世快递、承诺达，其他快递公司需要联系快递公司取消，如已电话告知取消，请点确认按钮");

        // The negative button carries the confirm action, sending orderId and expType as a string.
        // The reply is handled in onNexts under orderExp/cancelMakeOrder.
        builder.setNegativeButton("确认取消", new DialogInterface.OnClickListener() {

            //取消快递下单
            public void onClick(DialogInterface dialog, int which) {
                api.orderExpCancelMakeOrder(orderId,""+expType);
            }
        });
        // The positive button only closes the dialog; no request is sent.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            //取消
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        // Back press and outside touches cannot close the dialog, so the user must choose one of
        // the two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onNexts(String result, String method) {

        // Routes each reply by its request path; replies for any other path are ignored.
        if (method.equals("orderAddress/info")) {

            BaseResult<OrderAddress> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<OrderAddress>>() {
            });
            // A code of 0 with null data changes nothing. Otherwise the address reply overwrites
            // the contact rows that toAddress filled.
            if (baseResult.getCode() == 0) {
                if (baseResult.getData() != null) {
                    OrderAddress info = baseResult.getData();
                    processData(info);
                }
            } else {
                toast(baseResult.getMsg());
            }

        } else if (method.equals("orderlogistics/save") || method.equals("orderreturn/update")) {

            BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            // On success, a NotifyRefreshBean is posted on the default EventBus so subscribers can
            // refresh, and then the screen closes. A non-zero code only shows the server message,
            // keeping the typed input for another try.
            if (baseResult.getCode() == 0) {
                toast("提交成功");
                EventBus.getDefault().post(new NotifyRefreshBean());
                finish();
            } else {
                toast(baseResult.getMsg());
            }

        } else  if (method.equals("orderlogistics/select")) {
            BaseResult<LogisticsInfo> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<LogisticsInfo>>() {
            });
            if (baseResult.getCode() == 0) {
                if (baseResult.getData() != null) {
                    LogisticsInfo info = baseResult.getData();
                    processData(info.getLogistics());
                }
            }else {
                toast(baseResult.getMsg());
            }

        }
        else  if (method.equals("orderExp/cancelMakeOrder")) {
            BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            // A successful cancel closes the screen without showing a toast.
            if (baseResult.getCode() == 0) {
                finish();
            }else {
                toast(baseResult.getMsg());
            }

        }
    }

    /**
     * Consignee fields from a select reply replace whatever name, phone and address toAddress
     * showed.
     */
    private void processData(LogisticsInfo.LogisticsBean info) {
        tv_name.setText("" + info.getConsigneeRealname());
        tv_phone.setText("" + info.getConsigneeTelphone());
        tv_address.setText(info.getConsigneeAddress());
    }

    private void processData(AddressInfo.InfoBean info) {
        tv_name.setText("" + info.getContactPerson());
        tv_phone.setText("" + info.getContactTel());
        tv_address.setText(info.getStrProvince() + info.getStrCity() + info.getStrArea() + info.getAddress());
    }

    private void processData(OrderAddress info) {
        tv_name.setText("" + info.getContactPerson());
        tv_phone.setText("" + info.getContactTel());
        tv_address.setText(info.getStrProvince() + info.getStrCity() + info.getStrArea() + info.getAddress());
    }

    @Override
    public void onError(ApiException e, String tag) {

    }

    /**
     * Splits the tapped view's tag on colons and shows the first piece as the title and the second
     * as the message. An empty tag or one with no colon shows nothing, and any pieces after a
     * second colon are dropped.
     */
    class HintListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            if (!TextUtils.isEmpty(tag)) {
                String[] split = tag.split(":");
                if (split.length > 1) {
                    String title = split[0];
                    String hint = split[1];
                    new HintTextDialog(AddLogisticsActivity.this, title, hint).show();
                }
            }
        }
    }
}
