/*
 * Displays one shared product's details and leads the user toward taking part in it. initData
 * requests product/info for the productId extra. onNexts dispatches replies by method string; for
 * product/info it stores the product in mData and lets processData fill the labels, tag icons,
 * attribute rows and images. Product-dependent clicks do nothing until mData is set. The want
 * button first queries the wallet, whose status picks either a wallet or identity dialog or
 * toWant, which saves an offline-management record or opens payment.
 */
package com.jalberia.allshareclient.activity.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.MainActivity;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.OpenWalletActivity;
import com.jalberia.allshareclient.activity.RuleActivity;
import com.jalberia.allshareclient.activity.dialog.HintIDoDialog;
import com.jalberia.allshareclient.activity.dialog.HintTextDialog;
import com.jalberia.allshareclient.activity.order.LineBellowManageActivity;
import com.jalberia.allshareclient.activity.pay.HousePaymentActivity;
import com.jalberia.allshareclient.activity.pay.ProductPaymentActivity;
import com.jalberia.allshareclient.activity.popup.PaySuccess2Dialog;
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
import com.jalberia.allshareclient.utils.StringUtils;
import com.jalberia.allshareclient.utils.ViewUtils;
import com.jalberia.allshareclient.view.FlowLayout;
import com.jalberia.allshareclient.view.likebutton.LikeButton;
import com.jalberia.allshareclient.view.likebutton.OnLikeListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing OnLikeListener lets a LikeButton's liked and unLiked callbacks map onto the same
 * favorite save and delete requests as the collect button.
 */
public class HouseDetailActivity extends BaseActivity implements OnLikeListener {

    private TextView tv_number, tv_type, tv_name_value, tv_from_value, tv_from, tv_num_value, tv_num, tv_month_value,
            tv_month, tv_yield_value, tv_yield, tv_content;
    private TextView tv_tag1, tv_tag2, tv_tag3;
    private TextView tv_value_value, tv_value, tv_sharemoney_value, tv_sharemoney, tv_rentmoney_value, tv_rentmoney,
            tv_refund_value, tv_refund, tv_buy_value, tv_buy, tv_ourrent_value, tv_ourrent, tv_save_value, tv_save,
            tv_address, tv_agreement_sharing, tv_rule_fee;
    private LinearLayout ll_details, ll_imglist, ll_residual, ll_iwant, ll_shop, ll_collect;
    private FlowLayout fl_details;
    private ImageButton btn_one;
    private ImageView iv_thumb, iv_collect, iv_tag1, iv_tag2, iv_tag3;
    private TextView tv_collect;
    private final int lineNum = 2;
    /**
     * Filled in processData with every attribute entry of the loaded product; attribute rows are
     * built from it in list order.
     */
    private ArrayList<ShareInfoBean.ProductInfoBean.SelectsBean> selects = new ArrayList<>();
    private ArrayList<ShareInfoBean.ProductInfoBean.SelectsBean> selects2 = new ArrayList<>();
    private Button btn_iwant;
    private CheckBox cb_agreement;
    private String productId;
    private String title;
    /**
     * Product from the product/info reply; null until that reply succeeds, which is why click
     * handlers check it before use.
     */
    private ShareInfoBean.ProductInfoBean mData;
    /**
     * Created only in toWant for products without seven-day return; the listener below checks it
     * against null before acting.
     */
    private HintIDoDialog hintTextDialog;
    /**
     * Copied from mData in processData; toWant compares it with "1" and "2", so the product must
     * have loaded before the want flow runs.
     */
    private String categoryId;
    /**
     * Confirm action of the notice dialog: closes it, then opens product payment with the whole
     * loaded product as the data extra.
     */
    private View.OnClickListener hintTextOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (hintTextDialog != null) {
                hintTextDialog.dismiss();
                Intent intent = new Intent(HouseDetailActivity.this, ProductPaymentActivity.class);
                intent.putExtra("data", mData);
                HouseDetailActivity.this.startActivity(intent);
            }
        }
    };
    /**
     * Holds 1 when the product is in the user's favorites, and any other value counts as not. It
     * is set from the product, flipped by the favorite replies, and picks save or delete on the
     * next tap.
     */
    private int isCollect;
    /**
     * Button handler for the success dialog after an offline-management save. The right button
     * returns to the main screen with a home extra, and the left opens the offline management
     * list.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_right:
                    Intent intent = new Intent(HouseDetailActivity.this, MainActivity.class);
                    intent.putExtra("home", "home");
                    startActivity(intent);
                    break;
                case R.id.btn_left:
                    startActivity(new Intent(HouseDetailActivity.this, LineBellowManageActivity.class));
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_house;
    }

    @Override
    protected void initView() {
        btn_one = (ImageButton) findViewById(R.id.btn_one);
        btn_one.setOnClickListener(this);
        btn_one.setVisibility(View.VISIBLE);
        iv_thumb = (ImageView) findViewById(R.id.iv_thumb);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_type = (TextView) findViewById(R.id.tv_type);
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
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_imglist = (LinearLayout) findViewById(R.id.ll_imglist);
        tv_address = (TextView) findViewById(R.id.tv_address);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        tv_agreement_sharing = (TextView) findViewById(R.id.tv_agreement_sharing);
        tv_rule_fee = (TextView) findViewById(R.id.tv_rule_fee);
        btn_iwant = (Button) findViewById(R.id.btn_iwant);
        ll_residual = (LinearLayout) findViewById(R.id.ll_residual);
        ll_details = (LinearLayout) findViewById(R.id.ll_details);
        fl_details = (FlowLayout) findViewById(R.id.fl_details);
        ll_iwant = (LinearLayout) findViewById(R.id.ll_iwant);
        iv_tag1 = (ImageView) findViewById(R.id.iv_tag1);
        iv_tag2 = (ImageView) findViewById(R.id.iv_tag2);
        iv_tag3 = (ImageView) findViewById(R.id.iv_tag3);
        tv_tag1 = (TextView) findViewById(R.id.tv_tag1);
        tv_tag2 = (TextView) findViewById(R.id.tv_tag2);
        tv_tag3 = (TextView) findViewById(R.id.tv_tag3);
        ll_shop = (LinearLayout) findViewById(R.id.ll_shop);
        ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
    }

    @Override
    protected void initListener() {
        tv_agreement_sharing.setOnClickListener(this);
        tv_rule_fee.setOnClickListener(this);
        btn_iwant.setOnClickListener(this);
        ll_shop.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        tv_sharemoney_value.setOnClickListener(new HintListener());
        tv_sharemoney_value.setTag("共享金:共享者在共享期间需要提供的共享资金");
        tv_month_value.setOnClickListener(new HintListener());
        tv_month_value.setTag("共享期:发布者提供给共享者的物品共享期限");
        tv_tag1.setOnClickListener(new HintListener());
        tv_tag1.setTag("七天无理由退货:若勾选则表示支持七天无理由退货");
        tv_tag2.setOnClickListener(new HintListener());
        tv_tag2.setTag("提供发票:发布方为企业，且是新品，可申请发票，房车除外");
        tv_tag3.setOnClickListener(new HintListener());
        tv_tag3.setTag("共享金服:敬请期待");
        tv_value_value.setOnClickListener(new HintListener());
        tv_value_value.setTag("物品价值:当下物品的销售价格");
        tv_refund_value.setOnClickListener(new HintListener());
        tv_refund_value.setTag("到期归还:如共享者选择到期归还,发布者应退金额");
        tv_buy_value.setOnClickListener(new HintListener());
        tv_buy_value.setTag("到期购买:如共享者选择到期购买,发布者应收余额");
        tv_ourrent_value.setOnClickListener(new HintListener());
        tv_ourrent_value.setTag("综合租金:如共享者选择归还,实际每月支出");
        tv_save_value.setOnClickListener(new HintListener());
        tv_save_value.setTag("购买节省:如共享者选择购买,实际节省比例");
        tv_rentmoney_value.setOnClickListener(new HintListener());
        tv_rentmoney_value.setTag("到期残值:发布者认定共享期结束时的产品价值");
    }

    @Override
    protected void initData() {
        productId = getIntent().getStringExtra("productId");
        title = getIntent().getStringExtra("title");
        String tag = getIntent().getStringExtra("tag");
        // Any non-null tag extra hides the bottom want bar, leaving the page view-only.
        if (tag != null) {
            ll_iwant.setVisibility(View.GONE);
        }
        api.productInfo(productId);
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement_sharing:
                startActivity(new Intent(HouseDetailActivity.this, RuleActivity.class).putExtra("type", "2"));
                break;
            case R.id.tv_rule_fee:
                startActivity(new Intent(HouseDetailActivity.this, RuleActivity.class).putExtra("type", "6"));
                break;
            case R.id.btn_iwant:
                if (mData == null) {
                    break;
                }
                // The want flow does not start here. The reply to this wallet query in onNexts
                // decides whether toWant runs or a prompt is shown.
                api.walletSingleuserquery();
                break;
            case R.id.ll_shop:
                if (mData == null) {
                    break;
                }
                startActivity(new Intent(this, ShopDetailsActivity.class).putExtra("user_id", mData.getUserId()));
                break;
            case R.id.ll_collect:
                if (mData == null) {
                    break;
                }
                // isCollect decides whether to remove or add the favorite; the collect views flip
                // only when the matching reply succeeds in onNexts.
                if (isCollect == 1) {
                    api.favoriteDelete(productId);
                } else {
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
     * Final step of the want flow, reached only after a wallet reply with stat_user "2". The
     * agreement box must be checked. Categories "1" and "2" are saved as offline management
     * requests; any other category goes to product payment, first through a notice dialog when the
     * product has no seven-day return.
     */
    private void toWant() {
        if (!cb_agreement.isChecked()) {
            toast("请您先阅读共享协议");
            return;
        }
        if (categoryId.equals("1") || categoryId.equals("2")) {
            api.userofflinemanageSave(productId, categoryId);
        } else {
            // Only "0" triggers the notice dialog; "1", null or any other value opens payment
            // directly.
            if ("0".equals(mData.getIsSevenDayReturn())) {
                hintTextDialog = new HintIDoDialog(this, "1.须本人当面签收或拒收退货\n2.非本人面签发生纠纷7日内，联系客服\n3.未遵提示，责任损失与本平台无关",
                        hintTextOnClickListener);
                hintTextDialog.show();
            } else {
                Intent intent = new Intent(this, ProductPaymentActivity.class);
                intent.putExtra("data", mData);
                startActivity(intent);
            }
        }
    }

    /**
     * Builds a one-key share of this product. The title comes from the intent extra and the text
     * from the description. The title link and the link both point to a share page carrying the
     * productId as a query parameter, with a fixed share image.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        String shareUrl = "http://api.share-host.example/share.html?productId=" + productId;
        oks.setTitleUrl(shareUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(mData.getDescription());
        String iconUrl = "http://api.share-host.example/img/share.jpg";
        oks.setImageUrl(iconUrl);
        oks.setUrl(shareUrl);
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public void onNexts(String result, String method) {
        if (method.equals("product/info")) {
            BaseResult<ShareInfoBean> baseResult = JSONObject
                    .parseObject(result, new TypeReference<BaseResult<ShareInfoBean>>() {
                    });
            if (baseResult.getCode() == 0) {
                // A success reply without data leaves mData null, so the page stays empty and its
                // product buttons inert.
                if (baseResult.getData() != null) {
                    mData = baseResult.getData().getProductInfo();
                    processData();
                }
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("favorite/delete")) {
            BaseResult<String> baseResult = JSONObject
                    .parseObject(result, new TypeReference<BaseResult<String>>() {
                    });
            if (baseResult.getCode() == 0) {
                tv_collect.setText("收藏");
                iv_collect.setImageResource(R.drawable.ic_collect_shop_nominal);
                isCollect = 0;
                // Posts a NotifyCollectBean on the default EventBus so subscribers elsewhere can
                // react to the favorites change.
                EventBus.getDefault().post(new NotifyCollectBean());
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("favorite/save")) {
            BaseResult<String> baseResult = JSONObject
                    .parseObject(result, new TypeReference<BaseResult<String>>() {
                    });
            if (baseResult.getCode() == 0) {
                tv_collect.setText("已收藏");
                iv_collect.setImageResource(R.drawable.ic_collect_shop_check);
                isCollect = 1;
                EventBus.getDefault().post(new NotifyCollectBean());
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("userofflinemanage/save")) {
            BaseResult<String> baseResult = JSONObject
                    .parseObject(result, new TypeReference<BaseResult<String>>() {
                    });
            if (baseResult.getCode() == 0) {
                // Success dialog whose two buttons are handled by onClickListener above.
                new PaySuccess2Dialog(this, onClickListener, "服务期内线下看房", "线下管理", "返回首页").show();
            } else if (baseResult.getCode() == 10) {//需要支付
                String categoryId = mData.getCategoryId();
                String productNum = mData.getProductNum();
                String productId = mData.getProductId();
                Intent intent = new Intent(this, HousePaymentActivity.class);
                intent.putExtra("productNum", productNum);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("productId", productId);
                startActivity(intent);
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("wallet/singleuserquery")) {
            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            // Non-zero codes are ignored here, with no toast. The wallet details arrive as a JSON
            // string in the map field and are parsed a second time into MyWalletBean.
            if (baseResult.getCode() == 0) {
                CodeBean data = baseResult.getData();
                MyWalletBean myWalletBean = JSONObject.parseObject(data.getMap(), new TypeReference<MyWalletBean>() {
                });
                // Order matters: kyc_status 3 or 5 is checked before stat_user. So kyc_status "3"
                // with stat_user "2" shows the review dialog instead of calling toWant. stat_user
                // values other than 0, 1 and 2 do nothing.
                if (myWalletBean.getRet_code().equals("0000")) {
                    String stat_user = myWalletBean.getStat_user();
                    String kyc_status = myWalletBean.getKyc_status();//3审核中 5失败
                    if ("3".equals(kyc_status)) {
                        showBuilder4("身份认证审核中请等待，是否进入钱包查看审核状态");
                    } else if ("5".equals(kyc_status)) {
                        showBuilder4("身份认证审核失败，是否进入钱包查看失败原因");
                    } else if ("0".equals(stat_user)) {
                        showBuilder2();
                    } else if ("1".equals(stat_user)) {
                        showBuilder3();
                    } else if ("2".equals(stat_user)) {
                        toWant();
                    }
                }
                // Ret code 3007 leads to the open-wallet prompt; ret codes other than 0000 and
                // 3007 get no reaction.
                if (myWalletBean.getRet_code().equals("3007")) {
                    showBuilder();
                }
            }
        }
    }

    /**
     * Non-cancelable prompt with a caller-supplied message. The negative button carries the action
     * and opens the wallet screen, while the positive one is the cancel choice.
     */
    private void showBuilder4(String message) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNegativeButton("进入钱包", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(HouseDetailActivity.this, MyWalletActivity.class));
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
     * Prompt for stat_user "1"; its action button opens ID card verification.
     */
    private void showBuilder3() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("您还未通过实名认证，是否认证？");
        builder.setNegativeButton("去认证", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(HouseDetailActivity.this, IdCardActivity.class));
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
     * Prompt for stat_user "0", worded by the cached userType. "1" leads to business license
     * upload; any other value, the empty default included, leads to personal data editing with
     * isEidt set to yes.
     */
    private void showBuilder2() {
        String userType = CacheUtils.getString(this, "userType", "");
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        if ("1".equals(userType)) {//企业
            builder.setMessage("您还没提交证件认证，是否去提交？");
            builder.setNegativeButton("去提交", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(HouseDetailActivity.this, BusinessLicenseActivity.class));
                }
            });
        } else {//个人
            builder.setMessage("您的身份认证没通过，是否重新提交？");
            builder.setNegativeButton("去提交", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(HouseDetailActivity.this, OpenWalletPersonActivity.class)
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
     * Prompt for ret code 3007, offering to open the wallet. Like the other prompts, it cannot be
     * closed by back or outside taps.
     */
    private void showBuilder() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("您还未开通钱包，是否去开通?");
        builder.setNegativeButton("去开通", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(HouseDetailActivity.this, OpenWalletActivity.class));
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
     * Fills the whole page from mData once it has loaded. It sets categoryId and isCollect first
     * because later steps and the click handlers read them. Tags start from seven-day return,
     * invoice and share gold. Categories "1" and "2" swap in guarantee and deadline flags for the
     * first two tags, with their own captions and hints.
     */
    private void processData() {
        setTitle(mData.getCategoryName() + "详情");
        categoryId = mData.getCategoryId();
        isCollect = mData.getIsCollect();
        if (isCollect == 1) {
            tv_collect.setText("已收藏");
            iv_collect.setImageResource(R.drawable.ic_collect_shop_check);
        } else {
            tv_collect.setText("收藏");
            iv_collect.setImageResource(R.drawable.ic_collect_shop_nominal);
        }
        // String tags count as on only when exactly "1"; tag3 is an int and is on when it equals
        // 1.
        String tag1 = mData.getIsSevenDayReturn();//7天无理由退货
        String tag2 = mData.getIsInvoice();//发票
        int tag3 = mData.getShareGoldenDress();//共享金服

        // Only these two categories change labels; other ids keep the layout's default texts and
        // the hints set in initListener. Category "1" also retags the rent value hint as market
        // rent.
        switch (categoryId) {
            case "1":
                tv_value.setText("房价值");
                tv_rentmoney.setText("市场租金");
                tv_rentmoney_value.setTag("市场租金:当下物品的市场租金");
                tag1 = mData.getIsGuarantee();
                tv_tag1.setText("上抵他证");
                tv_tag1.setOnClickListener(new HintListener());
                tv_tag1.setTag("上抵他证:当共享金大于一定比例物价值,上抵出他项权证，保证共享者的资金安全；当共享金小于等于一定比例物价值,则无需此项，用长期共享协议，保证共享者的资金安全");
                tag2 = mData.getIsDeadline();
                tv_tag2.setText("砍价调期");
                tv_tag2.setOnClickListener(new HintListener());
                tv_tag2.setTag("砍价调期:在线下交易的时候调整价格和共享期");
                break;
            case "2":
                tv_value.setText("车价值");
                tv_rentmoney.setText("到期残值");
                tag1 = mData.getIsGuarantee();
                tv_tag1.setText("上抵他证");
                tv_tag1.setOnClickListener(new HintListener());
                tv_tag1.setTag("上抵他证:当共享金大于一定比例物价值,上抵出他项权证，保证共享者的资金安全；当共享金小于等于一定比例物价值,则无需此项，用长期共享协议，保证共享者的资金安全");
                tag2 = mData.getIsDeadline();
                tv_tag2.setText("砍价调期");
                tv_tag2.setOnClickListener(new HintListener());
                tv_tag2.setTag("砍价调期:在线下交易的时候调整价格和共享期");
                break;
        }

        if (!TextUtils.isEmpty(tag1) && "1".equals(tag1)) {
            iv_tag1.setImageResource(R.drawable.ic_tick_green_check);
        } else {
            iv_tag1.setImageResource(R.drawable.ic_tick_green_no);
        }
        if (!TextUtils.isEmpty(tag2) && "1".equals(tag2)) {
            iv_tag2.setImageResource(R.drawable.ic_tick_green_check);
        } else {
            iv_tag2.setImageResource(R.drawable.ic_tick_green_no);
        }
        if (tag3 == 1) {
            iv_tag3.setImageResource(R.drawable.ic_tick_green_check);
        } else {
            iv_tag3.setImageResource(R.drawable.ic_tick_green_no);
        }

        tv_number.setText(mData.getProductNum());
        // Category class "1" marks the item as new; any other value, null included, shows it as
        // used.
        tv_type.setText("1".equals(mData.getCategoryClass()) ? "新" : "旧");
        // Removes the platform line separator so the title shows on a single line.
        tv_name_value.setText(mData.getProductTitle().replace(System.getProperty("line.separator"), ""));
        tv_from_value.setText(mData.getProductSource());
        tv_num_value.setText(mData.getSurplusCount());
        // The share period is shown as a count of months.
        tv_month_value.setText(mData.getShareIssue() + "月");
        tv_yield_value.setText(mData.getYieldRate());
        tv_value_value.setText(StringUtils.NumberFormatYuan(mData.getRetailValue()));
        tv_sharemoney_value.setText(StringUtils.NumberFormatYuan(mData.getShareAmount()));
        // Category "1" shows the salvage field as a monthly rent, matching the market rent label
        // set above; the other categories show it as a plain amount.
        if (mData.getCategoryId().equals("1")) {
            tv_rentmoney_value.setText(StringUtils.NumberFormatYuan(mData.getSalvageValue()) + "/月");
        } else {
            tv_rentmoney_value.setText(StringUtils.NumberFormatYuan(mData.getSalvageValue()));
        }
        tv_refund_value.setText(StringUtils.NumberFormatYuan(mData.getRutrenValue()));
        // The buy value and saving ratio apply only when isBuy is "1"; otherwise the cells show a
        // no text and a dash.
        tv_buy_value.setText("1".equals(mData.getIsBuy()) ?
                StringUtils.NumberFormatYuan(mData.getBuyValue()) : "否");
        tv_ourrent_value.setText(StringUtils.NumberFormatYuan(mData.getComprehensiveRental()) + "/月");
        if ("1".equals(mData.getIsBuy())) {
            tv_save_value.setText(StringUtils.NumberFormat100(mData.getBuyEconomize()));
        } else {
            tv_save_value.setText("-");
        }
        tv_content.setText(mData.getDescription());
        String provinceName = mData.getProvinceName();
        String cityName = mData.getCityName();
        String areaName = mData.getAreaName();
        String addressInfo = mData.getAddressInfo();
        // Address parts are joined without separators, and by Java string concatenation a null
        // part appears as the text null.
        tv_address.setText(provinceName + cityName + areaName + addressInfo);

        //itemSpec
        if (mData.getProductSkuList() != null && mData.getProductSkuList().size() > 0) {
            // Appends to selects rather than replacing it, so the rows follow the server's entry
            // order.
            selects.addAll(mData.getProductSkuList());

            int j = 0;
            for (int i = 0; i < selects.size(); i++) {
                // isExtend "0" gives a full-width key/value row in the details list, with a
                // square-metre suffix when the attribute name contains the area word. Any other
                // value places the attribute in the flow layout.
                if ("0".equals(selects.get(i).getIsExtend())) {
                    View view = View.inflate(this, R.layout.item_attribute_details, null);
                    TextView key = (TextView) view.findViewById(R.id.tv_key);
                    TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
                    key.setText(selects.get(i).getAttributeName());
                    if (selects.get(i).getAttributeName().contains("面积")) {
                        tv_value.setText(selects.get(i).getValueName() + "㎡");
                    } else {
                        tv_value.setText(selects.get(i).getValueName());
                    }
                    ll_details.addView(view);
                } else {
                    View view = View.inflate(this, R.layout.item_attribute_details2, null);
                    LinearLayout ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
                    TextView key = (TextView) view.findViewById(R.id.tv_key);
                    TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
                    key.setText(selects.get(i).getAttributeName());
                    tv_value.setText(selects.get(i).getValueName());
                    // Each extended cell is given half the screen width.
                    int screenWith = ViewUtils.getScreenWith(this);

                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(screenWith / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // j counts only extended attributes, starting from 1. So j=1 aligns left, 2
                    // center, 3 right and 4 left again, whatever plain rows lie between them.
                    j++;
                    // extended attributes cycle through left, center and right alignment
                    if (j % 3 == 2) {
                        ll_root.setGravity(Gravity.CENTER_HORIZONTAL);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    } else if (j % 3 == 1) {
                        ll_root.setGravity(Gravity.LEFT);
                        layoutParams.gravity = Gravity.LEFT;
                    } else {
                        ll_root.setGravity(Gravity.RIGHT);
                        layoutParams.gravity = Gravity.RIGHT;
                    }
                    view.setLayoutParams(layoutParams);
                    fl_details.addView(view);
                }
            }
        }

        String imgsUrl = mData.getImgsUrl();
        if (!TextUtils.isEmpty(imgsUrl)) {
            // URLs are comma-separated. The first becomes the thumbnail, and every one, the first
            // included, is appended to the image list. A string made only of commas splits to an
            // empty array and hides the thumbnail.
            String[] imgs = imgsUrl.split(",");
            if (imgs.length > 0) {
                ImgTools.getInstance().getImgFromNetByUrl(imgs[0], iv_thumb);
                iv_thumb.setVisibility(View.VISIBLE);
            } else {
                iv_thumb.setVisibility(View.GONE);
            }
            for (int i = 0; i < imgs.length; i++) {
                ImageView imageView = new ImageView(this);
                // List images use the large-image loader, unlike the thumbnail.
                ImgTools.getInstance().getImgFromNetByUrlBig(imgs[i], imageView);
                imageView.setBackgroundResource(R.color.white);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ll_imglist.addView(imageView);
            }
        } else {
            iv_thumb.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a hint dialog built from the clicked view's tag, split at colons into title and
     * content. Text after a second colon is dropped, and a missing tag or one without a colon
     * shows nothing.
     */
    class HintListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            if (!TextUtils.isEmpty(tag)) {
                String[] split = tag.split(":");
                if (split.length > 1) {
                    String title = split[0];
                    String content = split[1];
                    new HintTextDialog(HouseDetailActivity.this, title, content).show();
                }
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
    }

    @Override
    public void liked(LikeButton likeButton) {
        api.favoriteSave(productId, mData.getProductNum());
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        api.favoriteDelete(productId);
    }
}
