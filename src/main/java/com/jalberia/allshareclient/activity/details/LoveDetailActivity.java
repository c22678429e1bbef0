/*
 * Shows one donated product's details, loaded by productId, and lets the user favorite it, share
 * it, open the seller's shop or start the payment flow. initData sends product/info, and onNexts
 * receives every response keyed by its action string, stores the product in mData and fills the
 * views through processData. Shop, share and want act only once mData is set. The want button
 * first queries the wallet, and the wallet status picks either a prompt dialog or toWant, which
 * opens LovePaymentActivity with mData. isCollect mirrors the favorite state shown by the collect
 * icon and decides between save and delete on the next tap.
 */
package com.jalberia.allshareclient.activity.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.OpenWalletActivity;
import com.jalberia.allshareclient.activity.RuleActivity;
import com.jalberia.allshareclient.activity.dialog.HintTextDialog;
import com.jalberia.allshareclient.activity.pay.LovePaymentActivity;
import com.jalberia.allshareclient.activity.settings.BusinessLicenseActivity;
import com.jalberia.allshareclient.activity.settings.IdCardActivity;
import com.jalberia.allshareclient.activity.settings.OpenWalletPersonActivity;
import com.jalberia.allshareclient.activity.user.MyWalletActivity;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.NotifyCollectBean;
import com.jalberia.allshareclient.entity.ShareInfoBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.MyWalletBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.view.likebutton.LikeButton;
import com.jalberia.allshareclient.view.likebutton.OnLikeListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 描述  爱心
 */
public class LoveDetailActivity extends BaseActivity implements OnLikeListener {
    private ImageButton btn_one;
    private ImageView iv_thumb;
    private TextView tv_number;
    private TextView tv_type;
    private TextView tv_name;
    private TextView tv_name_value;
    private TextView tv_from;
    private TextView tv_from_value;
    private TextView tv_num;
    private TextView tv_num_value;
    private LinearLayout ll_details;
    private TextView tv_content;
    private LinearLayout ll_imglist;
    private TextView tv_address;
    private CheckBox cb_agreement;
    private TextView tv_agreement_sharing;
    private TextView tv_rule_fee;
    private Button btn_iwant;
    /**
     * Product returned by product/info. It is null until that response succeeds with data, and it
     * is passed whole to the payment screen.
     */
    private ShareInfoBean.ProductInfoBean mData;
    /**
     * Read from the intent once in initData and reused for the info request, favorite calls and
     * share links.
     */
    private String productId;
    /**
     * Title from the intent, used only as the share title; the page title is set separately in
     * initData.
     */
    private String title;
    private TextView tv_sharemoney_value;
    private TextView tv_month_value;
    private LinearLayout ll_iwant;
    private LinearLayout ll_shop;
    private LinearLayout ll_collect;
    private ImageView iv_collect;
    private TextView tv_collect;
    private boolean isLike;
    /**
     * 1 means favorited and anything else means not. It is set from the product, then to 1 by a
     * favorite/save response and to 0 by a favorite/delete response.
     */
    private int isCollect;
    /**
     * Receives the product's SKU attributes in processData; addAll appends, so the list keeps
     * growing if processData runs again.
     */
    private ArrayList<ShareInfoBean.ProductInfoBean.SelectsBean> selects = new ArrayList<>();

    @Override
    protected void initView() {
        btn_one = (ImageButton) findViewById(R.id.btn_one);
        // btn_one is shown here and serves as the share button (see processClick).
        btn_one.setVisibility(View.VISIBLE);
        btn_one.setOnClickListener(this);
        iv_thumb = (ImageView) findViewById(R.id.iv_thumb);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name_value = (TextView) findViewById(R.id.tv_name_value);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_from_value = (TextView) findViewById(R.id.tv_from_value);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_num_value = (TextView) findViewById(R.id.tv_num_value);
        ll_details = (LinearLayout) findViewById(R.id.ll_details);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_imglist = (LinearLayout) findViewById(R.id.ll_imglist);
        tv_address = (TextView) findViewById(R.id.tv_address);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        tv_agreement_sharing = (TextView) findViewById(R.id.tv_agreement_sharing);
        tv_rule_fee = (TextView) findViewById(R.id.tv_rule_fee);
        btn_iwant = (Button) findViewById(R.id.btn_iwant);
        ll_iwant = (LinearLayout) findViewById(R.id.ll_iwant);
        tv_sharemoney_value = (TextView) findViewById(R.id.tv_sharemoney_value);
        tv_month_value = (TextView) findViewById(R.id.tv_month_value);
        ll_shop = (LinearLayout) findViewById(R.id.ll_shop);
        ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
    }

    @Override
    protected void initListener() {
        btn_iwant.setOnClickListener(this);
        tv_agreement_sharing.setOnClickListener(this);
        tv_rule_fee.setOnClickListener(this);
        // Each hint view keeps its dialog text in its tag as "title:body", and HintListener splits
        // it at the colon.
        tv_sharemoney_value.setOnClickListener(new HintListener());
        tv_sharemoney_value.setTag("共享金:共享者在共享期间需要提供的共享资金");
        tv_month_value.setOnClickListener(new HintListener());
        tv_month_value.setTag("共享期:发布者提供给共享者的物品共享期限");
        ll_shop.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        productId = getIntent().getStringExtra("productId");
        title = getIntent().getStringExtra("title");
        // Any non-null tag extra hides the want bar, whatever its value, which leaves the page
        // view-only.
        String tag = getIntent().getStringExtra("tag");
        if (tag != null) {
            ll_iwant.setVisibility(View.GONE);
        }
        setTitle("爱心详情");
        // The response arrives in onNexts under action "product/info".
        api.productInfo(productId);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agreement_sharing:
                // Both rule links open RuleActivity and differ only in the type extra: "2" here
                // and "6" below.
                startActivity(new Intent(this, RuleActivity.class)
                        .putExtra("type", "2"));
                break;
            case R.id.tv_rule_fee:
                startActivity(new Intent(this, RuleActivity.class)
                        .putExtra("type", "6"));
                break;
            case R.id.btn_iwant:
                if (mData == null) {
                    break;
                }
                // Payment does not open directly here; the wallet query result handled in onNexts
                // decides whether toWant runs.
                api.walletSingleuserquery();
                break;
            case R.id.ll_shop:
                // mData is only set after product/info succeeds, so the shop, collect and share
                // controls do nothing that needs it before then.
                if (mData == null) {
                    break;
                }
                startActivity(new Intent(this, ShopDetailsActivity.class)
                        .putExtra("user_id", mData.getUserId()));
                break;
            case R.id.ll_collect:
                // The choice follows isCollect, not the icon. Before product/info succeeds,
                // isCollect is 0 and mData is null, so the tap sends nothing.
                if (isCollect == 1) {
                    api.favoriteDelete(productId);
                } else if (mData != null) {
                    api.favoriteSave(productId, mData.getProductNum());
                }
                break;
            case R.id.btn_one:
                if (mData != null) {
                    showShare();
                }
                break;
        }
    }

    /**
     * Last step of the want flow, reached only when the wallet user status is "2". The agreement
     * checkbox must still be ticked before the payment screen opens.
     */
    private void toWant() {
        if (!cb_agreement.isChecked()) {
            toast("请您先阅读共享协议");
            return;
        }
        Intent meetIntent = new Intent(this, LovePaymentActivity.class);
        meetIntent.putExtra("data", mData);
        startActivity(meetIntent);
    }

    /**
     * Builds a one-key share of this product, with the title from the intent, text from the
     * description, and both links carrying productId.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl("http://api.share.example/share.html?productId=" + productId);
        // Appending "" turns a null description into the text "null" instead of passing null.
        oks.setText(mData.getDescription() + "");
        oks.setImageUrl("http://api.share.example/img/share.jpg");
        oks.setUrl("http://api.share.example/share.html?productId=" + productId);
        oks.show(LoveDetailActivity.this);
    }

    /**
     * One callback serves every request. Each if block parses result into its own BaseResult type
     * and acts only when action matches; code 0 means success, and other codes toast the server
     * message.
     */
    @Override
    public void onNexts(String result, String action) {
        if (action.equals("product/info")) {
            BaseResult<ShareInfoBean> baseBean = JSONObject.parseObject(result, new TypeReference<BaseResult<ShareInfoBean>>() {
            });
            if (baseBean.getCode() == 0) {
                // A successful response with no data leaves mData null, so the controls that
                // depend on it stay inactive.
                if (baseBean.getData() != null) {
                    mData = baseBean.getData().getProductInfo();
                    processData();
                }
            } else {
                toast(baseBean.getMsg());
            }
        }
        if (action.equals("favorite/delete")) {
            BaseResult<String> baseBean = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            if (baseBean.getCode() == 0) {
                tv_collect.setText("收藏");
                iv_collect.setImageResource(R.drawable.ic_collect_shop_nominal);
                isCollect = 0;
                // Posts NotifyCollectBean on EventBus so any subscriber can react to the favorite
                // change; the save branch below does the same.
                EventBus.getDefault().post(new NotifyCollectBean());
            } else {
                toast(baseBean.getMsg());
            }
        }
        if (action.equals("favorite/save")) {
            BaseResult<String> baseBean = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            if (baseBean.getCode() == 0) {
                tv_collect.setText("已收藏");
                iv_collect.setImageResource(R.drawable.ic_collect_shop_check);
                isCollect = 1;
                EventBus.getDefault().post(new NotifyCollectBean());
            } else {
                toast(baseBean.getMsg());
            }
        }
        if (action.equals("wallet/singleuserquery")) {
            BaseResult<CodeBean> baseBean = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseBean.getCode() == 0) {
                // The wallet details arrive as a JSON string inside data.map and are parsed a
                // second time into MyWalletBean.
                String map = baseBean.getData().getMap();
                MyWalletBean myWalletBean = JSONObject.parseObject(map, new TypeReference<MyWalletBean>() {
                });
                if (myWalletBean.getRet_code().equals("0000")) {
                    String user = myWalletBean.getStat_user();
                    String kyc = myWalletBean.getKyc_status();
                    // kyc status is checked before user status, so kyc "3" with user "2" shows the
                    // review dialog and never reaches toWant.
                    if ("3".equals(kyc)) {
                        showBuilder4("身份认证审核中请等待，是否进入钱包查看审核状态");
                    } else if ("5".equals(kyc)) {
                        showBuilder4("身份认证审核失败，是否进入钱包查看失败原因");
                    } else if ("0".equals(user)) {
                        showBuilder2();
                    } else if ("1".equals(user)) {
                        showBuilder3();
                    } else if ("2".equals(user)) {
                        // Only user status "2" leads to payment; any value other than "0", "1" or
                        // "2" does nothing.
                        toWant();
                    }
                }
                // Ret code "3007" leads to the open-wallet prompt; any code other than "0000" or
                // "3007" ends silently.
                if (myWalletBean.getRet_code().equals("3007")) {
                    showBuilder();

                }
            }
        }
    }

    /**
     * Shared by both kyc cases, where only the message differs; the negative button opens
     * MyWalletActivity.
     */
    private void showBuilder4(String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setNegativeButton("进入钱包", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(LoveDetailActivity.this, MyWalletActivity.class));
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        // Not cancelable, so back and outside touches do not close the dialog; only a button does.
        // The other dialogs below do the same.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Shown for user status "1"; it offers the ID card screen.
     */
    private void showBuilder3() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您还未通过实名认证，是否认证？");
        builder.setNegativeButton("去认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(LoveDetailActivity.this, IdCardActivity.class));
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Shown for user status "0". The cached userType picks the target: "1" opens
     * BusinessLicenseActivity, and any other value, including no cached value, opens
     * OpenWalletPersonActivity with isEidt set to "yes".
     */
    private void showBuilder2() {
        String userType = CacheUtils.getString(LoveDetailActivity.this, "userType", "");
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if ("1".equals(userType)) {
            builder.setMessage("您还没提交证件认证，是否去提交？");
            builder.setNegativeButton("去提交", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(LoveDetailActivity.this, BusinessLicenseActivity.class));
                }
            });
        } else {
            builder.setMessage("您的身份认证没通过，是否重新提交？");
            builder.setNegativeButton("去提交", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(LoveDetailActivity.this, OpenWalletPersonActivity.class)
                            .putExtra("isEidt", "yes"));
                }
            });
        }
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Shown when the wallet query returns "3007"; it offers OpenWalletActivity.
     */
    private void showBuilder() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您还未开通钱包，是否去开通?");
        builder.setNegativeButton("去开通", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(LoveDetailActivity.this, OpenWalletActivity.class));
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 展示数据
     */
    private void processData() {
        // The icon and label follow the product's own isCollect, so the first collect tap picks
        // save or delete to match.
        isCollect = mData.getIsCollect();
        if (isCollect == 1) {
            tv_collect.setText("已收藏");
            iv_collect.setImageResource(R.drawable.ic_collect_shop_check);
        } else {
            tv_collect.setText("收藏");
            iv_collect.setImageResource(R.drawable.ic_collect_shop_nominal);
        }
        tv_number.setText(mData.getProductNum());
        // categoryClass "1" shows 新, and any other value shows 旧.
        tv_type.setText(mData.getCategoryClass().equals("1") ? "新" : "旧");
        tv_name_value.setText(mData.getProductTitle());
        tv_from_value.setText(mData.getProductSource());
        tv_num_value.setText(mData.getSurplusCount());
        tv_content.setText(mData.getDescription());
        String provinceName = mData.getProvinceName();
        String cityName = mData.getCityName();
        String areaName = mData.getAreaName();
        // The address parts are joined with no separator, in province, city, area, detail order.
        tv_address.setText(provinceName + cityName + areaName + mData.getAddressInfo());
        ArrayList<ShareInfoBean.ProductInfoBean.SelectsBean> productSkuList = mData.getProductSkuList();
        if (productSkuList != null && mData.getProductSkuList().size() > 0) {
            selects.addAll(mData.getProductSkuList());
            // Each SKU attribute becomes one inflated key/value row appended to ll_details. Both
            // branches build the same row, so isExtend does not change the output, and existing
            // rows are not cleared first.
            for (int i = 0; i < selects.size(); i++) {
                if (selects.get(i).getIsExtend().equals("0")) {
                    View keyView = View.inflate(this, R.layout.item_attribute_details_line_top, null);
                    TextView tv_key = (TextView) keyView.findViewById(R.id.tv_key);
                    TextView tv_value = (TextView) keyView.findViewById(R.id.tv_value);
                    tv_key.setText(selects.get(i).getAttributeName());
                    tv_value.setText(selects.get(i).getValueName());
                    ll_details.addView(keyView);
                } else {
                    View keyView = View.inflate(this, R.layout.item_attribute_details_line_top, null);
                    TextView tv_key = (TextView) keyView.findViewById(R.id.tv_key);
                    TextView tv_value = (TextView) keyView.findViewById(R.id.tv_value);
                    tv_key.setText(selects.get(i).getAttributeName());
                    tv_value.setText(selects.get(i).getValueName());
                    ll_details.addView(keyView);

                }
            }
        }
        String imgsUrl = mData.getImgsUrl();
        if (!TextUtils.isEmpty(imgsUrl)) {
            // Example: "a.jpg,b.jpg" loads a.jpg as the thumbnail and appends two full images. A
            // string of only commas splits to an empty array, which hides the thumbnail and adds
            // no images.
            String[] imgs = imgsUrl.split(",");
            if (imgs.length > 0) {
                ImgTools.getInstance().getImgFromNetByUrl(imgs[0], iv_thumb);
                iv_thumb.setVisibility(View.VISIBLE);
            } else {
                iv_thumb.setVisibility(View.GONE);
            }
            for (int i = 0; i < imgs.length; i++) {
                // Each URL gets a fresh wrap-content ImageView on a white background, loaded with
                // the big-image loader and appended to ll_imglist in URL order.
                ImageView imageView = new ImageView(LoveDetailActivity.this);
                ImgTools.getInstance().getImgFromNetByUrlBig(imgs[i], imageView);
                imageView.setBackgroundResource(R.color.white);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                ll_imglist.addView(imageView);
            }
        } else {
            iv_thumb.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞 取消点赞
     */
    @Override
    public void liked(LikeButton likeButton) {
        // Liking reuses the favorite endpoints, so the responses update the collect icon and
        // isCollect through onNexts in the same way. liked reads mData, so it needs product/info
        // to have succeeded first.
        isLike = true;
        api.favoriteSave(productId, mData.getProductNum());
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        isLike = false;
        api.favoriteDelete(productId);
    }

    @Override
    public void onError(ApiException e, String action) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_love;
    }

    class HintListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag is "title:body". Without a colon, split gives one part and nothing is shown;
            // only the first two parts are used, so a body with another colon is cut off there.
            String positiveStr = (String) v.getTag();
            if (!TextUtils.isEmpty(positiveStr)) {
                String[] split = positiveStr.split(":");
                if (split.length > 1) {
                    String key = split[0];
                    String value = split[1];
                    HintTextDialog hintDialog = new HintTextDialog(LoveDetailActivity.this, key, value);
                    hintDialog.show();
                }
            }
        }
    }

}
