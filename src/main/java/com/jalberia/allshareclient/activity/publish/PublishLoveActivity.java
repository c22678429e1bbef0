/*
 * Collects a donation-goods listing form, checks it, and either sends it to the server as JSON or
 * opens a preview screen with the same data. On start it asks for the category's attribute list,
 * and the answer to that request triggers a second request for the profit-ratio config; onNexts
 * tells the responses apart by their method string. Attributes become rows in ll_attribute:
 * free-text rows for those without preset values and spinner rows for the rest. Photos returned
 * from the picker replace the grid's list and go up in one multipart upload whose answer fills
 * each photo's imgurl. A background thread parses bundled province/city/area JSON, and the address
 * picker opens only once the handler has marked that data loaded; the spinner listener, the
 * address picker and submit all write into the shared pubData.
 */
package com.jalberia.allshareclient.activity.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.MainActivity;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.RuleActivity;
import com.jalberia.allshareclient.activity.details.PreviewLoveActivity;
import com.jalberia.allshareclient.activity.manage.PubManageActivity;
import com.jalberia.allshareclient.activity.popup.PaySuccessDialog;
import com.jalberia.allshareclient.adapter.PublishImageAdater;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.ConfigBean;
import com.jalberia.allshareclient.entity.PropertyBean;
import com.jalberia.allshareclient.entity.PublishHouse;
import com.jalberia.allshareclient.entity.SelectBean;
import com.jalberia.allshareclient.entity.UploadImgBean;
import com.jalberia.allshareclient.utils.ImagesUtils;
import com.jalberia.allshareclient.view.photoPicker.Photo;
import com.jalberia.allshareclient.view.pickview.GetJsonDataUtil;
import com.jalberia.allshareclient.view.pickview.JsonBean;
import com.jalberia.allshareclient.view.pickview.OptionsPickerView;
import com.google.gson.Gson;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * 爱心物资发布
 *  爱心成长项目-爱心物资
 */
public class PublishLoveActivity extends BaseActivity {

    private TextView  tv_rule_fee;
    private TextView  tv_rule_join;
    private TextView  tv_address;//地址
    private EditText et_address_info;//详细地址
    private Button btn_preview;
    private Button btn_submit;

    private GridView gv_gridview;
    private PublishImageAdater imgAdapter;


    private EditText et_goods_name;

    private Spinner sn_type;
    private Spinner sn_from;
    private EditText tv_num;
    private EditText  et_description;


    private LinearLayout ll_attribute;
    private LinearLayout  ll_address;
    private CheckBox cb_agreement;
    private TextView tv_agreement_sharing;
    private PaySuccessDialog doalog;

    /**
     * Holds the first entry of the proportionalconfig/list answer; it stays null until that
     * response arrives with a non-empty list.
     */
    private ConfigBean.ProportionalConfigListBean configData;
    /**
     * Tags set on the fixed spinners so the single listener can tell them apart; attribute
     * spinners are tagged with their index into mList, so these four values must never equal a
     * real index.
     */
    private  final int type = 1111;
    private  final int from = 2222;
    private   final int time = 3333;
    private final int  expire = 4444;

    //选择器使用
    private SpinnerSelectedListener spinnerSelectedListener;
    /**
     * Accumulates everything the form collects: the spinner listener, the address picker and
     * submit write into it, and it is both serialized for saving and passed whole to the preview.
     */
    public PublishHouse  pubData = new PublishHouse();
    /**
     * Attribute definitions from category/list; spinner tags index into this list, and submit
     * reads the isCheck flags the listener sets on its values.
     */
    private ArrayList<PropertyBean.CarriageListBean> mList =new ArrayList<>();
    /**
     * The same list instance is given to the image adapter, so it is changed in place with
     * clear/addAll and a notify rather than being reassigned.
     */
    private List<Photo> zhanshi=new ArrayList<>();
    /**
     * The photos sent in the most recent upload, in the order they were sent.
     */
    private List<Photo> uploading = new ArrayList<>();
    /**
     * Quantity driven by the minus/plus buttons and kept in 1..1000; text typed into tv_num is not
     * written back here, so the buttons step from this value, not from the typed one.
     */
    private int num = 1;

    private String[] stringArray2;

    private String categoryId;
    private String title;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Created at most once by the MSG_LOAD_DATA branch, so the address JSON is parsed only once
     * per activity instance.
     */
    private Thread thread;

    /**
     * Written on the main thread only by MSG_LOAD_SUCCESS, which is sent after the background
     * thread has filled the three option lists, so the picker never reads half-built lists.
     */
    private boolean isLoaded = false;
    /**
     * Rebuilt on every submit and then handed to pubData as the chosen attribute values.
     */
    private ArrayList<SelectBean> selects = new ArrayList<>();


    @Override
    protected void initView() {
        gv_gridview = (GridView) findViewById(R.id.gv_gridview);
        et_goods_name = (EditText) findViewById(R.id.et_goods_name);
        sn_type = (Spinner) findViewById(R.id.sn_type);
        sn_from = (Spinner) findViewById(R.id.sn_from);
        tv_num = (EditText) findViewById(R.id.tv_num);
        ll_attribute = (LinearLayout) findViewById(R.id.ll_attribute);
        et_description = (EditText) findViewById(R.id.et_description);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_address_info = (EditText) findViewById(R.id.et_address_info);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        tv_agreement_sharing = (TextView) findViewById(R.id.tv_agreement_sharing);
        tv_rule_fee = (TextView) findViewById(R.id.tv_rule_fee);
        tv_rule_join = (TextView) findViewById(R.id.tv_rule_join);
        btn_preview = (Button) findViewById(R.id.btn_preview);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initListener() {
        btn_preview.setOnClickListener(this);//预览
        ll_address.setOnClickListener(this);//地址选择
        btn_submit.setOnClickListener(this);//立即发布
        tv_agreement_sharing.setOnClickListener(this);//共享协议
        tv_rule_fee.setOnClickListener(this);//费用收取规则
        tv_rule_join.setOnClickListener(this);//参与

        findViewById(R.id.ib_jian_num).setOnClickListener(this);
        findViewById(R.id.ib_jia_num).setOnClickListener(this);


    }
    @Override
    protected void initData() {
        // Only queues the message; the handler starts the parsing thread later on the main loop,
        // so the address data loads while the rest of this setup runs.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        Intent Intent = getIntent();
        title = Intent.getStringExtra("title");
        categoryId  = Intent.getStringExtra("id");
        setTitle("发布"+title);

        // The answer arrives in onNexts under "category/list", which builds the attribute rows and
        // then requests the ratio config.
        api.categoryList(categoryId);

        processChoose();
        tv_num.setText(num+"");
        // The adapter keeps the zhanshi reference, so later in-place changes to that list show up
        // after notifyDataSetChanged.
        imgAdapter = new PublishImageAdater(this, null, gv_gridview,zhanshi);
        gv_gridview.setAdapter(imgAdapter);
    }
    /**
     * Fills the category and source spinners from string-array resources and gives both one
     * listener; each spinner's tag tells the listener which one fired, and position 0 of each
     * means nothing was picked.
     */
    private void processChoose() {
        String[] stringArray = getResources().getStringArray(R.array.category);
        stringArray2 = getResources().getStringArray(R.array.from);

        SpinnerSelectedListener listener = new SpinnerSelectedListener();
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, stringArray);

        sn_type.setAdapter(arr_adapter);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sn_type.setOnItemSelectedListener(listener);
        sn_type.setTag(type);

        ArrayAdapter<String> from_adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, stringArray2);

        sn_from.setAdapter(from_adapter);
        from_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sn_from.setOnItemSelectedListener(listener);
        sn_from.setTag(from);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_love;
    }
    @Override
    public void onError(ApiException e, String method) {

    }
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            // 地址
            case R.id.ll_address:
                // Taps made before the address data is parsed are ignored instead of opening a
                // picker over empty lists.
                if(isLoaded){
                    ShowPickerView();
                }
                break;
            case R.id.btn_submit:
                submit(true);
                break;
            case R.id.tv_agreement_sharing://共享协议
                startActivity(new Intent(PublishLoveActivity.this, RuleActivity.class).putExtra("type", "2"));
                break;
            case R.id.tv_rule_fee:
                startActivity(new Intent(PublishLoveActivity.this, RuleActivity.class).putExtra("type", "6"));
                break;
            case R.id.btn_preview:
                submit(false);
                break;
            case R.id.ib_jian_num:
                // At num = 1 the decrement is refused, so the counter never goes below 1; at 2 it
                // drops to 1.
                if(num<2){
                    toast("数量最小为1");
                    return;
                }
                num--;
                tv_num.setText(num+"");
                break;
            case R.id.ib_jia_num:
                // The check runs before the increment, so 999 may still step to 1000, and 1000 is
                // refused.
                if(num>999){
                    toast("数量最大为1000");
                    return;
                }
                num++;
                tv_num.setText(num+"");
                break;
            case R.id.tv_rule_join:
                startActivity(new Intent(PublishLoveActivity.this, RuleActivity.class).putExtra("type", "7"));
                break;
            default:
                break;
        }
    }
    /**
     *  发布数据处理
     *   提交/预览
     */
    private void  submit(boolean isSubmit){
        // The form text is copied into pubData before any check, so even a rejected attempt leaves
        // pubData holding the latest input; the checks then stop at the first failure with a
        // toast.
        pubData.setCategoryId(categoryId);
        pubData.setProductTitle(et_goods_name.getText().toString().trim());
        pubData.setProductCount(tv_num.getText().toString().trim());
        pubData.setDescription(et_description.getText().toString().trim());
        pubData.setAddressInfo(et_address_info.getText().toString().trim());

        // Filled by the spinner listener; it is blank while the category spinner is on its first
        // item.
        if (TextUtils.isEmpty(pubData.getCategoryClass())) {
            toast("请您选择品类");
            return;
        }
        if (TextUtils.isEmpty(pubData.getProductTitle())) {
            toast("请输入产品名称");
            return;
        }
        if (TextUtils.isEmpty(pubData.getProductCount())) {
            toast("请输入产品数量");
            return;
        }

        // The blank check above guards the empty case; text that is not a whole number is caught
        // here and asks for the quantity again. With num kept in 1..1000 by the buttons, only typed
        // input can fall outside.
        int count;
        try {
            count = Integer.parseInt(pubData.getProductCount());
        } catch (NumberFormatException e) {
            toast("请输入产品数量");
            return;
        }
        if (count<1){
            toast("商品数量必须大于1");
            return;
        }

        // Filled by the spinner listener only for the second and third source items; every other
        // position leaves it blank.
        if (TextUtils.isEmpty(pubData.getProductSource())) {
            toast("请选择产品来源");
            return;
        }
        // Cleared first so repeated taps on preview or submit do not pile up values from earlier
        // attempts.
        selects.clear();
        int childCount = ll_attribute.getChildCount();
        Log.e("childCount","childCount"+childCount);
        // Only rows that have an et_value view with a CarriageListBean tag are read, which are the
        // free-text rows from processData; any other child is skipped.
        for(int i =0;i<childCount;i++){
            EditText et_value = (EditText) (ll_attribute.getChildAt(i)).findViewById(R.id.et_value);
            if(et_value!=null) {
                PropertyBean.CarriageListBean tag = (PropertyBean.CarriageListBean) et_value.getTag();
                if (tag != null) {
                    String s = et_value.getText().toString().trim();
                    // processData builds free-text rows only for attributes whose isExtend is "0",
                    // so for those rows an empty value always stops the submit with that
                    // attribute's name.
                    if (TextUtils.isEmpty(s) && tag.getIsExtend().equals("0")) {
                        toast("请您输入" + tag.getAttributeName());
                        return;
                    }
                    SelectBean selectBean = new SelectBean();
                    selectBean.setValueName(s);
                    // "1" marks a typed value; the spinner-chosen values added further down are
                    // marked "0" and carry a value id as well.
                    selectBean.setIsDefined("1");
                    selectBean.setAttributeId(tag.getProductAttributeId());

                    selects.add(selectBean);
                }
            }
        }

        // addrs is set only by the address picker's callback; the detailed address text box is
        // checked on its own below.
        if(TextUtils.isEmpty(addrs)){
            toast("请您选择地址");
            return;
        }
        if(TextUtils.isEmpty(pubData.getAddressInfo())){
            toast("请您输入详细地址");
            return;
        }
        // Only a real submit needs the agreement box; a preview goes on without it.
        if(!cb_agreement.isChecked() && isSubmit){
            toast("请您先阅读共享协议");
            return;
        }
        // Joins the URLs of the photos that have finished uploading, e.g. photos with "a", none,
        // "b" give "a,b," and then "a,b"; if none have a URL the string stays empty and the trim
        // below is skipped.
        String s ="";
        // 拼接图片URL
        for (Photo photo:zhanshi) {
            if(!TextUtils.isEmpty(photo.imgurl)){
                s+= photo.imgurl+",";
            }
        }
        if(s.length()>1){
            s = s.substring(0,s.length()-1);
        }
        pubData.setImgsUrl(s);

        // The listener keeps at most one checked value per attribute, so each attribute that has
        // had a spinner selection adds exactly one SelectBean here.
        for (int i = 0; i< mList.size(); i++){
            for (int j = 0;j<mList.get(i).getProductAttributeValue().size();j++ ){
                PropertyBean.CarriageListBean.ProductAttributeValueBean bean = mList.get(i).getProductAttributeValue().get(j);
                if(bean.isCheck()){
                    SelectBean selectBean = new SelectBean();
                    selectBean.setIsDefined("0");
                    selectBean.setAttributeId(bean.getProductAttributeId());

                    selectBean.setValueId(bean.getAttributeValueId());
                    selectBean.setValueName(bean.getAttributeValue());
                    selectBean.setIsExtend(mList.get(i).getIsExtend());
                    selectBean.setAttributeName(mList.get(i).getAttributeName());
                    selects.add(selectBean);
                }
            }
        }

        pubData.setSelects(selects);
        if(isSubmit) {
            // fastjson serializes the whole pubData, selects included; the answer comes back in
            // onNexts as "product/save".
            String s1 = JSON.toJSONString(pubData);
            Log.e("pubdataStr","pubdataStr"+s1);
            api.productSave(s1.trim());
        }else {
            // 预览
            Log.e("pubdataStr","pubdataStr"+ JSON.toJSONString(pubData));
            Intent intent = new Intent(this, PreviewLoveActivity.class);
            // The preview gets pubData itself as an extra, so it shows the same checked data the
            // submit would send.
            intent.putExtra("pubdata",pubData);
            startActivity(intent);//预览
        }

    }

    /**
     * Each branch parses the body into a BaseResult of the type that request returns; code 0 is
     * taken as success, and any other code shows the server's message.
     */
    @Override
    public void onNexts(String s, String method) {
        //品类
        if(method.equals("category/list")) {
            Log.e(getLocalClassName(), "method:" + method);
            BaseResult<PropertyBean> baseResult = JSONObject.parseObject(s,
                    new TypeReference<BaseResult<PropertyBean>>() {
                    });
            if (baseResult.getCode() == 0) {
                //传入分类ID  获取品类属性列表
                PropertyBean data = baseResult.getData();
                ArrayList<PropertyBean.CarriageListBean> carriageList = data.getCarriageList();
                // A null or empty list leaves ll_attribute without rows, so submit then only
                // gathers the fixed fields.
                boolean b = carriageList != null && carriageList.size() > 0;
                if (b) {
                    // processData gets the whole field list, so the index it tags each spinner
                    // with matches the position that the listener and submit later look up in
                    // mList.
                    mList.addAll(baseResult.getData().getCarriageList());
                    processData(mList);
                }
            } else {
                toast(baseResult.getMsg());
            }

            // Placed after the success/failure branch, so the ratio config is requested whatever
            // the category answer was.
            api.proportionalconfigList(categoryId);//利润配比
        }else if (method.equals("proportionalconfig/list")){
            //利润扣比例配置
            BaseResult<ConfigBean> baseResult = JSONObject.parseObject(s,
                    new TypeReference<BaseResult<ConfigBean>>() {});
            if (baseResult.getCode() == 0) {
                ArrayList<ConfigBean.ProportionalConfigListBean> proportionalConfigList =
                        baseResult.getData().getProportionalConfigList();

                if (proportionalConfigList != null && proportionalConfigList.size() > 0) {
                     // Only the first config entry is kept; any further entries are ignored.
                     configData = proportionalConfigList.get(0);
                    configData.getSharePeriod();

                }
            } else {
                toast( baseResult.getMsg());
            }
        }else if (method.equals("uploads")) {
            BaseResult<UploadImgBean> baseResult =
                    JSONObject.parseObject(s, new TypeReference<BaseResult<UploadImgBean>>() {});
            if (baseResult.getCode() == 0) {
                UploadImgBean data = baseResult.getData();
                for (int i = 0; i < data.getSysOssEntityList().size() && i < uploading.size(); i++) {
                    // Pairs each returned URL with the photo sent at the same index, so the server
                    // must answer in upload order; any photo whose file failed to save shifts every
                    // later URL by one.
                    uploading.get(i).imgurl = data.getSysOssEntityList().get(i).getUrl();
                }
                // Redraws the grid after the imgurl fields are filled, since those URLs are what
                // submit joins into imgsUrl.
                imgAdapter.notifyDataSetChanged();

            }else {
                toast(baseResult.getMsg());
            }
        }else if (method.equals("product/save")) {

            BaseResult<String> baseResult = JSONObject.parseObject(s,
                    new TypeReference<BaseResult<String>>() {
                    });
            if (baseResult.getCode() == 0) {
                String data = baseResult.getData();

                // The dialog's two buttons go to onClickListener below, which checks the ids
                // btn_left and btn_right.
                doalog = new PaySuccessDialog(this,onClickListener,"发布成功","(待审核)","发布管理","返回首页");
                doalog.show();

            } else {
                toast(baseResult.getMsg());
            }
        }
    }
    /**
     * The left button opens the publish-management page and finishes this form; the right one
     * opens MainActivity with a "home" extra.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_left://发布管理
                    Intent intent = new Intent(PublishLoveActivity.this, PubManageActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.btn_right://返回首页
                    Intent intent1 = new Intent(PublishLoveActivity.this, MainActivity.class);
                    intent1.putExtra("home","home");
                    startActivity(intent1);
                    break;

            }
        }
    };


    /**
     * Inflates one row per attribute whose isExtend is "0"; other attributes get no row. Example:
     * [colour with values red/blue, note with no values] gives a spinner tagged 0 listing red and
     * blue, and a free-text row whose et_value is tagged with the note bean.
     */
    private void  processData(ArrayList<PropertyBean.CarriageListBean> mList){
        // One listener instance serves every attribute spinner; it finds the attribute through
        // each spinner's integer tag.
        spinnerSelectedListener = new SpinnerSelectedListener();

        for (int i = 0;i<mList.size();i++){
            PropertyBean.CarriageListBean carriageListBean = mList.get(i);
            // Used only in the spinner branch, where it lists the value names in the same order as
            // getProductAttributeValue, so a spinner position maps straight to that value.
            ArrayList<String> list = new ArrayList<>();
            if(carriageListBean.getIsExtend().equals("0")){
                if(carriageListBean.getProductAttributeValue() == null
                        || carriageListBean.getProductAttributeValue().size()==0){
                    //动态生成 定制属性视图
                    View view = View.inflate(PublishLoveActivity.this, R.layout.item_defined_love, null);
                    TextView  tv_key = (TextView) view.findViewById(R.id.tv_key);
                    TextView et_value = (TextView) view.findViewById(R.id.et_value);

                    tv_key.setText(carriageListBean.getAttributeName());
                    // The bean is kept on the input view so submit can read the attribute id and
                    // name without another lookup.
                    et_value.setTag(carriageListBean);
                    ll_attribute.addView(view);
                }else {
                    //动态生成视图
                    View view = View.inflate(PublishLoveActivity.this, R.layout.item_required_publish, null);
                    TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
                    Spinner sn_choose = (Spinner) view.findViewById(R.id.sn_choose);
                    // The tag is the index into mList, which the listener uses to mark the picked
                    // value.
                    sn_choose.setTag(i);
                    tv_text.setText(carriageListBean.getAttributeName());


                    for (int j = 0;j<carriageListBean.getProductAttributeValue().size();j++){
                        list.add(carriageListBean.getProductAttributeValue().get(j).getAttributeValue());
                    }
                    ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(PublishLoveActivity.this, R.layout.spinner_item, list);

                    sn_choose.setAdapter(arr_adapter);
                    arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sn_choose.setOnItemSelectedListener(spinnerSelectedListener);
                    ll_attribute.addView(view);

                }
            }

        }
    }

    /**
     * Routes each selection by the spinner's tag: the fixed tags update category or source in
     * pubData, and any other tag is an mList index whose picked value gets marked.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Every spinner given this listener gets an integer tag in processChoose or
            // processData, so the cast has an Integer to unbox.
            int tag = (int) parent.getTag();
            if(tag == type){
                if(position==0){
                    pubData.setCategoryClass("");
                }else {
                    // The category is saved as its position text, e.g. the third item (position 2)
                    // gives "2"; position 0 is the unpicked placeholder.
                    pubData.setCategoryClass(position+"");
                }
            }else if(tag == from){
                // Relies on the order of the from array: position 1 maps to 个人, position 2 to 企业,
                // and anything else clears the source so submit asks for it again.
                if(position ==1){
                    pubData.setProductSource("个人");
                }else if(position ==2){
                    pubData.setProductSource("企业");
                }else {
                    pubData.setProductSource("");
                }

            }else if(tag == time){

            }else if(tag == expire){

            }else{
                //可变属性
                for(int i =0;i<mList.get(tag).getProductAttributeValue().size();i++){
                    // Clears every value of the attribute first, so only one stays checked;
                    // picking position 1 of [red, blue] leaves red false and blue true.
                    mList.get(tag).getProductAttributeValue().get(i).setCheck(false);

                }
                // position indexes the adapter list, which processData built in the same order as
                // getProductAttributeValue.
                mList.get(tag).getProductAttributeValue().get(position).setCheck(true);

                Log.e("attributeValue","attributeValue"+mList.get(tag).getProductAttributeValue().get(position).getAttributeValue());

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 122://图册
                // The picked photos are taken only when both the request code and the result code
                // match those used with the photo picker.
                if(resultCode == 211){
                    Log.e("CHOOSE_PHOTO","CHOOSE_PHOTO");
                    // 返回图片地址
                    if(data!=null){
                         List<Photo>  photos = (List<Photo>) data.getSerializableExtra("photos");
                        // Clear and addAll change the list in place, keeping the adapter's
                        // reference, and the new pick fully replaces the earlier one.
                        zhanshi.clear();
                        zhanshi.addAll(photos);
                        imgAdapter.notifyDataSetChanged();
                         // 上传图片
                        uploadImage();

                    }
                }
                break;
        }
    }
    /**
     * Each photo is loaded as a Bitmap from its data path, saved to a jpg named after the current
     * time in milliseconds and added as a "files" part; a photo whose save throws is logged and
     * left out, and all parts go in one uploadFiles call.
     */
    private void uploadImage(){
        List<MultipartBody.Part> list = new ArrayList<>();
        // A snapshot copy, so the uploads response is paired with the photos as they were when
        // this upload began, even if zhanshi changes in the meantime.
        uploading = new ArrayList<>(zhanshi);
        for (int i = 0; i < zhanshi.size(); i++) {
            Bitmap bitmap = ImagesUtils.getimage(zhanshi.get(i).data.toString());
            try {
                File file = ImagesUtils.saveFile(bitmap, System.currentTimeMillis() + ".jpg");
                RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part formData = MultipartBody.Part.createFormData("files", file.getName(), image);
                list.add(formData);
                Log.e("saveFile","saveFile"+file.toString());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Called even if the list is empty, for example when no photo could be saved.
        api.uploadFiles(list);

    }


/*********************************获取地址数据*************************************************/
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * Parallel to options1Items: for each province, its city names in the JsonBean city order.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * For each province and each of its cities, the area names; a city without areas holds one
     * empty string so all three levels keep the same shape.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Province, city and area names joined by the picker; submit requires it to be non-empty.
     */
    private String addrs;

    /**
     * The picker's callback gets three indices into the parallel lists and builds addrs by joining
     * the names with no separator, e.g. "A" + "B" + "C" gives "ABC"; it also copies the province,
     * city and area ids from the JsonBean tree into pubData.
     */
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                addrs = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                //省份id
                     pubData.setProvince(options1Items.get(options1).getId());
                //市id
                     pubData.setCity(options1Items.get(options1).getCityList().get(options2).getId());
                //区域id
                     if (options1Items.get(options1).getCityList().get(options2).getAreas() == null
                             || options1Items.get(options1).getCityList().get(options2).getAreas().size() == 0) {
                         // A city without areas has only the placeholder empty string in the
                         // picker, so there is no area object to read and the area id is left
                         // blank.
                         pubData.setArea("");
                     } else {
                         pubData.setArea(options1Items.get(options1).getCityList().get(options2).getAreas().get(options3).getId());
                     }
                     pubData.setAddressStr(addrs);

                tv_address.setText(addrs);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The three lists must keep the same nesting so that each index the picker returns is
        // valid in all of them.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Runs on the background thread: reads the asset JSON, parses it and fills the three parallel
     * option lists, then tells the handler it is done.
     */
    private void initJsonData() {//解析数据

        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(this, "provincethree.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

         /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getAreas() == null
                        || jsonBean.get(i).getCityList().get(c).getAreas().size() == 0) {
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getAreas().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getAreas().get(d).getName();

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Sent only after all three lists are filled; the handler then sets isLoaded, which
        // enables the address picker.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Turns each element of the JSON array into a JsonBean with Gson; on any exception it logs,
     * posts MSG_LOAD_FAILED and returns whatever was parsed up to that point, which may be an
     * empty list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
    /**
     * Built when the activity is created, so it runs on the main thread; the background thread
     * reports to the UI only through the messages it posts here.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // A repeat MSG_LOAD_DATA does not start a second parse while this thread
                    // reference exists.
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 解析数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    // Only tells the user; isLoaded is not changed here.
                    Toast.makeText(PublishLoveActivity.this, "Parse Failed", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };



}
