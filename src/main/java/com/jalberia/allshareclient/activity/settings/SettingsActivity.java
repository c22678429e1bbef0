/*
 * Settings screen that shows account state from cached values and sends each entry to its screen.
 * initData reads walletStatus, certificationStatus and userType from CacheUtils once to set the
 * labels, and processClick uses the same snapshot to gate entries. An empty walletStatus turns the
 * pay-password and authentication entries into the open-wallet prompt. The version entry fetches
 * the app version list, and onNexts compares it with the installed version code to show an update
 * dialog or a toast. Logging out runs the confirm dialog, then usersLogout; on a code 0 reply,
 * exitLogin overwrites the cached user keys and restarts LoginActivity in a fresh task.
 */
package com.jalberia.allshareclient.activity.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.LoginActivity;
import com.jalberia.allshareclient.activity.OpenWalletActivity;
import com.jalberia.allshareclient.activity.popup.UpdateDIalog;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.UserBean;
import com.jalberia.allshareclient.entity.VersionBean;
import com.jalberia.allshareclient.utils.APKVersionCodeUtils;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.VersionUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * @Description 设置
 * @ClassName com.jalberia.allshareclient.activity.settings.SettingsActivity
 */
public class SettingsActivity extends BaseActivity {
    private TextView tv_authentication;
    private TextView tv_manage_idcard;
    private TextView tv_open_wallet;
    private TextView tv_bind_bank_card;
    private TextView tv_version_info;
    private String walletStatus;//钱包开通状态  空    未开通   0/1/2    已开通
    private String certificationStatus;//用户认证状态  0/1   去认证  2 已认证-个人  3 企业审核中  4 已认证-企业
    private String userType;//0 个人    其他 企业
    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
       tv_authentication = (TextView) findViewById(R.id.tv_authentication);
        // Some views get their listener here and others in initListener. All register this
        // activity as the listener, and processClick switches on the view id.
        findViewById(R.id.tv_change_pwd).setOnClickListener(this);
        findViewById(R.id.tv_change_paypwd).setOnClickListener(this);
        findViewById(R.id.tv_manage_address).setOnClickListener(this);
        tv_manage_idcard = (TextView) findViewById(R.id.tv_manage_idcard);
        findViewById(R.id.tv_business_license).setOnClickListener(this);
        tv_open_wallet = (TextView) findViewById(R.id.tv_open_wallet);
        tv_bind_bank_card = (TextView) findViewById(R.id.tv_bind_bank_card);
        findViewById(R.id.tv_about_us).setOnClickListener(this);
        tv_version_info = (TextView) findViewById(R.id.tv_version_info);
        tv_version_info.setOnClickListener(this);
        findViewById(R.id.tv_exit_loigin).setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        tv_open_wallet.setOnClickListener(this);
        tv_bind_bank_card.setOnClickListener(this);
        tv_authentication.setOnClickListener(this);
        tv_manage_idcard.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("设置");
        tv_version_info.setText("当前版本"+ APKVersionCodeUtils.getVerName(this));
        walletStatus = CacheUtils.getString(this, "walletStatus", "");
        certificationStatus = CacheUtils.getString(this, "certificationStatus", "");
        userType = CacheUtils.getString(this, "userType", "");

        // Matching is on exact strings, so an empty or any other value leaves the label text and
        // clickability as the layout set them. Example: after a successful submit in
        // OpenWalletPersonActivity the cache holds "0", which gives 去认证 and a clickable entry.
        switch (certificationStatus) {
            case "0":
            case "1":
                tv_authentication.setText("去认证");
                tv_authentication.setClickable(true);
                break;
            case "2":
                tv_authentication.setText("已认证-个人");
                tv_authentication.setClickable(false);
                break;
            case "3":
                tv_authentication.setText("企业认证审核中");
                tv_authentication.setClickable(false);
                break;
            case "4":
                tv_authentication.setText("已认证-企业");
                tv_authentication.setClickable(false);
                break;
        }

        //根据状态显示文字
        if(TextUtils.isEmpty(walletStatus)){
            tv_open_wallet.setText("开通钱包");
        }else if(walletStatus.equals("0")){
            tv_open_wallet.setText("已开通钱包");
        }else if(walletStatus.equals("1")){
            tv_open_wallet.setText("已开通钱包");
        }else if(walletStatus.equals("2")){
            tv_open_wallet.setText("已开通钱包");
        }

        // Only exactly "0" counts as personal, so an empty userType with nothing cached shows
        // 对公账户修改.
        if("0".equals(userType)) tv_bind_bank_card.setText("银行卡管理");
        else tv_bind_bank_card.setText("对公账户修改");
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()){
            case R.id.tv_change_pwd://修改密码
                startActivity(new Intent(this,ChangePwdActivity.class));
                break;
            case R.id.tv_change_paypwd://修改支付密码
                // Without an opened wallet the prompt replaces the screen change, and both of its
                // buttons also close this activity.
                if(TextUtils.isEmpty(walletStatus)){
                    toOpenWallet();

                    return;
                }
                startActivity(new Intent(this,ChangePayPwdActivity.class));
                break;
            case R.id.tv_manage_address://管理地址
                startActivity(new Intent(this,ManagerAddrActivity.class));
                break;
            case R.id.tv_authentication://个人认证或企业认证
                if(TextUtils.isEmpty(walletStatus)){
                    toOpenWallet();
                }else {
                    // Personal users ("0") go to the ID-card screen and anyone else to the
                    // business-licence screen.
                    if (userType.equals("0")) startActivity(new Intent(this, IdCardActivity.class));
                    else startActivity(new Intent(this, BusinessLicenseActivity.class));
                }
                break;
            case R.id.tv_manage_idcard://身份证资料
                startActivity(new Intent(this,IdCardActivity.class));
                break;
            case R.id.tv_business_license://营业执照资料
                startActivity(new Intent(this,BusinessLicenseActivity.class));
                break;
            case R.id.tv_open_wallet://开通钱包
                // With any non-empty walletStatus the tap does nothing, which matches the 已开通钱包
                // label.
                if(TextUtils.isEmpty(walletStatus))
                    startActivity(new Intent(this, OpenWalletActivity.class));
                break;
            case R.id.tv_bind_bank_card://绑定银行卡
                // This is the same "0" test on the same userType field as the label in initData,
                // so the label and the screen opened always agree.
                if ("0".equals(userType)) {
                    startActivity(new Intent(this, BindCardActivity.class));
                }else {
                    startActivity(new Intent(this, ChangeAccountActivity.class));
                }
                break;
            case R.id.tv_about_us://关于我们
                startActivity(new Intent(this,AboutUsActivity.class));
                break;
            case R.id.tv_version_info://版本信息
                // The reply is handled in onNexts under "appversion/list".
                api.appversionList();
                break;
            case R.id.tv_exit_loigin://退出登录
                toLoginOut();
                break;
        }
    }

    /**
     * 退出弹框
     */
    private void toLoginOut() {
        // No local data is cleared here; exitLogin runs only after the server answers
        // "users/logout" with code 0.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要退出吗？");
        // The negative button is the one that logs out, and the positive one only closes the
        // dialog.
        builder.setNegativeButton("狠心退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                api.usersLogout();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消
            }
        });
        // Not cancelable, so Back or an outside touch cannot dismiss it, and one of the two
        // buttons must be pressed.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 提示开通钱包
     */
    private void toOpenWallet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您还未开通钱包，是否去开通?");
        builder.setNegativeButton("去开通", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //开通钱包
                startActivity(new Intent(SettingsActivity.this,OpenWalletActivity.class));
                // Finishing after the start removes settings from the back stack, so Back from the
                // wallet screen does not return here.
                finish();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消
                finish();
            }
        });
        // Not cancelable, so this activity can only continue by closing through one of the two
        // buttons.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //清除用户数据
    private void exitLogin() {
        // A new, empty UsersBean supplies the values that overwrite each cached user key.
        UserBean.UsersBean userInfo = new UserBean.UsersBean();
        // session is emptied with a literal "" rather than from the bean, and through
        // RxRetrofitApp's application instead of getApplicationContext().
        CacheUtils.putString(RxRetrofitApp.getApplication(), "session", "");//清除session
        CacheUtils.putString(getApplicationContext(), "userId", userInfo.getUserId());
        CacheUtils.putString(getApplicationContext(), "headUrl", userInfo.getHeadUrl());
        CacheUtils.putString(getApplicationContext(), "nickname", userInfo.getNickname());
        CacheUtils.putString(getApplicationContext(), "walletStatus", userInfo.getWalletStatus());
        CacheUtils.putString(getApplicationContext(), "certificationStatus", userInfo.getCertificationStatus());
        CacheUtils.putString(getApplicationContext(), "userType", userInfo.getUserType());
        CacheUtils.putString(getApplicationContext(), "cardNum", userInfo.getCardNum());
        CacheUtils.putString(getApplicationContext(), "cardType", userInfo.getCardType());
        CacheUtils.putString(getApplicationContext(), "userName", userInfo.getUsername());
        CacheUtils.putString(getApplicationContext(), "addressId", userInfo.getAddressId());
        CacheUtils.putString(getApplicationContext(), "mobile", userInfo.getMobile());
        CacheUtils.putString(getApplicationContext(), "payPassword", userInfo.getPayPassword());
        CacheUtils.putString(getApplicationContext(), "salt", userInfo.getSalt());

        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every activity in the task, so Back from the
        // login screen cannot return to settings or other signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onNexts(String json, String method) {
        if (method.equals("users/logout")) {//退出登录
            // Only the code matters here, so the data is read as a plain String.
            BaseResult result = JSONObject.parseObject(json,new TypeReference<BaseResult<String>>(){});
            if (result.getCode() == 0) {
                exitLogin();
            }else {
                toast(result.getMsg());
            }
        }else if(method.equals("appversion/list")){
            BaseResult result = JSONObject.parseObject(json, new TypeReference<BaseResult<VersionBean>>() {});
            if (result.getCode() == 0) {
                VersionBean.AppVersionListBean appVersionListBean = ((VersionBean) result.getData()).getAppVersionList();
                // Example: a versionNum of 12 from the server against a local code of 11 opens the
                // update dialog, while 11 against 11, or any lower number, shows the up-to-date
                // toast.
                if (appVersionListBean.getVersionNum() > VersionUtils.getVersionCode(this)){
                    //有新版本
                    UpdateDIalog.showDialog(this, appVersionListBean.getVersionName(), appVersionListBean.getDescribe(), appVersionListBean.getUrl(), appVersionListBean.getPackageSize());
                }else{
                    toast("当前已是最新版本!");
                }
            }else {//获取失败
                toast(result.getMsg());
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
