/*
 * Returns the SHA-256 digest of a string's UTF-8 bytes as lowercase hex, two characters per byte,
 * which gives 64 characters in all.
 */
package com.garvira.pay.util;

import java.security.MessageDigest;

/** Hex digests. */
public class DigestUtil {
    public static String sha256(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
