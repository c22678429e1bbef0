/*
 * Edits one delivery address in a form and saves it to the server. With no data extra it creates a
 * new address through address/save. With an existing address it prefills the fields and sends
 * address/update with that address id. On success either reply posts a refresh event and closes
 * the screen; otherwise the server message is shown.
 */
package com.jalberia.allshareclient.activity.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.AddressBean;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 新增地址; 传入data(AddressBean.ListBean)时为修改该地址
 */
public class AddAddressActivity extends BaseActivity {
    private EditText et_name, et_phone, et_province, et_city, et_area, et_address;
    private Button btn_submit;
    /**
     * Null means create mode; it decides the title, the prefill and which request is sent.
     */
    private AddressBean.ListBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_province = findViewById(R.id.et_province);
        et_city = findViewById(R.id.et_city);
        et_area = findViewById(R.id.et_area);
        et_address = findViewById(R.id.et_address);
        btn_submit = findViewById(R.id.btn_submit);
    }

    @Override
    protected void initListener() {
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        data = (AddressBean.ListBean) getIntent().getSerializableExtra("data");
        setTitle(data == null ? "新增地址" : "修改地址");
        if (data != null) {
            et_name.setText(data.getContactPerson());
            et_phone.setText(data.getContactTel());
            et_province.setText(data.getStrProvince());
            et_city.setText(data.getStrCity());
            et_area.setText(data.getStrArea());
            et_address.setText(data.getAddress());
        }
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // Values are trimmed before both the checks and the request, so spaces alone count as
            // empty.
            HashMap<String, String> map = new HashMap<>();
            map.put("contactPerson", et_name.getText().toString().trim());
            map.put("contactTel", et_phone.getText().toString().trim());
            map.put("province", et_province.getText().toString().trim());
            map.put("city", et_city.getText().toString().trim());
            map.put("area", et_area.getText().toString().trim());
            map.put("address", et_address.getText().toString().trim());
            // Only contact person, phone and street are required; province, city and area may be
            // sent empty.
            if (TextUtils.isEmpty(map.get("contactPerson"))) {
                toast("请输入联系人");
                return;
            }
            if (TextUtils.isEmpty(map.get("contactTel"))) {
                toast("请输入联系电话");
                return;
            }
            if (TextUtils.isEmpty(map.get("address"))) {
                toast("请输入详细地址");
                return;
            }
            if (data == null) {
                api.addressSave(map);
            } else {
                // The update body is the create body plus the id of the address passed in.
                map.put("addressId", data.getAddressId());
                api.addressUpdate(map);
            }
        }
    }

    @Override
    public void onNexts(String result, String method) {
        // Save and update share one handler because both replies are read only for their code and
        // message.
        if (method.equals("address/save") || method.equals("address/update")) {
            BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            if (baseResult.getCode() == 0) {
                toast("保存成功");
                // Posted before finish so any subscriber can reload and show the saved address.
                EventBus.getDefault().post(new NotifyRefreshBean());
                finish();
            } else {
                toast(baseResult.getMsg());
            }
        }
    }

    /**
     * Request errors are ignored here; the form stays open with its input intact.
     */
    @Override
    public void onError(ApiException e, String method) {

    }
}
