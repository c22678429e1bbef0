/*
 * Decodes local image files sampled down toward a requested size and keeps the bitmaps in one
 * process-wide LRU cache keyed by path. Decoding runs on the calling thread and the bitmap is
 * returned directly, or null when the file cannot be decoded.
 */
package com.jalberia.allshareclient.view.photoPicker.stickyheadergiride;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.LruCache;

/**
 * 本地图片加载: 按要显示的尺寸采样解码, 结果按路径缓存. 解码在调用线程完成, 所以结果直接返回;
 * 文件无法解码时返回 null.
 */
public class NativeImageLoader {
    private static final NativeImageLoader instance = new NativeImageLoader();
    /**
     * Capacity is one eighth of the VM's maximum heap, counted in bytes because sizeOf returns
     * each bitmap's byte count. For example, a 256 MB heap allows 32 MB of bitmaps before the
     * least recently used ones are evicted.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    public interface NativeImageCallBack {
        void onImageLoader(Bitmap bitmap, String path);
    }

    public static NativeImageLoader getInstance() {
        return instance;
    }

    public Bitmap loadNativeImage(String path, Point point, NativeImageCallBack callBack) {
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into options, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // The factor is the smaller of the two ratios, so neither side drops far below the
            // target. For example, 4000x3000 with a 200x200 point gives min(20, 15) = 15, which
            // the decoder rounds down to 8, giving 500x375. If the bounds pass fails, the sizes
            // are -1, the division gives 0, and the factor becomes 1.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth / point.x, options.outHeight / point.y));
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            // Failed decodes are not cached, so the file is tried again on every call. The key is
            // the path alone, so a later call with a different point gets the bitmap decoded at
            // the first size.
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
        return bitmap;
    }
}
