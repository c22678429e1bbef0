/*
 * Runtime probes for payment support. One loads two native libraries and two classes by name to
 * see whether a payment plugin is bundled. The other requires three packages named in the code to
 * be installed, computing each one's signing-certificate hash and testing only that a hash was
 * produced.
 */
package com.garvira.pay.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 支付配置安全检查类
 *
 */
public class PayAppChecker {


    public static boolean isUnionPayAvailable() {
        try {
            // Both libraries are loaded before the classes are looked up. A failed native link or
            // a missing class yields false.
            System.loadLibrary("entryexpro");
            System.loadLibrary("uptsmaddon");

            Class.forName("com.unionpay.UPPayAssistEx");
            Class.forName("com.unionpay.uppay.PayActivity");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    public static boolean arePayAppsInstalled(Context context) {
        // Every package must resolve; any missing package gives a null hash and a false result.
        String spayHash = getSignatureHash("com.samsung.android.spay", context);
        String spayFrameworkHash = getSignatureHash("com.samsung.android.spayfw", context);
        String tsmServiceHash = getSignatureHash("com.unionpay.tsmservice", context);
        return spayHash != null

                && spayFrameworkHash != null

                && tsmServiceHash != null;
    }

    /**
     * Hashes the DER encoding of the first signing certificate with SHA-256 and Base64-encodes it
     * without line breaks, giving 44 characters. It returns null for a missing package, an
     * unparsable certificate or an unavailable digest.
     */
    private static String getSignatureHash(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {

            byte[] encodedX509Cert =
                    pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0]
                            .toByteArray();

            X509Certificate x509Cert = (X509Certificate) CertificateFactory.getInstance("X509")
                    .generateCertificate(new ByteArrayInputStream(encodedX509Cert));

            MessageDigest md = MessageDigest.getInstance("SHA256");
            return Base64.encodeToString(md.digest(x509Cert.getEncoded()), Base64.NO_WRAP);
        } catch (PackageManager.NameNotFoundException
                | CertificateException
                | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
