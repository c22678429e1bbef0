/*
 * Shows the signed-in user's wallet: the avatar from cache, the balances and the verification
 * status, with buttons that lead to the recharge, withdrawal, detail and verification screens.
 * initData reads the cached user type and requests the frozen-gift total through its own listener.
 * onResume asks the base class's api for the wallet record each time the screen returns, and
 * onNexts routes that reply either to progressWalletData or to an open-wallet prompt.
 * progressWalletData stores the withdrawable amount and card number that the withdrawal button
 * later forwards. It also sets the status tag's text, visibility and click target from two server
 * codes, wallet status first and review status second.
 */
package com.jalberia.allshareclient.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.OpenWalletActivity;
import com.jalberia.allshareclient.activity.settings.BindCard2Activity;
import com.jalberia.allshareclient.activity.settings.BusinessLicenseActivity;
import com.jalberia.allshareclient.activity.settings.IdCardActivity;
import com.jalberia.allshareclient.activity.settings.OpenWalletCompanyActivity;
import com.jalberia.allshareclient.activity.settings.OpenWalletPersonActivity;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.FrozenBean;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.MyWalletBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public class MyWalletActivity extends BaseActivity {
    private ImageView iv_avatar;
    private TextView tv_username;
    private TextView tv_phone;
    private TextView tv_money_all; //钱包总额
    private TextView tv_money_take; //提现账户余额
    private TextView tv_money_give; //现金赠送-冻结金额总额
    private TextView tv_recharge; //充值
    private TextView tv_take_money; //提现

    private LinearLayout ll_freeze; //冻结赠送明细
    private TextView tv_stat_user; // 个人用户(已认证)
    private TextView tv_user_tag; //状态标签
    private TextView tv_info; //显示未通过审核失败原因(已失败)

    private TextView tv_right; //明细

    /**
     * Most branches treat "1" as enterprise and anything else as personal, but the in-review
     * branch checks for "0" instead, so an unexpected value takes the enterprise path there.
     */
    private String userType; //用户类型：0为个人用户，1为企业用户
    /**
     * Set only by a successful wallet query; until then both this and card_no are null and are
     * passed as null extras to the withdrawal screen.
     */
    private String cashout_amt;
    private String card_no;
    /**
     * Made visible only for enterprise users whose review failed; it opens the licence screen
     * alone, while tv_user_tag opens the full company form.
     */
    private TextView tv_user_tag2; //去修改有状态时第二个标签 (只修改营业执照)


    @Override
    protected void initView() {
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_username = findViewById(R.id.tv_username);
        tv_phone = findViewById(R.id.tv_phone);

        tv_money_all = findViewById(R.id.tv_money_all);
        tv_money_take = findViewById(R.id.tv_money_take);
        tv_money_give = findViewById(R.id.tv_money_give);

        tv_recharge = findViewById(R.id.tv_recharge);
        tv_take_money = findViewById(R.id.tv_take_money);

        ll_freeze = findViewById(R.id.ll_freeze);
        tv_stat_user = findViewById(R.id.tv_stat_user);
        tv_user_tag = findViewById(R.id.tv_user_tag);
        tv_info = findViewById(R.id.tv_info); //审核失败时显示的失败原因
        tv_right = findViewById(R.id.tv_right); //明细

        tv_user_tag2 = findViewById(R.id.tv_user_tag2);
    }

    @Override
    protected void initListener() {
        tv_right.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
        tv_take_money.setOnClickListener(this);
        ll_freeze.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("我的钱包");
        tv_right.setText("明细"); //明细
        tv_right.setVisibility(View.VISIBLE);

        // Cached under the key "userType"; with no cached value the screen behaves as for a
        // personal user.
        userType = CacheUtils.getString(this, "userType", "0");

        progressData();

        // This request has its own listener, so its reply never reaches onNexts; it runs once per
        // creation, unlike the wallet query in onResume.
        CombinApi combinApi = new CombinApi(new HttpOnNextListener() {
            @Override
            public void onNext(String result, String method) {
                BaseResult baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<FrozenBean>>() {
                });
                // On success the total is read from the msg field of the reply and formatted; on a
                // nonzero code that same field is shown as a toast instead.
                if (baseResult.getCode() == 0) {
                    //冻结金额总额

                    tv_money_give.setText(StringUtils.NumberFormat(baseResult.getMsg()));

                } else {
                    toast(baseResult.getMsg());
                }
            }

            // Failures are ignored and the frozen total text is left unchanged.
            @Override
            public void onError(ApiException e, String method) {

            }

        }, this);
        combinApi.freezemonerFreezemonersum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the verification, recharge or withdrawal
        // screens refetches balances and status; the reply arrives in onNexts under the method
        // name wallet/singleuserquery.
        api.walletSingleuserquery();
    }

    private void progressData() {
        String headUrl = CacheUtils.getString(this, "headUrl", "");
        ImgTools.getInstance().getImgFromNetByUrl(headUrl, iv_avatar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_my;
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right: //明细
                startActivity(new Intent(this, BalanceDetailsActivity.class));
                break;


            case R.id.tv_recharge: //充值
                // Enterprise users get only a toast here; they cannot recharge from this screen.
                if (userType.equals("1")) {
                    toast("企业用户仅支持在PC端充值");
                } else {
                    startActivity(new Intent(this, Recharge1Activity.class));
                }
                break;
            case R.id.tv_take_money: //提现
                // Forwards the values stored by the last progressWalletData call.
                startActivity(new Intent(this, TakeMoneyActivity.class).putExtra("cashout_amt", cashout_amt).putExtra("card_no", card_no));
                break;

            case R.id.ll_freeze:
                //冻结赠送明细
                startActivity(new Intent(this, FrozenDetailsActivity.class));
                break;

            case R.id.tv_user_tag: //去修改等可以修改信息的按钮
                if (userType.equals("1")) {
                    startActivity(new Intent(this, OpenWalletCompanyActivity.class).putExtra("isEidt", "yes"));
                } else {
                    startActivity(new Intent(this, OpenWalletPersonActivity.class).putExtra("isEidt", "yes"));
                }
                break;
        }
    }

    /**
     * Non-cancelable bank card prompt; both buttons close this screen, and 去绑定 first opens the
     * card binding screen.
     */
    private void showBuilder2() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage("您还未绑定银行卡，是否去绑定?");
        ad.setNegativeButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(MyWalletActivity.this, BindCard2Activity.class));
                finish();
            }
        });
        ad.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        ad.setCancelable(false);
        ad.create().show();
    }

    @Override
    public void onNexts(String result, String method) {
        if (method.equals("wallet/singleuserquery")) {
            // The wallet record is nested: data holds a CodeBean whose map is itself a JSON
            // string, so it is parsed a second time into MyWalletBean.
            BaseResult baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseResult.getCode() == 0) { //返回成功
                MyWalletBean myWalletBean = JSONObject.parseObject(((CodeBean) baseResult.getData()).getMap(), new TypeReference<MyWalletBean>() {
                });

                // Only two ret_code values act: 0000 fills the screen and 3007 prompts to open a
                // wallet; any other code, or a nonzero outer code, leaves the screen as it was.
                if (myWalletBean.getRet_code().equals("0000")) {
                    progressWalletData(myWalletBean); //处理钱包数据
                }

                if (myWalletBean.getRet_code().equals("3007")) {
                    showBuilder(); //去开通钱包
                }
            }
        }
    }

    /**
     * Non-cancelable, so the user must choose; either button finishes this activity, and 去开通 first
     * starts OpenWalletActivity.
     */
    private void showBuilder() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage("您还未开通钱包，是否去开通?");
        ad.setNegativeButton("去开通", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(MyWalletActivity.this, OpenWalletActivity.class));
                finish();
            }
        });
        ad.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        ad.setCancelable(false);
        ad.create().show();
    }

    /**
     * The status tag is set twice: first from stat_user, then possibly again from kyc_status, so
     * the later block wins for text, visibility and listener whenever it matches a review code.
     */
    private void progressWalletData(MyWalletBean myWalletBean) {
        //name_unit企业名称

        String name_unit = myWalletBean.getName_unit();

        tv_phone.setText(myWalletBean.getMob_bind()); //手机号
        cashout_amt = myWalletBean.getCashout_amt(); //可提现金额
        card_no = myWalletBean.getCard_no(); //提现账户

        // Only the total gets the ¥ prefix; the withdrawable amount is shown as a bare formatted
        // number.
        tv_money_all.setText("¥" + StringUtils.NumberFormat(myWalletBean.getBalance())); //钱包总额
        tv_money_take.setText(StringUtils.NumberFormat(cashout_amt)); //提现账户余额

        String stat_user = myWalletBean.getStat_user(); //钱包认证状态
        String kyc_status = myWalletBean.getKyc_status(); //认证状态

        //钱包的几种认证状态
        String str = "V" + stat_user;
        // str starts as "V" plus the raw status code and gains a bracketed label, e.g. stat_user
        // "2" gives "V2(已认证)"; an unlisted code such as "9" stays "V9" and the tag is hidden.
        switch (stat_user) {
            case "0": //初始
                tv_user_tag.setVisibility(View.VISIBLE);
                // In status 0, enterprise users are sent to the licence screen and personal users
                // to the personal form in edit mode.
                if (userType.equals("1")) {
                    tv_user_tag.setText("去认证");
                    str = str + "(待实名认证)";
                } else {
                    str = str + "(未通过认证)";
                    tv_user_tag.setText("去修改");
                }

                // Each refresh attaches a fresh listener, replacing the one from an earlier call.
                tv_user_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userType.equals("1")) {
                            startActivity(new Intent(MyWalletActivity.this, BusinessLicenseActivity.class));
                        } else {
                            startActivity(new Intent(MyWalletActivity.this, OpenWalletPersonActivity.class).putExtra("isEidt", "yes"));
                        }
                    }
                });
                break;

            // Status 1 sends every user type to the ID card screen.
            case "1": //待证件认证
                str = str + "(待证件认证)";
                tv_user_tag.setText("去认证");
                tv_user_tag.setVisibility(View.VISIBLE);

                tv_user_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MyWalletActivity.this, IdCardActivity.class));
                    }
                });

                break;

            // Statuses 2 to 7 and unlisted codes hide the tag without touching its listener; the
            // review block below may show it again.
            case "2": //已认证
                str = str + "(已认证)";
                tv_user_tag.setVisibility(View.GONE);
                break;

            case "3": //已暂停服务
                str = str + "(已暂停服务)";
                tv_user_tag.setVisibility(View.GONE);
                break;

            case "4": //已被注销
                str = str + "(已被注销)";
                tv_user_tag.setVisibility(View.GONE);
                break;

            case "5": //信息审核中
                str = str + "(信息审核中)";
                tv_user_tag.setVisibility(View.GONE);
                break;

            case "6": //登录锁定
                str = str + "(登录锁定)";
                tv_user_tag.setVisibility(View.GONE);
                break;

            case "7": //待激活
                str = str + "(待激活)";
                tv_user_tag.setVisibility(View.GONE);
                break;
            default:
                tv_user_tag.setVisibility(View.GONE);
        }

        // The label follows the server's name_unit, not the cached userType: a null or empty
        // company name gives, for example, "个人用户V0(未通过认证)" with the personal name.
        if (TextUtils.isEmpty(name_unit)) {
            tv_stat_user.setText("个人用户" + str); //个人用户(已认证)
            tv_username.setText(myWalletBean.getName_user());
        } else {
            tv_stat_user.setText("企业用户" + str); //企业用户(已认证)
            tv_username.setText(myWalletBean.getName_unit());
        }

        // Returning here keeps whatever tag state the stat_user switch set.
        if (TextUtils.isEmpty(kyc_status))
            return; //如果认证状态是空的则不处理
        //认证状态 3 审核中 4 审核通过 5 审核失败

        int i = -1;
        // Maps review codes 3, 4 and 5 to 0, 1 and 2; any other code leaves i at -1, which matches
        // no case below and changes nothing.
        switch (kyc_status) {
            case "3": //  审核中
                i = 0;
                break;
            case "4": // 审核通过
                i = 1;
                break;
            case "5": // 审核失败
                i = 2;
                break;
        }

        switch (i) {
            case 0: // 审核中
                tv_user_tag.setVisibility(View.VISIBLE);
                // For personal users only the text changes; the listener left by the stat_user
                // switch or an earlier refresh stays in place.
                if ("0".equals(userType)) { //个人用户
                    tv_user_tag.setText("审核中请等待");
                } else {
                    tv_user_tag.setText("去认证");
                    tv_user_tag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(MyWalletActivity.this, BusinessLicenseActivity.class));
                        }
                    });
                }

                break;

            // Approved: the tag keeps the state set by the stat_user switch.
            case 1: // 审核通过
                break;

            case 2: // 审核失败
                //显示未通过审核失败原因(已失败)
                tv_info.setVisibility(View.VISIBLE);
                // The server's fail reason is appended directly after the 审核失败 label.
                tv_info.setText("审核失败" + myWalletBean.getFail_reason());
                tv_user_tag.setVisibility(View.VISIBLE);

                tv_user_tag.setText("去修改(审核未通过)");

                // Enterprise users get a second tag for the licence alone, while the main tag
                // opens the company form in edit mode.
                if (userType.equals("1")) {
                    tv_user_tag2.setVisibility(View.VISIBLE);
                    tv_user_tag2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(MyWalletActivity.this, BusinessLicenseActivity.class));
                        }
                    });
                } else {
                    tv_user_tag2.setVisibility(View.GONE);
                }

                tv_user_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userType.equals("1")) {
                            startActivity(new Intent(MyWalletActivity.this, OpenWalletCompanyActivity.class).putExtra("isEidt", "yes"));
                        } else {
                            startActivity(new Intent(MyWalletActivity.this, OpenWalletPersonActivity.class).putExtra("isEidt", "yes"));
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
