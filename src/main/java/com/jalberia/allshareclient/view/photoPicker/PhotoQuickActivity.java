/*
 * Lets the user pick up to nine local image files from a grid. initData builds all from MediaStore
 * paths, newest first, and falls back to the public Pictures directory only when MediaStore gives
 * no existing file. It then preselects entries whose path matches the incoming "photos" extra and
 * installs an adapter that draws thumbnails and check states from all and chosen. Taps toggle
 * entries in chosen and refresh the grid and counter, and the right title button returns chosen
 * with result code 211.
 */
package com.jalberia.allshareclient.view.photoPicker;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.view.photoPicker.stickyheadergiride.NativeImageLoader;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片多选: 列出本机的图片 (媒体库, 没有媒体库时为图片目录), 已传入的 photos 预先选中;
 * "完成" 以 resultCode 211 和 photos (最多9张, 只含本机图片) 返回.
 */
public class PhotoQuickActivity extends BaseActivity {
    /**
     * Upper bound on chosen, enforced both during preselection and on each tap.
     */
    private static final int MAX = 9;
    /**
     * Every existing image file found, in display order; grid positions index directly into this
     * list.
     */
    private final ArrayList<Photo> all = new ArrayList<>();
    /**
     * Holds the same Photo objects as all. Photo does not override equals, so contains and remove
     * match by identity.
     */
    private final ArrayList<Photo> chosen = new ArrayList<>();
    private GridView gv_photos;
    private BaseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_quick;
    }

    @Override
    protected void initView() {
        gv_photos = findViewById(R.id.gv_photos);
    }

    @Override
    protected void initListener() {
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Photo photo = all.get(position);
                // A tap on a selected image deselects it even at the limit. A tap on an unselected
                // image at the limit only shows the toast and leaves the grid and counter
                // unchanged.
                if (chosen.contains(photo)) {
                    chosen.remove(photo);
                } else if (chosen.size() >= MAX) {
                    toast("最多上传9张图片");
                    return;
                } else {
                    chosen.add(photo);
                }
                adapter.notifyDataSetChanged();
                // The right-hand button also works as the counter, e.g. "完成(3/9)" after three
                // picks.
                setRight("完成(" + chosen.size() + "/" + MAX + ")");
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("选择图片");
        // Only the file path column is requested, sorted newest first by date added; a null cursor
        // is skipped.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                add(cursor.getString(0));
            }
            cursor.close();
        }
        // The Pictures directory is read every time but used only when all is still empty. Sorting
        // File objects orders them by path name.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (all.isEmpty() && files != null) {
            Arrays.sort(files);
            for (File file : files) {
                add(file.getPath());
            }
        }
        // Preselection matches by file path. Incoming photos whose data matches no entry in all
        // are dropped, and matching stops adding once chosen holds nine.
        List<Photo> photos = (List<Photo>) getIntent().getSerializableExtra("photos");
        for (int i = 0; photos != null && i < photos.size(); i++) {
            for (Photo photo : all) {
                if (photo.data.equals(photos.get(i).data) && chosen.size() < MAX) {
                    chosen.add(photo);
                }
            }
        }
        setRight("完成(" + chosen.size() + "/" + MAX + ")");
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return all.size();
            }

            @Override
            public Object getItem(int position) {
                return all.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a row is inflated only when convertView is null. The image
                // and checkbox are reset on every call, so a reused row never keeps another
                // position's state.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_photo_quick, parent, false);
                }
                // Thumbnails are decoded on this thread at about 200x200 and cached by path, so
                // scrolling back to a row is served from memory.
                Photo photo = all.get(position);
                ((ImageView) convertView.findViewById(R.id.iv_photo)).setImageBitmap(
                        NativeImageLoader.getInstance().loadNativeImage(photo.data, new Point(200, 200), null));
                ((CheckBox) convertView.findViewById(R.id.cb_photo)).setChecked(chosen.contains(photo));
                return convertView;
            }
        };
        gv_photos.setAdapter(adapter);
    }

    private void add(String path) {
        // Null paths, and paths that are not regular files, are skipped, so MediaStore rows for
        // deleted images never reach the grid.
        if (path != null && new File(path).isFile()) {
            Photo photo = new Photo();
            photo.data = path;
            all.add(photo);
        }
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.tv_right) {
            // chosen is an ArrayList of Serializable Photo objects. It goes back under the same
            // "photos" key this activity reads on entry.
            setResult(211, new Intent().putExtra("photos", chosen));
            finish();
        }
    }

    @Override
    protected void onNexts(String result, String method) {
    }

    @Override
    public void onError(ApiException e, String method) {
    }
}
