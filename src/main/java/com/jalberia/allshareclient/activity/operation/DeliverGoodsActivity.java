/*
 * Books a courier pickup for an order. initData reads the order fields from the intent. It may
 * show a warning dialog and shows the sharer ID, which can be copied with a long press. It loads
 * the cached addressId and requests that address's details. It also fills three spinners: days
 * from TimeUtils.getFetures(3), time slots from the PickTime array, and couriers parsed from
 * allExpress.json. One SpinnerSelectedListener tells the spinners apart by their tags and stores
 * each selection in fields. The address views open ManagerAddrActivity for a result. Submit checks
 * the address, day and time, builds the start and end times from the slot, and calls
 * orderExpMakeOrder; a success reply closes the screen.
 */
package com.jalberia.allshareclient.activity.operation;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.dialog.HintIDoDialog;
import com.jalberia.allshareclient.activity.settings.ManagerAddrActivity;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.AddressBean;
import com.jalberia.allshareclient.entity.AddressInfo;
import com.jalberia.allshareclient.entity.AllExpressBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.JsonUtils;
import com.jalberia.allshareclient.utils.TimeUtils;
import com.google.gson.Gson;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * description: 共享交付
 */
public class DeliverGoodsActivity extends BaseActivity {

    private TextView tv_name, tv_phone, tv_address,tv_noaddress,
            tv_hint,tv_hint2,tv_sharenum;
    private EditText et_description;
    private LinearLayout ll_address;
    private Spinner sn_day,sn_hours,sn_express;
    private Button btn_submit;
    private String addressId,orderId,currentTime;
    private String startDate, endDate,pickDays,pickHours,expressCode,expressCompanyName,notes;
    /**
     * Read from the "expType" extra, defaulting to 0, and sent unchanged as the "expType"
     * parameter.
     */
    private int expType; //寄件方式
    /**
     * Time-slot labels from R.array.PickTime; submit splits each on "-" into a start part and an
     * end part.
     */
    private String[] stringArray2;
    /**
     * Day labels from TimeUtils.getFetures(3); the selected one becomes the date prefix of both
     * start and end times.
     */
    private ArrayList<String> stringArray1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deliver_goods;
    }

    @Override
    protected void initView() {
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_noaddress = (TextView) findViewById(R.id.tv_noaddress);
        sn_day = findViewById(R.id.sn_day);
        sn_hours = findViewById(R.id.sn_hours);
        sn_express = findViewById(R.id.sn_express);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_hint2 = (TextView) findViewById(R.id.tv_hint2);
        et_description = (EditText) findViewById(R.id.et_description);
        tv_sharenum = (TextView) findViewById(R.id.tv_sharenum);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initListener() {
        tv_noaddress.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("预约寄件");
        orderId = getIntent().getStringExtra("orderId");
        currentTime= getIntent().getStringExtra("currentTime");
        expType=getIntent().getIntExtra("expType",0);
        String isSevenDayReturn= getIntent().getStringExtra("isSevenDayReturn");
        String categoryId= getIntent().getStringExtra("categoryId");
        // With a null categoryId and a null isSevenDayReturn, "0".equals(null) is false, so the
        // dialog is not shown; it appears only when the category is not "8" and isSevenDayReturn
        // is exactly "0".
        if (!"8".equals(categoryId) && "0".equals(isSevenDayReturn) ) {
            hintTextDialog = new HintIDoDialog(DeliverGoodsActivity.this,
                    "1.须本人当面签收\n2.须自购快递保价险\n3.未遵提示，责任损失与本平台无关", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener reads the field rather than a local, so it checks for
                    // null before dismissing.
                    if (hintTextDialog!=null)hintTextDialog.dismiss();
                }
            });
            hintTextDialog.show();
        }
        String shareNum=getIntent().getStringExtra("shareNum");
        // A null or empty share number hides the label completely.
        if (TextUtils.isEmpty(shareNum)){
            tv_sharenum.setVisibility(View.GONE);
        }else{
            tv_sharenum.setVisibility(View.VISIBLE);
            tv_sharenum.setText("共享者ID:"+shareNum);
            tv_sharenum.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(tv_sharenum.getText());
                    toast("已复制到粘贴板！");
                    // Returning false leaves the long press unconsumed, so other long-click
                    // handling on the view can still run.
                    return false;
                }
            });
        }

        // The last chosen address id is cached under "addressId"; an empty default means none has
        // been chosen yet.
        addressId = CacheUtils.getString(getApplicationContext(),"addressId","");
        if (!TextUtils.isEmpty(addressId)){
            tv_noaddress.setVisibility(View.GONE);
            ll_address.setVisibility(View.VISIBLE);
            // The address row is shown right away, but its text is filled only when the
            // "address/info/get" reply reaches onNexts.
            api.addressinfoGet(addressId);
        }else{
            tv_noaddress.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.GONE);
        }

        String osjson= JsonUtils.getJson(this, "allExpress.json");//全国快递公司json
        // Besides returning the names, parseCityData fills expList in the same order, so a spinner
        // position indexes both lists.
        ArrayList<String> expList2 = parseCityData(osjson);//解析快递公司列表
        SpinnerSelectedListener spinnerSelectedListener=new SpinnerSelectedListener();

        stringArray1= TimeUtils.getFetures(3);
        stringArray2= getResources().getStringArray(R.array.PickTime);

        ArrayAdapter<String> spinnerAdapter1=new ArrayAdapter<>(this,R.layout.spinner_item, stringArray1);
        sn_day.setAdapter(spinnerAdapter1);
        spinnerAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_day.setOnItemSelectedListener(spinnerSelectedListener);
        // These tags are how the shared listener tells the three spinners apart.
        sn_day.setTag(day);

        ArrayAdapter<String> spinnerAdapter2=new ArrayAdapter<>(this,R.layout.spinner_item, stringArray2);
        sn_hours.setAdapter(spinnerAdapter2);
        spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_hours.setOnItemSelectedListener(spinnerSelectedListener);
        sn_hours.setTag(hours);

        ArrayAdapter<String> spinnerAdapter3=new ArrayAdapter<>(this,R.layout.spinner_item, expList2);
        sn_express.setAdapter(spinnerAdapter3);
        spinnerAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_express.setOnItemSelectedListener(spinnerSelectedListener);
        sn_express.setTag(express);
    }

    /**
     * Tag values for the three spinners; they only need to differ from one another.
     */
    private final int day=1111,hours=2222,express=3333;
    class SpinnerSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
            // Unboxing the tag requires every spinner using this listener to have an int tag set.
            int tag=(int) parent.getTag();
            if (tag==day) pickDays=stringArray1.get(arg2);
            else if (tag==hours) pickHours=stringArray2[arg2];
            else if (tag==express) {
                // The courier adapter was built from names in expList order, so the position maps
                // straight to the matching bean.
                AllExpressBean allExpressBean=expList.get(arg2);
                expressCode= allExpressBean.getExpressCode();//快递编码
                expressCompanyName= allExpressBean.getExpressName();//快递公司
                // An isCancel value of "0" shows the no-online-cancel hint; any other value hides
                // it.
                if (allExpressBean.getIsCancel().equals("0")){
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText(expressCompanyName+"不支持在线取消揽件。如需取消，需要电话联系快递公司取消订单。");
                }else{
                    tv_hint.setVisibility(View.GONE);
                }
                // The courier codes STO and HHTT show the second hint; every other code hides it.
                if (expressCode.equals("STO") || expressCode.equals("HHTT")){
                    tv_hint2.setVisibility(View.VISIBLE);
                    tv_hint2.setText(expressCompanyName+"暂不支持物流轨迹查询，为保证您的权益，建议贵重物品不要邮寄此快递");
                }else{
                    tv_hint2.setVisibility(View.GONE);
                }
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    @Override
    protected void processClick(View v) {
        int id = v.getId();
        // Both the empty-address prompt and the filled address row open the address manager with
        // tag "997" and request code 997.
        if (id == R.id.tv_noaddress || id == R.id.ll_address) {
            Intent intent = new Intent(DeliverGoodsActivity.this, ManagerAddrActivity.class);
            intent.putExtra("tag", "997");
            startActivityForResult(intent, 997);
        }else if (id == R.id.btn_submit) {
            if (TextUtils.isEmpty(addressId)) {
                toast("请您选择发货地址");
                return;
            }
            // pickDays and pickHours stay null until the spinner listener stores a selection.
            if (TextUtils.isEmpty(pickDays)) {
                toast("请您选择上门日期");
                return;
            }
            if (TextUtils.isEmpty(pickHours)) {
                toast("请您选择上门时间");
                return;
            }
            // For a slot such as "09:00-11:00" the start becomes pickDays + " 09:00" and the end
            // pickDays + " 11:00"; ":00" is added when the request is built, giving "09:00:00".
            startDate=pickDays+" "+pickHours.split("-")[0];
            endDate=pickDays+" "+pickHours.split("-")[1];
            notes=et_description.getText().toString().trim();
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("orderId",orderId);
            hashMap.put("expType",expType+"");
            hashMap.put("expressCompanyCode",expressCode);
            hashMap.put("expressCompanyName",expressCompanyName);
            hashMap.put("sendAddressId",addressId);
            hashMap.put("startDate",startDate+":00");
            hashMap.put("endDate",endDate+":00");
            hashMap.put("remark",notes);
            api.orderExpMakeOrder(hashMap);
        }
    }

    @Override
    public void onNexts(String result, String method) {
        // A successful reply with no data switches back to the no-address prompt.
        if (method.equals("address/info/get")) {
            BaseResult<AddressInfo> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<AddressInfo>>() {
            });
            if (baseResult.getCode() == 0) {
                AddressInfo addressInfo = baseResult.getData();
                if (addressInfo != null) {
                    processData(addressInfo.getInfo());
                } else {
                    tv_noaddress.setVisibility(View.VISIBLE);
                    ll_address.setVisibility(View.GONE);
                }
            }else {
                toast(baseResult.getMsg());
        }
        }else if (method.equals("orderExp/makeOrder")) {
            BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            if (baseResult.getCode() == 0) {
                toast("预约成功");
                finish();
            }else {
                toast(baseResult.getMsg());
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 997 is handled; the cache is re-read first, then the
        // returned "data" bean, if any, fills the address views.
        if (requestCode == 997 && resultCode == RESULT_OK) {
            addressId = CacheUtils.getString(getApplicationContext(), "addressId", "");
            if (!TextUtils.isEmpty(addressId)) {
                tv_noaddress.setVisibility(View.GONE);
                ll_address.setVisibility(View.VISIBLE);
            } else {
                tv_noaddress.setVisibility(View.VISIBLE);
                ll_address.setVisibility(View.GONE);
            }
            AddressBean.ListBean addressInfo = (AddressBean.ListBean) data.getSerializableExtra("data");
            if (addressInfo != null) {
                processData(addressInfo);
                Log.e("ProductPaymentActivity", "ProductPaymentActivity onActivityResult");
            }
        }
    }

    /**
     * Kept as a field so the dialog's own click listener can reach it and dismiss it.
     */
    private HintIDoDialog hintTextDialog;

    /**
     * Besides showing the address, this resets addressId from the bean, so the id submitted always
     * matches the address on screen.
     */
    private void processData(AddressBean.ListBean addressListInfo) {
        tv_noaddress.setVisibility(View.GONE);
        ll_address.setVisibility(View.VISIBLE);
        addressId = addressListInfo.getAddressId();
        tv_name.setText(addressListInfo.getContactPerson());
        tv_phone.setText(addressListInfo.getContactTel());
        tv_address.setText(addressListInfo.getStrProvince() + addressListInfo.getStrCity() + addressListInfo.getStrArea() + addressListInfo.getAddress());
    }

    /**
     * Same filling as the ListBean overload, for the InfoBean type returned by the address detail
     * request.
     */
    private void processData(AddressInfo.InfoBean addressListInfo) {
        tv_noaddress.setVisibility(View.GONE);
        ll_address.setVisibility(View.VISIBLE);
        addressId = addressListInfo.getAddressId();
        tv_name.setText(addressListInfo.getContactPerson());
        tv_phone.setText(addressListInfo.getContactTel());
        tv_address.setText(addressListInfo.getStrProvince() + addressListInfo.getStrCity() + addressListInfo.getStrArea() + addressListInfo.getAddress());
    }

    /**
     * Courier beans in the same order as the names shown in the courier spinner.
     */
    private  ArrayList<AllExpressBean> expList=new ArrayList<>();
    /**
     * Parses the array with org.json and converts each element to a bean with Gson. On any
     * exception, parsing stops and the entries added so far are kept in both lists.
     */
    private  ArrayList<String> parseCityData(String cityJson) {
        ArrayList<String> resList =new ArrayList<>();
        try {
            JSONArray jsonArray=new JSONArray(cityJson);
            Gson gson=new Gson();
            for (int i=0;i<jsonArray.length();i++){
                org.json.JSONObject object = jsonArray.optJSONObject(i);
                AllExpressBean expressBean = gson.fromJson(object.toString(), AllExpressBean.class);
                expList.add(expressBean);
                resList.add(expressBean.getExpressName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resList;
    }

}
