/*
 * Loads a saved product by id, fills the publish form with its values, and either sends the edited
 * product back as an update or opens a preview of it. Loading is a chain of requests: product/info
 * fills the fields and fixed spinners, then category/list builds the attribute rows, then
 * proportionalconfig/list supplies the share periods and the limits used for rates and the share
 * amount. Text watchers write each edit into the shared pubData and call countMoney, which
 * recomputes the return, purchase, rental and saving figures. The spinner listener stores each
 * choice and recomputes only for period and rate changes. Picked photos are uploaded at once, and
 * their returned URLs are joined into pubData on submit. Province, city and area data is parsed
 * from an asset file on a worker thread before the address picker can open.
 */
package com.jalberia.allshareclient.activity.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.jalberia.allshareclient.activity.details.PreviewHouseActivity;
import com.jalberia.allshareclient.activity.dialog.HintTextDialog;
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
import com.jalberia.allshareclient.utils.CountShareUtils;
import com.jalberia.allshareclient.utils.CountUtils;
import com.jalberia.allshareclient.utils.ImagesUtils;
import com.jalberia.allshareclient.utils.StringUtils;
import com.jalberia.allshareclient.utils.ViewUtils;
import com.jalberia.allshareclient.view.FlowLayout;
import com.jalberia.allshareclient.view.MaxGridView;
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

//重新发布产品
public class RepublishActivity extends BaseActivity {

    private EditText et_goods_name;
    private Spinner sn_type;
    private Spinner sn_from;
    private MaxGridView gv_gridview;
    /**
     * tv_num is editable, so the count submitted is whatever text it holds; the plus and minus
     * buttons keep it between 1 and 1000.
     */
    private EditText tv_num;
    private TextView tv_goods_money;
    private TextView tv_num_hint;
    private TextView tv_save_hint;
    private TextView tv_rent_salvage;
    private TextView tv_rutren_value;
    private TextView tv_buy_value;
    private TextView tv_comprehensive_rental;
    private TextView tv_buy_economize;
    private TextView tv_more;

    private FlowLayout fl_optional;
    private LinearLayout ll_root_required;
    private EditText et_yield_rate;
    private EditText et_retail_value;
    private EditText et_share_amount;
    private EditText et_pay_monthly;
    private EditText et_description;
    private LinearLayout ll_address;
    private TextView tv_address;
    private EditText et_address_info;
    private TextView tv_rule_fee;
    private TextView tv_agreement_sharing;
    private Button btn_preview;
    private Button btn_submit;
    private CheckBox cb_agreement;


    private Spinner sn_rate;           //收益率
    private Spinner sn_expire;           //到期购买
    private Spinner sn_time;           //共享期
    private Spinner sn_isreturn;      //7天无理由退货
    private Spinner sn_isDeadline_value;   //砍价调期
    private Spinner sn_isGuarantee;   //是否担保
    private LinearLayout ll_isGuarantee;
    private LinearLayout ll_change_offline;
    private LinearLayout ll_isreturn;
    private TextView tv_isGuarantee;

    /**
     * Tags set on the fixed spinners so the shared SpinnerSelectedListener can tell them apart;
     * attribute spinners are tagged with their index in mList instead.
     */
    private final int type = 1111;   //下拉选择分类
    private final int from = 2222;   //来源
    private final int time = 3333;   //共享期
    private final int expire = 4444;
    private final int rate = 5555;
    private final int returnd = 6666;  //退货
    private final int deadline = 7777;  //调期
    private final int guarantee = 8888;  //担保
    /**
     * Attribute definitions from category/list. Each attribute spinner's tag is its index here,
     * and the listener marks the chosen value checked so submit can collect it.
     */
    private ArrayList<PropertyBean.CarriageListBean> mList = new ArrayList<>();
    /**
     * Product count shown in tv_num; processEditData replaces it with the saved count.
     */
    private int num = 1;
    /**
     * Set once the address data has parsed; until then, tapping the address row does nothing.
     */
    private boolean isLoaded = false;
    /**
     * Optional attribute rows per screen width; each optional row is given widthPixels / lineNum
     * pixels.
     */
    private int lineNum = 2;
    /**
     * Attribute values sent with the product, cleared and rebuilt on every submit or preview.
     */
    private ArrayList<SelectBean> selects = new ArrayList<>();
    /**
     * Listener given to sn_time and to every attribute spinner; processChoose uses a separate
     * instance for the fixed spinners.
     */
    private SpinnerSelectedListener spinnerSelectedListener = new SpinnerSelectedListener();
    /**
     * Share amount cap from the last successful maxShareAmount call. It is 0 until one succeeds,
     * and a cap of 0 turns the limit check off.
     */
    private float maxShareAmount;
    /**
     * Yield rate range for the chosen share period, used only for the hint on et_yield_rate.
     */
    private float maxRate;
    private float minRate;
    /**
     * Selected share period in months, 0 while the placeholder is selected; also an input to the
     * share amount cap.
     */
    private int month;
    /**
     * First entry of the proportional config list, holding the share scope rate, guarantee
     * proportion, share periods and rate tiers; null until proportionalconfig/list succeeds.
     */
    private ConfigBean.ProportionalConfigListBean configData;
    private String categoryId;
    private String title;
    /**
     * Display text of the chosen province, city and area; submit refuses to continue while it is
     * empty.
     */
    private String addrs;
    private PublishImageAdater imgAdapter;
    /**
     * The placeholder "请选择" followed by the configured periods, index-aligned with the sn_time
     * entries.
     */
    private String[] timeOptions;   //共享期选项
    private String[] rateOptions;   //收益率选项
    /**
     * Form data shared by every listener. countMoney and submit replace it with the object the
     * calculators return, and submit sends it as JSON or hands it to the preview.
     */
    public PublishHouse pubData = new PublishHouse();
    /**
     * Photos shown in the grid: URL-only photos from the saved product, or the set returned by the
     * photo picker, which replaces them.
     */
    private List<Photo> zhanshi = new ArrayList<>();
    /**
     * The photos sent in the most recent upload, in the order they were sent.
     */
    private List<Photo> uploading = new ArrayList<>();
    /**
     * Comma-joined URLs of the photos that have one, rebuilt on each submit.
     */
    String imgsUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_house;
    }

    @Override
    protected void initView() {
        // The "id" extra must be present, because processQuestion, processText and the calculation
        // branches call methods on categoryId without a null check.
        title = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("id");
        // Id of the product to edit, sent in the product/info request from initData.
        productId = getIntent().getStringExtra("productId");

        gv_gridview = findViewById(R.id.gv_gridview);
        et_goods_name = findViewById(R.id.et_goods_name);
        sn_type = findViewById(R.id.sn_type);
        sn_from = findViewById(R.id.sn_from);
        sn_time = findViewById(R.id.sn_time);
        sn_rate = findViewById(R.id.sn_rate);
        sn_expire = findViewById(R.id.sn_expire);
        tv_num = findViewById(R.id.tv_num);
        tv_goods_money = findViewById(R.id.tv_goods_money);
        tv_num_hint = findViewById(R.id.tv_num_hint);
        tv_save_hint = findViewById(R.id.tv_save_hint);
        tv_rent_salvage = findViewById(R.id.tv_rent_salvage);
        et_yield_rate = findViewById(R.id.et_yield_rate);
        et_retail_value = findViewById(R.id.et_retail_value);
        et_share_amount = findViewById(R.id.et_share_amount);
        et_pay_monthly = findViewById(R.id.et_pay_monthly);
        tv_rutren_value = findViewById(R.id.tv_rutren_value);
        tv_buy_value = findViewById(R.id.tv_buy_value);
        tv_comprehensive_rental = findViewById(R.id.tv_comprehensive_rental);
        tv_buy_economize = findViewById(R.id.tv_buy_economize);
        ll_root_required = findViewById(R.id.ll_root_required);
        fl_optional = findViewById(R.id.fl_optional);
        tv_more = findViewById(R.id.tv_more);
        et_description = findViewById(R.id.et_description);
        ll_address = findViewById(R.id.ll_address);
        tv_address = findViewById(R.id.tv_address);
        et_address_info = findViewById(R.id.et_address_info);

        cb_agreement = findViewById(R.id.cb_agreement);
        tv_agreement_sharing = findViewById(R.id.tv_agreement_sharing);
        tv_rule_fee = findViewById(R.id.tv_rule_fee);
        btn_preview = findViewById(R.id.btn_preview);
        btn_submit = findViewById(R.id.btn_submit);

        ll_isGuarantee = findViewById(R.id.ll_isGuarantee);
        ll_isreturn = findViewById(R.id.ll_isreturn);
        sn_isreturn = findViewById(R.id.sn_isreturn);
        tv_isGuarantee = findViewById(R.id.tv_isGuarantee);
        sn_isGuarantee = findViewById(R.id.sn_isGuarantee);
        ll_change_offline = findViewById(R.id.ll_change_offline);
        sn_isDeadline_value = findViewById(R.id.sn_isDeadline_value);


        // Runs after categoryId is read, since it picks the house wording from it.
        processQuestion();

    }
    //处理问答
    private void processQuestion() {
        TextView tv_share_date_key = findViewById(R.id.tv_share_date_key);
        TextView tv_yield_rate_key = findViewById(R.id.tv_yield_rate_key);
        // This local lookup finds the same view as the tv_goods_money field, so the hint goes onto
        // the label that processText relabels.
        TextView tv_goods_money = findViewById(R.id.tv_goods_money);
        TextView tv_share_amount_key = findViewById(R.id.tv_share_amount_key);
        TextView tv_rent_salvage = findViewById(R.id.tv_rent_salvage);
        TextView tv_rutren_key = findViewById(R.id.tv_rutren_key);
        TextView tv_isBuy = findViewById(R.id.tv_isBuy);
        TextView tv_buy_key = findViewById(R.id.tv_buy_key);
        TextView tv_seven_back_key = findViewById(R.id.tv_seven_back_key);
        TextView tv_isDeadline_key = findViewById(R.id.tv_isDeadline_key);
        TextView tv_mortgage_key = findViewById(R.id.tv_mortgage_key);
        TextView tv_comprehensive_rental_key = findViewById(R.id.tv_comprehensive_rental_key);
        TextView tv_save_hint = findViewById(R.id.tv_save_hint);

        // Each tag holds a title and an explanation separated by a colon; HintListener splits it
        // and shows both parts in a dialog when the label is tapped.
        tv_share_date_key.setTag("共享期:发布者提供给共享者的物品共享期限");
        tv_yield_rate_key.setTag("收益率:发布者在共享期间使用共享金承诺支付的利息");
        tv_goods_money.setTag("物品价值:当下物品的销售价格");
        tv_share_amount_key.setTag("共享金:根据平台提示,发布者设定共享的金额");
        tv_rent_salvage.setTag("到期残值:发布者认定共享期结束时的产品价值");
        tv_rutren_key.setTag("到期归还:如共享者选择到期归还,发布者应退金额");
        tv_buy_key.setTag("到期购买:如共享者选择到期购买,发布者应收余额");
        tv_isBuy.setTag("到期购买:选择共享到期是否可以购买");
        tv_seven_back_key.setTag("7天无理由退货:发布者选择是否提供7天无理由退货");
        tv_isDeadline_key.setTag("砍价调期:发布者选择是否可以在线下交易的时候调整价格和共享期");
        tv_mortgage_key.setTag("上抵他证:当共享金大于一定比例物价值,上抵出他项权证；当共享金小于等于一定比例物价值,则无需此项");
        tv_comprehensive_rental_key.setTag("综合租金:如共享者选择归还,实际每月支出");
        tv_save_hint.setTag("购买节省:如共享者选择购买,实际节省比例");
        // For houses, the rent-or-salvage label stands for market rent, so this overwrites the tag
        // set just above.
        if(categoryId.equals("1")){
            tv_rent_salvage.setTag("市场租金:当下物品的市场租金");
        }

        // Each label gets its own HintListener; the listener holds no state and reads everything
        // from the tapped view's tag.
        tv_share_date_key.setOnClickListener(new HintListener());
        tv_yield_rate_key.setOnClickListener(new HintListener());
        tv_goods_money.setOnClickListener(new HintListener());
        tv_share_amount_key.setOnClickListener(new HintListener());
        tv_rent_salvage.setOnClickListener(new HintListener());
        tv_rutren_key.setOnClickListener(new HintListener());
        tv_buy_key.setOnClickListener(new HintListener());
        tv_seven_back_key.setOnClickListener(new HintListener());
        tv_mortgage_key.setOnClickListener(new HintListener());
        tv_comprehensive_rental_key.setOnClickListener(new HintListener());
        tv_save_hint.setOnClickListener(new HintListener());
        tv_isDeadline_key.setOnClickListener(new HintListener());
    }

    //计算收益结果
    private void countMoney() {

        // Refreshes the share amount cap first, so the comparison below uses the current rate,
        // value, period and config. If rate or value is empty, the old cap is kept.
        maxShareAmount();
        Log.e("countMoney", "countMoney:" + JSON.toJSONString(pubData));
        // Any missing input blanks the results rather than leaving figures computed from older
        // values.
        if (TextUtils.isEmpty(pubData.getShareIssue())) {
            clearMoney();
            return;
        }
        if (TextUtils.isEmpty(pubData.getYieldRate())) {
            clearMoney();
            return;
        }
        if (TextUtils.isEmpty(pubData.getRetailValue())) {
            clearMoney();
            return;
        }
        if (TextUtils.isEmpty(pubData.getShareAmount())) {
            clearMoney();
            return;
        }
        float fundingMoney = Float.parseFloat(pubData.getShareAmount());
        // Example: with a cap of 80000, an entry of 90000 shows a toast and returns without
        // clearing, so the previous results stay on screen. A cap of 0 skips the check.
        if (maxShareAmount > 0) {
            if (maxShareAmount < fundingMoney) {
                toast("共享金最大值为" + maxShareAmount);
                return;
            }
        }
        // For houses this field is the market rent, and for other categories the salvage value at
        // expiry; the calculation needs it in both cases.
        if (TextUtils.isEmpty(pubData.getSalvageValue()) && categoryId.equals("1")) {
            clearMoney();
            return;
        }
        if (TextUtils.isEmpty(pubData.getSalvageValue())) {
            clearMoney();
            return;
        }
        // House products use CountUtils.getHouse and every other category uses
        // CountShareUtils.getAll; each returns the PublishHouse that replaces pubData and carries
        // the figures read below.
        if(categoryId.equals("1")){
            pubData = CountUtils.getHouse(pubData);
        }else {
            pubData = CountShareUtils.getAll(pubData);
        }
        pubData.getActualPayMonthly();
        tv_rutren_value.setText(StringUtils.NumberFormat(pubData.getRutrenValue()));
        // The purchase figure is shown only when purchase at expiry is allowed, stored as "1".
        if (pubData.getIsBuy().equals("1")) {
            tv_buy_value.setText(StringUtils.NumberFormat(pubData.getBuyValue()));
        }

        tv_comprehensive_rental.setText(StringUtils.NumberFormat(pubData.getComprehensiveRental()));
        tv_buy_economize.setText(pubData.getBuyEconomize());
    }


    /**
     * Blanks the four computed figures in both pubData and the views, plus the guarantee text.
     */
    private void clearMoney() {
        pubData.setRutrenValue("");
        pubData.setBuyValue("");
        pubData.setComprehensiveRental("");
        pubData.setBuyEconomize("");
        tv_isGuarantee.setText("");
        tv_rutren_value.setText("");
        tv_buy_value.setText("");
        tv_comprehensive_rental.setText("");
        tv_buy_economize.setText("");
    }

    /**
     * Computes the share amount cap from the period in months, the yield rate as a fraction and
     * the retail value, scaled by the config's share scope rate. Example: a share scope rate of 70
     * becomes 0.7 and a yield rate of "6" becomes 0.06 before both go to
     * CountUtils.getMaxShareAmount. Without configData, the proportion stays 0.
     */
    private void maxShareAmount() {
        float proportion = 0;
        if (configData != null) {
            proportion = configData.getShareScopeRate() / 100.0F;
        }
        String yieldRateStr = pubData.getYieldRate();
        String retailValueStr = pubData.getRetailValue();
        // With no rate or no value, both the previous cap and the previous hint are kept.
        if (TextUtils.isEmpty(yieldRateStr)) {
            return;
        }
        if (TextUtils.isEmpty(retailValueStr)) {
            return;
        }
        maxShareAmount = CountUtils.getMaxShareAmount(month,Float.parseFloat(yieldRateStr) / 100, Float.parseFloat(retailValueStr), proportion);
        et_share_amount.setHint("请输入(0-" + StringUtils.NumberFormat(maxShareAmount) + ")");
        Log.e("maxShareAmount", "maxShareAmount:" + maxShareAmount);
    }

    @Override
    protected void initListener() {
        // Every view registered here has a case in processClick, which switches on the view id.
        tv_more.setOnClickListener(this);
        btn_preview.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        findViewById(R.id.ib_jian_num).setOnClickListener(this);
        findViewById(R.id.ib_jia_num).setOnClickListener(this);
        tv_agreement_sharing.setOnClickListener(this);
        tv_rule_fee.setOnClickListener(this);
        findViewById(R.id.tv_rule_join).setOnClickListener(this);

        // Each watcher keeps its EditText so afterTextChanged can tell which field changed. The
        // yield rate field and the rate spinner both write pubData's yield rate, so the last
        // change wins.
        et_yield_rate.addTextChangedListener(new CustomTextWatcher(et_yield_rate));
        et_retail_value.addTextChangedListener(new CustomTextWatcher(et_retail_value));
        et_share_amount.addTextChangedListener(new CustomTextWatcher(et_share_amount));
        et_pay_monthly.addTextChangedListener(new CustomTextWatcher(et_pay_monthly));
    }

    @Override
    protected void initData() {
        //获取城市数据
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        //传递标题
        setTitle("发布" + title);
        //获取房源
        api.productInfo(productId);
        // Relabels the value, count, rent-or-salvage and saving fields, and shows or hides the
        // guarantee, offline change and return rows for the category.
        processText();

        tv_num.setText(num + "");
        // The adapter is given zhanshi itself, so changes to that list appear after
        // notifyDataSetChanged; processEditData and the upload branch both call that on this
        // adapter.
        imgAdapter = new PublishImageAdater(this, null, gv_gridview, zhanshi);
        gv_gridview.setAdapter(imgAdapter);
    }

    /**
     * Category "1" is houses and "2" is cars; anything else is a general product. Houses and cars
     * show the guarantee and offline change rows and hide seven-day return, while other products
     * do the reverse. A null categoryId makes the switch throw NullPointerException.
     */
    private void processText(){
        switch (categoryId) {
            case "1"://房屋
                tv_goods_money.setText("房价值（元）");
                tv_num_hint.setText("产品数量（套）");
                tv_rent_salvage.setText("市场租金（元/月）");
                tv_save_hint.setText("购买节省（%房价）");
                ll_isGuarantee.setVisibility(View.VISIBLE);
                ll_change_offline.setVisibility(View.VISIBLE);
                ll_isreturn.setVisibility(View.GONE);
                break;
            case "2"://车
                tv_goods_money.setText("车价值（元）");
                tv_num_hint.setText("产品数量（辆）");
                tv_rent_salvage.setText("到期残值（元）");
                tv_save_hint.setText("购买节省（%车价）");
                ll_isGuarantee.setVisibility(View.VISIBLE);
                ll_change_offline.setVisibility(View.VISIBLE);
                ll_isreturn.setVisibility(View.GONE);
                break;

            default:
                ll_isGuarantee.setVisibility(View.GONE);
                ll_change_offline.setVisibility(View.GONE);
                ll_isreturn.setVisibility(View.VISIBLE);
                break;
        }
    }
    //传递选择
    private void processChoose() {
        // Maps the saved product's values to spinner positions, so productInfo must already be
        // set; it is called only from processEditData. For category, source, rate and expiry,
        // position 0 is the unselected entry, which the listener turns into an empty field.
        String categoryClass = productInfo.getCategoryClass();      //类型
        String productSource = productInfo.getProductSource();      //来源
        String isBuy = productInfo.getIsBuy();                      //到期购买
        String yieldRate = productInfo.getYieldRate();              //收益率

        String[] typeArr = getResources().getStringArray(R.array.category);
        String[] fromArr = getResources().getStringArray(R.array.from);
        String[] expireArr = getResources().getStringArray(R.array.expire);
        String[] returndArr = getResources().getStringArray(R.array.returnd);
        this.rateOptions = getResources().getStringArray(R.array.rate);
        String[] deadlineArr = getResources().getStringArray(R.array.deadline);
        String[] guaranteeArr = getResources().getStringArray(R.array.guarantee);


        // A fresh listener behaves the same as the field one: the listener class keeps no state
        // and writes only to the activity's fields.
        SpinnerSelectedListener listener = new SpinnerSelectedListener();


        //分类
        ArrayAdapter ratearr = new ArrayAdapter(RepublishActivity.this, R.layout.spinner_item, typeArr);
        //为适配器设置下拉菜单样式。
        sn_type.setAdapter(ratearr);
        ratearr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_type.setOnItemSelectedListener(listener);
        // Any category class other than "1" selects position 2. The listener stores the position
        // number itself as the class, so position 2 becomes "2".
        if (categoryClass.equals("1")) {
            sn_type.setSelection(1);
        } else  {
            sn_type.setSelection(2);
        }
        // SpinnerSelectedListener casts this tag to Integer to tell which spinner fired, so every
        // spinner given that listener needs a tag.
        sn_type.setTag(type);

        //来源
        ArrayAdapter interestarr = new ArrayAdapter(RepublishActivity.this, R.layout.spinner_item, fromArr);
        //为适配器设置下拉菜单样式。
        sn_from.setAdapter(interestarr);
        interestarr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_from.setOnItemSelectedListener(listener);
        // A source other than these two values leaves the spinner at position 0. The listener
        // stores that as an empty source, which submit then refuses.
        if (productSource.equals("个人")) {
            sn_from.setSelection(1);
        } else if (productSource.equals("企业")) {
            sn_from.setSelection(2);
        }
        sn_from.setTag(from);
        //到期购买
        ArrayAdapter expirearr = new ArrayAdapter(RepublishActivity.this, R.layout.spinner_item3, expireArr);
        //为适配器设置下拉菜单样式。
        sn_expire.setAdapter(expirearr);
        expirearr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_expire.setOnItemSelectedListener(listener);
        // Saved isBuy "1" (may buy) maps to position 1 and "0" maps to position 2; the listener
        // reverses the same mapping.
        if (isBuy.equals("0")) {
            sn_expire.setSelection(2);
        } else if (isBuy.equals("1")) {
            sn_expire.setSelection(1);
        }

        sn_expire.setTag(expire);

        //收益率
        ArrayAdapter ratearr1 = new ArrayAdapter(RepublishActivity.this, R.layout.spinner_item, rateOptions);
        //为适配器设置下拉菜单样式。
        sn_rate.setAdapter(ratearr1);
        ratearr1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_rate.setOnItemSelectedListener(listener);
        // Selects the option whose text equals the saved rate; if none matches, the spinner stays
        // at position 0.
        for (int i = 0; i < rateOptions.length; i++) {
            if (yieldRate.equals(rateOptions[i])) {
                sn_rate.setSelection(i);
            }
        }
        sn_rate.setTag(rate);


        //7天无理由退货
        ArrayAdapter expirearr2 = new ArrayAdapter(RepublishActivity.this, R.layout.spinner_item, returndArr);
        //为适配器设置下拉菜单样式。
        sn_isreturn.setAdapter(expirearr2);
        // Seven-day return, offline change and guarantee are not restored from the product. They
        // start at position 0, which the listener stores as return "1", deadline "1" and guarantee
        // "0".
        expirearr2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_isreturn.setOnItemSelectedListener(listener);
        sn_isreturn.setTag(returnd);

        //砍价调期
        ArrayAdapter expirearr3 = new ArrayAdapter(RepublishActivity.this, R.layout.spinner_item, deadlineArr);
        //为适配器设置下拉菜单样式。
        sn_isDeadline_value.setAdapter(expirearr3);
        expirearr3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_isDeadline_value.setOnItemSelectedListener(listener);
        sn_isDeadline_value.setTag(deadline);

        //是否担保
        ArrayAdapter expirearr4 = new ArrayAdapter(RepublishActivity.this, R.layout.spinner_item, guaranteeArr);
        //为适配器设置下拉菜单样式。
        sn_isGuarantee.setAdapter(expirearr4);
        expirearr4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_isGuarantee.setOnItemSelectedListener(listener);
        sn_isGuarantee.setTag(guarantee);
        // Recomputes with the values processEditData filled in; the results stay blank while
        // pubData has no share period.
        countMoney();
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                // Before the address data has parsed, the tap is ignored, because the picker lists
                // would still be empty.
                if(isLoaded){
                    ShowPickerView();
                }
                break;
            case R.id.btn_submit://提交
                // submit(1) validates and sends the update; submit(0) below runs the same checks
                // except the agreement box, then opens the preview.
                submit(1);
                break;
            case R.id.tv_agreement_sharing://共享协议
                startActivity(new Intent(this, RuleActivity.class).putExtra("type", "2"));
                break;
            case R.id.tv_rule_fee://手续费规则说明
                startActivity(new Intent(this, RuleActivity.class).putExtra("type", "6"));
                break;
            case R.id.btn_preview://预览
                submit(0);
                break;
            case R.id.ib_jian_num:
                // Example: at 1, the minus button only shows a toast, so button taps never take
                // the count below 1.
                if (num < 2) {
                    toast("数量最小为1");
                    return;
                }
                num--;
                tv_num.setText(num + "");
                break;
            case R.id.ib_jia_num:
                // Example: at 999 the plus button goes to 1000, and at 1000 it only shows a toast.
                if (num > 999) {
                    toast("数量最大为1000");
                    return;
                }
                num++;
                tv_num.setText(num + "");
                break;
            case R.id.tv_more://更多属性显示
                // Toggles the optional attribute rows that processData built into fl_optional.
                if (fl_optional.getVisibility() == View.VISIBLE) {
                    fl_optional.setVisibility(View.GONE);
                } else {
                    fl_optional.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_rule_join://参与规则说明
                startActivity(new Intent(this, RuleActivity.class).putExtra("type", "7"));
                break;
        }
    }

    //提交数据
    private void submit(int type) {
        // Inside this method, type is the int parameter (1 submit, 0 preview), which shadows the
        // 1111 spinner tag field. The form text is copied into pubData first, including fields
        // that have no watcher, such as the title and description.
        pubData.setCategoryId(categoryId);
        pubData.setProductTitle(et_goods_name.getText().toString().trim());
        pubData.setProductCount(tv_num.getText().toString().trim());
        pubData.setRetailValue(et_retail_value.getText().toString().trim());
        pubData.setShareAmount(et_share_amount.getText().toString().trim());
        // et_pay_monthly holds the market rent for houses and the salvage value otherwise; both
        // are stored as the salvage value.
        pubData.setSalvageValue(et_pay_monthly.getText().toString().trim());
        pubData.setDescription(et_description.getText().toString().trim());
        pubData.setAddressInfo(et_address_info.getText().toString().trim());

        // Checks run in form order and stop at the first failure with a toast; pubData keeps the
        // values copied above.
        if (TextUtils.isEmpty(pubData.getCategoryClass())) {
            toast("请您选择品类");
            return;
        }
        if (TextUtils.isEmpty(pubData.getProductTitle())) {
            toast("请输入产品名称");
            return;
        }
        if (TextUtils.isEmpty(pubData.getProductSource())) {
            toast("请选择产品来源");
            return;
        }
        if (TextUtils.isEmpty(pubData.getProductCount())) {
            toast("请输入产品数量");
            return;
        }
        // Text that is not a whole number asks for the count again. The count comes from tv_num,
        // which the buttons and the saved product normally keep numeric.
        int count;
        try {
            count = Integer.parseInt(pubData.getProductCount());
        } catch (NumberFormatException e) {
            toast("请输入产品数量");
            return;
        }
        // Zero or a negative count is refused here.
        if (count < 1) {
            toast("商品数量必须大于1");
            return;
        }
        if (TextUtils.isEmpty(pubData.getShareIssue())) {
            toast("请输入共享期");
            return;
        }
        if (TextUtils.isEmpty(pubData.getYieldRate())) {
            toast("请选择收益率");
            return;
        }
        if (TextUtils.isEmpty(pubData.getRetailValue())) {
            toast("请输入物价值");
            return;
        }
        if (TextUtils.isEmpty(pubData.getShareAmount())) {
            toast("请输入共享金");
            return;
        }
        // The share amount is parsed as a float, so a decimal amount such as "100.5" passes.
        if (Float.parseFloat(pubData.getShareAmount()) < 1) {
            toast("共享金必须大于0元");
            return;
        }
        // Same cap check as countMoney. maxShareAmount comes from the last calculation, and a cap
        // of 0 lets any amount through.
        float fundingMoney = Float.parseFloat(pubData.getShareAmount());
        if (maxShareAmount > 0) {
            if (maxShareAmount < fundingMoney) {
                toast("共享金最大值为" + maxShareAmount);
                return;
            }
        }
        if (TextUtils.isEmpty(pubData.getSalvageValue()) && categoryId.equals("1")) {
            toast("请输入市场租金");
            return;
        }
        if (TextUtils.isEmpty(pubData.getSalvageValue())) {
            toast("请输入到期残值");
            return;
        }
        // isBuy is empty while the expiry spinner is on its first entry.
        if (TextUtils.isEmpty(pubData.getIsBuy())) {
            toast("请你是否可以到期购买");
            return;
        }
        // Cleared here so repeated submits or previews do not accumulate attribute values.
        selects.clear();
        //必填
        int childCount = ll_root_required.getChildCount();
        Log.e("childCount", "childCount" + childCount);
        // Only rows with an et_value whose tag is the attribute bean are read here. Other rows are
        // skipped, and chosen spinner values are collected later from mList.
        for (int i = 0; i < childCount; i++) {
            View child = ll_root_required.getChildAt(i);
            EditText et_value = child.findViewById(R.id.et_value);
            if (et_value != null) {
                PropertyBean.CarriageListBean itemBean = (PropertyBean.CarriageListBean) et_value.getTag();
                if (itemBean != null) {
                    String text = et_value.getText().toString().trim();
                    // Any required attribute whose name contains "面积" is also stored as the
                    // acreage. This happens before the empty check, so an empty area is copied and
                    // then refused.
                    if(itemBean.getAttributeName().contains("面积")){
                        pubData.setAcreage(text);
                    }

                    if (TextUtils.isEmpty(text)) {
                        toast("请您输入" + itemBean.getAttributeName());
                        return;
                    }
                    SelectBean selectBean = new SelectBean();
                    selectBean.setValueName(text);
                    // isDefined "1" marks a value the user typed, which has no value id; spinner
                    // choices below use "0" and carry the value id.
                    selectBean.setIsDefined("1"+"");
                    selectBean.setAttributeId(itemBean.getProductAttributeId());
                    selectBean.setAttributeName(itemBean.getAttributeName());
                    selectBean.setIsExtend(itemBean.getIsExtend());
                    selects.add(selectBean);
                }
            }
        }



        //选择地址
        if (TextUtils.isEmpty(addrs)) {
            toast("请您选择地址");
            return;
        }
        if (TextUtils.isEmpty(pubData.getAddressInfo())) {
            toast("请您输入详细地址");
            return;
        }

        // Only the real submit requires the agreement box; preview skips it.
        if (!cb_agreement.isChecked() && type == 1) {
            toast("请您先阅读共享协议");
            return;
        }
        // Recomputes the figures so the data sent or previewed matches the inputs copied above,
        // even when countMoney returned early.
        if (categoryId.equals("1")) {
            pubData = CountUtils.getHouse(pubData);
        }else {
            pubData = CountShareUtils.getAll(pubData);
        }

        //图片
        imgsUrl = "";
        // Only photos with a URL are joined, so picked photos still waiting for the upload
        // response are left out. Example: URLs a and b give "a,b,", and the trailing comma is cut
        // to give "a,b".
        for (Photo photo : zhanshi) {
            if (!TextUtils.isEmpty(photo.imgurl)) {
                imgsUrl += photo.imgurl + ",";
            }
        }
        // With no URL at all, imgsUrl stays empty and nothing is cut.
        if (imgsUrl.length() > 1) {
            imgsUrl = imgsUrl.substring(0, imgsUrl.length() - 1);
        }

        pubData.setImgsUrl(imgsUrl);

        //传递物品属性
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getProductAttributeValue().size(); j++) {
                PropertyBean.CarriageListBean.ProductAttributeValueBean valueBean = mList.get(i).getProductAttributeValue().get(j);
                if(valueBean.isCheck()){
                    SelectBean valueSelect = new SelectBean();
                    valueSelect.setIsDefined("0"+"");
                    valueSelect.setAttributeId(valueBean.getProductAttributeId());
                    valueSelect.setValueId(valueBean.getAttributeValueId());
                    valueSelect.setAttributeName(mList.get(i).getAttributeName());
                    valueSelect.setIsExtend(mList.get(i).getIsExtend());
                    valueSelect.setValueName(valueBean.getAttributeValue());
                    selects.add(valueSelect);
                }
            }

        }
        // pubData receives the selects list here, and the optional text values below are added to
        // the same list object afterwards.
        pubData.setSelects(selects);



        //选填
        int optionChildCount = fl_optional.getChildCount();
        Log.e("childCount", "childCount" + optionChildCount);
        // Optional text rows are added only when filled in; an empty one is skipped without a
        // message.
        for (int i = 0; i < optionChildCount; i++) {
            View child = fl_optional.getChildAt(i);
            EditText et_value = child.findViewById(R.id.et_value);
            if (et_value != null) {
                PropertyBean.CarriageListBean itemBean = (PropertyBean.CarriageListBean) et_value.getTag();
                if (itemBean != null) {
                    String text = et_value.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        continue;
                    } else {
                        SelectBean selectBean = new SelectBean();
                        selectBean.setValueName(text);
                        selectBean.setIsDefined("1"+"");
                        selectBean.setAttributeId(itemBean.getProductAttributeId());
                        selectBean.setAttributeName(itemBean.getAttributeName());
                        selectBean.setIsExtend(itemBean.getIsExtend());
                        selects.add(selectBean);
                    }
                }
            }
        }
        // The real submit serializes pubData with fastjson and sends it through productUpdate; the
        // reply arrives in onNexts as product/update.
        if(type==1){

            String pubdataStr = JSON.toJSONString(pubData);
            Log.e("pubdataStr", "pubdataStr" + pubdataStr);
            api.productUpdate(pubdataStr.trim());
         }else{
            Log.e("pubdataStr", "pubdataStr" + JSON.toJSONString(pubData));
            // Preview passes pubData as an Intent extra, so PublishHouse must be Serializable or
            // Parcelable for this putExtra call.
            Intent intent = new Intent(this, PreviewHouseActivity.class);
            intent.putExtra("pubdata", pubData);
            startActivity(intent);
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        // A failed category/list still requests the config, so the share period spinner and rate
        // limits load even without attributes. Other failed requests are not handled here.
        if ("category/list".equals(method)) {
            api.proportionalconfigList(categoryId);
        }
    }
    @Override
    public void onNexts(String result, String method) {
        // Responses are told apart by method name. Each branch checks for code 0 and otherwise
        // shows the server's message.
        if (method.equals("category/list")) {
            Log.e(getLocalClassName(), "method:" + method);

            BaseResult<PropertyBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<PropertyBean>>() {
            });
            if (baseResult.getCode() == 0) {
                //属性
                ArrayList<PropertyBean.CarriageListBean> carriageList = baseResult.getData().getCarriageList();
                // With no attributes, mList and the attribute rows stay empty and the default
                // spinnerSelectedListener is kept.
                boolean c1 = (carriageList != null);
                if (c1 && carriageList.size() > 0) {
                    mList.addAll(baseResult.getData().getCarriageList());
                    processData(mList);
                }
                // The config is requested only after the attribute rows exist, which completes the
                // chain started by product/info.
                api.proportionalconfigList(categoryId);
            } else {
                toast(baseResult.getMsg());
            }
        }else if(method.equals("proportionalconfig/list")){
            BaseResult<ConfigBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<ConfigBean>>() {});
            if (baseResult.getCode() == 0) {
                ArrayList<ConfigBean.ProportionalConfigListBean> proportionalConfigList = baseResult.getData().getProportionalConfigList();
                if(proportionalConfigList!=null && proportionalConfigList.size()>0){
                    // Only the first config entry is used.
                    configData = proportionalConfigList.get(0);
                    pubData.setGuaranteeProportion(configData.getGuaranteeProportion());
                    // Prepending the placeholder keeps index 0 as "请选择". Example: configured
                    // periods "12,36" become three options, with 12 at position 1 and 36 at
                    // position 2.
                    String share_period ="请选择,"+ configData.getSharePeriod();
                    String sharIssue = productInfo.getShareIssue();

                    String[] share_periodArr = share_period.split(",");
                    // Kept so the listener can parse the period from the chosen position.
                    this.timeOptions = share_periodArr;
                    ArrayAdapter numberarr = new ArrayAdapter(RepublishActivity.this, R.layout.spinner_item, share_periodArr);
                    //为适配器设置下拉菜单样式。
                    sn_time.setAdapter(numberarr);
                    numberarr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // This listener is the one created in processData, or the default one when
                    // category/list returned no attributes.
                    sn_time.setOnItemSelectedListener(spinnerSelectedListener);
                    for (int i = 0;i < share_periodArr.length;i++){
                        // Selects the period equal to the saved share issue; the listener then
                        // sets month, the share period and the rate hint.
                        if(sharIssue.equals(share_periodArr[i])){
                            sn_time.setSelection(i);
                        }
                    }
                    sn_time.setTag(time);
                }
            } else {
                toast(baseResult.getMsg());
            }

        } else if(method.equals("uploads")){
            BaseResult<UploadImgBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<UploadImgBean>>() {
            });
            if (baseResult.getCode() == 0) {
                UploadImgBean uploadImgBean = baseResult.getData();
                // The URLs are matched by position to the photos sent in the last upload, assuming
                // the server returns them in upload order. uploadImage skips photos with an empty
                // data URI, which would shift this pairing.
                for (int i = 0; i < uploadImgBean.getSysOssEntityList().size() && i < uploading.size(); i++) {
                    uploading.get(i).imgurl = uploadImgBean.getSysOssEntityList().get(i).getUrl();
                }
                // Redraws the grid with the returned URLs attached to the photos.
                imgAdapter.notifyDataSetChanged();
            } else {
                toast(baseResult.getMsg());
            }
        }else if(method.equals("product/update")){
            BaseResult baseResult =  JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            // On success, a dialog offers publish management or the home screen, handled by
            // onClickListener.
            if (baseResult.getCode() == 0) {

                String data = (String)baseResult.getData();
                doalog = new PaySuccessDialog(this, onClickListener, "发布成功","(待审核)","发布管理","返回首页");
                doalog.show();
            } else {
                toast(baseResult.getMsg());
            }
        }else if(method.equals("product/info")){
            BaseResult baseResult =  JSONObject.parseObject(result, new TypeReference<BaseResult<ShareInfoBean>>() {
            });
            // On success, the next step of the chain, category/list, is requested.
            if (baseResult.getCode() == 0) {
                ShareInfoBean shareInfoBean  = (ShareInfoBean)baseResult.getData();
                if (shareInfoBean != null) {
                    // productInfo must be set before category/list returns, since processData and
                    // the config branch read it.
                    productInfo = shareInfoBean.getProductInfo();
                    processEditData(productInfo);
                }
                api.categoryList(categoryId);
            } else {
                toast(baseResult.getMsg());
            }
        }
    }

    /**
     * Success dialog for the update; its two buttons are handled by onClickListener below.
     */
    private PaySuccessDialog doalog;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_left:
                    // Publish management opens and this screen finishes; the home button below
                    // opens the main screen with the "home" extra without finishing this screen.
                    Intent intent1 = new Intent(RepublishActivity.this, PubManageActivity.class);
                    startActivity(intent1);
                    finish();
                    break;

                case R.id.btn_right:
                    Intent intent = new Intent(RepublishActivity.this, MainActivity.class);
                    intent.putExtra("home", "home");
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Saved product loaded by product/info. It is null until that response and is read by
     * processChoose, processData and the config branch.
     */
    private ShareInfoBean.ProductInfoBean productInfo;
    private String productId;


    /**
     * Fills the form from the saved product. The setText calls fire the text watchers, so pubData
     * receives the rate, value, amount and salvage value through them.
     */
    private void processEditData(ShareInfoBean.ProductInfoBean productInfo){
            pubData.setProductId(productInfo.getProductId());
            et_goods_name.setText(productInfo.getProductTitle());

            // The saved count replaces num, so the plus and minus buttons start from it.
            num = Integer.parseInt(productInfo.getProductCount());
            tv_num.setText(num+"");

            et_yield_rate.setText(productInfo.getYieldRate());
            et_retail_value.setText(productInfo.getRetailValue());
            et_share_amount.setText(productInfo.getShareAmount());
            et_pay_monthly.setText(productInfo.getSalvageValue());
            et_description.setText(productInfo.getDescription());
            et_address_info.setText(productInfo.getAddressInfo());

            String imgsUrl1 = productInfo.getImgsUrl();
            if(!TextUtils.isEmpty(imgsUrl1)){
                // Each saved URL becomes a Photo with only imgurl set, so it is shown and sent
                // again unless the user picks new photos, which replace the whole list.
                String[] split = imgsUrl1.split(",");
                for (int i = 0 ;i < split.length;i++){
                    Photo photo = new Photo();
                    photo.imgurl = split[i];
                    zhanshi.add(photo);
                }
                imgAdapter.notifyDataSetChanged();
            }


            String province = productInfo.getProvince();
            String city = productInfo.getCity();
            String area = productInfo.getArea();

            // The names are joined without separators for display, while the ids go into pubData,
            // matching what the address picker stores.
            addrs = productInfo.getProvinceName()+productInfo.getCityName()+productInfo.getAreaName();
            pubData.setProvince(province);
            pubData.setCity(city);
            pubData.setArea(area);
            pubData.setAddressStr(addrs);
            tv_address.setText(addrs);
            // processChoose sets the spinners and ends with countMoney, so the figures reflect the
            // restored values.
            processChoose();

    }


    //动态生成属性输入项
    private void processData(ArrayList<PropertyBean.CarriageListBean> list) {
        // Builds one row per attribute. isExtend "0" rows go into ll_root_required and the rest
        // into fl_optional; an attribute without listed values gets a text row, otherwise a
        // spinner. Each row is prefilled from productInfo's SKU list by attribute id, so
        // productInfo must already be set.
        spinnerSelectedListener = new SpinnerSelectedListener();
        for (int i = 0; i < list.size(); i++) {
            PropertyBean.CarriageListBean itemBean = list.get(i);
            View item = null;
            ArrayList<String> arr = new ArrayList<>();
            ArrayAdapter numberarr = null;
            if (itemBean.getIsExtend().equals("0")) {//必填
                if (itemBean.getProductAttributeValue() == null || itemBean.getProductAttributeValue().size() == 0) {
                    item = View.inflate(this, R.layout.item_defined_publish, null);
                    TextView tv_key = item.findViewById(R.id.tv_key);
                    TextView et_value = item.findViewById(R.id.et_value);
                    tv_key.setText(itemBean.getAttributeName());
                    // The bean as tag is how submit finds the attribute behind this text row.
                    et_value.setTag(itemBean);
                    // If several SKU entries share the attribute id, the last one's value wins.
                    for (int j = 0; j < productInfo.getProductSkuList().size(); j++) {
                        if(productInfo.getProductSkuList().get(j).getAttributeId().equals(itemBean.getProductAttributeId())){
                            et_value.setText(productInfo.getProductSkuList().get(j).getValueName());
                        }
                    }
                    ll_root_required.addView(item);
                    continue;
                }

                item = View.inflate(RepublishActivity.this, R.layout.item_required_publish, null);
                TextView tv_text = item.findViewById(R.id.tv_text);
                Spinner sn_choose = item.findViewById(R.id.sn_choose);
                // The spinner's tag is i, its index in list, which is mList here, so the listener
                // can look up the attribute.
                sn_choose.setTag(i);
                tv_text.setText(itemBean.getAttributeName());

                for (int j = 0; j < itemBean.getProductAttributeValue().size(); j++) {
                    arr.add(itemBean.getProductAttributeValue().get(j).getAttributeValue());
                }
                numberarr = new ArrayAdapter(RepublishActivity.this, R.layout.spinner_item, arr);
                //为适配器设置下拉菜单样式。
                sn_choose.setAdapter(numberarr);
                numberarr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sn_choose.setOnItemSelectedListener(spinnerSelectedListener);
                // Selects the value whose id matches the saved SKU value id; with no match, the
                // spinner stays on its first value.
                for (int j = 0; j < productInfo.getProductSkuList().size(); j++) {
                    if(productInfo.getProductSkuList().get(j).getAttributeId().equals(itemBean.getProductAttributeId() )){
                        for (int k = 0; k < itemBean.getProductAttributeValue().size(); k++) {
                            if(productInfo.getProductSkuList().get(j).getValueId().equals(itemBean.getProductAttributeValue().get(k).getAttributeValueId())){
                                sn_choose.setSelection(k);
                            }
                        }
                    }
                }
                ll_root_required.addView(item);
            } else {//选填
                if (itemBean.getProductAttributeValue() == null || itemBean.getProductAttributeValue().size() == 0) {

                    item = View.inflate(this, R.layout.item_defined2_publish, null);
                    TextView tv_key = item.findViewById(R.id.tv_key);
                    TextView et_value = item.findViewById(R.id.et_value);
                    tv_key.setText(itemBean.getAttributeName());
                    et_value.setTag(itemBean);
                    // Example: with lineNum 2, a width of 1080 from ViewUtils.getScreenWith gives
                    // each optional row 540, two to a line.
                    int widthPixels = ViewUtils.getScreenWith(this);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(widthPixels / lineNum, LinearLayout.LayoutParams.WRAP_CONTENT);
                    item.setLayoutParams(params);
                    for (int j = 0; j < productInfo.getProductSkuList().size(); j++) {
                        if(productInfo.getProductSkuList().get(j).getAttributeId().equals(itemBean.getProductAttributeId())){
                            et_value.setText(productInfo.getProductSkuList().get(j).getValueName());
                        }
                    }
                    fl_optional.addView(item);
                    continue;
                }

                // Optional spinner rows use spinner_item2 for the closed view; otherwise they are
                // built like the required spinner rows.
                item = getLayoutInflater().inflate(R.layout.item_optional_publish, null);
                TextView tv_text = item.findViewById(R.id.tv_text);
                tv_text.setText(itemBean.getAttributeName());
                Spinner sn_choose = item.findViewById(R.id.sn_choose);
                sn_choose.setTag(i);
                tv_text.setText(itemBean.getAttributeName());

                for (int j = 0; j < itemBean.getProductAttributeValue().size(); j++) {
                    arr.add(itemBean.getProductAttributeValue().get(j).getAttributeValue());
                }
                numberarr = new ArrayAdapter(RepublishActivity.this, R.layout.spinner_item2, arr);
                //为适配器设置下拉菜单样式。
                sn_choose.setAdapter(numberarr);
                numberarr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sn_choose.setOnItemSelectedListener(spinnerSelectedListener);
                int widthPixels = ViewUtils.getScreenWith(this);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(widthPixels / lineNum, LinearLayout.LayoutParams.WRAP_CONTENT);
                item.setLayoutParams(params);
                for (int j = 0; j < productInfo.getProductSkuList().size(); j++) {
                    if(productInfo.getProductSkuList().get(j).getAttributeId().equals(itemBean.getProductAttributeId() )){
                        for (int k = 0; k < itemBean.getProductAttributeValue().size(); k++) {
                            if(productInfo.getProductSkuList().get(j).getValueId().equals(itemBean.getProductAttributeValue().get(k).getAttributeValueId())){
                                sn_choose.setSelection(k);
                            }
                        }
                    }
                }
                fl_optional.addView(item);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with these request and result codes carry picked photos, and a null intent
        // is ignored.
        if (requestCode == 122 && resultCode == 211) {
            Log.e("CHOOSE_PHOTO", "CHOOSE_PHOTO");
            //得到返回的图片选择集合
            if (data != null) {
                List<Photo> photos = (List<Photo>) data.getSerializableExtra("photos");
                // The picked set replaces every photo, including the URL-only ones restored from
                // the saved product, and is uploaded straight away.
                zhanshi.clear();
                zhanshi.addAll(photos);
                imgAdapter.notifyDataSetChanged();
                uploadImage();

            }
        }
    }

    /**
     * Compresses each picked photo into a JPEG named after the current time and posts them all in
     * one multipart request under the field "files".
     */
    private void uploadImage() {
        List<MultipartBody.Part> tempFiles = new ArrayList<>();
        // Snapshot of the photos being sent, so the uploads branch can assign returned URLs to
        // them even if zhanshi changes in the meantime.
        uploading = new ArrayList<>(zhanshi);
        for (int i = 0; i < zhanshi.size(); i++) {
            String uri = zhanshi.get(i).data.toString();
            if (!TextUtils.isEmpty(uri)) {
                Bitmap bitmap = ImagesUtils.getimage(uri);
                File file = null;
                try {
                    // If saving fails, that photo is skipped and the rest still upload.
                    file = ImagesUtils.saveFile(bitmap, System.currentTimeMillis() + ".jpg");
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    tempFiles.add(MultipartBody.Part.createFormData("files", file.getName(), requestFile));
                    Log.e("saveFile", "saveFile" + file.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The request is sent even when no part was built.
        api.uploadFiles(tempFiles);
    }

    /**
     * Copies each edit into pubData and recomputes the figures; the value, share amount and pay
     * fields are also reformatted with commas.
     */
    private class CustomTextWatcher implements TextWatcher {
        private EditText mEditText;
        private CharSequence mCharSequence;

        public CustomTextWatcher(EditText editText) {
            mEditText = editText;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mCharSequence = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // pubData is updated before countMoney, so the calculation uses the text just entered.
            String text = s.toString();
            switch (mEditText.getId()) {
                case R.id.et_yield_rate:
                    pubData.setYieldRate(text);
                    break;
                case R.id.et_retail_value:
                    pubData.setRetailValue(text);
                    toChange();
                    break;
                case R.id.et_share_amount:
                    pubData.setShareAmount(text);
                    toChange();
                    break;
                case R.id.et_pay_monthly:
                    pubData.setSalvageValue(text);
                    toChange();
                    break;
            }
            countMoney();
        }
        /**
         * Strips commas from the field. Unless the result equals StringUtils.touzi_ed_values22, it
         * writes back the addComma form and moves the cursor to the end.
         */
        private void toChange() {
            if (!StringUtils.touzi_ed_values22.equals(mEditText.getText().toString().trim().replaceAll(",", ""))) {
                mEditText.setText(StringUtils.addComma(mEditText.getText().toString().trim().replaceAll(",", ""), mEditText));
                mEditText.setSelection(StringUtils.addComma(mEditText.getText().toString().trim().replaceAll(",", ""), mEditText).length());
            }
        }
    }
    /**
     * 显示地址三级联动
     */
    private void ShowPickerView() {// 弹出选择器
        // Opens the three-level picker over the lists that initJsonData built; the chosen ids and
        // the display name go into pubData.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options2Items and options3Items hold names only, so the ids are read
                        // from the beans in options1Items at the same indexes.
                        addrs = options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(option2) + options3Items.get(options1).get(option2).get(options3);
                        pubData.setProvince(options1Items.get(options1).getId());
                        pubData.setCity( options1Items.get(options1).getCityList().get(option2).getId());
                        // A city without areas has a single empty entry in options3Items, so its
                        // area id is stored as empty.
                        if (options1Items.get(options1).getCityList().get(option2).getAreas() == null
                                || options1Items.get(options1).getCityList().get(option2).getAreas().size() == 0) {
                            pubData.setArea("");
                        } else {
                            pubData.setArea( options1Items.get(options1).getCityList().get(option2).getAreas().get(options3).getId());
                        }
                        pubData.setAddressStr(addrs);
                        tv_address.setText(addrs);
                    }
                }).setTitleText("城市选择").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The lists must be filled first; processClick calls this only once isLoaded is set.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Province beans and, aligned by index, the city names per province and the area names per
     * city, filled by initJsonData on the worker thread.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Message codes for mHandler: start the parse, mark it done, report a failure.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;


    /**
     * Parse thread, created only once, so a repeated MSG_LOAD_DATA does not start a second parse.
     */
    private Thread thread;

    /**
     * Built with no Looper argument, so it uses the Looper of the creating thread, the main thread
     * during activity construction; the worker reports back through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Enables the address row in processClick.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(RepublishActivity.this, "Parse Failed", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Runs on the parse thread. It reads provincethree.json from assets, parses it, and builds the
     * nested name lists index-aligned with options1Items.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "provincethree.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getAreas() == null
                        || jsonBean.get(i).getCityList().get(c).getAreas().size() == 0) {
                    // A city without areas gets one empty name, so the third column has an entry
                    // at every index ShowPickerView reads.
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

        // Also sent after parseData has reported a failure, in which case the lists are empty.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts each element of the JSON array into a JsonBean with Gson. Any exception stops the
     * loop, sends MSG_LOAD_FAILED and returns the beans read so far.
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
     * Shared by every spinner. The spinner's Integer tag picks the branch: the form spinners have
     * fixed tags, and any other tag is taken as an index into mList.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int myTag = (Integer) parent.getTag();
            if (myTag == type) {//类别
                // Position 0 is the unselected entry; other positions are stored as the class
                // number, so position 2 becomes "2".
                if (position == 0) {
                    pubData.setCategoryClass("");
                    return;
                }
                pubData.setCategoryClass(position+"");
            } else if (myTag == from) {//来源
                if (position == 1) {
                    pubData.setProductSource("个人");
                } else if (position == 2) {
                    pubData.setProductSource("企业");
                }else{
                    pubData.setProductSource("");
                }
            }else if (myTag == time) {//共享期
                // The placeholder resets month to 0 and clears the share period.
                if (position == 0) {
                    month = position;
                    pubData.setShareIssue("");
                    return;
                }
                // Example: with options "请选择,12,36", position 2 gives month 36, which falls in the
                // tier over 24.
                month = Integer.parseInt(timeOptions[position]);
                pubData.setShareIssue(month+"");
                countMoney();
                // Tiers: over 24 months uses the Three limits, 13 to 24 the Tow limits, and 1 to
                // 12 the One limits. countMoney runs before these change, and only the hint reads
                // them. configData is set whenever sn_time has options.
                if (month > 24) {
                    maxRate = configData.getYieldRateMaxThree();
                    minRate = configData.getYieldRateMinThree();
                } else if (month > 12) {
                    maxRate = configData.getYieldRateMaxTow();
                    minRate = configData.getYieldRateMinTow();
                } else if (month > 0){
                    maxRate = configData.getYieldRateMaxOne();
                    minRate = configData.getYieldRateMinOne();
                }else{
                    maxRate = 0F;
                    minRate = 0F;
                }
                et_yield_rate.setHint("请输入（" + minRate + "-" + maxRate + "）");
            }else if (myTag == rate) {
                if (position == 0) {
                    pubData.setYieldRate("");
                    return;
                }
                // The option text itself is the rate, a percentage that maxShareAmount divides by
                // 100.
                pubData.setYieldRate(rateOptions[position]);
                countMoney();
            }

            else if (myTag == expire) {//到期购买
                // Position 1 allows purchase and shows the current purchase figure with line
                // separators removed. Position 2 forbids it, and position 0 leaves it unset, which
                // submit refuses.
                if (position == 1) {
                    pubData.setIsBuy("1");
                    tv_buy_value.setText(StringUtils.NumberFormat(pubData.getBuyValue()).replace(System.getProperty("line.separator"), ""));
                } else if (position == 2) {
                    pubData.setIsBuy("0");
                    tv_buy_value.setText("");
                } else {
                    pubData.setIsBuy("");
                    tv_buy_value.setText("");
                }
            } else if (myTag == returnd) {//  7 天无理由退货
                // Position 0 stores "1" and any other position stores "0"; the deadline spinner
                // below uses the same mapping.
                if (position == 0) {
                    pubData.setIsSevenDayReturn("1");
                } else {
                    pubData.setIsSevenDayReturn("0");
                }

            } else if (myTag == deadline) {//砍价调期
                if (position == 0) {
                    pubData.setIsDeadline("1");
                } else {
                    pubData.setIsDeadline("0");
                }
            } else if (myTag == guarantee) {//是否担保
                // The reverse of the two above: position 0 stores "0" and any other position
                // stores "1".
                if (position == 0) {
                    pubData.setIsGuarantee("0");
                } else {
                    pubData.setIsGuarantee("1");
                }
            } else {
                //其他属性
                for (int i = 0; i < mList.get(myTag).getProductAttributeValue().size(); i++) {
                    mList.get(myTag).getProductAttributeValue().get(i).setCheck(false);
                }
                mList.get(myTag).getProductAttributeValue().get(position).setCheck(true);

                Log.e("attributeValue", "attributeValue" + mList.get(myTag).getProductAttributeValue().get(position).getAttributeValue());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    class HintListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Splits at every colon: the title is the text before the first colon, and only the
            // text between the first and second colons is shown. A tag without a colon shows
            // nothing.
            String tag = (String) v.getTag();
            if (!TextUtils.isEmpty(tag)) {
                String[] s = tag.split(":");
                if (s.length > 1) {
                    new HintTextDialog(RepublishActivity.this, s[0], s[1]).show();
                }
            }
        }
    }

}
