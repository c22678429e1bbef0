/*
 * Loads, shrinks and saves JPEG bitmaps. getimage reads a file's dimensions first and decodes it
 * subsampled to roughly fit 480 by 800. compressImage then re-encodes it at falling JPEG quality
 * until it is about 100 KB or quality 10 is reached, and decodes the result back into a bitmap.
 * saveFile writes a bitmap at full quality into an allshare folder on external storage.
 */
package com.jalberia.allshareclient.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagesUtils {
    /**
     * 让Bitmap保存在sd卡上
     *
     * @return 保存成功返回File对象
     * @throws IOException
     */
    public static File saveFile(Bitmap bm, String picName) throws IOException {
        if (bm == null) {
            throw new IOException("图片无法读取: " + picName);
        }
        //拿到sd卡的绝对路径
        String sdCardPath = Environment.getExternalStorageDirectory().toString();
        //在Android系统中，/表示根目录
        String path = sdCardPath + "/allshare/";
        File dirFile = new File(path);
        //如果目录不存在，则创建一个目录
        if (!dirFile.exists()) {
            // mkdir creates only this last folder, so the storage root must already exist.
            dirFile.mkdir();
        }
//        返回File
        File myFile = new File(path + picName);
//        输出流
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myFile));
        //第一个参数是压缩的格式，这里是压缩成jpg格式，第二个参数是目标压缩比，100就是不压缩，第三个参数是指定输出到哪里
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        long l = myFile.length() / 1024;
        float v = Float.parseFloat(String.valueOf(l));

        Log.e("saveFile", "压缩后文件大小" + l);
        return myFile;
    }

    public static Bitmap getimage(String srcPath) {
        File myFile = new File(srcPath);
        long l = myFile.length() / 1024;
        float v = Float.parseFloat(String.valueOf(l));

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight, and the
        // returned bitmap is null.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        int be = 1;//be=1表示不缩放
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            // Example: a 1920 by 1080 image gives 1920 / 480 = 4, so it decodes at a quarter of
            // each side; a 3000 by 4000 portrait gives 4000 / 800 = 5.
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        newOpts.inSampleSize = be > 0 ? be : 1;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        //压缩好比例大小后再进行质量压缩
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // v is the source file's size in whole KB, not the size of the decoded image.
        Log.e("Compress", "Compress" + v + "K");

        // A file that cannot be decoded gives null.
        return bitmap == null ? null : compressImage(bitmap);
    }

     private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Because of integer division, the loop continues while the data is at least 101 KB
        // (103424 bytes). The first pass re-encodes at quality 100 again, then quality falls from
        // 90 downward.
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%,把压缩后的数据存放到baos中
            if (options > 11) {
                options -= 10;//每次都减少10
            } else {
                // After quality 20 the value drops to 10, and that encode is the last one, so the
                // loop can end still above the limit.
                break;//已到最低质量，不再继续压缩
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Decoding the re-encoded bytes keeps the pixel size and carries only the JPEG quality
        // loss.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Performs the same quality loop as compressImage and returns a bitmap decoded from the
     * re-encoded bytes.
     */
    private static Bitmap noCompressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%,把压缩后的数据存放到baos中
            if (options > 11) {
                options -= 10;//每次都减少10
            } else {
                break;//已到最低质量，不再继续压缩
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }
}
