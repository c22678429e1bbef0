/*
 * Reads a whole asset file into a UTF-8 string and returns an empty string if opening or reading
 * fails.
 */
package com.jalberia.allshareclient.view.pickview;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的 json 文件, 读不到时返回空串
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(fileName)) {
            byte[] buf = new byte[4096];
            // Copies 4 KB at a time until read returns -1 at the end of the stream.
            // try-with-resources closes the asset stream on both the success and the failure path.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
