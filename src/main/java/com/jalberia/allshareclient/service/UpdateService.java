/*
 * Runs on IntentService's worker thread. It reads the URL from the "UPDATE_URL" extra, streams the
 * response into update.apk in the cache directory, and then opens that file in the system viewer
 * as an Android package. Requests are handled one after another, and each one overwrites the same
 * file. Any failure while opening or copying ends the request without an install screen.
 */
package com.jalberia.allshareclient.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 版本更新: 下载UPDATE_URL指向的安装包, 下载完成后交给系统安装界面
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("UPDATE_URL");
        // Uses the external cache when getExternalCacheDir returns a directory, and falls back to
        // the internal cache when it returns null.
        File apk = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "update.apk");
        // try-with-resources closes both streams before the install starts, so the file is fully
        // written. A null or malformed url throws here and lands in the catch.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            // read blocks until it gets at least one byte and returns -1 at end of stream, so the
            // loop ends only when the download is complete.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips the install, so this request never passes a partial file to the
            // installer.
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed because startActivity is called from a Service, which has no activity task of its
        // own.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}
