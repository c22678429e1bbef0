/*
 * Renders a read-only preview of a house or car listing before publication, using a PublishHouse
 * object passed in the launching intent under "pubdata". initView binds each view field,
 * initListener attaches one shared HintListener to value fields whose tags hold "title:body" hint
 * text, and initData reads the extra, sets the title and calls processData to fill labels, tick
 * icons, attribute rows and images. processData depends on mData and categoryId being set, and it
 * overwrites some tags and listeners from initListener; if initListener ran after processData,
 * those category-specific hints would be replaced by the generic ones. onNexts reacts to server
 * replies by command string.
 */
package com.jalberia.allshareclient.activity.details;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.dialog.HintTextDialog;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.PublishHouse;
import com.jalberia.allshareclient.entity.SelectBean;
import com.jalberia.allshareclient.entity.ShareInfoBean;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.StringUtils;
import com.jalberia.allshareclient.utils.ViewUtils;
import com.jalberia.allshareclient.view.FlowLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

/**
 * Screen content comes only from the intent extra; onNexts re-renders from mData rather than from
 * the parsed reply.
 */
public class PreviewHouseActivity extends BaseActivity {

    /**
     * Copied from mData in initData; "1" selects house wording and "2" car wording in processData,
     * and any other value keeps the layout's default labels.
     */
    private String               categoryId;
    /**
     * Listing being previewed, read from the intent; if the extra is absent, initData throws a
     * NullPointerException at getCategoryId.
     */
    private PublishHouse mData;
    private TextView             tv_number;
    private TextView             tv_type;
    private TextView             tv_name;
    private TextView             tv_name_value;
    private TextView             tv_from;
    private TextView             tv_from_value;
    private TextView             tv_num;
    private TextView             tv_num_value;
    private TextView             tv_month;
    private TextView             tv_month_value;
    private TextView             tv_yield;
    private TextView             tv_yield_value;
    private TextView             tv_value;
    private TextView             tv_value_value;
    private TextView             tv_sharemoney;
    private TextView             tv_sharemoney_value;
    private TextView             tv_rentmoney;
    private TextView             tv_rentmoney_value;
    private TextView             tv_refund;
    private TextView             tv_refund_value;
    private TextView             tv_buy;
    private TextView             tv_buy_value;
    private TextView             tv_ourrent;
    private TextView             tv_ourrent_value;
    private TextView             tv_save;
    private TextView             tv_save_value;
    private TextView             tv_sharedgold;
    private TextView             tv_content;
    private ImageView            iv_thumb;
    private LinearLayout         ll_imglist;
    private TextView             tv_address;
    private LinearLayout         ll_details;
    private FlowLayout fl_details;
    private ImageView            iv_tag1;
    private ImageView            iv_tag2;
    private ImageView            iv_tag3;
    private TextView             tv_tag1;
    private TextView             tv_tag2;
    private TextView             tv_tag3;
    private final int            lineNum = 2;
    /**
     * processData appends mData's attributes here without clearing it, so each call to processData
     * adds the same attributes and rows again.
     */
    private ArrayList<SelectBean> selects = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_house;
    }

    /**
     * Looks up every view by id; initListener and processData dereference these fields, so this
     * must run before them.
     */
    @Override
    protected void initView() {
        iv_thumb = (ImageView) findViewById(R.id.iv_thumb);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name_value = (TextView) findViewById(R.id.tv_name_value);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_from_value = (TextView) findViewById(R.id.tv_from_value);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_num_value = (TextView) findViewById(R.id.tv_num_value);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_month_value = (TextView) findViewById(R.id.tv_month_value);
        tv_yield = (TextView) findViewById(R.id.tv_yield);
        tv_yield_value = (TextView) findViewById(R.id.tv_yield_value);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_value_value = (TextView) findViewById(R.id.tv_value_value);
        tv_sharemoney = (TextView) findViewById(R.id.tv_sharemoney);
        tv_sharemoney_value = (TextView) findViewById(R.id.tv_sharemoney_value);
        tv_rentmoney = (TextView) findViewById(R.id.tv_rentmoney);
        tv_rentmoney_value = (TextView) findViewById(R.id.tv_rentmoney_value);
        tv_refund = (TextView) findViewById(R.id.tv_refund);
        tv_refund_value = (TextView) findViewById(R.id.tv_refund_value);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy_value = (TextView) findViewById(R.id.tv_buy_value);
        tv_ourrent = (TextView) findViewById(R.id.tv_ourrent);
        tv_ourrent_value = (TextView) findViewById(R.id.tv_ourrent_value);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save_value = (TextView) findViewById(R.id.tv_save_value);
        tv_sharedgold = (TextView) findViewById(R.id.tv_sharedgold);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_imglist = (LinearLayout) findViewById(R.id.ll_imglist);
        tv_address = (TextView) findViewById(R.id.tv_address);
        ll_details = (LinearLayout) findViewById(R.id.ll_details);
        fl_details = (FlowLayout) findViewById(R.id.fl_details);
        iv_tag1 = (ImageView) findViewById(R.id.iv_tag1);
        iv_tag2 = (ImageView) findViewById(R.id.iv_tag2);
        iv_tag3 = (ImageView) findViewById(R.id.iv_tag3);
        tv_tag1 = (TextView) findViewById(R.id.tv_tag1);
        tv_tag2 = (TextView) findViewById(R.id.tv_tag2);
        tv_tag3 = (TextView) findViewById(R.id.tv_tag3);
    }

    @Override
    protected void initListener() {
        // One listener serves every hint view, because the text to show travels in each view's tag
        // rather than in the listener.
        HintListener hintListener = new HintListener();

        tv_sharemoney_value.setOnClickListener(hintListener);
        // Tag format is "title:body" split at the ASCII colon; a second ASCII colon inside the
        // body would cut off everything after it.
        tv_sharemoney_value.setTag("共享金:" + "共享者在共享期间需要提供的共享资金");
        tv_month_value.setOnClickListener(hintListener);
        tv_month_value.setTag("共享期:" + "发布者提供给共享者的物品共享期限");
        tv_tag1.setOnClickListener(hintListener);
        tv_tag1.setTag("七天无理由退货:" + "若勾选则表示支持七天无理由退货");
        tv_tag2.setOnClickListener(hintListener);
        tv_tag2.setTag("提供发票:" + "发布方为企业，且是新品，可申请发票，房车除外");
        tv_tag3.setOnClickListener(hintListener);
        tv_tag3.setTag("共享金服:" + "敬请期待");
        tv_value_value.setOnClickListener(hintListener);
        tv_value_value.setTag("物品价值:" + "当下物品的销售价格");
        tv_refund_value.setOnClickListener(hintListener);
        tv_refund_value.setTag("到期归还:" + "如共享者选择到期归还,发布者应退金额");
        tv_buy_value.setOnClickListener(hintListener);
        tv_buy_value.setTag("到期购买:" + "如共享者选择到期购买,发布者应收余额");
        tv_ourrent_value.setOnClickListener(hintListener);
        tv_ourrent_value.setTag("综合租金:" + "如共享者选择归还,实际每月支出");
        tv_save_value.setOnClickListener(hintListener);
        tv_save_value.setTag("购买节省:" + "如共享者选择购买,实际节省比例");
        tv_rentmoney_value.setOnClickListener(hintListener);
        tv_rentmoney_value.setTag("到期残值:" + "发布者认定共享期结束时的产品价值");
    }

    @Override
    protected void initData() {
        // Cast is to PublishHouse, so the extra must have been stored as that Serializable type.
        mData = (PublishHouse) getIntent().getSerializableExtra("pubdata");
        categoryId = mData.getCategoryId();
        setTitle(mData.getProductTitle());
        processData();
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
        default:
            break;
        }
    }

    @Override
    public void onError(ApiException e, String cmd) {

    }

    @Override
    public void onNexts(String data, String cmd) {
        // On code 0 with non-null data, processData re-renders from mData; the parsed
        // ShareInfoBean itself is not read.
        if (cmd.equals("product/info")) {
            BaseResult<ShareInfoBean> result = JSONObject.parseObject(data, new TypeReference<BaseResult<ShareInfoBean>>() {
            });
            if (result.getCode() == 0) {
                if (result.getData() != null) {
                    processData();
                }
            } else {
                toast(result.getMsg());
            }
        } else if (cmd.equals("favorite/delete")) {
            BaseResult<String> result = JSONObject.parseObject(data, new TypeReference<BaseResult<String>>() {
            });
            if (result.getCode() == 0) {
                toast("收藏成功");
            } else {
                toast(result.getMsg());
            }
        } else if (cmd.equals("favorite/save")) {
            BaseResult<String> result = JSONObject.parseObject(data, new TypeReference<BaseResult<String>>() {
            });
            // A successful save produces no toast; only a non-zero code shows the server message.
            if (result.getCode() != 0) {
                toast(result.getMsg());
            }
        }
    }

    /**
     * Fills every preview view from mData: category wording first, then tick icons, plain values,
     * attribute rows and finally the image thumbnail and list.
     */
    private void processData() {
        String isSevenDayReturn = mData.getIsSevenDayReturn();
        String isInvoice = mData.getIsInvoice();
        int shareGoldenDress = mData.getShareGoldenDress();
        // 房和车的标签含义不同
        switch (categoryId) {
        case "1":
            tv_value.setText("房价值");
            tv_rentmoney.setText("市场租金");
            tv_rentmoney_value.setTag("市场租金:" + "当下物品的市场租金");

            tv_tag1.setText("上抵他证");
            // A fresh HintListener acts exactly like the shared one, since it reads only the
            // view's tag; the new tag replaces the seven-day-return hint.
            tv_tag1.setOnClickListener(new HintListener());
            tv_tag1.setTag("上抵他证:" + "当共享金大于一定比例物价值,上抵出他项权证，保证共享者的资金安全；当共享金小于等于一定比例物价值,则无需此项，用长期共享协议，保证共享者的资金安全");
            // For houses and cars the first two tick icons show the guarantee and deadline flags
            // instead of seven-day return and invoice, matching the relabelled tags.
            isSevenDayReturn = mData.getIsGuarantee();
            isInvoice = mData.getIsDeadline();

            tv_tag2.setText("砍价调期");
            tv_tag2.setOnClickListener(new HintListener());
            tv_tag2.setTag("砍价调期:" + "在线下交易的时候调整价格和共享期");
            break;
        case "2":
            tv_value.setText("车价值");
            tv_rentmoney.setText("到期残值");

            tv_tag1.setText("上抵他证");
            tv_tag1.setOnClickListener(new HintListener());
            tv_tag1.setTag("上抵他证:" + "当共享金大于一定比例物价值,上抵出他项权证，保证共享者的资金安全；当共享金小于等于一定比例物价值,则无需此项，用长期共享协议，保证共享者的资金安全");
            isSevenDayReturn = mData.getIsGuarantee();
            isInvoice = mData.getIsDeadline();

            tv_tag2.setText("砍价调期");
            tv_tag2.setOnClickListener(new HintListener());
            tv_tag2.setTag("砍价调期:" + "在线下交易的时候调整价格和共享期");
            break;
        default:
            break;
        }

        // Only the exact string "1" shows the check icon; null, empty, "0" or any other value
        // shows the no icon.
        if (!TextUtils.isEmpty(isSevenDayReturn) && "1".equals(isSevenDayReturn)) {
            iv_tag1.setImageResource(R.drawable.ic_tick_green_check);
        } else {
            iv_tag1.setImageResource(R.drawable.ic_tick_green_no);
        }

        if (!TextUtils.isEmpty(isInvoice) && "1".equals(isInvoice)) {
            iv_tag2.setImageResource(R.drawable.ic_tick_green_check);
        } else {
            iv_tag2.setImageResource(R.drawable.ic_tick_green_no);
        }

        // The third flag is an int, so only the value 1 counts as set.
        if (shareGoldenDress == 1) {
            iv_tag3.setImageResource(R.drawable.ic_tick_green_check);
        } else {
            iv_tag3.setImageResource(R.drawable.ic_tick_green_no);
        }

        // No listing number exists before publication, so placeholder text is shown.
        tv_number.setText("发布后生成");
        // Category class "1" shows new, anything else shows old; a null class throws a
        // NullPointerException here.
        tv_type.setText(mData.getCategoryClass().equals("1") ? "新" : "旧");
        tv_name_value.setText(mData.getProductTitle());
        tv_from_value.setText(mData.getProductSource());
        tv_num_value.setText(mData.getProductCount());
        tv_month_value.setText(mData.getShareIssue());
        tv_yield_value.setText(mData.getYieldRate());
        tv_value_value.setText(StringUtils.NumberFormatYuan(mData.getRetailValue()));
        tv_sharemoney_value.setText(StringUtils.NumberFormatYuan(mData.getShareAmount()));
        // For houses the salvage value field holds the market rent, hence the per-month suffix;
        // cars show it as a plain amount.
        if (mData.getCategoryId().equals("1")) {
            tv_rentmoney_value.setText(StringUtils.NumberFormatYuan(mData.getSalvageValue()) + "/月");
        } else {
            tv_rentmoney_value.setText(StringUtils.NumberFormatYuan(mData.getSalvageValue()));
        }
        tv_refund_value.setText(StringUtils.NumberFormatYuan(mData.getRutrenValue()));
        // Unlike the null-tolerant check two lines below, this call throws a NullPointerException
        // if getIsBuy returns null.
        tv_buy_value.setText(mData.getIsBuy().equals("1") ? StringUtils.NumberFormatYuan(mData.getBuyValue()) : "否");
        tv_ourrent_value.setText(StringUtils.NumberFormatYuan(mData.getComprehensiveRental()) + "/月");
        if ("1".equals(mData.getIsBuy())) {
            tv_save_value.setText(StringUtils.NumberFormat100(mData.getBuyEconomize()));
        } else {
            tv_save_value.setText("-");
        }
        tv_content.setText(mData.getDescription());
        // Region string and address detail are joined with no separator.
        tv_address.setText(mData.getAddressStr() + mData.getAddressInfo());

        // 添加属性
        if (mData.getSelects() != null && mData.getSelects().size() > 0) {
            selects.addAll(mData.getSelects());
            int flag=0;
            for (int i = 0; i < selects.size(); i++) {
                if (selects.get(i).getIsExtend().equals("0")) {
                    View inflate = View.inflate(this, R.layout.item_attribute_details, null);
                    TextView tv_key = (TextView) inflate.findViewById(R.id.tv_key);
                    TextView tv_value = (TextView) inflate.findViewById(R.id.tv_value);
                    tv_key.setText(selects.get(i).getAttributeName());
                    // Any attribute whose name contains the word for area gets a square-metre
                    // suffix on its value.
                    if (selects.get(i).getAttributeName().contains("面积")) {
                        tv_value.setText(selects.get(i).getValueName() + "㎡");
                    } else {
                        tv_value.setText(selects.get(i).getValueName());
                    }

                    ll_details.addView(inflate);
                } else {
                    View inflate = View.inflate(this, R.layout.item_attribute_details2, null);
                    LinearLayout ll_root = (LinearLayout) inflate.findViewById(R.id.ll_root);
                    TextView tv_key = (TextView) inflate.findViewById(R.id.tv_key);
                    TextView tv_value = (TextView) inflate.findViewById(R.id.tv_value);
                    tv_key.setText(selects.get(i).getAttributeName());
                    tv_value.setText(selects.get(i).getValueName());
                    /**
                     * 流式布局：按序号依次左、中、右对齐
                     */
                    int screenWith = ViewUtils.getScreenWith(this);
                    // Each flow cell is half the screen width, so the layout fits two cells per
                    // row at most.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWith/2, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // flag counts only flow cells, so alignment cycles per cell: first cell flag 1
                    // gives left, second gives centre, third gives 3%3==0 so right, fourth gives
                    // left again.
                    flag++;
                    if (flag%3==2){
                        ll_root.setGravity(Gravity.CENTER_HORIZONTAL);
                        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
                    } else if (flag%3==1) {
                        ll_root.setGravity(Gravity.LEFT);
                        layoutParams.gravity=Gravity.LEFT;
                    }else {
                        ll_root.setGravity(Gravity.RIGHT);
                        layoutParams.gravity=Gravity.RIGHT;
                    }

                    inflate.setLayoutParams(layoutParams);

                    fl_details.addView(inflate);
                }
            }
        }

        // 单独加载第一张图片
        String imgsUrl = mData.getImgsUrl();
        // The URL string is comma-separated; the first URL also goes to the thumbnail, and every
        // URL, including the first, is added to the image list below.
        if (!TextUtils.isEmpty(imgsUrl)) {
            String[] split = imgsUrl.split(",");
            // split drops trailing empty strings, so a value made only of commas such as "," gives
            // length 0 and hides the thumbnail.
            if (split.length > 0) {
                ImgTools.getInstance().getImgFromNetByUrl(split[0], iv_thumb);
                iv_thumb.setVisibility(View.VISIBLE);
            } else {
                iv_thumb.setVisibility(View.GONE);
            }

            // 动态添加图片列表
            for (int i = 0; i < split.length; i++) {
                // Each image is full width and 1.5 times the screen width tall, with a white
                // background behind it while loading.
                ImageView imgItem = new ImageView(this);
                ImgTools.getInstance().getImgFromNetByUrl(split[i], imgItem);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                float scale = dm.density;
                imgItem.setBackgroundResource(R.color.white);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (int) (ViewUtils.getScreenWith(this) * 1.5));
                imgItem.setLayoutParams(layoutParams);
                ll_imglist.addView(imgItem);
            }
        } else {
            iv_thumb.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a HintTextDialog built from the clicked view's tag: text before the first ASCII colon
     * is the title, text up to the next colon is the body.
     */
    class HintListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The cast throws a ClassCastException if a view's tag is set to anything other than a
            // String.
            String tag = (String) view.getTag();
            // A view with no tag gives null, which isEmpty treats as empty, so the click does
            // nothing.
            if (TextUtils.isEmpty(tag))
                return;
            String[] split = tag.split(":");
            // A tag without a colon splits into one piece and is ignored, so no dialog appears.
            if (split.length > 1) {
                String title = split[0];
                String content = split[1];
                new HintTextDialog(PreviewHouseActivity.this, title, content).show();
            }
        }
    }

}
