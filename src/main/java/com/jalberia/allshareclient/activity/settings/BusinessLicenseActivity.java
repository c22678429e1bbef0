/*
 * Collects four images for enterprise verification: the two sides of the legal representative's ID
 * card, the business licence copy and the bank account opening permit, which are then uploaded
 * together. Tapping an image records its slot in type, asks for storage write permission if
 * needed, and opens the system gallery. onActivityResult turns the picked image into a saved JPEG
 * and a multipart part for that slot and shows it in the tapped view. Submitting checks that all
 * four parts exist and calls the upload api. On success, onNexts stores the new certification
 * status and closes the screen.
 */
package com.jalberia.allshareclient.activity.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.pay.BankCardBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.FileUtils;
import com.jalberia.allshareclient.utils.ImagesUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BusinessLicenseActivity extends BaseActivity {

    private ImageView iv_frontCard;
    private ImageView iv_backCard;
    private ImageView iv_copyLicense;
    private ImageView iv_bankOpenlicense;
    private Button btn_submit;
    private static final int ALBUM = 1;
    private static final int TAKE_PHOTO = 2;
    /**
     * Shares the value 1 with ALBUM without clashing, because permission request codes and
     * activity request codes arrive through different callbacks.
     */
    private static final int WRITE_PERMISSION = 1;
    /**
     * Stays 0 until an image is tapped; the slot switch in onActivityResult ignores any value
     * outside 1 to 4, so a picked image is then not stored.
     */
    private int type=0;//1-frontCard;2-backCard;3-copyLicense;4-bankOpenlicense;
    /**
     * Each part stays null until an image is picked for its slot and is replaced when that slot is
     * picked again; submit checks all four for null.
     */
    private MultipartBody.Part frontCard;
    private MultipartBody.Part backCard;
    private MultipartBody.Part copyLicense;
    private MultipartBody.Part bankOpenlicense;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_license;
    }

    @Override
    protected void initView() {
        iv_frontCard = findViewById(R.id.iv_frontCard);
        iv_backCard = findViewById(R.id.iv_backCard);
        iv_copyLicense = findViewById(R.id.iv_copyLicense);
        iv_bankOpenlicense = findViewById(R.id.iv_bankOpenlicense);
        btn_submit = findViewById(R.id.btn_submit);

    }

    @Override
    protected void initListener() {
        iv_frontCard.setOnClickListener(this);
        iv_backCard.setOnClickListener(this);
        iv_copyLicense.setOnClickListener(this);
        iv_bankOpenlicense.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("营业执照");
        // getSDPath is only used for this log line; it yields the external storage root when the
        // state is MEDIA_MOUNTED and null otherwise.
        Log.e("sdPath", "sdPath:" + getSDPath());
    }

    /**
     * 请求写的权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestWritePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION);
    }
    public String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir != null ? sdDir.toString() : null;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            //选择法人身份证正面照
            case R.id.iv_frontCard:
                // type is set before the permission check so that the picker opened later from
                // onRequestPermissionsResult still fills the slot that was tapped.
                type=1;
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestWritePermission();
                } else {
                    spikPictures();
                }
                break;
            //选择法人身份证反面照
            case R.id.iv_backCard:
                type=2;
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestWritePermission();
                } else {
                    spikPictures();
                }
                break;
            //选择营业执照副本
            case R.id.iv_copyLicense:
                type=3;
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestWritePermission();
                } else {
                    spikPictures();
                }
                break;
            //选择开户银行许可证照片
            case R.id.iv_bankOpenlicense:
                type=4;
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestWritePermission();
                } else {
                    spikPictures();
                }
                break;
            case R.id.btn_submit:
                // Checks run in the order front, back, licence, bank permit, and only the first
                // missing image is reported before returning.
                if (frontCard==null) {
                    toast("请您选择法人身份证正面照片");
                    return;
                }
                if (backCard==null) {
                    toast("请您选择法人身份证反面照片");
                    return;
                }
                if (copyLicense==null) {
                    toast("请您选择营业执照片");
                    return;
                }
                if (bankOpenlicense==null) {
                    toast("请您选择银行开户许可证照片");
                    return;
                }


                // All four parts go in one call; the reply is handled in onNexts under the url
                // wallet/uploadEnterprisePhoto.
                api.walletUploadEnterprisePhoto(frontCard,backCard,copyLicense,bankOpenlicense);

                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case WRITE_PERMISSION:
                // An empty grantResults array counts as refused; on grant the gallery opens for
                // the slot already stored in type.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    spikPictures();
                } else {
                    toast("您需要同意权限");
                }
                break;
        }
    }

    /**
     * 打开系统相册选取图片
     */
    private Intent spikPictures() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, ALBUM);
        return intent;
    }

    @Override
    public void onNexts(String result, String url) {
        if (url.equals("wallet/uploadEnterprisePhoto")) {
            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseResult.getCode() == 0) {
                CodeBean result1 = baseResult.getData();

                // The upload outcome is a JSON string in the CodeBean map field, parsed a second
                // time into BankCardBean to read ret_code and ret_msg.
                BankCardBean bean = JSONObject.parseObject(result1.getMap(), new TypeReference<BankCardBean>() {
                });
                if ( bean.getRet_code().equals("0000")) {
                    //上传认证图片成功，认证状态置为3
                    CacheUtils.putString(this, "certificationStatus","3");
                    toast("提交成功!");
                    // The screen closes only on ret_code "0000"; other replies keep the picked
                    // images so the user can submit again.
                    finish();
                }else {
                    toast(bean.getRet_msg());
                }
            }else{
                toast(baseResult.getMsg());
            }
        }
    }


    /**
     * This override does nothing with upload errors; the picked images stay so the user can submit
     * again.
     */
    @Override
    public void onError(ApiException e, String error) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick leaves the current part and preview for the slot untouched.
        if (resultCode == RESULT_OK) {

            RequestBody requestBody;
            File file = null;
            switch (requestCode) {
                case ALBUM:
                    if (intent != null) {
                        Uri uri = intent.getData();
                        String filePath = FileUtils.getPath(this, uri);
                        Log.e("filePath", "filePath:" + filePath);
                        // The bitmap from ImagesUtils.getimage is both written to disk and used
                        // for the preview below.
                        Bitmap bitmap = ImagesUtils.getimage(filePath);
                        try {
                            // The file name comes from the current time in milliseconds, so each
                            // pick gets its own file unless two saves fall in the same
                            // millisecond.
                            file = ImagesUtils.saveFile(bitmap, System.currentTimeMillis() + ".jpg");
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a save failure the slot keeps its previous part and preview.
                            break;
                        }
                        // saveFile succeeded here, so file is set when it is passed to
                        // RequestBody.create.
                        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        switch (type){
                            case 1:
                                // Every part uses the form field name "files"; only the file name,
                                // here frontCard, tells the server which image it is.
                                frontCard = MultipartBody.Part.createFormData("files", "frontCard", requestBody);
                                iv_frontCard.setImageBitmap(bitmap);
                                break;
                            case 2:
                                backCard = MultipartBody.Part.createFormData("files", "backCard", requestBody);
                                iv_backCard.setImageBitmap(bitmap);
                                break;
                            case 3:
                                copyLicense = MultipartBody.Part.createFormData("files", "copyLicense", requestBody);
                                iv_copyLicense.setImageBitmap(bitmap);
                                break;
                            case 4:
                                bankOpenlicense = MultipartBody.Part.createFormData("files", "bankOpenlicense", requestBody);
                                iv_bankOpenlicense.setImageBitmap(bitmap);
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
