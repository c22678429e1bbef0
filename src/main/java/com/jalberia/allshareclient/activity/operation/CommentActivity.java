/*
 * Lets the user write a comment on a finished order, with optional photos, and posts it to the
 * server. initData reads the order from the intent and shows its summary. Picking photos replaces
 * the image list and immediately starts an upload of all of them. The upload reply writes each
 * returned URL into the matching photo, and submit refuses to send while any photo still lacks a
 * URL. On submit, the URLs are joined by commas and sent with the text, and a successful save
 * notifies listeners through EventBus and closes the screen.
 */
package com.jalberia.allshareclient.activity.operation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.PublishImageAdater;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.UploadImgBean;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.jalberia.allshareclient.utils.ImagesUtils;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.StringUtils;
import com.jalberia.allshareclient.view.photoPicker.Photo;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 点评
 */
public class CommentActivity extends BaseActivity {


    private ImageView iv_thumb;
    private TextView tv_title_name;
    private TextView tv_time_transaction;
    private TextView tv_order_number;
    private TextView tv_type;
    private TextView tv_money;
    private TextView tv_date;
    private TextView tv_state;
    private EditText et_content;
    private ImageButton add_img;
    private GridView gv_gridview;
    private Button btn_submit;
    private String orderId;
    private String productId;
    private PublishImageAdater imgAdapter;
    /**
     * Photos shown in the grid. The same list object is passed to the adapter in initData, and it
     * is only ever changed in place.
     */
    private List<Photo> images = new ArrayList<>();
    /**
     * The photos sent in the most recent upload, in the order they were sent.
     */
    private List<Photo> uploading = new ArrayList<>();
    private String content;
    /**
     * Comma-separated URLs of the uploaded photos, rebuilt from scratch on every submit.
     */
    private String imgs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }


    @Override
    protected void initView() {
        iv_thumb = (ImageView) findViewById(R.id.iv_thumb);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_time_transaction = (TextView) findViewById(R.id.tv_time_transaction);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_state = (TextView) findViewById(R.id.tv_state);
        et_content = (EditText) findViewById(R.id.et_content);
        add_img = (ImageButton) findViewById(R.id.add_img);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        gv_gridview = (GridView) findViewById(R.id.gv_gridview);
    }

    @Override
    protected void initListener() {
        add_img.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The data extra is used without a null check, so the launching intent must supply it.
        MyDealBean.PageBean.ListBean data = (MyDealBean.PageBean.ListBean) getIntent().getSerializableExtra("data");
        orderId = data.getOrderId();
        productId = data.getProductId();
        setTitle("点评");
        progressData(data);

        imgAdapter = new PublishImageAdater(this, null, gv_gridview, images);
        gv_gridview.setAdapter(imgAdapter);
    }

    private void progressData(MyDealBean.PageBean.ListBean data) {

        tv_title_name.setText(data.getProduct().getProductTitle());
        tv_time_transaction.setText(data.getSharePayTime());
        tv_order_number.setText(data.getOrderNum());
        // The share issue is shown with the month unit appended, e.g. 6 becomes 6月.
        tv_date.setText(data.getProduct().getShareIssue() + "月");
        ImgTools.getInstance().getImgFromNetByUrl(data.getProduct().getImgsUrl(), iv_thumb);
        // Status 12 and 14 show the buy amount and status 13 shows the return amount. Any other
        // status leaves the state, the label and the amount as empty strings.
        String status = data.getOrderStatus();
        String state = "";
        String curr = "";
        String cur = "";
        if (status.equals("12")) {
            state = "已过户-待点评/投诉";
            curr = "到期购买:";
            cur = data.getBuyAmount();
        } else if (status.equals("13")) {
            state = "已归还-待点评/投诉";
            curr = "到期归还:";
            cur = data.getReturnAmount();
        } else if (status.equals("14")) {
            state = "已出发票-待点评";
            curr = "到期购买:";
            cur = data.getBuyAmount();
        }
        tv_state.setText(state);
        tv_type.setText(curr);
        tv_money.setText(StringUtils.NumberFormat(cur));
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                //商品Id productId
                //订单Id orderId
                //订单图片 imgs
                //文字内容 content
                content = et_content.getText().toString().trim();
                // Text is trimmed, so input of only spaces is rejected before the photos are
                // checked.
                if (TextUtils.isEmpty(content)) {
                    toast("请您输入点评内容");
                    return;
                }
                // Reset on each submit. A photo whose imgurl is still null has not yet been filled
                // by an upload reply, so submit stops and asks the user to wait.
                imgs = "";
                for (Photo photo : images) {
                    if (photo.imgurl == null) {
                        toast("图片尚未上传完成，请稍候");
                        return;
                    }
                    imgs = imgs + photo.imgurl + ",";
                }
                // Drops the trailing comma: two URLs u1 and u2 build u1,u2, and end as u1,u2. With
                // no photos, imgs stays empty.
                if (imgs.length() > 1) {
                    imgs = imgs.substring(0, imgs.length() - 1);
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("productId", productId);
                map.put("orderId", orderId);
                map.put("imgs", imgs);
                map.put("content", content);
                api.ordercommentSave(map);
                break;
        }
    }

    @Override
    public void onNexts(String result, String method) {
        if (method.equals("ordercomment/save")) {

            BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            if (baseResult.getCode() == 0) {
                toast("点评成功");
                EventBus.getDefault().post(new NotifyRefreshBean());
                finish();
            } else {
                toast(baseResult.getMsg());
            }

        } else if (method.equals("uploads")) {
            BaseResult<UploadImgBean> b = JSONObject.parseObject(result, new TypeReference<BaseResult<UploadImgBean>>() {
            });
            // Only code 0 fills the URLs. After a failed upload the photos keep a null imgurl, so
            // submit stays blocked until a later upload succeeds.
            if (b.getCode() == 0) {
                // Uploaded URLs are matched by index to the photos sent in the last upload.
                for (int i = 0; i < b.getData().getSysOssEntityList().size() && i < uploading.size(); i++) {
                    uploading.get(i).imgurl = b.getData().getSysOssEntityList().get(i).getUrl();
                }
            } else {
                toast(b.getMsg());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new selection replaces the whole list rather than adding to it, and every photo in the
        // new list is uploaded again. Nothing happens when the returned intent is null.
        if (requestCode == 122 && resultCode == 211) {
            Log.e("CHOOSE_PHOTO", "CHOOSE_PHOTO");
            //选图返回
            if (data != null) {

                List<Photo> tempList = (List<Photo>) data.getSerializableExtra("photos");
                // Cleared and refilled in place, so the list handed to the adapter is the one that
                // changes before notifyDataSetChanged is called.
                images.clear();
                images.addAll(tempList);

                imgAdapter.notifyDataSetChanged();
                uploadImage();
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage() {

        List<MultipartBody.Part> parts = new ArrayList<>();
        // Snapshot of the photos being sent now. The reply is matched against this copy by index,
        // so a later change to images does not shift the matching.
        uploading = new ArrayList<>(images);

        for (int i = 0; i < images.size(); i++) {
            // Each photo is loaded and compressed by ImagesUtils, saved as a jpg named by the
            // current time in milliseconds, and added as a part under the field name files. If
            // saving throws, the stack trace is printed and that photo is left out of the request.
            Bitmap bitmap = ImagesUtils.getimage(images.get(i).data.toString());
            File file;
            try {
                file = ImagesUtils.saveFile(bitmap, System.currentTimeMillis() + ".jpg");
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                parts.add(body);
                Log.e("saveFile", "saveFile" + file.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // All parts are sent in one request, and the reply arrives in onNexts under uploads.
        api.uploadFiles(parts);
    }

    @Override
    public void onError(ApiException e, String tag) {

    }
}
