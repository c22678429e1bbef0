/*
 * Reads a stream to its end into memory and decodes it once as UTF-8.
 */
package com.jalberia.allshareclient.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 输入流转字符串 (UTF-8)
 */
public class StreamUtils {
    public static String streamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // read returns -1 only at end of stream, and all bytes collect in memory, so the whole
        // input must fit there.
        for (int len; (len = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, len);
        }
        // Closes the caller's stream once the loop finishes, so it cannot be read again.
        in.close();
        // Decoding runs once on the full byte array, so a multi-byte character split across two
        // 1024-byte reads still decodes correctly.
        return out.toString("UTF-8");
    }
}
