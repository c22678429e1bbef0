/*
 * Collects a person's ID number, name, the et_mobile text (sent as expIdcard), a pay password and
 * ID photos, confirms them with an SMS code, and submits them to open a wallet, or to edit it when
 * started with extra isEidt "yes". Tapping btn_code checks READ_PHONE_STATE, gathers riskItem and
 * asks for a code, and the code reply in onNexts stores token. Saving validates the form into
 * fields, then calls walletSmscheck with token until a check succeeds and sets token2, after which
 * the open or update call goes out with those same fields. Picking a photo sets type, the album
 * result is uploaded, and the upload reply stores its URL under that type. On a successful submit
 * the cached keys that SettingsActivity reads are set and this screen closes.
 */
package com.jalberia.allshareclient.activity.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.OneImgBean;
import com.jalberia.allshareclient.entity.UserInfoBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.CodeMapBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.FileUtils;
import com.jalberia.allshareclient.utils.ImagesUtils;
import com.jalberia.allshareclient.utils.PasswordUtils;
import com.jalberia.allshareclient.utils.RiskItemUtils;
import com.jalberia.allshareclient.utils.StringUtils;
import com.jalberia.allshareclient.utils.TimeCountUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OpenWalletPersonActivity extends BaseActivity {
    /**
     * Request code for the album pick. It shares the value 1 with REQUEST_READ_PHONE_STATE without
     * clashing, because activity results and permission results arrive through separate callbacks.
     */
    private static final int ALBUM = 1;//相册
    public static final int REQUEST_READ_PHONE_STATE = 1;
    private static final int TAKE_PHOTO = 2;//相机
    private EditText et_username;
    private EditText et_number;
    private EditText et_mobile;
    private EditText et_paypwd;
    private ImageView iv_card_back;
    private ImageView iv_card_just;
    private ImageView iv_card_holding;
    /**
     * Set by spikPictures before the picker opens, and read again both in onActivityResult and
     * when the "upload" reply arrives to decide which side an image belongs to. It stays 0 until a
     * photo view is tapped.
     */
    private int type = 0;
    private Uri justUri, backUri, holdUri;
    private String username, expIdcard, idcard;
    private String idcardFrontUrl, idcardBackUrl, idcardFrontHandUrl;
    /**
     * token comes from the send-code reply and is used only for walletSmscheck. token2 comes from
     * a successful SMS check, and once it is set, later saves skip the check. riskItem is
     * refreshed on every code request, and payPwd starts as "" and is overwritten on each save.
     */
    private String token, token2, riskItem, payPwd = "";
    private String isEidt;
    private EditText et_code;
    private Button btn_code;
    /**
     * Passed to every walletSmssend call; initData switches it to "3" in edit mode.
     */
    String flagSend = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_wallet_person;
    }

    @Override
    protected void initView() {
        et_number = (EditText) findViewById(R.id.et_number);
        iv_card_just = (ImageView) findViewById(R.id.iv_card_just);
        iv_card_back = (ImageView) findViewById(R.id.iv_card_back);
        iv_card_holding = (ImageView) findViewById(R.id.iv_card_holding);
        et_paypwd = (EditText) findViewById(R.id.et_paypwd);
        et_code = (EditText) findViewById(R.id.et_code);
        et_username = (EditText) findViewById(R.id.et_username);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        btn_code = (Button) findViewById(R.id.btn_code);

        // With the front and back views gone they cannot be tapped, so from this layout only the
        // handheld photo can be picked and uploaded.
        iv_card_just.setVisibility(View.GONE);
        iv_card_back.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        iv_card_just.setOnClickListener(this);
        iv_card_back.setOnClickListener(this);
        iv_card_holding.setOnClickListener(this);
        btn_code.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("开通钱包");
        setRight("保存");

        // Any non-empty isEidt later counts as edit mode in the pay-password checks, but only
        // "yes" changes the title, flagSend and the pay-password field here.
        isEidt = getIntent().getStringExtra("isEidt");

        if ("yes".equals(isEidt)) {
            setTitle("修改钱包信息");
            flagSend = "3";

            et_paypwd.setVisibility(View.GONE);
            // Loads the stored user so that the "users/getUser" reply can prefill the ID number,
            // name and et_mobile before editing.
            api.usersGetUser();
        }
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()){
            case R.id.iv_card_just://身份证正
                spikPictures(1);
                break;
            case R.id.iv_card_back://身份证反
                spikPictures(2);
                break;
            case R.id.iv_card_holding://身份证手持
                spikPictures(3);
                break;

            case R.id.tv_right://保存
                // The trimmed inputs go into fields rather than locals because the
                // "wallet/smscheck" reply later submits them without rereading the form.
                idcard = et_number.getText().toString().trim();
                username = et_username.getText().toString().trim();
                expIdcard = et_mobile.getText().toString().trim();
                String authCode = et_code.getText().toString().trim();

                if(!StringUtils.CheckIsIDCard(idcard)){
                    toast("请您输入正确的身份证号");
                    return;
                }else if (TextUtils.isEmpty(username)){
                    toast("请您输入您的姓名");
                    return;
                }else if (TextUtils.isEmpty(expIdcard)){
                }

                // The three pay-password checks apply only when isEidt is empty, so in edit mode
                // the hidden field's text is sent as is. Example when opening: "12345" passes the
                // empty check and then fails the 6-digit check, unless PasswordUtils.check rejects
                // it first.
                payPwd = et_paypwd.getText().toString();
                if (TextUtils.isEmpty(payPwd) && TextUtils.isEmpty(isEidt)) {
                    toast("请输入支付密码");
                    return;
                } else if (PasswordUtils.check(payPwd) && TextUtils.isEmpty(isEidt)) {
                    toast("支付密码不能为连号或同号");
                    return;
                } else if (payPwd.length() != 6 && TextUtils.isEmpty(isEidt)) {
                    toast("支付密码必须为6位");
                    return;
                }


                if(TextUtils.isEmpty(authCode)){
                    toast("请您输入验证码");
                    return;
                }

                // On the first save there is no token2, so the typed code is checked and the
                // submit happens in the reply. After a successful check, a later save submits
                // directly with the stored token2; a code must still be typed, but it is not sent.
                if (TextUtils.isEmpty(token2)) {
                    api.walletSmscheck(authCode,token);
                }else {
                    if (TextUtils.isEmpty(isEidt)) {
                        // idcardFrontUrl and idcardFrontHandUrl hold the uploaded photos' URLs (onNexts
                        // "upload"); a side not picked is sent as null.
                        api.walletOpenuser(token2,riskItem,username,payPwd,idcard,idcardFrontUrl,idcardFrontHandUrl,expIdcard);
                    }else {
                        api.walletUpdateWallet(token2,riskItem,username,payPwd,idcard,idcardFrontUrl,idcardFrontHandUrl,expIdcard);
                    }
                }
                break;
            case R.id.btn_code:
                // riskItem is collected only once READ_PHONE_STATE is granted. When the permission
                // has to be asked for, onRequestPermissionsResult performs the same two steps
                // after a grant.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
                }else {
                    riskItem = RiskItemUtils.getRiskItem(this);
                    api.walletSmssend(flagSend);//发送验证码
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // An empty grantResults, as happens when the request is interrupted, is treated
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    riskItem = RiskItemUtils.getRiskItem(this);
                    api.walletSmssend(flagSend);
                } else {
                    toast("请您同意权限");
                }
                break;
        }

    }



    @Override
    public void onNexts(String json, String method) {
        // Each reply is routed by its method string. The code, check, open and update replies
        // carry a second JSON layer: CodeBean's map string is parsed again into CodeMapBean, and
        // success needs an outer code of 0 and then ret_code "0000".
        if (method.equals("users/sendcode")) {
            BaseResult result = JSONObject.parseObject(json,new TypeReference<BaseResult<CodeBean>>(){});
            if (result.getCode() == 0) {
                CodeMapBean map =
                        JSONObject.parseObject(((CodeBean)result.getData()).getMap(),
                                new TypeReference<CodeMapBean>(){});
                // token is stored before ret_code is checked, so even a refused send replaces the
                // previous token.
                token = map.getToken();//设置全局token

                if (map.getRet_code().equals("0000")) {
                    // 60000 ms in total with 1000 ms ticks gives a 60-second countdown bound to
                    // btn_code.
                    TimeCountUtil timeCountUtil = new TimeCountUtil(this,60000, 1000, btn_code);
                    timeCountUtil.start();
                }else {
                    toast(map.getRet_msg());
                }

            }else {
                toast(result.getMsg());
            }
        }else if (method.equals("users/getUser")) {
            // Only the three text fields are filled; the photos and the pay password are not
            // restored from the user record.
            BaseResult result = JSONObject.parseObject(json,new TypeReference<BaseResult<UserInfoBean>>(){});
            if (result.getCode() == 0) {
                UserInfoBean userInfo = ((UserInfoBean)result.getData());
                et_number.setText(userInfo.getIdcard());
                et_username.setText(userInfo.getUsername());
                et_mobile.setText(userInfo.getExpIdcard());
            }else {
                toast(result.getMsg());
            }
        }else if (method.equals("wallet/smscheck")) {
            BaseResult result = JSONObject.parseObject(json,new TypeReference<BaseResult<CodeBean>>(){});
            if (result.getCode() == 0) {
                CodeMapBean map =
                        JSONObject.parseObject(((CodeBean)result.getData()).getMap(),
                                new TypeReference<CodeMapBean>(){});
                // token2 is stored only on success, so after a failed check the next save checks a
                // code again with the same token.
                if (map.getRet_code().equals("0000")) {
                    token2 = map.getToken();//设置全局token2
                    if (TextUtils.isEmpty(isEidt)) {
                        api.walletOpenuser(token2,riskItem,username,payPwd,idcard,idcardFrontUrl,idcardFrontHandUrl,expIdcard);
                    }else {
                        api.walletUpdateWallet(token2,riskItem,username,payPwd,idcard,idcardFrontUrl,idcardFrontHandUrl,expIdcard);
                    }
                }else {
                    toast(map.getRet_msg());
                }
            }else {
                toast(result.getMsg());
            }
        }else if (method.equals("wallet/openuser") || method.equals("wallet/updateWallet")) {
            BaseResult result = JSONObject.parseObject(json,new TypeReference<BaseResult<CodeBean>>(){});
            if (result.getCode() == 0) {
                CodeMapBean map = JSONObject.parseObject(((CodeBean)result.getData()).getMap(), new TypeReference<CodeMapBean>(){});
                if (map.getRet_code().equals("0000")) {
                    //设置为已开通
                    CacheUtils.putString(getApplicationContext(), "certificationStatus", "0");
                    CacheUtils.putString(getApplicationContext(), "walletStatus", "0");//设置开通状态
                    CacheUtils.putString(getApplicationContext(), "userType", "0");
                    CacheUtils.putString(getApplicationContext(), "userName", username);
                    toast("提交成功");
                    finish();
                }else {
                    toast(map.getRet_msg());
                }
            }else {
                toast(result.getMsg());
            }
        }else if (method.equals("upload")) {
            BaseResult<OneImgBean> result = JSONObject.parseObject(json,new TypeReference<BaseResult<OneImgBean>>(){});
            if (result.getCode() == 0) {
                // The URL is kept for the side being picked (type): 1 正面, 2 反面, 3 手持.
                if (type == 1) {
                    idcardFrontUrl = result.getData().getUrl();
                }else if (type == 2) {
                    idcardBackUrl = result.getData().getUrl();
                }else if (type == 3) {
                    idcardFrontHandUrl = result.getData().getUrl();
                }
            }else {
                toast(result.getMsg());
            }
        }

    }

    @Override
    public void onError(ApiException e, String method) {

    }

    //处理选图返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for ALBUM is handled. A cancelled pick, a null intent or type 0 leaves
        // every URI and URL as it was.
        if (resultCode ==RESULT_OK)
            switch (requestCode){
                case ALBUM:
                    if(data ==null) return;
                    switch (type){
                        case 1://正面
                            justUri = data.getData();
                            uploadImage(justUri);
                            break;
                        case 2://反面
                            backUri = data.getData();
                            uploadImage(backUri);
                            break;
                        case 3:
                            holdUri = data.getData();
                            uploadImage(holdUri);
                            break;
                    }
                    break;
            }
    }

    /**
     * Shrinks the picked image, saves it as <millis>.jpg, and uploads it as multipart field
     * "file". onNexts keeps the reply's URL for the side picked. An IOException is only printed.
     */
    private void uploadImage(Uri data) {
        File dest;
        try {
            Bitmap bitmap = ImagesUtils.getimage(FileUtils.getPath(this, data));
            // The millisecond timestamp gives each saved copy its own file name, so picking the
            // same side again produces a new file name.
            dest = ImagesUtils.saveFile(bitmap, System.currentTimeMillis()+".jpg");
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), dest);
            MultipartBody.Part mulImage = MultipartBody.Part.createFormData("file", dest.getName(), body);
            api.uploadFile(mulImage);
            Log.e("saveFile","saveFile"+dest.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void walletAuther(Uri uri){
        File dest;
        RequestBody categoryId = RequestBody.create(MediaType.parse("text/plain"), "4811420");

        try {
            Bitmap bitmap = ImagesUtils.getimage(FileUtils.getPath(this, uri));
            dest = ImagesUtils.saveFile(bitmap, System.currentTimeMillis()+".jpg");
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), dest);
            MultipartBody.Part mulImage = MultipartBody.Part.createFormData("file", dest.getName(), body);
            api.uploadFile(mulImage);
            Log.e("saveFile","saveFile"+dest.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //打开相册
    private Intent spikPictures(int i) {
        // type must be set before the picker starts, because onActivityResult and the later upload
        // reply both read it to know which side the image is for. processClick ignores the
        // returned intent.
        type = i;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent,ALBUM);
        return intent;
    }

    //打开相机
    private Intent spikCamera() {
        Intent intent =new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        File file = new File("");
        if (file.exists()) {
            file.mkdirs();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent,0);
        return  intent;
    }
}
