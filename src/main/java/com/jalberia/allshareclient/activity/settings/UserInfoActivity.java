/*
 * Shows and edits the user's profile. Avatar, nickname and description are editable, while phone,
 * real name, ID number and user number are display only. Initial values come from the local cache.
 * Name and ID number come from a wallet identity query whose reply lands in onNexts. Changing the
 * avatar runs from the popup through the permission check and onActivityResult to uploadImage, and
 * the uploaded image's URL replaces headUrl. Saving sends nickname, headUrl and userDesc together;
 * on success it writes them back to the cache and posts a ModifyUserBean event before closing.
 */
package com.jalberia.allshareclient.activity.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.OneImgBean;
import com.jalberia.allshareclient.entity.event.ModifyUserBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.MyWalletBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.CommonPopupWindow;
import com.jalberia.allshareclient.utils.FileUtils;
import com.jalberia.allshareclient.utils.ImagesUtils;
import com.jalberia.allshareclient.utils.ImgTools;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity {
    /**
     * Each constant serves both as the startActivityForResult request code and as the permission
     * request code. This lets onRequestPermissionsResult and onActivityResult match on the same
     * values.
     */
    private static final int ALBUM = 1;
    private static final int TAKE_PHOTO = 2;
    private ImageView iv_back;
    private ImageView iv_avatar;
    private EditText et_nickname;
    private TextView tv_phone;
    private TextView et_name;
    private TextView tv_idcard_number;
    private EditText et_description;
    private TextView tv_userNum;
    /**
     * Working copies of the profile values. The text watchers and the upload reply update them,
     * and every save call sends them as they stand.
     */
    private String nickname;
    private String mobile;
    private String userName;
    private String headUrl;
    private String userDesc;
    /**
     * Set when an avatar upload succeeds. Neither flag is ever reset, so once true it stays true
     * until the screen closes.
     */
    private boolean isChangeAvatar;
    private boolean isChangeText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_name = (TextView) findViewById(R.id.et_name);
        tv_idcard_number = (TextView) findViewById(R.id.tv_idcard_number);
        et_description = (EditText) findViewById(R.id.et_description);
        tv_userNum = (TextView) findViewById(R.id.tv_userNum);
        // btn_submit and the toolbar's tv_right share the same save branch in processClick.
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("个人信息");
        setRight("保存");
        // A missing key reads as "". headUrl, nickname and userDesc are the same keys the
        // successful save writes back, while userNum is only read.
        headUrl = CacheUtils.getString(UserInfoActivity.this, "headUrl", "");
        nickname = CacheUtils.getString(UserInfoActivity.this, "nickname", "");
        userName = CacheUtils.getString(UserInfoActivity.this, "userName", "");
        mobile = CacheUtils.getString(UserInfoActivity.this, "mobile", "");
        userDesc = CacheUtils.getString(getApplicationContext(), "userDesc", "");
        String userNum = CacheUtils.getString(getApplicationContext(), "userNum", "");
        // Loads the cached avatar URL into the image view.
        ImgTools.getInstance().getImgFromNetByUrl(headUrl, iv_avatar);
        tv_userNum.setText(userNum);
        et_nickname.setText(nickname);
        tv_phone.setText(mobile);
        et_description.setText(userDesc);
        // The watchers are attached after the fields are filled, so the setText calls above do not
        // mark the form as changed. Any later edit sets isChangeText, even one that restores the
        // original text.
        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nickname = s.toString();
                isChangeText = true;
            }
        });

        et_description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                userDesc = s.toString();
                isChangeText = true;
            }
        });
        // 获取钱包身份信息
        api.walletSingleuserquery();
    }

    @Override
    protected void initListener() {
        iv_avatar.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        // The back icon gets its own listener instead of processClick. With unsaved avatar or text
        // changes it asks before leaving; otherwise it closes at once.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChangeAvatar || isChangeText) {
                    showBuilder();
                } else {
                    finish();
                }
            }
        });

        tv_userNum.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the user number shown on screen, not a cached value.
                cmb.setText(tv_userNum.getText());
                toast("已复制到粘贴板！");
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * The dialog is non-cancelable, so the user must pick a button. The negative button sends the
     * same save request as the toolbar, and the positive button discards the changes by finishing.
     * Submitting does not close the screen here; the success branch of the save reply does.
     */
    private void showBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您还未提交当前修改，是否提交保存?");
        builder.setNegativeButton("提交保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 调接口提交保存
                api.usersUpdateHeadimg(nickname, headUrl, userDesc);

            }
        });

        builder.setPositiveButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                // 点击头像,弹出popWindow,拍照,从手机相册选择上传,
                showPop();
                break;
            case R.id.btn_submit:
            case R.id.tv_right:
                // 调用保存接口
                api.usersUpdateHeadimg(nickname, headUrl, userDesc);
                break;
            case R.id.tv_phone:
                startActivity(new Intent(UserInfoActivity.this, ChangePhoneActivity.class));
                break;
        }
    }


    @Override
    public void onNexts(String result, String method) {
        // Upload reply. On code 0 the returned URL becomes headUrl and is shown at once, but it
        // reaches the cache only when the profile save later succeeds.
        if (method.equals("upload")) {
            // 上传成功
            BaseResult<OneImgBean> headImgUrl = com.alibaba.fastjson.JSONObject.parseObject(result, new TypeReference<BaseResult<OneImgBean>>() {
            });
            if (headImgUrl.getCode() == 0) {
                headUrl = headImgUrl.getData().getUrl();
                isChangeAvatar = true;
                ImgTools.getInstance().getImgFromNetByUrl(headUrl, iv_avatar);
            } else {
                toast(headImgUrl.getMsg());
            }
        } else if (method.equals("users/update/headimg")) {
            BaseResult<String> baseResult = com.alibaba.fastjson.JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            if (baseResult.getCode() == 0) {
                toast("保存成功");
                // The cache is updated only after the server accepts the save, so a failed save
                // leaves the previous cached profile in place.
                CacheUtils.putString(getApplicationContext(), "headUrl", headUrl);
                CacheUtils.putString(getApplicationContext(), "nickname", nickname);
                CacheUtils.putString(getApplicationContext(), "userDesc", userDesc);
                ModifyUserBean modifyUserBean = new ModifyUserBean();
                modifyUserBean.headUrl = headUrl;
                modifyUserBean.nickname = nickname;
                modifyUserBean.userDesc = userDesc;
                // Subscribers on the default EventBus receive the new head URL, nickname and
                // description before this screen finishes.
                EventBus.getDefault().post(modifyUserBean);
                finish();
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("wallet/singleuserquery")) {
            // 查询钱包身份信息
            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseResult.getCode() == 0) {
                CodeBean codeBean = baseResult.getData();
                // The reply's data carries a nested JSON string in map, which is parsed a second
                // time into MyWalletBean.
                String getMap = codeBean.getMap();
                MyWalletBean map = JSONObject.parseObject(getMap, new TypeReference<MyWalletBean>() {
                });
                // A non-zero code leaves the name and ID fields as the layout defines them.
                progressIdData(map);

            }
        }

    }

    /**
     * 处理钱包身份信息
     */
    private void progressIdData(MyWalletBean bean) {
        et_name.setText(bean.getName_user());
        tv_idcard_number.setText(bean.getNo_idcard());
    }

    @Override
    public void onError(ApiException e, String method) {

    }

    /**
     * Builds a bottom popup with album, camera and cancel actions, each of which dismisses the
     * popup after acting.
     */
    public void showPop() {

        CommonPopupWindow popupWindow = new CommonPopupWindow

                (UserInfoActivity.this, R.layout.layout_post, ViewGroup.LayoutParams.MATCH_PARENT,

                        ViewGroup.LayoutParams.WRAP_CONTENT, 0) {

            public void setUpPopupView(View parent) {

                parent.findViewById(R.id.tv_mobile_get_pic).setOnClickListener

                        (new View.OnClickListener() {

                            @Override

                            public void onClick(View v) {

                                // The album picker needs WRITE_EXTERNAL_STORAGE. Without it the
                                // request uses ALBUM as its code, and onRequestPermissionsResult
                                // opens the picker after a grant.
                                if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    Intent intent = new Intent();
                                    intent.setType("image/*");
                                    intent.setAction(Intent.ACTION_PICK);
                                    startActivityForResult(intent, ALBUM);
                                    dismiss();
                                } else {
                                    ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ALBUM);
                                }
                                dismiss();
                            }

                        });

                parent.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {

                        Log.e("FileUtils.getPicPath()", "FileUtils.getPicPath():" + FileUtils.getPicPath());
                        // The camera needs the CAMERA permission. Without it the request uses
                        // TAKE_PHOTO, and the capture starts from onRequestPermissionsResult after
                        // a grant.
                        if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes to head.jpg in FileUtils.getPicPath().
                            // onActivityResult reads that same path for TAKE_PHOTO, so the two
                            // paths must stay in step.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils.getPicPath(), "head.jpg")));
                            startActivityForResult(intent, TAKE_PHOTO);
                        } else {
                            ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA}, TAKE_PHOTO);
                        }
                        dismiss();
                    }

                });

                parent.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {

                        dismiss();

                    }

                });

            }

        };

        // Anchors the popup at the bottom of the ll_group view with no offset.
        popupWindow.showAtLocation((View) this.findViewById(R.id.ll_group), Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0] is checked because each request asks for exactly one permission. An
        // empty array, as after an interrupted request, counts as denied.
        switch (requestCode) {
            case ALBUM:
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(intent, ALBUM);
                } else {
                    toast("请您同意权限");
                }
                break;
            case TAKE_PHOTO:
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the camera intent from the popup, with the same head.jpg target.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils.getPicPath(), "head.jpg")));
                    startActivityForResult(intent, TAKE_PHOTO);
                } else {
                    toast("请您同意权限");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks or photos return a code other than RESULT_OK and are ignored.
        if (resultCode == RESULT_OK) {

            if (requestCode == ALBUM) {

                // Album results arrive as a Uri and use the Uri overload of uploadImage; camera
                // results use the File overload.
                Uri uri = data.getData();
                uploadImage(uri);
                Log.e("avataravataravatar", "avatar" + uri);

            } else if (requestCode == TAKE_PHOTO) {

                // Same file the capture intent targeted: getPicPath() joined with head.jpg.
                File file = new File(FileUtils.getPicPath() + "/head.jpg");

                Log.e("avatar", "avatar" + file.length());
                uploadImage(file);

            }

        }

    }

    /**
     * Decodes the image through ImagesUtils.getimage and saves it as a new file named with
     * System.currentTimeMillis() plus .jpg. It then wraps that file as a multipart part named file
     * and uploads it; the reply arrives in the upload branch of onNexts. An IOException only
     * prints its trace, leaving headUrl and isChangeAvatar unchanged.
     */
    private void uploadImage(File data) {
        try {
            Bitmap image = ImagesUtils.getimage(data.getPath());
            File file = ImagesUtils.saveFile(image, System.currentTimeMillis() + ".jpg");

            // 创建 RequestBody，用于封装 请求RequestBody
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // MultipartBody.Part，这里的partName是用file
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            api.uploadFile(body);
            Log.e("saveFile", "saveFile" + file.toString());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the File overload, but first resolves the picked Uri to a file path through
     * FileUtils.getPath, and that path is what gets decoded.
     */
    private void uploadImage(Uri data) {
        try {
            String path = FileUtils.getPath(this, data);
            Bitmap image = ImagesUtils.getimage(path);
            File file = ImagesUtils.saveFile(image, System.currentTimeMillis() + ".jpg");

            // 创建 RequestBody，用于封装 请求RequestBody
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // MultipartBody.Part，这里的partName是用file
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            api.uploadFile(body);
            Log.e("saveFile", "saveFile" + file.toString());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
