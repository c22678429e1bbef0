/*
 * Drives a publishing form for a shared house, car or other item and builds one PublishHouse
 * model, pubData, which the spinners, text watchers, region picker and submit all write into.
 * Loading runs as a chain: the category/list response, or its error, triggers the
 * proportionalconfig/list request, which supplies the share periods, the yield bands and the
 * share-amount cap. Meanwhile a worker thread started through the handler parses the bundled
 * region JSON for the address picker. Each change to a money input or to the period recomputes
 * derived figures through CountUtils or CountShareUtils, and picked photos are uploaded with their
 * returned URLs matched back by position. Submitting validates the fields in a fixed order and
 * collects attribute selections, then either posts the JSON to product/save or opens a preview
 * screen.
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
import android.view.ViewGroup;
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
import com.jalberia.allshareclient.activity.dialog.HintIDoDialog;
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
import com.jalberia.allshareclient.entity.UploadImgBean;
import com.jalberia.allshareclient.utils.CacheUtils;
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

/**
 * 共享物（房+物+车）
 */
public class PublishHoseActivity extends BaseActivity {
    private EditText tv_num, et_description, et_address_info, et_goods_name, et_yield_rate, et_retail_value, et_share_amount, et_pay_monthly;
    private TextView tv_from, tv_goods_money, tv_num_hint, tv_more, tv_buy_value, tv_rutren_value, tv_comprehensive_rental, tv_buy_economize, tv_address, tv_agreement_sharing, tv_rule_fee, tv_rule_join, tv_rent_salvage, tv_save_hint, tv_isGuarantee;
    private PublishImageAdater imgAdapter;
    private MaxGridView gv_gridview;
    private LinearLayout ll_address, ll_root_required, ll_change_offline, ll_isGuarantee, ll_isreturn;
    private FlowLayout fl_optional;
    private Button btn_submit, btn_preview;
    private CheckBox cb_agreement;
    private Spinner sn_type, sn_from, sn_time, sn_rate, sn_expire, sn_isreturn, sn_isGuarantee, sn_isDeadline_value;
    /**
     * Distinct tags placed on each fixed spinner with setTag so the single SpinnerSelectedListener
     * can tell them apart. Attribute spinners built in processData carry their index into mList as
     * the tag instead, so these values must stay outside any possible list index.
     */
    private final int type = 1111, from = 2222, time = 3333, expire = 4444, rate = 5555, returnd = 6666, deadline = 7777, guarantee = 8888;
    private final int lineNum = 2;
    /**
     * The model every part of the screen writes into. countMoney and submit replace it with the
     * object the calculators return, so other code should read it through this field rather than
     * keep an earlier reference.
     */
    public PublishHouse pubData = new PublishHouse();
    /**
     * Attribute definitions from the category/list response. processData builds one row per entry,
     * choice spinners use the entry's index here as their tag, and the chosen value is recorded as
     * a check flag on the entry's value beans, which submit reads back.
     */
    private ArrayList<PropertyBean.CarriageListBean> mList = new ArrayList<>();
    /**
     * Photos currently shown in the grid. Each picker result replaces the whole list, and imgurl
     * is filled in once the upload response arrives; submit joins only the non-empty imgurl
     * values, so photos still uploading are left out.
     */
    private List<Photo> zhanshi = new ArrayList<>();
    /**
     * The photos sent in the most recent upload, in the order they were sent.
     */
    private List<Photo> uploading = new ArrayList<>();
    /**
     * Option texts kept for position lookups in the listener: the source list, the share periods
     * built from config with a "请选择" placeholder at position 0, and the yield rates.
     */
    private String[] stringArray2, stringArray3, stringArray5;
    /**
     * Product count shown in tv_num. The minus and plus buttons keep it between 1 and 1000: at 999
     * a press still raises it to 1000, after which presses are refused.
     */
    private int num = 1;
    /**
     * First config entry from proportionalconfig/list. It stays null until that response arrives,
     * and maxShareAmount does nothing while it is null.
     */
    private ConfigBean.ProportionalConfigListBean configData;
    /**
     * Province, city and area names joined by the picker; submit refuses to continue while this is
     * empty.
     */
    private String title, categoryId, addrs;
    /**
     * Set on the main thread once the region lists are built; taps on the address row are ignored
     * until then.
     */
    private boolean isLoaded = false;
    private ArrayList<SelectBean> selects = new ArrayList<>();
    /**
     * Shared listener for the time spinner and the attribute spinners. processData swaps in a new
     * instance before attaching it, and the config response attaches whichever instance is
     * current.
     */
    private SpinnerSelectedListener spinnerSelectedListener = new SpinnerSelectedListener();
    /**
     * maxShareAmount stays 0 until a cap is computed, and both cap checks treat 0 as no cap.
     * maxRate and minRate only feed the yield-rate hint text.
     */
    private float maxShareAmount, maxRate, minRate;
    /**
     * Share period in months from the time spinner; it is 0 while the placeholder is selected.
     */
    private int month;
    /**
     * Holds the most recent hint dialog so that hintTextOnClickListener can dismiss it.
     */
    private HintIDoDialog hintTextDialog;
    private PaySuccessDialog doalog;

    /**
     * Reads the "title" and "id" extras before binding views. processQuestion, called at the end,
     * calls equals on categoryId, so the "id" extra has to be present.
     */
    @Override
    protected void initView() {
        title = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("id");
        gv_gridview = findViewById(R.id.gv_gridview);
        et_goods_name = findViewById(R.id.et_goods_name);
        sn_type = findViewById(R.id.sn_type);
        sn_from = findViewById(R.id.sn_from);
        sn_time = findViewById(R.id.sn_time);
        sn_rate = findViewById(R.id.sn_rate);
        sn_expire = findViewById(R.id.sn_expire);
        tv_from = findViewById(R.id.tv_from);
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
        tv_rule_join = findViewById(R.id.tv_rule_join);
        btn_preview = findViewById(R.id.btn_preview);
        btn_submit = findViewById(R.id.btn_submit);
        ll_isGuarantee = findViewById(R.id.ll_isGuarantee);
        ll_isreturn = findViewById(R.id.ll_isreturn);
        sn_isreturn = findViewById(R.id.sn_isreturn);
        tv_isGuarantee = findViewById(R.id.tv_isGuarantee);
        sn_isGuarantee = findViewById(R.id.sn_isGuarantee);
        ll_change_offline = findViewById(R.id.ll_change_offline);
        sn_isDeadline_value = findViewById(R.id.sn_isDeadline_value);
        processQuestion();

    }

    /**
     * 设置问号说明
     */
    private void processQuestion() {
        // Each label carries its help text as a "title:body" tag and gets its own HintListener,
        // which splits on ':' and shows the two parts. A tag needs exactly one colon, because any
        // text after a second colon is not shown. These lookups find the same views as some
        // fields, so the tags land on those views too.
        TextView tv_share_date_key = findViewById(R.id.tv_share_date_key);
        TextView tv_yield_rate_key = findViewById(R.id.tv_yield_rate_key);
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
        // For category "1" the salvage field holds market rent, so its help text is swapped to
        // match the label that initData sets.
        if (categoryId.equals("1")) {
            tv_rent_salvage.setTag("市场租金:当下物品的市场租金");
        }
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

    /**
     * Creates a new dialog on each call and keeps only the latest in hintTextDialog, which the
     * dialog's button listener dismisses.
     */
    private void toHintAlert(String str) {
        hintTextDialog = new HintIDoDialog(this, str, hintTextOnClickListener);
        hintTextDialog.show();
    }

    private View.OnClickListener hintTextOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (hintTextDialog != null) {
                hintTextDialog.dismiss();
            }
        }
    };

    /**
     * Computes the share-amount cap and shows it as the input hint. It returns without changing
     * the cap until config, yield rate and retail value are all present. Percent values are turned
     * into fractions first: a shareScopeRate of 80 becomes 0.8 and a yield of "6" becomes 0.06.
     * These are passed to CountUtils.getMaxShareAmount together with the month count and the
     * retail value.
     */
    private void maxShareAmount() {
        if (configData == null) {
            return;
        }
        float maxRateButton = (float) configData.getShareScopeRate() / 100;
        String yieldRate = pubData.getYieldRate();
        String retailValue = pubData.getRetailValue();
        if (TextUtils.isEmpty(yieldRate)) {
            return;
        }
        if (TextUtils.isEmpty(retailValue)) {
            return;
        }
        maxShareAmount = CountUtils.getMaxShareAmount(month, Float.parseFloat(yieldRate) / 100, Float.parseFloat(retailValue), maxRateButton);
        et_share_amount.setHint("请输入(0-" + StringUtils.NumberFormat(maxShareAmount)+")");
        Log.e("maxShareAmount", "maxShareAmount:" + maxShareAmount);
    }

    /**
     * 计算
     */
    private void countMoney() {
        // Refreshes the cap first so that the comparison below uses the current inputs. Any
        // missing input clears the derived figures. A share amount above the cap only shows a
        // toast and returns, which leaves earlier results on screen.
        maxShareAmount();
        Log.e("countMoney", "countMoney:" + JSON.toJSONString(pubData));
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

        float shareAmount = Float.parseFloat(pubData.getShareAmount());
        if (maxShareAmount > 0 && maxShareAmount < shareAmount) {
            toast("共享金最大值为" + StringUtils.NumberFormat(maxShareAmount));
            return;
        }

        if (TextUtils.isEmpty(pubData.getSalvageValue()) && categoryId.equals("1")) {
            clearMoney();
            return;
        }
        if (TextUtils.isEmpty(pubData.getSalvageValue())) {
            clearMoney();
            return;
        }
        // Category "1" uses the house calculator and every other category uses the general one.
        // The returned object replaces pubData, and its derived values fill the result labels
        // below.
        if (categoryId.equals("1")) {
            pubData = CountUtils.getHouse(pubData);
        } else {
            pubData = CountShareUtils.getAll(pubData);
        }
        pubData.getActualPayMonthly();
        tv_rutren_value.setText(StringUtils.NumberFormat(pubData.getRutrenValue()));
        // The buy value is shown only when buying at expiry is allowed. The line separator is
        // stripped from the formatted number so it stays on one line.
        if (pubData.getIsBuy().equals("1")) {
            tv_buy_value.setText(StringUtils.NumberFormat(pubData.getBuyValue()).replace(System.getProperty("line.separator"), ""));
        }
        tv_comprehensive_rental.setText(StringUtils.NumberFormat(pubData.getComprehensiveRental()));
        tv_buy_economize.setText(pubData.getBuyEconomize());
    }

    /**
     * Blanks the derived values in both pubData and the labels. This stops a figure from an
     * earlier complete set of inputs from staying on screen after a field is emptied.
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

    @Override
    protected void initListener() {
        tv_more.setOnClickListener(this);
        btn_preview.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        findViewById(R.id.ib_jian_num).setOnClickListener(this);
        findViewById(R.id.ib_jia_num).setOnClickListener(this);
        tv_agreement_sharing.setOnClickListener(this);
        tv_rule_fee.setOnClickListener(this);
        tv_rule_join.setOnClickListener(this);
        // Each money input gets its own watcher bound to that field. The watcher copies the text
        // into pubData and recomputes on every edit.
        et_yield_rate.addTextChangedListener(new CustomTextWatcher(et_yield_rate));
        et_retail_value.addTextChangedListener(new CustomTextWatcher(et_retail_value));
        et_share_amount.addTextChangedListener(new CustomTextWatcher(et_share_amount));
        et_pay_monthly.addTextChangedListener(new CustomTextWatcher(et_pay_monthly));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_house;
    }

    @Override
    protected void initData() {
        // Cached certification status. For "2" and "4" the source is fixed to 个人 or 企业, and the
        // source spinner is hidden with the label shown in its place; any other value leaves the
        // spinner for the user.
        String certificationStatus = CacheUtils.getString(getApplicationContext(), "certificationStatus", "");
        switch (certificationStatus) {
            case "0":
                break;
            case "1":
                break;
            case "2":
                sn_from.setVisibility(View.GONE);
                pubData.setProductSource("个人");
                tv_from.setText("个人");
                tv_from.setVisibility(View.VISIBLE);
                break;
            case "3":
                break;
            case "4":
                sn_from.setVisibility(View.GONE);
                pubData.setProductSource("企业");
                tv_from.setText("企业");
                tv_from.setVisibility(View.VISIBLE);
                break;
        }

        // Starts the region-data load on a worker thread through the handler; the address row
        // stays inert until the load reports success.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        setTitle("发布" + title);
        api.categoryList(categoryId);
        processChoose();
        tv_num.setText("" + num);
        imgAdapter = new PublishImageAdater(this, null, gv_gridview, zhanshi);
        gv_gridview.setAdapter(imgAdapter);
        // Maps the category id onto layout variants. "1" gives house labels and "2" gives car
        // labels, and both show the guarantee and offline-change rows; any other id hides those
        // rows and shows the seven-day-return row.
        int i = -1;
        switch (categoryId) {
            case "1":
                i = 0;
                break;
            case "2":
                i = 1;
                break;
        }
        switch (i) {
            case 0:
                tv_goods_money.setText("房价值（元）");
                tv_num_hint.setText("产品数量（套）");
                tv_rent_salvage.setText("市场租金（元/月）");
                tv_save_hint.setText("购买节省（%房价）");
                ll_isGuarantee.setVisibility(View.VISIBLE);
                ll_change_offline.setVisibility(View.VISIBLE);
                ll_isreturn.setVisibility(View.GONE);
                break;
            case 1:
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

    /**
     * Binds each fixed spinner to its string-array adapter, to one local listener instance and to
     * its identifying tag. The share-period spinner is not set up here because its options come
     * from the config response.
     */
    private void processChoose() {
        String[] categorys = getResources().getStringArray(R.array.category);
        stringArray2 = getResources().getStringArray(R.array.from);
        String[] expire = getResources().getStringArray(R.array.expire);
        stringArray5 = getResources().getStringArray(R.array.rate);
        String[] returnd = getResources().getStringArray(R.array.returnd);
        String[] deadline = getResources().getStringArray(R.array.deadline);
        String[] guarantee = getResources().getStringArray(R.array.guarantee);

        SpinnerSelectedListener listener = new SpinnerSelectedListener();
        ArrayAdapter adapterType = new ArrayAdapter(this, R.layout.spinner_item, categorys);
        sn_type.setAdapter(adapterType);
        adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_type.setOnItemSelectedListener(listener);
        sn_type.setTag(type);
        //绑定 Type 选择监听
        ArrayAdapter adapterFrom = new ArrayAdapter(this, R.layout.spinner_item, stringArray2);
        sn_from.setAdapter(adapterFrom);
        adapterFrom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_from.setOnItemSelectedListener(listener);
        sn_from.setTag(from);

        //绑定 expire 选择监听
        ArrayAdapter adapterExpire = new ArrayAdapter(this, R.layout.spinner_item3, expire);
        sn_expire.setAdapter(adapterExpire);
        adapterExpire.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_expire.setOnItemSelectedListener(listener);
        // The local arrays named expire, returnd, deadline and guarantee shadow the int fields, so
        // these tags use this. to reach the field values.
        sn_expire.setTag(this.expire);
        //绑定 expire 选择监听

        //绑定 rate 选择监听
        ArrayAdapter adapterRate = new ArrayAdapter(this, R.layout.spinner_item, stringArray5);
        sn_rate.setAdapter(adapterRate);
        adapterRate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_rate.setOnItemSelectedListener(listener);
        sn_rate.setTag(rate);
        //绑定 rate 选择监听
        ArrayAdapter adapterReturnd = new ArrayAdapter(this, R.layout.spinner_item, returnd);
        sn_isreturn.setAdapter(adapterReturnd);
        adapterReturnd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_isreturn.setOnItemSelectedListener(listener);
        sn_isreturn.setTag(this.returnd);
        ArrayAdapter adapterDeadline = new ArrayAdapter(this, R.layout.spinner_item, deadline);
        sn_isDeadline_value.setAdapter(adapterDeadline);
        adapterDeadline.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_isDeadline_value.setOnItemSelectedListener(listener);
        sn_isDeadline_value.setTag(this.deadline);
        //绑定 上抵他证选择监听
        ArrayAdapter adapterGuarantee = new ArrayAdapter(this, R.layout.spinner_item, guarantee);
        sn_isGuarantee.setAdapter(adapterGuarantee);
        adapterGuarantee.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_isGuarantee.setOnItemSelectedListener(listener);
        sn_isGuarantee.setTag(this.guarantee);
    }

    /**
     * Dispatches clicks by view id. Submit posts (index 1) and preview opens the preview screen
     * (index 0); the rule links open RuleActivity with a type extra, and the minus and plus
     * buttons move the count within 1..1000.
     */
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                // The picker reads options1Items, options2Items and options3Items, which are
                // complete only after the worker thread has reported success.
                if (isLoaded) {
                    ShowPickerView();
                }
                break;
            case R.id.btn_submit:
                submit(1);
                break;
            case R.id.tv_agreement_sharing:
                startActivity(new Intent(PublishHoseActivity.this, RuleActivity.class).putExtra("type", "2"));
                break;
            case R.id.tv_rule_fee:
                startActivity(new Intent(PublishHoseActivity.this, RuleActivity.class).putExtra("type", "6"));
                break;
            case R.id.btn_preview:
                submit(0);
                break;
            case R.id.ib_jian_num:
                if (num < 2) {
                    toast("数量最小为1");
                    return;
                }
                num--;
                tv_num.setText("" + num);
                break;
            case R.id.ib_jia_num:
                if (num > 999) {
                    toast("数量最大为1000");
                    return;
                }
                num++;
                tv_num.setText("" + num);
                break;
            case R.id.tv_more:
                // Shows or hides the optional attribute area that processData fills.
                if (fl_optional.getVisibility() == View.VISIBLE) {
                    fl_optional.setVisibility(View.GONE);
                } else {
                    fl_optional.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_rule_join:
                startActivity(new Intent(PublishHoseActivity.this, RuleActivity.class).putExtra("type", "7"));
                break;
        }
    }

    /**
     * Handles the success dialog's two buttons. The left button opens publish management and
     * closes this form; the right button opens the main screen with a "home" extra without
     * finishing this form.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_left:
                    Intent intent1 = new Intent(PublishHoseActivity.this, PubManageActivity.class);
                    startActivity(intent1);
                    finish();
                    break;
                case R.id.btn_right:
                    Intent intent2 = new Intent(PublishHoseActivity.this, MainActivity.class).putExtra("home", "home");
                    startActivity(intent2);
                    break;
            }
        }
    };
    /**
     * 提交
     *
     * @param index 预览:0    提交:1
     */
    private void submit(int index) {

        // Copies the text inputs into pubData, then validates in a fixed order and stops at the
        // first failure with a toast, so only one message shows per tap. Index 1 requires the
        // agreement box and posts to product/save; index 0 skips that check and opens the preview.
        pubData.setCategoryId(categoryId);
        pubData.setProductTitle(et_goods_name.getText().toString().trim());
        pubData.setProductCount(tv_num.getText().toString().trim());
        pubData.setRetailValue(et_retail_value.getText().toString().trim());
        pubData.setShareAmount(et_share_amount.getText().toString().trim());
        pubData.setSalvageValue(et_pay_monthly.getText().toString().trim());
        pubData.setDescription(et_description.getText().toString().trim());
        pubData.setAddressInfo(et_address_info.getText().toString().trim());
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

        // A count that is not an integer, such as "1.5", is rejected with the same message as an
        // empty one.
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

        if (TextUtils.isEmpty(pubData.getShareIssue())) {
            toast("请输入共享期");
            return;
        }
        if (TextUtils.isEmpty(pubData.getYieldRate())) {
            toast("请选择收益率");
            return;
        }
        if (TextUtils.isEmpty(pubData.getRetailValue())) {
            toast("请输入产品价值");
            return;
        }
        if (TextUtils.isEmpty(pubData.getShareAmount())) {
            toast("请输入共享金");
            return;
        }
        // Amounts below 1 are refused, so "0.5" fails here even though it is above zero.
        if (Float.parseFloat(pubData.getShareAmount()) < 1) {
            toast("共享金必须大于0元");
            return;
        }
        // The same cap check as in countMoney: a cap of 0 means none has been computed, and
        // nothing is enforced.
        float thisShareAmount = Float.parseFloat(pubData.getShareAmount());
        if (maxShareAmount > 0 && maxShareAmount < thisShareAmount) {
            toast("共享金最大值为" + StringUtils.NumberFormat(maxShareAmount));
            return;
        }
        if (TextUtils.isEmpty(pubData.getSalvageValue()) && categoryId.equals("1")) {
            toast("请输入市场租金");
            return;
        }
        if (TextUtils.isEmpty(pubData.getSalvageValue())) {
            toast("请输入到期残值");
            return;
        }
        if (TextUtils.isEmpty(pubData.getIsBuy())) {
            toast("请你是否可以到期购买");
            return;
        }
        // selects is rebuilt from scratch on each tap. It takes the required free-text rows first,
        // then the checked choice values, then the filled optional text rows.
        selects.clear();
        int childCount = ll_root_required.getChildCount();
        Log.e("childCount", "childCount" + childCount);
        // Rows without an et_value view or without a tag are skipped. Each remaining required
        // field must be non-empty, and an attribute whose name contains 面积 also fills acreage.
        for (int i = 0; i < childCount; i++) {
            View childAt = ll_root_required.getChildAt(i);
            EditText et_value = childAt.findViewById(R.id.et_value);
            if (et_value == null) {
                continue;
            }
            PropertyBean.CarriageListBean tag = (PropertyBean.CarriageListBean) et_value.getTag();
            if (tag == null) {
                continue;
            }
            String trim = et_value.getText().toString().trim();
            if (tag.getAttributeName().contains("面积")) {
                pubData.setAcreage(trim);
            }
            if (TextUtils.isEmpty(trim)) {
                toast("请您输入" + tag.getAttributeName());
                return;
            }
            SelectBean bean = new SelectBean();
            bean.setValueName(trim);
            bean.setIsDefined("1");
            bean.setAttributeId(tag.getProductAttributeId());
            bean.setAttributeName(tag.getAttributeName());
            bean.setIsExtend(tag.getIsExtend());
            selects.add(bean);
        }

        if (TextUtils.isEmpty(addrs)) {
            toast("请您选择地址");
            return;
        }
        if (TextUtils.isEmpty(pubData.getAddressInfo())) {
            toast("请您输入详细地址");
            return;
        }
        // The agreement box is enforced only for the real submit, so a preview can be opened
        // without it.
        if (!cb_agreement.isChecked() && index == 1) {
            toast("请您先阅读共享协议");
            return;
        }

        // Recomputes the derived values so that the model sent or previewed carries figures for
        // the inputs just copied in.
        if (categoryId.equals("1")) {
            pubData = CountUtils.getHouse(pubData);
        } else {
            pubData = CountShareUtils.getAll(pubData);
        }

        //图片
        String im = "";
        // Joins uploaded URLs with commas and skips photos whose upload has not filled imgurl. For
        // URLs a and b with one pending photo between them, the result is "a,b" once the trailing
        // comma is cut below; with no URLs it stays empty.
        for (Photo photo : zhanshi) {
            if (TextUtils.isEmpty(photo.imgurl)) {
                continue;
            }
            im += photo.imgurl + ",";
        }
        if (im.length() > 1) {
            im = im.substring(0, im.length() - 1);
        }
        pubData.setImgsUrl(im);
        //图片
        //封装自定义选项 请选择
        for (int i = 0; i < mList.size(); i++) {
            // 自定义输入项没有可选值
            if (mList.get(i).getProductAttributeValue() == null) {
                continue;
            }
            // Choice attributes contribute only their checked value, marked with isDefined "0" and
            // carrying the value id. The listener clears the other values of an attribute whenever
            // one is chosen.
            for (int j = 0; j < mList.get(i).getProductAttributeValue().size(); j++) {
                PropertyBean.CarriageListBean.ProductAttributeValueBean bean = mList.get(i).getProductAttributeValue().get(j);
                if (bean.isCheck()) {
                    SelectBean selectBean = new SelectBean();
                    selectBean.setIsDefined("0");
                    selectBean.setAttributeId(bean.getProductAttributeId());
                    selectBean.setValueId(bean.getAttributeValueId());
                    selectBean.setAttributeName(mList.get(i).getAttributeName());
                    selectBean.setIsExtend(mList.get(i).getIsExtend());
                    selectBean.setValueName(bean.getAttributeValue());
                    selects.add(selectBean);
                }
            }
        }
        pubData.setSelects(selects);
        //封装自定义选项 请选择
        int childCount2 = fl_optional.getChildCount();
        Log.e("childCount", "childCount" + childCount2);
        // Optional free-text rows are added only when filled in, with isDefined "1" like the
        // required ones. They are appended to the same selects list that was passed to setSelects
        // above.
        for (int i = 0; i < childCount2; i++) {
            View childAt = fl_optional.getChildAt(i);
            EditText et_value = childAt.findViewById(R.id.et_value);
            if (et_value == null) {
                continue;
            }
            PropertyBean.CarriageListBean tag = (PropertyBean.CarriageListBean) et_value.getTag();
            if (tag == null) {
                continue;
            }
            String trim = et_value.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                continue;
            }
            SelectBean bean = new SelectBean();
            bean.setValueName(trim);
            bean.setIsDefined("1");
            bean.setAttributeId(tag.getProductAttributeId());
            bean.setAttributeName(tag.getAttributeName());
            bean.setIsExtend(tag.getIsExtend());

            selects.add(bean);
        }
        // A real submit serializes pubData with fastjson and sends it; the response arrives in
        // onNexts under product/save.
        if (index == 1) {
            String pubdataStr = JSON.toJSONString(pubData);
            Log.e("pubdataStr", "pubdataStr" + pubdataStr);
            api.productSave(pubdataStr.trim());
        } else {
            Log.e("pubdataStr", "pubdataStr" + JSON.toJSONString(pubData));
            // The preview passes the whole model to PreviewHouseActivity as an extra and leaves
            // this form open for further edits.
            Intent intent = new Intent(PublishHoseActivity.this, PreviewHouseActivity.class);
            intent.putExtra("pubdata", pubData);
            startActivity(intent);
        }

    }

    /**
     * Only a category/list failure is handled here; other failed requests get no response in this
     * method.
     */
    @Override
    public void onError(ApiException e, String method) {
        if ("category/list".equals(method)) {
            api.proportionalconfigList(categoryId);
        }
    }

    /**
     * Responses are routed by their method string. Each branch parses into a BaseResult with a
     * matching TypeReference and treats code 0 as success; any other code shows the server
     * message.
     */
    @Override
    public void onNexts(String string, String method) {
        if (method.equals("category/list")) {
            Log.e(getLocalClassName(), "method:" + method);
            BaseResult<PropertyBean> objectBaseResult = JSONObject.parseObject(string, new TypeReference<BaseResult<PropertyBean>>() {
            });
            if (objectBaseResult.getCode() == 0) {

                // Attributes are appended to mList, and rows are built only for a non-empty list;
                // an empty or missing list leaves both attribute areas empty.
                ArrayList<PropertyBean.CarriageListBean> carriageList = objectBaseResult.getData().getCarriageList();
                if (carriageList != null && carriageList.size() > 0) {
                    mList.addAll(objectBaseResult.getData().getCarriageList());
                    processData(mList);
                }
            } else {
                toast(objectBaseResult.getMsg());
            }
            // The config request is chained after the attribute list, whatever its result code
            // (onError chains it too). The time spinner attaches the listener created in
            // processData, or the default one when there are no attributes.
            api.proportionalconfigList(categoryId);
        } else if (method.equals("proportionalconfig/list")) {
            BaseResult<ConfigBean> configBeanBaseResult = JSONObject.parseObject(string, new TypeReference<BaseResult<ConfigBean>>() {
            });
            if (configBeanBaseResult.getCode() == 0) {
                ArrayList<ConfigBean.ProportionalConfigListBean> proportionalConfigList = configBeanBaseResult.getData().getProportionalConfigList();
                if (proportionalConfigList != null && proportionalConfigList.size() > 0) {
                    // Only the first config entry is used. Its sharePeriod is a comma list that
                    // gets a placeholder in front: "6,12,24" becomes ["请选择","6","12","24"], so
                    // position 2 later parses to 12 months.
                    configData = proportionalConfigList.get(0);
                    pubData.setGuaranteeProportion(configData.getGuaranteeProportion());
                    String sharePeriod = "请选择," + configData.getSharePeriod();
                    stringArray3 = sharePeriod.split(",");
                    ArrayAdapter adapte3 = new ArrayAdapter(this, R.layout.spinner_item, stringArray3);
                    sn_time.setAdapter(adapte3);
                    adapte3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sn_time.setOnItemSelectedListener(spinnerSelectedListener);
                    sn_time.setTag(time);
                }
            } else {
                toast(configBeanBaseResult.getMsg());
            }
        } else if (method.equals("uploads")) {
            BaseResult<UploadImgBean> upload = JSONObject.parseObject(string, new TypeReference<BaseResult<UploadImgBean>>() {
            });
            if (upload.getCode() == 0) {
                UploadImgBean data = upload.getData();
                // Upload results are matched to photos by position. The nth returned URL goes to
                // the nth photo sent in the last upload.
                for (int i = 0; i < data.getSysOssEntityList().size() && i < uploading.size(); i++) {
                    uploading.get(i).imgurl = data.getSysOssEntityList().get(i).getUrl();
                }
                // Refreshing the grid shows which photos now have URLs. Photos beyond the returned
                // list keep an empty imgurl and are left out at submit.
                imgAdapter.notifyDataSetChanged();
            } else {
                toast(upload.getMsg());
            }
        } else if (method.equals("product/save")) {
            BaseResult<String> stringBaseResult = JSONObject.parseObject(string, new TypeReference<BaseResult<String>>() {
            });
            // On success a dialog offers publish management or the home screen, and
            // onClickListener handles both buttons.
            if (stringBaseResult.getCode() == 0) {
                String data = stringBaseResult.getData();
                doalog = new PaySuccessDialog(PublishHoseActivity.this, onClickListener, "发布成功", "(待审核)", "发布管理", "返回首页");
                doalog.show();
            } else {
                toast(stringBaseResult.getMsg());
            }
        }

    }

    /**
     * Builds one row per attribute in four shapes, chosen by isExtend "0" (required) versus any
     * other value and by whether the attribute has preset values. Free-text rows carry the
     * attribute bean as the tag on et_value for submit to read. Choice rows carry index i as the
     * spinner tag, which lines up with mList because onNexts passes mList itself.
     */
    private void processData(ArrayList<PropertyBean.CarriageListBean> list) {
        spinnerSelectedListener = new SpinnerSelectedListener();
        for (int i = 0; i < list.size(); i++) {
            PropertyBean.CarriageListBean bean = list.get(i);
            ArrayList<String> strings = new ArrayList<>();
            if (bean.getIsExtend().equals("0")) { //必填
                if (bean.getProductAttributeValue() == null || bean.getProductAttributeValue().size() == 0) {
                    View view = View.inflate(this, R.layout.item_defined_publish, null);
                    TextView tv_key = view.findViewById(R.id.tv_key);
                    TextView et_value = view.findViewById(R.id.et_value);
                    tv_key.setText(bean.getAttributeName());
                    et_value.setTag(bean); //回显的数据
                    ll_root_required.addView(view);
                } else {
                    View view = View.inflate(this, R.layout.item_required_publish, null);
                    TextView tv_text = view.findViewById(R.id.tv_text);
                    Spinner sn_choose = view.findViewById(R.id.sn_choose);
                    sn_choose.setTag(i);
                    tv_text.setText(bean.getAttributeName());
                    for (int j = 0; j < bean.getProductAttributeValue().size(); j++) {
                        strings.add(bean.getProductAttributeValue().get(j).getAttributeValue());
                    }
                    ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, strings);
                    sn_choose.setAdapter(arrayAdapter);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sn_choose.setOnItemSelectedListener(spinnerSelectedListener);
                    ll_root_required.addView(view);
                }
            } else {
                if (bean.getProductAttributeValue() == null || bean.getProductAttributeValue().size() == 0) { //自定义
                    View view = View.inflate(this, R.layout.item_defined2_publish, null);
                    TextView tv_key = view.findViewById(R.id.tv_key);
                    TextView et_value = view.findViewById(R.id.et_value);
                    tv_key.setText(bean.getAttributeName());
                    et_value.setTag(bean); //回显的数据
                    int screenWith = ViewUtils.getScreenWith(this);

                    // Each optional row is given half the screen width.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWith / 2, ViewGroup.LayoutParams.WRAP_CONTENT);

                    view.setLayoutParams(layoutParams);
                    fl_optional.addView(view);
                } else { //请选择
                    View view = getLayoutInflater().inflate(R.layout.item_optional_publish, null);
                    TextView tv_text = view.findViewById(R.id.tv_text);
                    tv_text.setText(bean.getAttributeName());
                    Spinner sn_choose = view.findViewById(R.id.sn_choose);
                    sn_choose.setTag(i);
                    tv_text.setText(bean.getAttributeName());
                    for (int j = 0; j < bean.getProductAttributeValue().size(); j++) {
                        strings.add(bean.getProductAttributeValue().get(j).getAttributeValue());
                    }
                    ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.spinner_item2, strings);
                    sn_choose.setAdapter(arrayAdapter);
                    arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    sn_choose.setOnItemSelectedListener(spinnerSelectedListener);
                    int screenWith = ViewUtils.getScreenWith(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWith / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(layoutParams);
                    fl_optional.addView(view);
                }
            }
        }

    }

    /**
     * Copies the list in order into a new array of the same length; an empty list gives an empty
     * array.
     */
    private String[] listToArraay(ArrayList<String> strings) {
        String[] strings1 = new String[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            strings1[i] = strings.get(i);
        }
        return strings1;
    }


    /**
     * One listener serves every spinner on the form, told apart by the int tag on the parent. The
     * fixed tags map to pubData fields, and any other tag is an index into mList.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int tag = (int) parent.getTag();
            if (tag == type) {
                // Position 0 is the placeholder and clears the class. Otherwise the position
                // itself is stored as text, so the third entry gives "2".
                if (position == 0) {
                    pubData.setCategoryClass("");
                    return;
                }
                pubData.setCategoryClass("" + position);
            } else if (tag == from) {
                // Position 1 means personal and position 2 means company. Any other position,
                // including the placeholder, clears the source so that submit asks for it.
                if (position == 1) {
                    pubData.setProductSource("个人");
                } else if (position == 2) {
                    pubData.setProductSource("企业");
                } else {
                    pubData.setProductSource("");
                }
            } else if (tag == time) {
                // The placeholder resets month to 0 and clears shareIssue. countMoney is not
                // rerun, so figures from the previous period stay on screen.
                if (position == 0) {
                    month = position;
                    pubData.setShareIssue("");
                    return;
                }
                // Reads the month count from the option text built from config, then recomputes
                // with the new period before choosing the yield band used for the hint.
                month = Integer.parseInt(stringArray3[position]);

                pubData.setShareIssue(month + "");
                countMoney();
                // Bands by month: above 24 uses the third range, 13 to 24 the second, and 1 to 12
                // the first, so 18 months takes the second. configData is set whenever this
                // spinner has options, because its adapter comes from the config response.
                if (month > 24) {
                    maxRate = configData.getYieldRateMaxThree();
                    minRate = configData.getYieldRateMinThree();
                } else if (month > 12) {
                    maxRate = configData.getYieldRateMaxTow();
                    minRate = configData.getYieldRateMinTow();
                } else if (month > 0) {
                    maxRate = configData.getYieldRateMaxOne();
                    minRate = configData.getYieldRateMinOne();
                } else {
                    maxRate = 0;
                    minRate = 0;
                }
                et_yield_rate.setHint("请输入（" + minRate + "-" + maxRate + "）");
            } else if (tag == rate) {
                // Position 0 is the placeholder; any other position stores that option's text from
                // the rate array.
                if (position == 0) {
                    pubData.setYieldRate("");
                    return;
                }
                pubData.setYieldRate(stringArray5[position]);
                countMoney();
            } else if (tag == expire) {
                // Position 1 allows buying at expiry and shows the current buy value and saving.
                // Position 2 forbids it and shows "-" as the saving; any other position clears the
                // choice so that submit asks for it.
                if (position == 1) {
                    pubData.setIsBuy("1");
                    tv_buy_value.setText(StringUtils.NumberFormat(pubData.getBuyValue()).replace(System.getProperty("line.separator"), ""));
                    tv_buy_economize.setText(pubData.getBuyEconomize());
                } else if (position == 2) {
                    pubData.setIsBuy("0");
                    tv_buy_value.setText("");
                    tv_buy_economize.setText("-");
                } else {
                    pubData.setIsBuy("");
                    tv_buy_value.setText("");
                }
            } else if (tag == returnd) {
                // Position 0 stores "1" for seven-day return. Any other position stores "0" and
                // shows the delivery warning through toHintAlert.
                if (position == 0) {
                    pubData.setIsSevenDayReturn("1");
                } else {
                    toHintAlert("1.须本人当面签收\n2.须自购快递保价险\n3.未遵提示，责任损失与本平台无关");
                    pubData.setIsSevenDayReturn("0");
                }
            } else if (tag == deadline) {
                // Position 0 stores "1" for offline adjustment, and any other position stores "0".
                if (position == 0) {
                    pubData.setIsDeadline("1");
                } else {
                    pubData.setIsDeadline("0");
                }
            } else if (tag == guarantee) {
                if (position == 0) { //0:不提供, 1:提供
                    pubData.setIsGuarantee("0");
                } else {
                    pubData.setIsGuarantee("1");
                }

            } else {
                // Clears every check flag on this attribute's values, then checks the one at the
                // chosen position. Spinner positions match the order in which processData read the
                // value list.
                for (int i = 0; i < mList.get(tag).getProductAttributeValue().size(); i++) {
                    mList.get(tag).getProductAttributeValue().get(i).setCheck(false);

                }
                mList.get(tag).getProductAttributeValue().get(position).setCheck(true);
                Log.e("attributeValue", "attributeValue" + mList.get(tag).getProductAttributeValue().get(position).getAttributeValue());

            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Message codes for mHandler. initData sends LOAD_DATA, and the worker thread sends SUCCESS or
     * FAILED.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Set on the first LOAD_DATA message; later LOAD_DATA messages find it non-null and do not
     * start a second parse.
     */
    private Thread thread;

    /**
     * Parallel lists for the three-level picker. Entry p of options2Items holds the city names of
     * province p, and options3Items.get(p).get(c) holds the area names of city c, with a single ""
     * when a city has no areas.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>(); //省
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>(); //市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>(); //区

    /**
     * Created while the activity is constructed, so the handler runs on the main thread. The
     * worker thread reports through it, which keeps isLoaded and the toast on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {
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
                // When parseData fails it sends FAILED, yet initJsonData still finishes with the
                // partial or empty list and sends SUCCESS, so the picker may open with fewer
                // provinces.
                case MSG_LOAD_FAILED:
                    Toast.makeText(PublishHoseActivity.this, "Parse Failed", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Only one request/result code pair is handled. The returned "photos" list replaces the grid
     * contents, and the whole set is uploaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 122 && resultCode == 211) {
            Log.e("CHOOSE_PHOTO", "CHOOSE_PHOTO");
            if (data != null) {
                List<Photo> list = (List<Photo>) data.getSerializableExtra("photos");
                zhanshi.clear();
                zhanshi.addAll(list);
                imgAdapter.notifyDataSetChanged();
                uploadImage();
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // Snapshots zhanshi into uploading so the response can be matched by position. Each photo
        // is re-encoded through ImagesUtils and saved under a millisecond-timestamp name, and all
        // files go in one multipart request under the "files" field.
        List<MultipartBody.Part> mAparts = new ArrayList<>();
        uploading = new ArrayList<>(zhanshi);
        for (int i = 0; i < zhanshi.size(); i++) {
            Bitmap bimap = ImagesUtils.getimage(zhanshi.get(i).data.toString());
            try { //使用Bitmap对象生成-》File
                File file = ImagesUtils.saveFile(bimap, System.currentTimeMillis() + ".jpg");
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                mAparts.add(body);
                Log.e("saveFile", "saveFile" + file.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        api.uploadFiles(mAparts);
    }

    /**
     * Watches one money input and reacts to each change of that field.
     */
    private class CustomTextWatcher implements TextWatcher {
        private EditText mEditText;
        private CharSequence mCharSequence;

        public CustomTextWatcher(EditText mEditText) {
            this.mEditText = mEditText;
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
            // The yield rate is stored as typed. The three amount fields are also reformatted with
            // grouping commas by toChange, and countMoney then runs for every watched field.
            String string = s.toString();
            switch (mEditText.getId()) {
                case R.id.et_yield_rate:
                    pubData.setYieldRate(string);
                    break;
                case R.id.et_retail_value:
                    pubData.setRetailValue(string);
                    toChange();
                    break;
                case R.id.et_share_amount:
                    pubData.setShareAmount(string);
                    toChange();
                    break;
                case R.id.et_pay_monthly:
                    pubData.setSalvageValue(string);
                    toChange();
                    break;
            }
            countMoney();
        }

        /**
         * Strips existing commas and, unless the text equals StringUtils.touzi_ed_values22, writes
         * back the comma-grouped form and moves the cursor to its end. setText runs this watcher's
         * afterTextChanged again for the same field.
         */
        private void toChange() {
            if (StringUtils.touzi_ed_values22.equals(mEditText.getText().toString().trim().replaceAll(",", ""))) {
                return;
            }
            mEditText.setText(StringUtils.addComma(mEditText.getText().toString().trim().replaceAll(",", ""), mEditText));
            mEditText.setSelection(StringUtils.addComma(mEditText.getText().toString().trim().replaceAll(",", ""), mEditText).length());
        }
    }

    /**
     * Opens the three-level region picker over the prebuilt lists. The selection callback joins
     * the three names into addrs and the address label, and takes the province, city and area ids
     * from the JsonBean tree at the same indices.
     */
    private void ShowPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                addrs = options1Items.get(options1).getPickerViewText() +
                        options2Items.get(options1).get(option2) +
                        options3Items.get(options1).get(option2).get(options3);
                // The picker's positions index both the name lists and the JsonBean tree. The two
                // line up because initJsonData built the name lists from that tree in the same
                // order.
                pubData.setProvince(options1Items.get(options1).getId());
                pubData.setCity(options1Items.get(options1).getCityList().get(option2).getId());
                // A city without areas has its placeholder only in options3Items, not in the beans,
                // so it gets an empty area.
                if (options1Items.get(options1).getCityList().get(option2).getAreas() == null
                        || options1Items.get(options1).getCityList().get(option2).getAreas().size() == 0) {
                    pubData.setArea("");
                } else {
                    pubData.setArea(options1Items.get(options1).getCityList().get(option2).getAreas().get(options3).getId());
                }
                pubData.setAddressStr(addrs);

                tv_address.setText(addrs);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Runs on the worker thread. It reads provincethree.json from assets, keeps the parsed beans
     * as the first level and builds the city and area name lists in the same order, then posts
     * SUCCESS to the main thread.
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

                //无地区数据时添加空字符串，保持三个选项长度一致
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
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses a JSON array and maps each element through Gson into a JsonBean. On any exception it
     * posts FAILED and returns the beans parsed before the failure, so an unreadable file gives an
     * empty list.
     */
    public ArrayList<JsonBean> parseData(String data) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JsonBean entity = gson.fromJson(jsonArray.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Shows the help text stored on a label as "title:body"; a tag that is empty or has no colon
     * shows nothing.
     */
    class HintListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            if (!TextUtils.isEmpty(tag)) {
                String[] split = tag.split(":");
                if (split.length > 1) {
                    new HintTextDialog(PublishHoseActivity.this, split[0], split[1]).show();
                }
            }

        }
    }
}
