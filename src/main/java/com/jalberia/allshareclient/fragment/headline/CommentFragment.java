/*
 * Shows the headline comment list with pull-to-refresh and a composer for posting a new comment
 * with text and photos. Photos come from a picker activity or the camera into mlistData, which
 * PublishImageAdater displays. Every change to the selection calls uploadImage, which sends all
 * selected photos at once. The reply's URLs are written back by index into mUploading, the
 * snapshot taken when sending. Publishing joins those URLs and saves the comment. onNexts
 * dispatches on the request path to the list, upload and save branches, and a successful save
 * clears the composer and reloads page 1.
 */
package com.jalberia.allshareclient.fragment.headline;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.AllCommentAdapter;
import com.jalberia.allshareclient.adapter.PublishImageAdater;
import com.jalberia.allshareclient.base.BaseFragment;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.AllCommentBean;
import com.jalberia.allshareclient.entity.UploadImgBean;
import com.jalberia.allshareclient.utils.CommonPopupWindow;
import com.jalberia.allshareclient.utils.FileUtils;
import com.jalberia.allshareclient.utils.ImagesUtils;
import com.jalberia.allshareclient.view.photoPicker.Photo;
import com.jalberia.allshareclient.view.photoPicker.PhotoQuickActivity;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommentFragment extends BaseFragment implements PullToRefreshListener {

    private PullToRefreshRecyclerView mRecyclerView;
    private AllCommentAdapter adapter;
    private int page = 1;
    private ArrayList<AllCommentBean.PageBean.ListBean> mList = new ArrayList<>();
    /**
     * Current photo selection, also handed to PublishImageAdater and to the picker activity. A
     * photo's imgurl stays null until an upload reply fills it, and publishing is refused while
     * any imgurl is null.
     */
    public ArrayList<Photo> mlistData = new ArrayList<>();
    /**
     * The photos sent in the most recent upload, in the order they were sent.
     */
    private List<Photo> mUploading = new ArrayList<>();

    private EditText et_content;
    private LinearLayout ll_publish;
    private ImageButton add_img;
    private Button btn_publish;
    private Activity activity;
    public GridView gv_gridview;
    private PublishImageAdater publishImageAdater;
    private LinearLayout ll_comment;
    private ImageView iv_pub;

    /**
     * Request code for the camera intent, checked in onActivityResult. The picker uses the literal
     * 122 instead.
     */
    private final static int TAKE_PHOTO = 0x02;
    private final static int CUT_PIC = 0x03;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

    /**
     * Tracks whether iv_pub last showed or hid ll_comment. It changes only in iv_pub's click
     * handler.
     */
    private boolean isOpen = false;

    @Override
    public void initView() {
        activity = getActivity();
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rc_view);
        et_content = (EditText) findViewById(R.id.et_content);
        ll_publish = (LinearLayout) findViewById(R.id.ll_publish);
        add_img = (ImageButton) findViewById(R.id.add_img);
        btn_publish = (Button) findViewById(R.id.btn_publish);
        gv_gridview = (GridView) findViewById(R.id.gv_gridview);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        iv_pub = (ImageView) findViewById(R.id.iv_pub);


    }


    /**
     * View.setOnScrollChangeListener exists only from API level 23, which the annotation declares.
     * Any scroll of the list hides the comment panel.
     */
    @TargetApi(23)
    @Override
    public void initListener() {
        btn_publish.setOnClickListener(this);
        add_img.setOnClickListener(this);
        iv_pub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the panel using INVISIBLE rather than GONE, so the panel keeps its space
                // in the layout while hidden.
                if(isOpen) {
                    ll_comment.setVisibility(View.INVISIBLE);
                    Log.e("onClick","pubbbbbb close");
                } else {
                    ll_comment.setVisibility(View.VISIBLE);
                    Log.e("onClick","pubbbbbb open");
                }
                isOpen = !isOpen;

            }
        });
        mRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                ll_comment.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void initData() {
        // Makes the publish bar visible and restarts paging at page 1 whenever the fragment's data
        // is initialised.
        ll_publish.setVisibility(View.VISIBLE);
        page = 1;
        getData(page);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AllCommentAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullToRefreshListener(this);
        publishImageAdater = new PublishImageAdater(getActivity(), this, gv_gridview, mlistData);
        gv_gridview.setAdapter(publishImageAdater);


    }

    private void getData(int page) {
        api.dianpingList(page, limit);
    }

    @Override
    public void onError(ApiException e, String url) {
        // Only failures of the list request roll back the page and stop the pull indicators.
        // Upload and save failures are ignored here, so a photo whose upload fails keeps a null
        // imgurl and blocks publishing.
        if ("headline/dianping/list".equals(url)) {
            if (page > 1) {
                page--;
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                String content = et_content.getText().toString().trim();
                // Length is counted after trimming, so "  abc  " counts as 3 characters and is
                // rejected with a toast.
                if (content.length() < 8) {
                    toast("评论最少输入8个字哦");
                    return;
                }
                String url = "";
                // Builds a comma-separated URL list in selection order. With URLs a and b the loop
                // gives "a,b," and the trailing comma is then cut, leaving "a,b". If no photos are
                // selected, url stays empty and is sent as is.
                for (int i = 0; i < mlistData.size(); i++) {
                    if (mlistData.get(i).imgurl == null) {
                        toast("图片尚未上传完成，请稍候");
                        return;
                    }
                    url += mlistData.get(i).imgurl + ",";
                }
                if (url.length() > 1) {
                    url = url.substring(0, url.length() - 1);
                }
                // The reply arrives in onNexts under the path "headline/dianping/save".
                api.headlineDianpingSave(content, url, "0");
                break;
            case R.id.add_img:
                showPop(mlistData);
                break;
        }

    }

    /**
     * The parameter shadows the field of the same name. processClick passes the field itself, so
     * the picker receives the live selection.
     */
    public void showPop(final List<Photo> mlistData) {
        CommonPopupWindow popupWindow = new CommonPopupWindow(getActivity(), R.layout.layout_post,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0) {
            @Override
            public void setUpPopupView(View v) {
                v.findViewById(R.id.tv_mobile_get_pic).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Without storage permission, this tap only asks for it with request code
                        // 123 and leaves the popup open. The picker opens on a later tap once
                        // permission is granted.
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    123);
                        } else {
                            Intent intent = new Intent(getActivity(), PhotoQuickActivity.class);
                            // The selection travels to the picker as a Serializable extra.
                            // onActivityResult expects the edited list back under the same
                            // "photos" key, with result code 211.
                            intent.putExtra("photos", (Serializable) mlistData);
                            startActivityForResult(intent, 122);
                            dismiss();
                        }

                    }
                });
                v.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        //使用intent调用系统提供的相机功能，使用隐式意图
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        //指定图片输出地址
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils.getPicPath(), "head3.jpg")));
                        // The camera writes a fixed file name; onActivityResult moves each photo to
                        // its own name.
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED) {
                            // 已经获取权限
                            startActivityForResult(intent, TAKE_PHOTO);
                        } else {
                            // Without camera permission, this only requests it, and the popup is
                            // closed either way. The user has to choose Take photo again
                            // afterwards.
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 123);
                        }
                        dismiss();
                    }
                });
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                    }
                });

            }
        };
        // Anchored to ll_group at the bottom of the screen, centred horizontally, with no offset.
        popupWindow.showAtLocation(findViewById(R.id.ll_group), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onNexts(String result, String url) {

        // Replies are routed by the request path. Paths not named here are ignored.
        if (url.equals("headline/dianping/list")) {
            BaseResult<AllCommentBean> b = JSONObject.parseObject(result, new TypeReference<BaseResult<AllCommentBean>>() {
            });
            if (b.getCode() == 0) {
                // On success the adapter is refreshed even when there are no new rows, which
                // happens past the last page.
                if (null != b.getData() && null != b.getData().getPage().getList())
                    mList.addAll(b.getData().getPage().getList());
                adapter.notifyDataSetChanged();
            } else {
                toast(b.getMsg());
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        } else if (url.equals("uploads")) {
            BaseResult<UploadImgBean> b = JSONObject.parseObject(result, new TypeReference<BaseResult<UploadImgBean>>() {
            });
            // A failed upload reply only shows a toast. The photos keep a null imgurl, so
            // publishing stays blocked until a later upload succeeds.
            if (b.getCode() == 0) {
                UploadImgBean data = b.getData();
                // Uploaded URLs are matched by index to the photos sent in the last upload, so this
                // relies on the reply listing files in the order they were sent.
                for (int i = 0; i < data.getSysOssEntityList().size() && i < mUploading.size(); i++) {
                    mUploading.get(i).imgurl = data.getSysOssEntityList().get(i).getUrl();
                }
                publishImageAdater.notifyDataSetChanged();
            } else {
                toast(b.getMsg());
            }
        } else if (url.equals("headline/dianping/save")) {

            BaseResult<String> b = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            // A successful save resets the composer (photos, text and thumbnail grid). It then
            // reloads the list from page 1, so the new comment can appear.
            if (b.getCode() == 0) {
                toast(b.getMsg());
                mlistData.clear();
                publishImageAdater.notifyDataSetChanged();
                et_content.setText("");
                gv_gridview.setVisibility(View.GONE);
                page = 1;
                getData(page);
                mList.clear();
                adapter.notifyDataSetChanged();
            } else {
                toast(b.getMsg());
            }
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(page);
        mList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        getData(++page);
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Result from the picker activity started in showPop.
            case 122:
                if (resultCode == 211) {
                    if (data != null) {
                        // The picker's list replaces the whole selection rather than being merged
                        // into it. Every photo in it is then uploaded again, including ones that
                        // already had a URL.
                        List<Photo> mlistData1 = (List<Photo>) data.getSerializableExtra("photos");
                        mlistData.clear();
                        mlistData.addAll(mlistData1);
                        publishImageAdater.notifyDataSetChanged();
                        uploadImage();
                        // The thumbnail grid is shown only while at least one photo is selected,
                        // for example after the picker returns an empty list.
                        if (mlistData.size() > 0) {
                            gv_gridview.setVisibility(View.VISIBLE);
                        } else {
                            gv_gridview.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case TAKE_PHOTO:
                // A taken photo joins the selection, which is uploaded again as after picking.
                File taken = new File(FileUtils.getPicPath(), System.currentTimeMillis() + ".jpg");
                // A photo is added only when the camera reports RESULT_OK and the fixed file is
                // renamed. If the rename fails, the selection is left unchanged.
                if (resultCode == Activity.RESULT_OK && new File(FileUtils.getPicPath(), "head3.jpg").renameTo(taken)) {
                    Photo photo = new Photo();
                    photo.data = taken.getPath();
                    mlistData.add(photo);
                    publishImageAdater.notifyDataSetChanged();
                    uploadImage();
                    gv_gridview.setVisibility(View.VISIBLE);
                }
                break;

        }
    }


    /**
     * Sends every selected photo in one multipart request, not just the newly added one. The reply
     * is handled by the "uploads" branch of onNexts.
     */
    private void uploadImage() {
        List<MultipartBody.Part> list = new ArrayList<>();
        // Snapshot of the selection in sending order. Index i of the reply's URL list is written
        // to element i of this snapshot, so later edits to mlistData do not shift the matching.
        mUploading = new ArrayList<>(mlistData);
        for (int i = 0; i < mlistData.size(); i++) {
            // Each photo is loaded from its stored path through ImagesUtils and saved again under
            // a timestamped name before sending.
            Bitmap image = ImagesUtils.getimage(mlistData.get(i).data.toString());
            File file = null;

            try {
                file = ImagesUtils.saveFile(image, System.currentTimeMillis() + ".jpg");
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Every part uses the same form field name "files".
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
                list.add(filePart);
                Log.e("saveFile", "saveFile" + file.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        api.uploadFiles(list);
    }
}
