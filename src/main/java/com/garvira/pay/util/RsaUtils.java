/*
 * RSA helpers working on Base64 text, always using Android Base64 with NO_WRAP. They provide
 * public-key encryption with PKCS#1 v1.5 padding, and MD5withRSA signing and verification over
 * UTF-8 bytes. Public keys are Base64 X.509 SubjectPublicKeyInfo and private keys Base64 PKCS#8.
 * Encryption throws its failures to the caller, verification returns false and signing returns
 * null.
 */
package com.garvira.pay.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA 非对称加密 算法工具类 提供 RSA 公钥加密、RSA 私钥签名及公钥验签
 */
public class RsaUtils {

  /**
   * 用 RSA 公钥加密原文
   *
   * @param content 原文
   * @param publicKey Base64 的 RSA 的公钥
   * @return Base64 编码的密文
   */
  public static String encryptWithPublicKey(String content, String publicKey)
      throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
      InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    // Malformed Base64 makes decode throw IllegalArgumentException, which is not among the
    // declared exceptions.
    byte[] publicKeyBytes = Base64.decode(publicKey, android.util.Base64.NO_WRAP);

    X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);

    KeyFactory keyFactory = KeyFactory.getInstance("RSA");

    PublicKey key = keyFactory.generatePublic(x509KeySpec);

    // With ECB and a single RSA block, the UTF-8 content must fit within the modulus size minus 11
    // bytes, for example 117 bytes for a 1024-bit key. Longer content fails in doFinal. The
    // padding is random, so encrypting the same text twice gives different output.
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, key);

    // The ciphertext length equals the modulus size, so a 1024-bit key gives 128 bytes and 172
    // Base64 characters.
    return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")),
        android.util.Base64.NO_WRAP);
  }

  /**
   * 对 Base64 编码的签名进行验证
   *
   * @param publicKeyString 服务器公钥
   * @param priamryString 签名对应的原文
   * @param signString 原文对应的签名
   * @return RSA 签名验证结果
   */
  public static boolean verifySignature(String publicKeyString, String priamryString,
      String signString) {

    try {

      byte[] publicKeyBytes = Base64.decode(publicKeyString, android.util.Base64.NO_WRAP);

      X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);

      KeyFactory keyFactory = KeyFactory.getInstance("RSA");

      PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

      byte[] signByte = Base64.decode(signString, android.util.Base64.NO_WRAP);

      Signature signature = Signature.getInstance("MD5withRSA");
      signature.initVerify(publicKey);
      signature.update(priamryString.getBytes("UTF-8"));

      // Any exception, including malformed Base64 or key data, yields false. A false result
      // therefore does not separate a bad signature from bad input.
      return signature.verify(signByte);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * 用 RSA 私钥对原文进行签名
   *
   * @param privateKeyBase64 Base64 的 RSA 签名私钥
   * @param plainContent 需要签名的原文
   * @return 对原文进行签名，返回 Base64 的签名字符串
   */
  public static String signWithPrivateKey(String privateKeyBase64, String plainContent) {

    try {
      byte[] privateKeyBytes = Base64.decode(privateKeyBase64, android.util.Base64.NO_WRAP);

      PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);

      KeyFactory keyFactory = KeyFactory.getInstance("RSA");

      PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);

      // Uses the same algorithm as verifySignature, so a signature made here verifies against the
      // matching public key.
      Signature signature = Signature.getInstance("MD5withRSA");
      signature.initSign(privateKey);
      signature.update(plainContent.getBytes("UTF-8"));

      return Base64.encodeToString(signature.sign(), android.util.Base64.NO_WRAP);
    } catch (Exception e) {
      e.printStackTrace();
      // Callers must check for null, which stands for any failure to decode, parse or sign.
      return null;
    }
  }
}
