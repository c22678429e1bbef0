/*
 * Collects photos of the front and back of an identity card and uploads them for verification.
 * Tapping a card image records the side in type, asks for write-storage permission if needed, then
 * opens the gallery. onActivityResult saves the picked image as a JPEG file, wraps it in a
 * multipart part for that side and previews it. The save action refuses to send until both sides
 * are picked, then uploads both parts in one bankcardUploadcardphoto call. onNexts dispatches
 * replies by api name; a photo upload answered with ret_code "0000" caches certificationStatus "2"
 * and closes the screen.
 */
package com.jalberia.allshareclient.activity.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.OneImgBean;
import com.jalberia.allshareclient.entity.pay.BankCardBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.CodeMapBean;
import com.jalberia.allshareclient.entity.pay.IdAuthentication;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.FileUtils;
import com.jalberia.allshareclient.utils.ImagesUtils;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.StringUtils;
import com.jalberia.allshareclient.utils.TimeCountUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 绑定身份证
 */

public class IdCardActivity extends BaseActivity {
    private EditText et_number;
    private Button btn_code;
    private EditText et_code;
    private EditText et_username;
    private EditText et_mobile;
    private ImageView iv_card_just;//正面
    private ImageView iv_card_back;//反面
    private ImageView iv_card_holding;//手持

    private static final int TAKE_PHOTO = 0x02;
    /**
     * Request code for the storage permission dialog, matched in onRequestPermissionsResult.
     */
    private static final int WRITE_PERMISSION = 0x01;
    /**
     * ALBUM is the gallery request code, but onActivityResult compares requestCode against
     * WRITE_PERMISSION; the two match only because both are 0x01, so changing either one alone
     * makes gallery picks be ignored.
     */
    private static final int ALBUM = 0x01;
    private Uri justUri;
    private Uri holdUri;
    private Uri backUri;
    private String mobile;
    private IdAuthentication mapBean;
    private String token;
    /**
     * Parts built from the saved JPEGs, both under the form field "files" with the names frontCard
     * and backCard; each keeps the last successful pick when a later save fails.
     */
    private MultipartBody.Part fileJust;
    private MultipartBody.Part fileBack;
    /**
     * Selected side: 1 front, 2 back, 3 hand-held, and 0 before any tap. It is set on the tap and
     * read later by onActivityResult and by the upload reply.
     */
    private int type=0;
    private String idcardBackUrl;
    private String idcardFrontUrl;
    private String idcardFrontHandUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idcard;
    }

    @Override
    protected void initView() {
        //验证身份证
        et_number = (EditText) findViewById(R.id.et_number);
        iv_card_just = (ImageView) findViewById(R.id.iv_card_just);
        iv_card_back = (ImageView) findViewById(R.id.iv_card_back);
        iv_card_holding = (ImageView) findViewById(R.id.iv_card_holding);
        et_code = (EditText) findViewById(R.id.et_code);
        et_username = (EditText) findViewById(R.id.et_username);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        btn_code = (Button) findViewById(R.id.btn_code);
        ((LinearLayout) findViewById(R.id.ll_openwallet)).setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        iv_card_just.setOnClickListener(this);//正面
        iv_card_back.setOnClickListener(this);//反面
        iv_card_holding.setOnClickListener(this);//手持
        btn_code.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("身份证");
        setRight("保存");

    }

    /**
     * Requires API 23 because it calls the Activity's own checkSelfPermission and
     * requestWritePermission.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_card_just://正面
                // The side is recorded before the permission check, so when the dialog resumes
                // through onRequestPermissionsResult the picked image still goes to the front.
                type=1;
                if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                    requestWritePermission();
                }else {
                    spikPictures();
                }
                break;
            case R.id.iv_card_back:
                type=2;
                if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                    requestWritePermission();
                }else {
                    spikPictures();
                }
                break;
            case R.id.btn_code:
                mobile = et_mobile.getText().toString().trim();
                // StringUtils.CheckIsPhone decides the format; when it passes, the trimmed number
                // stays in mobile.
                if (!StringUtils.CheckIsPhone(mobile)) {
                    toast("请您输入正确的手机号");
                    return;
                }
                break;

            case R.id.tv_right:
                // The URIs are tested because they are set together with the parts. A picked image
                // whose file save failed leaves the earlier pick, or none, in place.
                if(justUri==null){
                    toast("请您选择身份证正面照片");
                    return;
                }
                if(backUri==null){
                    toast("请您选择身份证反面照片");
                    return;
                }
                // Both sides go in a single request.
                api.bankcardUploadcardphoto(fileJust,fileBack);
                break;
        }
    }
    //普通权限获取

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestWritePermission() {
        // The answer returns to onRequestPermissionsResult under WRITE_PERMISSION, which opens the
        // gallery on grant.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case WRITE_PERMISSION:
                // A cancelled dialog gives an empty grantResults and is treated like a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The type set before the permission request still picks which side receives
                    // the image.
                    spikPictures();

                } else {
                    toast("您需要同意权限");
                }
                break;
        }
    }

    @Override
    public void onError(ApiException e, String apiName) {

    }

    @Override
    public void onNexts(String result, String apiName) {

        //已经获取验证码
        if (apiName.equals("users/sendcode")) {

            BaseResult<CodeBean> baseBeanResult = JSONObject.parseObject(result,
                    new TypeReference<BaseResult<CodeBean>>() {
                    });
            // The countdown of 60 000 ms with 1000 ms ticks starts once the outer code is 0,
            // before the inner map is parsed for the token.
            if (baseBeanResult.getCode() == 0) {
                //获取验证码成功
                TimeCountUtil timeCountUtil = new TimeCountUtil(IdCardActivity.this, 60 * 1000, 1000, btn_code);
                timeCountUtil.start();
                CodeBean codeBean = baseBeanResult.getData();
                String map = codeBean.getMap();
                CodeMapBean codeMapBean = JSONObject.parseObject(map, new TypeReference<CodeMapBean>() {
                });
                token = codeMapBean.getToken();
            } else {
                //获取验证码失败
                toast(baseBeanResult.getMsg());

            }
        }else if (apiName.equals("upload")){
            BaseResult<OneImgBean> baseResult=JSONObject.parseObject(result,new TypeReference<BaseResult<OneImgBean>>(){});
            if(baseResult.getCode()==0){
                // Which URL field and preview are filled depends on type at the time the reply
                // arrives: 1 front, 2 back, and 3 stores the URL with no preview.
                if(type==1){
                    idcardFrontUrl = baseResult.getData().getUrl();
                    ImgTools.getInstance().getImgFromNetByUrl(idcardFrontUrl, iv_card_just);
                }else if(type==2){
                    idcardBackUrl = baseResult.getData().getUrl();
                    ImgTools.getInstance().getImgFromNetByUrl(idcardBackUrl, iv_card_back);
                }else if(type==3){
                    idcardFrontHandUrl  = baseResult.getData().getUrl();
                }
            }else {
                toast(baseResult.getMsg());
            }
        } else if (apiName.equals("wallet/smscheck")) {

            BaseResult<CodeBean> baseBeanResult = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseBeanResult.getCode() == 0) {

                CodeBean codeBean = baseBeanResult.getData();
                CodeMapBean codeMapBean =
                        JSONObject.parseObject(codeBean.getMap(), new TypeReference<CodeMapBean>() {
                        });
                token = codeMapBean.getToken();
            } else {
                toast(baseBeanResult.getMsg());

            }
        } else if (apiName.equals("wallet/openuser")) {

            BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            // The data here is a plain string, so only the outer code is checked.
            if (baseResult.getCode() ==0) {
               toast("提交成功!审核中");
               finish();
            }else {
                toast(baseResult.getMsg());
            }
        }else if (apiName.equals("bankcard/uploadcardphoto")) {

            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseResult.getCode() ==0) {
                CodeBean codeBean = baseResult.getData();
                // The inner map of this reply is parsed as BankCardBean, and only its ret_code
                // "0000" counts as success.
                BankCardBean bankCardBean =
                        JSONObject.parseObject(codeBean.getMap(), new TypeReference<BankCardBean>() {
                        });
                if(bankCardBean.getRet_code().equals("0000")) {
                    // Written only on inner success; any other ret_code leaves the cached value
                    // unchanged.
                    CacheUtils.putString(IdCardActivity.this, "certificationStatus","2");
                    toast("提交成功!");
                    finish();
                }else {
                    toast(bankCardBean.getRet_msg());
                }
            }else {
                toast(baseResult.getMsg());
            }
        }else if (apiName.equals("https://wallet.lianlianpay.com/llwalletapi/uploadcardphoto.htm")) {
            Log.e("resulte","resulte:"+result);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick that is not RESULT_OK, or one with a null intent, leaves that side's URI and part
        // untouched.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == WRITE_PERMISSION) {
                    // Routed by type rather than by request code, because one request code serves
                    // every side.
                    switch (type) {
                        case 1:
                            // The URI is replaced before the save is tried, so the catch below
                            // must decide whether to clear it.
                            justUri = data.getData();

                            Bitmap bitmap = ImagesUtils.getimage(FileUtils.getPath(IdCardActivity.this, justUri));
                            File file = null;
                            try {
                                file = ImagesUtils.saveFile(bitmap, System.currentTimeMillis()+".jpg");
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Cleared only when no earlier part exists; if one does, the URI
                                // stays set and the save check still passes using the older file.
                                if (fileJust == null) {
                                    justUri = null;
                                }
                                // Leaves the switch, so no part is built and the preview keeps its
                                // previous image.
                                break;
                            }
                            // Reaching this point means saveFile returned a file.
                            RequestBody requestFileJus = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            fileJust = MultipartBody.Part.createFormData("files", "frontCard", requestFileJus);
                            // The preview is set only after the part exists, so the image shown
                            // matches the one that will be sent.
                            iv_card_just.setImageBitmap(bitmap);
                            break;
                        case 2:
                            // Same steps as the front side, writing backUri and fileBack and
                            // previewing in iv_card_back.
                            backUri = data.getData();

                            Bitmap bitmap1 = ImagesUtils.getimage(FileUtils.getPath(IdCardActivity.this, backUri));
                            File file1 = null;
                            try {
                                file1 = ImagesUtils.saveFile(bitmap1, System.currentTimeMillis()+".jpg");
                            } catch (IOException e) {
                                e.printStackTrace();
                                if (fileBack == null) {
                                    backUri = null;
                                }
                                break;
                            }
                            RequestBody requestFileBack = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
                            fileBack = MultipartBody.Part.createFormData("files", "backCard", requestFileBack);
                           iv_card_back.setImageBitmap(bitmap1);
                            break;
                        case 3:
                            // For the hand-held photo only the URI is kept; no file or part is
                            // built.
                            holdUri = data.getData();
                            break;
                    }
                }

            }

        }
    }

    /**
     * Saves the image behind the URI as a JPEG named by the current time in milliseconds and
     * uploads it alone under the form field "file"; an IOException is only printed, and nothing is
     * sent.
     */
    private void uploadImage(Uri justUri) {
        try {
            final File file = ImagesUtils.saveFile(ImagesUtils.getimage(FileUtils.getPath(IdCardActivity.this,  justUri)), System.currentTimeMillis()+".jpg");
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            api.uploadFile(body);
            Log.e("saveFile", "saveFile" + file.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Performs the same save and upload as uploadImage for the given URI.
     */
    private void walletAuther(Uri uri) {

        RequestBody mchntOrderNo =
                RequestBody.create(MediaType.parse("text/plain"), "4811420");


        try {
            final File file = ImagesUtils.saveFile(ImagesUtils.getimage(FileUtils.getPath(IdCardActivity.this,  uri)), System.currentTimeMillis()+".jpg");
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            api.uploadFile(body);
            Log.e("saveFile", "saveFile" + file.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //获取图片
    private Intent spikPictures() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, ALBUM);
        return intent;
    }

    //获取相机
    private Intent spikCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        File file = new File("");
        if (file.exists()) {
            file.mkdirs();
        }
        Uri out = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        startActivityForResult(intent, 0);
        return intent;
    }

}
