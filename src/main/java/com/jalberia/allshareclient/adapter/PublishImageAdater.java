/*
 * Backs a GridView of photos for a publish form and always adds one trailing cell that acts as the
 * add button. A photo cell shows a local file decoded by NativeImageLoader when Photo.data is
 * non-empty; otherwise it loads imgurl over the network through ImgTools. Its delete icon removes
 * that photo and redraws the grid. The add cell stops at 9 photos and requests
 * WRITE_EXTERNAL_STORAGE with code 123 when that permission is missing. Otherwise it starts
 * PhotoQuickActivity with request code 122, through the fragment if one was given or else through
 * the context cast to an Activity. Those results reach that fragment or activity, not this
 * adapter.
 */
package com.jalberia.allshareclient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.ToastUtil;
import com.jalberia.allshareclient.view.photoPicker.Photo;
import com.jalberia.allshareclient.view.photoPicker.PhotoQuickActivity;
import com.jalberia.allshareclient.view.photoPicker.stickyheadergiride.NativeImageLoader;

import java.io.Serializable;
import java.util.List;

public class PublishImageAdater extends BaseAdapter {

	/**
	 * The caller's list is held by reference, so removals made by the delete icon change the
	 * caller's list as well.
	 */
	private List<Photo> mlistData;
	public Context mContext;
	/**
	 * When the loader callback runs, the adapter searches this grid for the image view whose tag
	 * equals the decoded path.
	 */
	private GridView gridView;
	public Fragment fragment;
	public PublishImageAdater(Context context, Fragment fragment, GridView gridView, List<Photo> list) {
		mContext = context;
		this.gridView = gridView;
		mlistData = list;
		this.fragment = fragment;
	}

	@Override
	public Object getItem(int column) {
		return mlistData.get(column);
	}

	@Override
	public long getItemId(int column) {
		// The position doubles as the item id.
		return column;
	}

	@Override
	public int getCount() {
		// one extra cell for the "add image" button
		return mlistData.size() + 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell reuses the holder stored in its tag. A new cell is inflated with no
        // parent.
        if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_second_pass_item, null);
            holder = new ViewHolder();
			holder.imageDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_add_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

		// The listener is set again on every bind so it removes the photo at the current position.
		// On the add cell the icon is GONE and cannot be tapped.
		holder.imageDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mlistData.remove(position);
				notifyDataSetChanged();
			}
		});

        // A position equal to the list size is the add cell. For example, with 3 photos, positions
        // 0 to 2 are photos and position 3 is the add button.
        if(position == mlistData.size()){
			holder.imageDelete.setVisibility(View.GONE);
			holder.imageView.setImageResource(R.drawable.ic_addimg);
			// A null tag means no decode callback can match this cell, so a late result for a
			// photo that used to be here cannot draw over the add icon.
			holder.imageView.setTag(null);
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With 9 or more photos the tap only shows a toast, so the add button never
					// grows the list past 9.
					if(mlistData.size() >=9) {
						ToastUtil.show("最多上传9张图片");
						return;
					}

					// Without the permission, the tap only requests it, and the user has to tap
					// again after granting.
					if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions((android.app.Activity) mContext, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
					} else {
						Intent intent = new Intent(mContext, PhotoQuickActivity.class);
						// The current list is sent as a Serializable extra under the key "photos".
						intent.putExtra("photos", (Serializable) mlistData);
						if (fragment != null) {
							fragment.startActivityForResult(intent, 122);
						} else {
							((Activity) mContext).startActivityForResult(intent, 122);
						}
					}
				}

			});
		}else {
			holder.imageDelete.setVisibility(View.VISIBLE);
			String filePath = mlistData.get(position).data;
			// The view is tagged with its local path so the loader callback can find it. When a
			// recycled cell gets a new path, a result for the old path no longer matches it.
			holder.imageView.setTag(filePath);
			String okHttpPath = mlistData.get(position).imgurl;
			// The decode target size is 344 by 344.
			Point point = new Point(344, 344);
			if (!TextUtils.isEmpty(filePath)) {
				// If the loader returns no bitmap now, the ic_mpty placeholder is shown, and the
				// callback may replace it later.
				Bitmap bm = getBitMap(mlistData.get(position), holder.imageView, point, filePath);
				if (bm != null) {
					holder.imageView.setImageBitmap(bm);
				} else {
					holder.imageView.setImageResource(R.drawable.ic_mpty);
				}
			} else {
				ImgTools.getInstance().getImgFromNetByUrl(okHttpPath, holder.imageView);
			}
		}

		return convertView;
	}

	/**
	 * Caches the photo view and delete icon of activity_second_pass_item in the cell's tag.
	 */
	private class ViewHolder {
		public ImageView imageView;
		public ImageView imageDelete;
	}

	/**
	 * The callback finds the target view by a tag equal to the path, set in getView. If no view
	 * has it, the late result is dropped.
	 */
	private Bitmap getBitMap(Photo photo, ImageView iv, Point point, String onImage) {

		// Returns whatever loadNativeImage returns straight away. A bitmap produced later arrives
		// only through the callback.
		Bitmap bm = NativeImageLoader.getInstance().loadNativeImage(onImage, point,
				new NativeImageLoader.NativeImageCallBack() {

					@Override
					public void onImageLoader(Bitmap bitmap, String path) {
						ImageView mImageView = (ImageView) gridView.findViewWithTag(path);
						if (bitmap != null && mImageView != null) {
							mImageView.setImageBitmap(bitmap);
						} else if (mImageView != null && bitmap == null) {
							mImageView.setImageResource(R.mipmap.friends_sends_pictures_no);
						}
					}
				});
		return bm;
	}
}
