/*
 * Signs a text with an RSA private key using MD5withRSA and returns the signature as unwrapped
 * Base64. The key arrives as Base64 of PKCS#8 bytes, and the text is encoded as UTF-8 before
 * signing. Any failure, such as a malformed key, is printed and becomes a null return instead of
 * an exception.
 */
package com.jalberia.allshareclient.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RSAUtil {

    public static String sign(String key, String prestr) {
        try {
            byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);

            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);

            Signature privateSignature = Signature.getInstance("MD5withRSA");
            privateSignature.initSign(privateKey);
            privateSignature.update(prestr.getBytes("UTF-8"));
            byte[] signature = privateSignature.sign();
            return Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
