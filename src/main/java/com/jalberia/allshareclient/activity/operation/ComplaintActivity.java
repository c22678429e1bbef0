/*
 * Lets the user file a complaint on a deal, with optional photos. initData reads the serialized
 * deal from the intent and fills the summary views. Picking photos in onActivityResult replaces
 * the images list and uploads it at once through uploadImage. The "uploads" response writes each
 * returned URL into the matching Photo in uploading, and those are the same objects held in
 * images. Submit needs text and a URL on every photo, then calls ordercomplainSave. A successful
 * save posts a NotifyRefreshBean on EventBus and closes the screen.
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
 * description: 投诉
 */
public class ComplaintActivity extends BaseActivity {

    private String content;
    private String orderId,bcUserId;
    private TextView tv_time_transaction, tv_order_number, tv_title_name, tv_type, tv_money, tv_date, tv_state;
    private ImageView iv_thumb;
    private EditText et_content;
    private ImageButton add_img;
    private Button btn_submit;
    private GridView gv_gridview;
    private PublishImageAdater imgAdapter;
    /**
     * Photo list shared by reference with the grid adapter; each Photo's imgurl stays null until
     * an upload response fills it in.
     */
    private List<Photo> images=new ArrayList<>();
    /**
     * The photos sent in the most recent upload, in the order they were sent.
     */
    private List<Photo> uploading=new ArrayList<>();
    /**
     * Comma-joined photo URLs, rebuilt from scratch on every submit.
     */
    private String imgs="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint;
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
        // Expects a serialized ListBean under "data"; orderId for the save request comes from it.
        MyDealBean.PageBean.ListBean listBean = (MyDealBean.PageBean.ListBean) getIntent().getSerializableExtra("data");
        orderId = listBean.getOrderId();
        setTitle("投诉");
        bcUserId=getIntent().getStringExtra("bcUserId");
        progressData(listBean);
        // The adapter gets the same images list instance, so mutating images and calling
        // notifyDataSetChanged is enough to refresh the grid.
        imgAdapter = new PublishImageAdater(this, null, gv_gridview,images);
        gv_gridview.setAdapter(imgAdapter);
    }

    private void progressData(MyDealBean.PageBean.ListBean listBean) {
        tv_title_name.setText(listBean.getProduct().getProductTitle());
        tv_time_transaction.setText(listBean.getSharePayTime());
        tv_order_number.setText(listBean.getOrderNum());
        tv_date.setText(listBean.getProduct().getShareIssue() + "月");
        ImgTools.getInstance().getImgFromNetByUrl(listBean.getProduct().getImgsUrl(), iv_thumb);
        String orderStatus = listBean.getOrderStatus();
        String strState = "", strCase = "", strMoney = "";
        // Status codes "12", "13" and "14" each choose a state label, a case label and which
        // amount to show; any other status leaves all three empty.
        if (orderStatus.equals("12")) {
            strState = "已过户-待点评/投诉";
            strCase = "到期购买:";
            strMoney=listBean.getBuyAmount();
        } else if (orderStatus.equals("13")) {
            strState = "已归还-待点评/投诉";
            strCase = "到期归还:";
            strMoney=listBean.getReturnAmount();
        }else if (orderStatus.equals("14")){
            strState = "已出发票-待点评";
            strCase = "到期购买:";
            strMoney=listBean.getBuyAmount();
        }
        tv_state.setText(strState);
        tv_type.setText(strCase);
        tv_money.setText(StringUtils.NumberFormat(strMoney));
    }

    @Override
    protected void processClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            content = et_content.getText().toString().trim();
            // Content is trimmed first, so whitespace-only input counts as empty.
            if (TextUtils.isEmpty(content)) {
                toast("请您输入投诉内容");
                return;
            }
            imgs="";
            // Submit is refused while any photo still lacks a URL; with no photos the loop does
            // nothing and imgs stays "".
            for (Photo p:images){
                if (p.imgurl==null){
                    toast("图片尚未上传完成，请稍候");
                    return;
                }
                imgs+=p.imgurl+",";
            }
            // Drops the trailing comma, e.g. "a,b," becomes "a,b"; an empty imgs skips this step.
            if (imgs.length()>1){
                imgs=imgs.substring(0,imgs.length()-1);
            }

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("orderId", orderId);
            hashMap.put("imgs", imgs);
            hashMap.put("content", content);
            hashMap.put("bcUserId", bcUserId);
            api.ordercomplainSave(hashMap);
        }
    }

    @Override
    public void onNexts(String result, String method) {
        if (method.equals("ordercomplain/save")){
            BaseResult<String> baseResult= JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {});
            if (baseResult.getCode()==0){
                toast("投诉成功");
                NotifyRefreshBean bean=new NotifyRefreshBean();
                // The refresh event is posted before finish so other screens listening on EventBus
                // can reload their lists.
                EventBus.getDefault().post(bean);
                finish();
            }else{
                toast(baseResult.getMsg());
            }
        }else if (method.equals("uploads")){
            BaseResult<UploadImgBean> b= JSONObject.parseObject(result, new TypeReference<BaseResult<UploadImgBean>>() {});
            // On a non-zero code the photos keep a null imgurl, so submit keeps refusing until a
            // new pick starts a new upload.
            if (b.getCode()==0){
                // Uploaded URLs are matched by index to the photos sent in the last upload.
                for (int i=0;i<b.getData().getSysOssEntityList().size()&&i<uploading.size();i++){
                    uploading.get(i).imgurl=b.getData().getSysOssEntityList().get(i).getUrl();
                }
            }else{
                toast(b.getMsg());
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker result with request code 122 and result code 211 is handled; every other
        // result is ignored.
        if (requestCode == 122 && resultCode == 211) {
            Log.e("CHOOSE_PHOTO", "CHOOSE_PHOTO");
                if (data != null) {
                    List<Photo> photos = (List<Photo>) data
                            .getSerializableExtra("photos");
                    // The new selection replaces the old one, so previously uploaded URLs are
                    // dropped and every chosen photo is uploaded again.
                    images.clear();
                    images.addAll(photos);
                    imgAdapter.notifyDataSetChanged();
                    uploadImage();
                }
        }
    }

    private void uploadImage(){
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Copies the references in images, so URLs written later into uploading land on the same
        // Photo objects the submit loop reads.
        uploading=new ArrayList<>(images);
        for (int i=0;i<images.size();i++){
            // Each photo's data is decoded to a bitmap and saved as a new file named from the
            // current time in milliseconds, then sent as a "files" form part.
            Bitmap bitmap=ImagesUtils.getimage(images.get(i).data.toString());
            File file= null;
            try {
                file = ImagesUtils.saveFile(bitmap, System.currentTimeMillis()+".jpg");
                RequestBody imgFile = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"),file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(),imgFile);
                parts.add(part);
                Log.e("saveFile","saveFile"+file.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // All parts go out in one request; its reply reaches onNexts under the method "uploads".
        api.uploadFiles(parts);
    }

}
