/*
 * Computes MD5 digests as lowercase hex strings of two characters per byte, 32 in all, either from
 * a string's bytes or from a file's contents read in blocks. When an exception is caught, the
 * method prints the stack trace and returns an empty string.
 */
package com.core.utils;

import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *
 * Description: MD5加密工具类
 */
public class Md5Utils {
    public static String getMd5(String target) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes() with no argument encodes the text in the platform default charset before
            // hashing.
            byte[] md5Bt = md5.digest(target.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : md5Bt) {
                int value = 0;
                // Masking with 0xFF turns a signed byte into 0..255, so byte -1 gives ff rather
                // than ffffffff; values below 16 get a leading zero, for example 0x0a becomes 0a,
                // keeping each byte at two characters.
                value = b & 0xFF;
                if (Integer.toHexString(value).length() < 2) {
                    sb.append("0" + Integer.toHexString(value));
                } else {
                    sb.append(Integer.toHexString(value));
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 计算文件的MD5值
     *
     * @param filepath
     * @return
     */
    public static String getMd5FromFile(String filepath) {
        MessageDigest md5 = null;
        // The file is fed to the digest in blocks of up to 8096 bytes, so memory use stays fixed
        // whatever the file size; only len bytes of each read are used, because a read can return
        // fewer.
        byte[] buffer = new byte[8096];
        int len;
        FileInputStream fis = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(filepath);
            while ((len = fis.read(buffer)) != -1) {
                md5.update(buffer, 0, len);
            }
            int value = 0;
            StringBuffer sb = new StringBuffer();
            for (byte b : md5.digest()) {
                value = b & 0xFF;
                if (Integer.toHexString(value).length() < 2) {
                    sb.append("0" + Integer.toHexString(value));
                } else {
                    sb.append(Integer.toHexString(value));
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on both success and failure; fis stays null if opening failed,
            // so nothing is closed then.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
