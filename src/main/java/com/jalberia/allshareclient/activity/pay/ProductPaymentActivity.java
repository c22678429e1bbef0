/*
 * Confirms a product order by showing the product and its share amount, choosing a delivery
 * address and reading a quantity before submitting order/save. The address starts from a cached
 * addressId whose details are fetched to fill the address card. The user can replace it by picking
 * one in the address manager screen. After the server saves the order, onOrderSaved decides what
 * follows. Here it opens the share payment screen with only the order id, and subclasses can
 * override that step.
 */
package com.jalberia.allshareclient.activity.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.settings.ManagerAddrActivity;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.AddressBean;
import com.jalberia.allshareclient.entity.AddressInfo;
import com.jalberia.allshareclient.entity.ShareInfoBean;
import com.jalberia.allshareclient.entity.pay.SingleResultBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * 共享商品下单: 选择收货地址和数量, 提交订单 (order/save) 后去支付共享金
 */
public class ProductPaymentActivity extends BaseActivity {
    private TextView tv_name_goods, tv_money, tv_noaddress, tv_name, tv_phone, tv_address;
    private View ll_address;
    private EditText et_count;
    /**
     * Protected so subclasses can read the product; initData dereferences it directly, so the data
     * extra is required.
     */
    protected ShareInfoBean.ProductInfoBean data;
    /**
     * Submit is refused while this is empty; it is set from the cache in initData and afterwards
     * only by showAddress.
     */
    private String addressId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_payment;
    }

    @Override
    protected void initView() {
        tv_name_goods = (TextView) findViewById(R.id.tv_name_goods);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_noaddress = (TextView) findViewById(R.id.tv_noaddress);
        ll_address = findViewById(R.id.ll_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_count = (EditText) findViewById(R.id.et_count);
    }

    @Override
    protected void initListener() {
        tv_noaddress.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("确认订单");
        data = (ShareInfoBean.ProductInfoBean) getIntent().getSerializableExtra("data");
        tv_name_goods.setText(data.getProductTitle());
        tv_money.setText("共享金:" + StringUtils.NumberFormat(data.getShareAmount()));
        // A cached id already counts as chosen for submit, even before or without the
        // address/info/get reply; the card stays hidden until that reply fills it.
        addressId = CacheUtils.getString(getApplicationContext(), "addressId", "");
        ll_address.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(addressId)) {
            api.addressinfoGet(addressId);
        }
    }

    @Override
    protected void processClick(View v) {
        // Any other click comes from the empty-address label or the address card, and both open
        // the address manager with tag and request code 997.
        if (v.getId() == R.id.btn_submit) {
            if (TextUtils.isEmpty(addressId)) {
                toast("请您选择收货地址");
                return;
            }
            String count = et_count.getText().toString().trim();
            // A blank quantity is sent as 1; other text is sent as typed, with no number check
            // here.
            api.orderSave(data.getProductId(), addressId, TextUtils.isEmpty(count) ? "1" : count);
        } else {
            startActivityForResult(new Intent(this, ManagerAddrActivity.class).putExtra("tag", "997"), 997);
        }
    }

    @Override
    protected void onNexts(String result, String method) {
        if (method.equals("address/info/get")) {
            BaseResult<AddressInfo> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<AddressInfo>>() {
            });
            // A failed or empty reply leaves the card hidden but keeps the cached id.
            if (baseResult.getCode() == 0 && baseResult.getData() != null) {
                AddressInfo.InfoBean info = baseResult.getData().getInfo();
                // Province, city, area and street are joined with no separators for display.
                showAddress(info.getAddressId(), info.getContactPerson(), info.getContactTel(), info.getStrProvince() + info.getStrCity() + info.getStrArea() + info.getAddress());
            }
        } else if (method.equals("order/save")) {
            BaseResult<SingleResultBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<SingleResultBean>>() {
            });
            if (baseResult.getCode() == 0 && baseResult.getData() != null) {
                // Only a zero code with data moves on; otherwise the server message is toasted and
                // the screen stays for another try.
                onOrderSaved(baseResult.getData().getOrderId());
            } else {
                toast(baseResult.getMsg());
            }
        }
    }

    /** 订单已创建: 去支付共享金 */
    protected void onOrderSaved(String orderId) {
        // Passes only the order id, so the payment screen shows the id rather than the product
        // name and amount.
        startActivity(new Intent(this, PaymentSharesActivity.class).putExtra("orderId", orderId));
        // Finishes so this screen does not stay beneath the payment screen.
        finish();
    }

    private void showAddress(String id, String name, String phone, String address) {
        // Stores the id first so the next submit uses the address now shown.
        addressId = id;
        tv_noaddress.setVisibility(View.GONE);
        ll_address.setVisibility(View.VISIBLE);
        tv_name.setText(name);
        tv_phone.setText(phone);
        tv_address.setText(address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or a missing result intent keeps the previous address.
        if (requestCode == 997 && resultCode == RESULT_OK && intent != null) {
            AddressBean.ListBean a = (AddressBean.ListBean) intent.getSerializableExtra("data");
            showAddress(a.getAddressId(), a.getContactPerson(), a.getContactTel(), a.getStrProvince() + a.getStrCity() + a.getStrArea() + a.getAddress());
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
