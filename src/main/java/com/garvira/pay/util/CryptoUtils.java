/*
 * Builds and opens a '$'-joined envelope of the form
 * version$wrappedHmacKey$wrappedAesKey$base64Iv$ciphertext$tag. Both keys are RSA-OAEP wrapped,
 * the payload is AES-CTR encrypted and the tag is HMAC-SHA256. encryptEnvelope wraps the keys with
 * rsaEncrypt, encrypts with aesCtrEncrypt and signs. decryptEnvelope unwraps the HMAC key and
 * checks the tag, then calls decryptWithRsaKey, which unwraps the AES key and runs aesCtrDecrypt.
 * Base64 flag 2 is NO_WRAP throughout.
 */
package com.garvira.pay.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    /**
     * Expects a Base64 PKCS#8 key, and mode 2 is DECRYPT_MODE. The padding must match the one
     * rsaEncrypt uses, or doFinal throws BadPaddingException.
     */
    public static byte[] rsaPrivateDecrypt(String encryptedB64, String privateKeyB64) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] privateKeyBytes = Base64.decode(privateKeyB64, 2);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
        cipher.init(2, privateKey);
        return cipher.doFinal(Base64.decode(encryptedB64, 2));
    }

    /**
     * Any failure, such as a wrong key or an IV of the wrong length, is printed and turned into
     * null.
     */
    public static String decryptWithRsaKey(String encryptedData, String encryptedAesKey, String ivB64, String privateKeyB64) {
        try {
            byte[] aesKey = rsaPrivateDecrypt(encryptedAesKey, privateKeyB64);
            return aesCtrDecrypt(encryptedData, aesKey, Base64.decode(ivB64, 2));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptEnvelope(String envelope, String privateKeyB64) {
        // split takes a regex, hence the escaped '$'. Parts 2 and 3 are read outside the try, so
        // an envelope with fewer than four parts throws ArrayIndexOutOfBoundsException rather than
        // returning null.
        String[] parts = envelope.split("\\$");
        String encryptedAesKey = parts[2];
        String ivB64 = parts[3];
        try {
            byte[] hmacKey = rsaPrivateDecrypt(parts[1], privateKeyB64);
            // The tag covers only base64Iv$ciphertext, the same string encryptEnvelope signs, so
            // the version and the wrapped keys are outside it.
            byte[] expected = hmacSha256((ivB64 + "$" + parts[4]).getBytes(), hmacKey);
            // Compares the whole byte arrays, and a mismatch returns null before any AES work.
            if (!MessageDigest.isEqual(expected, Base64.decode(parts[5], 2))) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return decryptWithRsaKey(parts[4], encryptedAesKey, ivB64, privateKeyB64);
    }

    // Appends an 8-byte big-endian counter starting at 1 to the given nonce.
    private static IvParameterSpec buildCtrIv(byte[] iv) {
        byte[] suffix = new byte[]{0, 0, 0, 0, 0, 0, 0, 1};
        // AES-CTR needs a 16-byte IV, so the nonce must be 8 bytes: 8 nonce bytes plus 8 counter
        // bytes make 16, and other lengths fail in cipher.init.
        byte[] fullIv = new byte[iv.length + suffix.length];
        System.arraycopy(iv, 0, fullIv, 0, iv.length);
        System.arraycopy(suffix, 0, fullIv, iv.length, suffix.length);
        return new IvParameterSpec(fullIv);
    }

    public static byte[] hmacSha256(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        // An empty key array makes SecretKeySpec throw IllegalArgumentException.
        SecretKey spec = new SecretKeySpec(key, "HmacSHA256");
        Mac mac = Mac.getInstance(spec.getAlgorithm());
        mac.init(spec);
        return mac.doFinal(data);
    }

    /**
     * Expects a Base64 X.509 key, and mode 1 is ENCRYPT_MODE. OAEP-SHA1 limits the input to the
     * modulus size in bytes minus 42, e.g. 214 bytes for a 2048-bit key.
     */
    public static String rsaEncrypt(String data, String publicKeyB64) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] publicKeyBytes = Base64.decode(publicKeyB64, 2);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
        cipher.init(1, publicKey);
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), 2);
    }

    public static String aesCtrDecrypt(String data, byte[] key, byte[] iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(2, keySpec, buildCtrIv(iv));
        byte[] decrypted = cipher.doFinal(Base64.decode(data, 2));
        return new String(decrypted, "UTF-8");
    }

    public static String encryptEnvelope(String payload, String rsaPublicKey, String hmacKey, String requestVersion, String aesKey, String ivStr) {
        try {
            String encryptedHmacKey = rsaEncrypt(hmacKey, rsaPublicKey);
            String encryptedAesKey = rsaEncrypt(aesKey, rsaPublicKey);
            // The raw ivStr bytes are both the CTR nonce and, once Base64-encoded, the IV field of
            // the envelope.
            String base64IV = Base64.encodeToString(ivStr.getBytes(), 2);
            // The bytes of the aesKey string are the AES key itself, so they must be 16, 24 or 32
            // bytes long.
            String encryptedData = aesCtrEncrypt(payload.getBytes("UTF-8"), aesKey.getBytes(), ivStr.getBytes());
            String signPayload = base64IV + "$" + encryptedData;
            String hmac = Base64.encodeToString(hmacSha256(signPayload.getBytes(), hmacKey.getBytes()), 2);
            // This field order fixes the indices decryptEnvelope reads: 1 is the HMAC key, 2 the
            // AES key, 3 the IV, 4 the data and 5 the tag.
            return requestVersion + "$" + encryptedHmacKey + "$" + encryptedAesKey + "$" + base64IV + "$" + encryptedData + "$" + hmac;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String aesCtrEncrypt(byte[] data, byte[] key, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(1, keySpec, buildCtrIv(iv));
        byte[] encrypted = cipher.doFinal(data);
        return Base64.encodeToString(encrypted, 2);
    }
}
