/*
 * Loads images into ImageView widgets through the shared Universal Image Loader instance, with
 * placeholder drawables for loading, empty URI and failure, and with memory and disk caching
 * turned on. Most URL methods first turn a null URL into an empty string. They then read the
 * stored "session" value from CacheUtils and hand it to the downloader as an extra, and prefix
 * BaseApi.baseUrl onto relative paths. The variants differ only in their display options: plain,
 * caller-supplied placeholder and listener, rounded corners, flexible rounded corners, stretched
 * scaling, or a local file path. The network variants decode bitmaps with ALPHA_8.
 */
package com.jalberia.allshareclient.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.jalberia.allshareclient.MyApplication;
import com.jalberia.allshareclient.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

public class ImgTools {
    /**
     * Created on the first getInstance call and reused on every later call.
     */
    static ImgTools imgTools;
    ImageLoader loder=ImageLoader.getInstance();
    public static ImgTools getInstance(){
        if (imgTools==null){
            imgTools=new ImgTools();
        }
        return imgTools;
    }

    /**
     * Returns the ImageLoader it used, so callers can reach the same singleton for further calls.
     * The download and display run inside the library rather than before this method returns.
     */
    public ImageLoader getImgFromNetByUrl(String imageURL, ImageView imageView) {

        ImageLoader loder = ImageLoader.getInstance();
        if (imageURL == null) {
            imageURL = "";
        }
        // The stored session value, or "" when none is stored, reaches the loader's configured
        // downloader through extraForDownloader. The log call below prints it.
        String cookies = CacheUtils.getString(MyApplication.app, "session", "");
        Log.e("getImgFromNetByUrl", "getImgFromNetByUrl:" + cookies);

        // A URL containing neither scheme is treated as a server-relative path. If it is longer
        // than three characters it becomes BaseApi.baseUrl plus the path, so "/img/a.png" becomes
        // baseUrl + "/img/a.png". If it has three characters or fewer, including a null turned
        // into "", it becomes "" and the empty-URI placeholder shows. contains() matches the
        // scheme anywhere in the string, not only at the start.
        if (!imageURL.contains("http://") && !imageURL.contains("https://")) {
            if (imageURL.length() > 3) {
                imageURL = BaseApi.baseUrl + imageURL;
            } else {
                imageURL = "";
            }
        }
        Log.i(this.getClass().getName(), "imageURL=============" + imageURL);
        loder.displayImage(imageURL, imageView, new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_emptyimg2)
                .showImageForEmptyUri(R.drawable.icon_emptyimg2)
                .showImageOnFail(R.drawable.icon_emptyimg2).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ALPHA_8)
                .extraForDownloader(cookies).build());
        return loder;

    }
    /**
     * Unlike the other loaders, it passes imageURL unchanged: there is no null check, no base-URL
     * prefix and no session extra. emptyImg serves as the placeholder for all three states, and
     * listener receives the library's loading callbacks.
     */
    public ImageLoader getImgFromNetByUrlCallback(String imageURL, final ImageView imageView, int emptyImg, final ImageLoadingListener listener) {

        ImageLoader loder = ImageLoader.getInstance();
        loder.displayImage(imageURL, imageView, new DisplayImageOptions.Builder()
                .showImageOnLoading(emptyImg)
                .showImageForEmptyUri(emptyImg)
                .showImageOnFail(emptyImg).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ALPHA_8)
                .build(), listener);

        return loder;

    }
    /**
     * Uses the same URL normalization and session extra as getImgFromNetByUrl, but draws through
     * RoundedBitmapDisplayer with the given corner radius. It returns nothing.
     */
    public  void getRadiusImgFromNetByUrl(String imageURL, ImageView imageView, int radius) {

        if (imageURL == null) {
            imageURL = "";
        }
        String cookies = CacheUtils.getString(MyApplication.app, "session", "");
        Log.e("getImgFromNetByUrl", "getImgFromNetByUrl:" + cookies);

        if (!imageURL.contains("http://") && !imageURL.contains("https://")) {
            if (imageURL.length() > 3) {
                imageURL = BaseApi.baseUrl + imageURL;
            } else {
                imageURL = "";
            }
        }
        Log.i(this.getClass().getName(), "imageURL=============" + imageURL);
        ImageLoader.getInstance().displayImage(imageURL, imageView, new DisplayImageOptions.Builder()

                .showImageOnLoading(R.drawable.icon_emptyimg2)
                .showImageForEmptyUri(R.drawable.icon_emptyimg2)
                .showImageOnFail(R.drawable.icon_emptyimg2).cacheInMemory(true)
                .cacheOnDisk(true)
                .extraForDownloader(cookies)

                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(radius))
                .bitmapConfig(Bitmap.Config.ALPHA_8) // 设置图片的解码类型
                .build());
    }
    /**
     * Same as getRadiusImgFromNetByUrl, except that the displayer is
     * FlexibleRoundedBitmapDisplayer, built with radius and 3 as its arguments.
     */
    public  void getRadiusImgFromNetByUrlTop(String imageURL, ImageView imageView, int radius) {

        if (imageURL == null) {
            imageURL = "";
        }
        String cookies = CacheUtils.getString(MyApplication.app, "session", "");
        Log.e("getImgFromNetByUrl", "getImgFromNetByUrl:" + cookies);

        if (!imageURL.contains("http://") && !imageURL.contains("https://")) {
            if (imageURL.length() > 3) {
                imageURL = BaseApi.baseUrl + imageURL;
            } else {
                imageURL = "";
            }
        }
        Log.i(this.getClass().getName(), "imageURL=============" + imageURL);
        ImageLoader.getInstance().displayImage(imageURL, imageView, new DisplayImageOptions.Builder()

                .showImageOnLoading(R.drawable.icon_emptyimg2)
                .showImageForEmptyUri(R.drawable.icon_emptyimg2)
                .showImageOnFail(R.drawable.icon_emptyimg2).cacheInMemory(true)
                .cacheOnDisk(true)
                .extraForDownloader(cookies)

                .considerExifParams(true)
                .displayer(new FlexibleRoundedBitmapDisplayer(radius, 3))
                .bitmapConfig(Bitmap.Config.ALPHA_8) // 设置图片的解码类型
                .build());
    }
    public static void displayFromSDCard(String path,ImageView imageView) {
        ImageLoader.getInstance().displayImage("file://" + path , imageView );
    }

    /**
     * Uses the same normalization and session extra as getImgFromNetByUrl. It adds
     * ImageScaleType.EXACTLY_STRETCHED, so decoding scales the image to the target view size and
     * enlarges small images as well.
     */
    public void getImgFromNetByUrlBig(String imageURL, ImageView imageView) {
        if (imageURL == null) {
            imageURL = "";
        }
        String cookies = CacheUtils.getString(MyApplication.app, "session", "");
        Log.e("getImgFromNetByUrl", "getImgFromNetByUrl:" + cookies);
        if (!imageURL.contains("http://") && !imageURL.contains("https://")) {
            if (imageURL.length() > 3) {
                imageURL = BaseApi.baseUrl + imageURL;
            } else {
                imageURL = "";
            }
        }
        Log.i(this.getClass().getName(), "imageURL=============" + imageURL);
        ImageLoader.getInstance().displayImage(imageURL, imageView, new DisplayImageOptions.Builder()

                .showImageOnLoading(R.drawable.icon_emptyimg2)      //图片在下载时显示的图片
                .showImageForEmptyUri(R.drawable.icon_emptyimg2)    //空的url链接显示的图片
                .showImageOnFail(R.drawable.icon_emptyimg2)         //图片在下载失败时显示的图片
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)   //缩放方式伸缩填充
                .cacheInMemory(true)                            //启用缓存
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ALPHA_8)
                .extraForDownloader(cookies)
                .build());
    }

    public void getImgFromNetByUrlBig2(String imageURL, ImageView imageView) {

    }
}
