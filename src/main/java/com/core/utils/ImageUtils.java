/*
 * Wraps the universal-image-loader singleton. The first getInstance call initialises the loader
 * with a default configuration unless it is already set up, and setImage hands a URL and an
 * ImageView to the loader.
 */
package com.core.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载, 交给universal-image-loader
 */
public class ImageUtils {
	private static ImageUtils instance;

	public static ImageUtils getInstance(Context context) {
		if (instance == null) {
			if (!ImageLoader.getInstance().isInited())
				ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
			instance = new ImageUtils();
		}
		return instance;
	}

	public void setImage(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
