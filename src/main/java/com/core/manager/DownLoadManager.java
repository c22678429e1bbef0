/*
 * Downloads a URL to a file named after the current time in milliseconds, with an .apk suffix, in
 * the app's download directory. The work runs on a new thread, so onProgress, onCompleted and
 * onError are called on that thread, not on the caller's. Without mounted external storage,
 * onError is called at once on the caller's thread.
 */
package com.core.manager;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载
 */
public class DownLoadManager {
    public interface  DownloadListener{
        void  onProgress(float percent);
        void  onCompleted(String savePath);
        void  onError(String errorMsg);
    }

    /**
     * 从服务器中下载文件,没有挂载SD卡时通过onError通知
     * @param context
     */
    public static void  getFileFromServer(final Context context, final String path, final DownloadListener listener){
        //如果相等的话表示sd卡存在
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            //在子线程中下载文件
            new Thread() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(path);
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        con.setConnectTimeout(5000);
                        // getContentLength is -1 when the server sends no length; onProgress then
                        // receives negative values.
                        int max = con.getContentLength();
                        InputStream inputStream = con.getInputStream();
                        File fileDir = StorageManager.getCacheDir(context, StorageManager.DIR_DOWNLOADED_FILE);
                        File file = new File(fileDir, System.currentTimeMillis()+ ".apk");
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                        byte[] buffer = new byte[1024];
                        int total = 0;
                        int len = 0;
                        while((len = bufferedInputStream.read(buffer))!=-1){
                            fileOutputStream.write(buffer, 0, len);
                            total+=len;
                            // Progress is a fraction of the whole: 512 of 2048 bytes gives 0.25.
                            if(null!=listener)listener.onProgress((float)((total*1.0)/max));
                        }
                        //关流
                        fileOutputStream.close();
                        bufferedInputStream.close();
                        inputStream.close();
                        // The saved file's path is reported only after all streams are closed.
                        if(null!=listener)listener.onCompleted(file.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure, from opening the connection to writing the file, ends here;
                        // getMessage may be null.
                        if(null!=listener)listener.onError(e.getMessage());
                    }
                }
            }.start();
        }else{
            if(null!=listener)listener.onError("没有挂在SD卡");
        }
    }


}
