/*
 * Loads an existing product by id, fills an edit form with its saved values, and sends the edited
 * form back to the server or opens it in a preview screen. Server replies arrive in onNexts by
 * method name, and each reply starts the next request: product info, then the category's attribute
 * list, then the proportional config. The form is built from the product first, so processChoose
 * and processData can read productInfo for preselection. Picked photos are uploaded at once, and
 * the returned URLs are written into the shared Photo objects. A background thread parses the
 * province/city/area JSON, and the address picker only opens after the handler flags that parse
 * done.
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

import com.alibaba.fastjson.JSON;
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
import com.jalberia.allshareclient.entity.ShareInfoBean;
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
 * Keeps the edit state in pubData, mList, zhanshi and addrs; submit reads all of them, and the
 * server replies and the spinner listener write to them.
 */
public class RepublishLoveActivity extends BaseActivity {

    private GridView gv_gridview;
    private EditText et_goods_name;// 物品名称
    private Spinner sn_type;// 物品类型
    private Spinner sn_from;// 物品来源
    private EditText tv_num;// 数量
    private LinearLayout ll_attribute;// 属性列表
    private EditText et_description;// 物品描述
    private LinearLayout ll_address;// 地址
    private TextView tv_address;// 显示地址
    private EditText et_address_info;// 详细地址
    private CheckBox cb_agreement;
    private TextView tv_agreement_sharing;
    private TextView tv_rule_fee;
    private Button btn_preview;
    private Button btn_submit;
    /**
     * Tags that tell the shared SpinnerSelectedListener which spinner fired. Any other tag value
     * is read as an index into mList for an attribute spinner.
     */
    private final int type = 1111;
    private final int from = 2222;
    private final int time = 3333;
    private final int expire = 4444;

    /**
     * Request object filled from the loaded product and from the form; submit serializes it with
     * fastjson for product/update or hands it to the preview.
     */
    public PublishHouse pubData = new PublishHouse();
    /**
     * Attribute definitions from category/list, kept in response order. An attribute spinner's tag
     * is its index here, and the check flags on its values record the current choice.
     */
    private ArrayList<PropertyBean.CarriageListBean> mList = new ArrayList<>();
    /**
     * The photo list shown in the grid. After an upload, each entry's imgurl is filled by
     * position from the photos sent in that upload.
     */
    private List<Photo> zhanshi = new ArrayList<>();
    /**
     * The photos sent in the most recent upload, in the order they were sent.
     */
    private List<Photo> uploading = new ArrayList<>();
    private PublishImageAdater imgAdapter;
    private String categoryId;
    private String productId;
    private String title;

    /**
     * Kept between 1 and 1000 by the plus and minus buttons, and set from the loaded product's
     * count in processEditData.
     */
    private int num = 1;
    /**
     * Set to true by MSG_LOAD_SUCCESS once the region lists are filled, so the address picker is
     * not shown over empty lists.
     */
    private boolean isLoaded = false;
    /**
     * Rebuilt by each submit call from the text attribute rows and the checked spinner values.
     */
    private ArrayList<SelectBean> selects = new ArrayList<>();
    /**
     * Display text of the chosen region; submit treats an empty value as no address chosen.
     */
    private String addrs;
    private SpinnerSelectedListener spinnerSelectedListener;
    /**
     * First entry of the proportional config reply; stored here and not read elsewhere in this
     * class.
     */
    private ConfigBean.ProportionalConfigListBean configData;
    private PaySuccessDialog doalog;
    /**
     * The loaded product; processChoose and processData read it for preselection, so they run only
     * after product/info has set it.
     */
    private ShareInfoBean.ProductInfoBean productInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_love;
    }


    @Override
    protected void initView() {
        gv_gridview = findViewById(R.id.gv_gridview);
        et_goods_name = findViewById(R.id.et_goods_name);
        sn_type = findViewById(R.id.sn_type);
        sn_from = findViewById(R.id.sn_from);
        tv_num = findViewById(R.id.tv_num);
        ll_attribute = findViewById(R.id.ll_attribute);
        et_description = findViewById(R.id.et_description);
        ll_address = findViewById(R.id.ll_address);
        tv_address = findViewById(R.id.tv_address);
        et_address_info = findViewById(R.id.et_address_info);
        cb_agreement = findViewById(R.id.cb_agreement);
        tv_agreement_sharing = findViewById(R.id.tv_agreement_sharing);
        tv_rule_fee = findViewById(R.id.tv_rule_fee);
        btn_preview = findViewById(R.id.btn_preview);
        btn_submit = findViewById(R.id.btn_submit);
    }

    /**
     * The activity itself handles each of these clicks, and processClick dispatches them by view
     * id.
     */
    @Override
    protected void initListener() {
        btn_preview.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        findViewById(R.id.ib_jian_num).setOnClickListener(this);
        findViewById(R.id.ib_jia_num).setOnClickListener(this);
        tv_agreement_sharing.setOnClickListener(this);
        tv_rule_fee.setOnClickListener(this);
        findViewById(R.id.tv_rule_join).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts the region parse on the handler before the product request, so the picker data
        // loads while the network call runs.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        title = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("id");
        productId = getIntent().getStringExtra("productId");
        setTitle("发布" + title);
        // First request of the chain; its reply in onNexts fills the form and requests the
        // category list.
        api.productInfo(productId);
        tv_num.setText("" + num);

        // The adapter is given zhanshi itself, and zhanshi is only changed in place (clear, add,
        // imgurl writes) followed by notifyDataSetChanged.
        imgAdapter = new PublishImageAdater(this, null, gv_gridview, zhanshi);
        gv_gridview.setAdapter(imgAdapter);
    }

    /**
     * Sets the category and source spinners from the loaded product. Both are tagged with type and
     * from, so SpinnerSelectedListener writes their choices into pubData.
     */
    private void processChoose() {
        String category = productInfo.getCategoryClass();
        String attr = productInfo.getProductSource();

        String[] type_array = getResources().getStringArray(R.array.category);
        String[] from_array = getResources().getStringArray(R.array.from);

        SpinnerSelectedListener selectListener = new SpinnerSelectedListener();
        final ArrayAdapter<String> type_adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, type_array);
        sn_type.setAdapter(type_adapter);
        type_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_type.setOnItemSelectedListener(selectListener);
        // Position 0 is 请选择. A category of "1" maps to 新 and anything else to 旧. The listener
        // maps the chosen position p back to category p.
        if (category.equals("1")) {
            sn_type.setSelection(1);
        } else {
            sn_type.setSelection(2);
        }
        sn_type.setTag(type);
        final ArrayAdapter<String> from_adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, from_array);
        sn_from.setAdapter(from_adapter);
        from_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_from.setOnItemSelectedListener(selectListener);
        // If the source is neither "个人" nor "企业", the spinner keeps its default 请选择. The
        // listener then clears the source, so submit asks for one.
        if (attr.equals("个人")) {
            sn_from.setSelection(1);
        } else if (attr.equals("企业")) {
            sn_from.setSelection(2);
        }
        sn_from.setTag(from);
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                // Clicks on the address row do nothing until the region lists have been parsed.
                if (isLoaded) {
                    ShowPickerView();
                }
                break;
            case R.id.btn_submit:
                // Submit and preview share one path; true adds the agreement check and sends to
                // the server.
                submit(true);
                break;
            case R.id.tv_agreement_sharing://《共享协议》
                startActivity(new Intent(this, RuleActivity.class).putExtra("type", "2"));
                break;
            case R.id.tv_rule_fee:
                startActivity(new Intent(this, RuleActivity.class).putExtra("type", "6"));
                break;
            case R.id.btn_preview:
                submit(false);
                break;
            case R.id.ib_jian_num:
                // The buttons step num, not the typed text: with num 1 the minus button only
                // toasts, and with num 1000 the plus button only toasts. A press overwrites tv_num
                // with the new num.
                if (num < 2) {
                    toast("数量最小为1");
                } else {
                    num--;
                    tv_num.setText("" + num);
                }
                break;
            case R.id.ib_jia_num:
                if (num > 999) {
                    toast("数量最大为1000");
                } else {
                    num++;
                    tv_num.setText("" + num);
                }
                break;
            case R.id.tv_rule_join:
                startActivity(new Intent(this, RuleActivity.class).putExtra("type", "7"));
                break;
        }
    }

    /**
     * Validates the form in order and stops at the first failing check with a toast: title, count,
     * source, required text attributes, region, detail address, then the agreement (submit only).
     * It then fills pubData with the image list and the selections.
     */
    private void submit(boolean isSubmit) {
        pubData.setCategoryId(categoryId);
        pubData.setProductTitle(et_goods_name.getText().toString().trim());
        pubData.setProductCount(tv_num.getText().toString().trim());
        pubData.setDescription(et_description.getText().toString().trim());
        pubData.setAddressInfo(et_address_info.getText().toString().trim());

        if (TextUtils.isEmpty(pubData.getProductTitle())) {
            toast("请输入产品名称");
            return;
        }
        if (TextUtils.isEmpty(pubData.getProductCount())) {
            toast("请输入产品数量");
            return;
        }
        // Text in tv_num that is not a whole number asks for the count again.
        int count;
        try {
            count = Integer.parseInt(pubData.getProductCount());
        } catch (NumberFormatException e) {
            toast("请输入产品数量");
            return;
        }
        if (count < 1) {
            toast("商品数量必须大于1");
            return;
        }
        if (TextUtils.isEmpty(pubData.getProductSource())) {
            toast("请选择产品来源");
            return;
        }

        // Cleared first, so repeated clicks or an early return from an earlier call leave no stale
        // or duplicate entries.
        selects.clear();
        int pos = ll_attribute.getChildCount();
        Log.e("childCount", "childCount" + pos);
        for (int i = 0; i < pos; i++) {
            // Rows without an et_value view or without a bean tag are skipped; only the free-text
            // rows built in processData carry both.
            EditText et_value = ll_attribute.getChildAt(i).findViewById(R.id.et_value);
            if (et_value == null) {
                continue;
            }
            PropertyBean.CarriageListBean bean = (PropertyBean.CarriageListBean) et_value.getTag();
            if (bean == null) {
                continue;
            }
            String et_content = et_value.getText().toString().trim();
            // Only attributes with isExtend "0" are required; an empty value for one stops the
            // submit.
            if (TextUtils.isEmpty(et_content) && bean.getIsExtend().equals("0")) {
                toast("请您输入" + bean.getAttributeName());
                return;
            }
            SelectBean selBean = new SelectBean();
            selBean.setValueName(et_content);
            selBean.setIsDefined("1");
            selBean.setAttributeId(bean.getProductAttributeId());
            selects.add(selBean);
        }

        if (TextUtils.isEmpty(addrs)) {
            toast("请您选择地址");
            return;
        }
        if (TextUtils.isEmpty(pubData.getAddressInfo())) {
            toast("请您输入详细地址");
            return;
        }
        if (!cb_agreement.isChecked() && isSubmit) {
            toast("请您先阅读共享协议");
            return;
        }

        // Joins the uploaded URLs with commas and skips photos with no imgurl yet. For URLs a and
        // b the loop gives "a,b," and the trailing comma is cut to "a,b". With no URLs the string
        // stays empty.
        String shared_img_str = "";
        for (Photo p : zhanshi) {
            String imgstr = p.imgurl;
            if (!TextUtils.isEmpty(imgstr)) {
                shared_img_str = shared_img_str + imgstr + ",";
            }
        }
        if (shared_img_str.length() > 1) {
            shared_img_str = shared_img_str.substring(0, shared_img_str.length() - 1);
        }
        pubData.setImgsUrl(shared_img_str);

        // Adds one entry per checked spinner value, marked isDefined "0". The text rows above use
        // "1".
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getProductAttributeValue().size(); j++) {
                PropertyBean.CarriageListBean.ProductAttributeValueBean bean = mList.get(i).getProductAttributeValue().get(j);
                if (bean.isCheck()) {
                    SelectBean select = new SelectBean();
                    select.setIsDefined("0");
                    select.setAttributeId(bean.getProductAttributeId());
                    select.setValueId(bean.getAttributeValueId());
                    select.setValueName(bean.getAttributeValue());
                    select.setIsExtend(mList.get(i).getIsExtend());
                    select.setAttributeName(mList.get(i).getAttributeName());
                    selects.add(select);
                }
            }
        }

        pubData.setSelects(selects);
        if (isSubmit) {
            String pubdataStr = JSON.toJSONString(pubData);
            Log.e("pubdataStr", "pubdataStr" + pubdataStr);
            api.productUpdate(pubdataStr.trim());
        } else {
            Log.e("pubdataStr", "pubdataStr" + JSON.toJSONString(pubData));
            Intent it = new Intent(this, PreviewLoveActivity.class);
            it.putExtra("pubdata", pubData);//传递发布用的实体类(参数非必填)
            startActivity(it);
        }
    }

    /**
     * Dispatches each server reply by its method name. product/info fills the form and requests
     * category/list; category/list builds the attribute rows and requests proportionalconfig/list.
     * uploads and product/update answer user actions. A non-zero code shows the server message.
     */
    @Override
    public void onNexts(String result, String method) {
        if (method.equals("category/list")) {
            Log.e(getLocalClassName(), "method:" + method);
            BaseResult baseResult = com.alibaba.fastjson.JSONObject.parseObject(result, new TypeReference<BaseResult<PropertyBean>>() {
            });
            if (baseResult.getCode() == 0) {
                ArrayList<PropertyBean.CarriageListBean> carriageList = ((PropertyBean) baseResult.getData()).getCarriageList();
                // Appends to mList before building rows, so each row's spinner tag matches its
                // attribute's index in mList.
                if (carriageList != null && carriageList.size() > 0) {
                    mList.addAll(((PropertyBean) baseResult.getData()).getCarriageList());
                    processData(mList);
                }
            } else {
                toast(baseResult.getMsg());
            }

            // Requested whether or not the category list succeeded.
            api.proportionalconfigList(categoryId);
        } else if (method.equals("proportionalconfig/list")) {
            BaseResult baseResult = com.alibaba.fastjson.JSONObject.parseObject(result, new TypeReference<BaseResult<ConfigBean>>() {
            });
            if (baseResult.getCode() == 0) {
                ArrayList<ConfigBean.ProportionalConfigListBean> shared = ((ConfigBean) baseResult.getData()).getProportionalConfigList();
                if (shared != null && shared.size() > 0) {
                    configData = shared.get(0);
                    configData.getSharePeriod();
                }
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("uploads")) {
            BaseResult baseResult = com.alibaba.fastjson.JSONObject.parseObject(result, new TypeReference<BaseResult<UploadImgBean>>() {
            });
            if (baseResult.getCode() == 0) {
                UploadImgBean data = (UploadImgBean) baseResult.getData();
                // Server URLs are assigned by index to the photos sent in the last upload. This
                // assumes the server returns them in upload order. A photo that failed to save in
                // uploadImage shifts every later URL onto the wrong photo.
                for (int i = 0; i < data.getSysOssEntityList().size() && i < uploading.size(); i++) {
                    uploading.get(i).imgurl = data.getSysOssEntityList().get(i).getUrl();
                }
                imgAdapter.notifyDataSetChanged();
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("product/update")) {
            BaseResult baseResult = com.alibaba.fastjson.JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            if (baseResult.getCode() == 0) {
                String data = (String) baseResult.getData();
                // The dialog's buttons are handled by onClickListener at the end of this class.
                doalog = new PaySuccessDialog(this, onClickListener, "发布成功", "(待审核)", "发布管理", "返回首页");
                doalog.show();
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("product/info")) {
            BaseResult baseResult = com.alibaba.fastjson.JSONObject.parseObject(result, new TypeReference<BaseResult<ShareInfoBean>>() {
            });
            if (baseResult.getCode() == 0) {
                // With no data nothing is filled and the category list is not requested, so no
                // attribute rows are built.
                if (baseResult.getData() != null) {
                    productInfo = ((ShareInfoBean) baseResult.getData()).getProductInfo();
                    processEditData(productInfo);
                    api.categoryList(categoryId);
                }
            } else {
                toast(baseResult.getMsg());
            }
        }
    }

    /**
     * Copies the loaded product into the form and pubData. The product id is kept so the update
     * targets this product. Saved image URLs become Photo entries, and the region ids and names
     * set addrs, so submit passes the address check without the picker.
     */
    private void processEditData(ShareInfoBean.ProductInfoBean productInfo) {
        pubData.setProductId(productInfo.getProductId());
        et_goods_name.setText(productInfo.getProductTitle());
        num = Integer.parseInt(productInfo.getProductCount());
        tv_num.setText("" + num);
        et_description.setText(productInfo.getDescription());
        et_address_info.setText(productInfo.getAddressInfo());
        String imgsUrl = productInfo.getImgsUrl();
        if (!TextUtils.isEmpty(imgsUrl)) {
            // The URL string is split on commas, the same format submit builds.
            String[] urls = imgsUrl.split(",");
            for (int i = 0; i < urls.length; i++) {
                Photo photo = new Photo();
                photo.imgurl = urls[i];
                zhanshi.add(photo);
            }
            imgAdapter.notifyDataSetChanged();
        }
        String currentprovince = productInfo.getProvince();
        String currentcity = productInfo.getCity();
        String currentarea = productInfo.getArea();
        addrs = productInfo.getProvinceName() + productInfo.getCityName() + productInfo.getAreaName();
        pubData.setProvince(currentprovince);
        pubData.setCity(currentcity);
        pubData.setArea(currentarea);
        pubData.setAddressStr(addrs);
        tv_address.setText(addrs);
        processChoose();
    }

    /**
     * Builds one row per attribute with isExtend "0" and skips other attributes. An attribute with
     * values gets a spinner; one without values gets a free-text row.
     */
    private void processData(ArrayList<PropertyBean.CarriageListBean> mList) {
        spinnerSelectedListener = new SpinnerSelectedListener();
        for (int i = 0; i < mList.size(); i++) {
            PropertyBean.CarriageListBean bean = mList.get(i);
            ArrayList<String> groups = new ArrayList<>();
            if (bean.getIsExtend().equals("0")) {//必选参数
                if (bean.getProductAttributeValue() != null && bean.getProductAttributeValue().size() != 0) {
                    View itemView = View.inflate(this, R.layout.item_required_publish, null);
                    TextView tv_text = itemView.findViewById(R.id.tv_text);
                    Spinner sn_choose = itemView.findViewById(R.id.sn_choose);
                    // The spinner's tag is the attribute's index in mList, which
                    // SpinnerSelectedListener uses to find the values to check.
                    sn_choose.setTag(i);
                    tv_text.setText(bean.getAttributeName());
                    for (int j = 0; j < bean.getProductAttributeValue().size(); j++) {
                        groups.add(bean.getProductAttributeValue().get(j).getAttributeValue());
                    }
                    final ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.spinner_item, groups);
                    sn_choose.setAdapter(adapter1);
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//设置下拉框的样式
                    sn_choose.setOnItemSelectedListener(spinnerSelectedListener);
                    // Preselects the value whose id matches the product's saved SKU for this
                    // attribute. If several match, the last one wins, and with no match the
                    // spinner stays at its first value.
                    for (int k = 0; k < productInfo.getProductSkuList().size(); k++) {
                        if (productInfo.getProductSkuList().get(k).getAttributeId().equals(bean.getProductAttributeId())) {
                            for (int n = 0; n < bean.getProductAttributeValue().size(); n++) {
                                if (productInfo.getProductSkuList().get(k).getValueId().equals(bean.getProductAttributeValue().get(n).getAttributeValueId())) {
                                    sn_choose.setSelection(n);
                                }
                            }
                        }
                    }
                    ll_attribute.addView(itemView);
                } else {
                    View itemView = View.inflate(this, R.layout.item_defined_love, null);
                    TextView tv_key = itemView.findViewById(R.id.tv_key);
                    TextView et_value = itemView.findViewById(R.id.et_value);
                    tv_key.setText(bean.getAttributeName());
                    // The bean tag lets submit read the attribute id and its required flag back
                    // from the row.
                    et_value.setTag(bean);
                    for (int k = 0; k < productInfo.getProductSkuList().size(); k++) {
                        if (productInfo.getProductSkuList().get(k).getAttributeId().equals(bean.getProductAttributeId())) {
                            // Prefills the saved text for this attribute from the matching SKU
                            // entry.
                            et_value.setText(productInfo.getProductSkuList().get(k).getValueName());
                        }
                    }
                    ll_attribute.addView(itemView);
                }
            }
        }
    }

    /**
     * Failed requests end here and nothing is shown, so the request chain stops at that step.
     */
    @Override
    public void onError(ApiException ex, String method) {

    }


    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * The single region-parsing thread; once it is set, MSG_LOAD_DATA does not start another.
     */
    private Thread thread;
    /**
     * Parallel region lists: options2Items at p holds the city names of province p, and
     * options3Items at p and c holds the area names of that city.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Created on the thread that builds the activity, so the parse thread's success message sets
     * isLoaded there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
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
                    break;
            }
        }
    };

    /**
     * Opens the three-level region picker. The chosen indices give the display text and the
     * province, city and area ids in pubData.
     */
    private void ShowPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Builds the text by joining names: province "A", city "B" and a city without
                // areas (area entry "") give "AB".
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                addrs = tx;
                pubData.setProvince(options1Items.get(options1).getId());
                pubData.setCity(options1Items.get(options1).getCityList().get(options2).getId());
                // A city with no areas has only the "" entry, so options3 is 0 and the area id is
                // left empty.
                if (options1Items.get(options1).getCityList().get(options2).getAreas() == null
                        || options1Items.get(options1).getCityList().get(options2).getAreas().size() == 0) {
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
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Runs on the background thread; it fills all three lists before posting MSG_LOAD_SUCCESS, so
     * the picker sees complete data.
     */
    private void initJsonData() {
        String JsonData = new GetJsonDataUtil().getJson(this, "provincethree.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        // options1Items is replaced, but the other two lists are appended to. A second run would
        // add duplicates, which the thread check in the handler prevents.
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getAreas() == null || jsonBean.get(i).getCityList().get(c).getAreas().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getAreas().size(); d++) {
                        String AreaName = jsonBean.get(i).getCityList().get(c).getAreas().get(d).getName();
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses each array element with Gson. On an exception it posts MSG_LOAD_FAILED and returns
     * the entries parsed so far, and initJsonData then goes on with that partial list.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with these request and result codes and a non-null intent is handled; its
        // "photos" extra replaces the grid's contents.
        if (requestCode == 122 && resultCode == 211) {
            Log.e("CHOOSE_PHOTO", "CHOOSE_PHOTO");
            if (data != null) {
                List<Photo> photo = (List<Photo>) data.getSerializableExtra("photos");
                // Photos loaded from the saved product are dropped too, so only the new picks
                // remain.
                zhanshi.clear();
                zhanshi.addAll(photo);
                imgAdapter.notifyDataSetChanged();
                // Uploads start at once, so imgurl is filled before submit reads it only if the
                // upload reply has arrived.
                uploadImage();
            }
        }
    }

    /**
     * Each photo's data path is turned into a bitmap by ImagesUtils.getimage, saved as a file
     * named from the current time, and added as a "files" part. A photo whose save throws
     * IOException is skipped.
     */
    private void uploadImage() {
        List<MultipartBody.Part> list = new ArrayList<>();
        // A new list holding the same Photo objects, so URLs written to it in onNexts also show in
        // zhanshi.
        uploading = new ArrayList<>(zhanshi);
        for (int i = 0; i < zhanshi.size(); i++) {
            Bitmap image = ImagesUtils.getimage(zhanshi.get(i).data.toString());
            try {
                File saveFile = ImagesUtils.saveFile(image, System.currentTimeMillis() + ".jpg");
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), saveFile);
                MultipartBody.Part body = MultipartBody.Part.createFormData("files", saveFile.getName(), requestFile);
                list.add(body);
                Log.e("saveFile", "saveFile" + saveFile.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The reply comes back to onNexts as "uploads".
        api.uploadFiles(list);
    }

    /**
     * One class serves every spinner and tells them apart by the parent's tag.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int tag = (int) parent.getTag();
            if (tag == type) {
                // Position 0 is 请选择 and clears the category; position p maps to category class
                // p, matching how processChoose maps "1" to 新.
                pubData.setCategoryClass(position == 0 ? "" : position + "");
            } else if (tag == from) {
                if (position == 1) {
                    pubData.setProductSource("个人");
                } else if (position == 2) {
                    pubData.setProductSource("企业");
                } else {
                    pubData.setProductSource("");
                }
            } else if (tag == time) {
            } else if (tag == expire) {
                // For the expire spinner, position 0 sets isBuy "1" and any other position sets
                // "0".
                if (position == 0) {
                    pubData.setIsBuy("1");
                } else {
                    pubData.setIsBuy("0");
                }
            } else {
                // Keeps one checked value per attribute: all values are cleared, then the one at
                // the chosen position is checked.
                for (int i = 0; i < mList.get(tag).getProductAttributeValue().size(); i++) {
                    mList.get(tag).getProductAttributeValue().get(i).setCheck(false);
                }
                mList.get(tag).getProductAttributeValue().get(position).setCheck(true);
                Log.e("attributeValue", "attributeValue" + mList.get(tag).getProductAttributeValue().get(position).getAttributeValue());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Handles the success dialog's buttons: btn_right opens the home screen with a "home" extra,
     * and btn_left opens publish management and finishes this screen.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.btn_right:
                    intent = new Intent(RepublishLoveActivity.this, MainActivity.class);
                    intent.putExtra("home", "home");
                    startActivity(intent);
                    break;
                case R.id.btn_left:
                    intent = new Intent(RepublishLoveActivity.this, PubManageActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };
}
