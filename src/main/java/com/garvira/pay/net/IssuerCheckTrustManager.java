/*
 * Validates server certificate chains in two stages. First the platform's default X509 trust
 * manager must accept the chain. Then the leaf certificate's issuer must pass an allow-list, which
 * compares String.hashCode of the first comma-separated issuer component containing "CN=" against
 * fixed integers. Client checks and accepted issuers go straight to the default manager.
 * SystemTrustSocketFactory installs this as the only trust manager of its TLS context.
 */
package com.garvira.pay.net;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * <pre>
 * 颁发者服务器证书验证器.
 * 先按系统默认的受信任证书校验证书链,
 * 再校验证书颁发者中 CN= 段的 hashCode 是否在允许列表中.
 * </pre>
 * 
 */
class IssuerCheckTrustManager implements X509TrustManager {

    /**
     * Allowed values of String.hashCode for the issuer's CN component; names are never compared
     * directly.
     */
    final private static int[] issuerHashes = new int[] { 306265084, 943410953, -370598622, 1842888066, 379081966 };

    private X509TrustManager delegate = null;

    public IssuerCheckTrustManager() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null keystore initializes the factory from the platform's default trust store.
        tmFactory.init((KeyStore) null);
        TrustManager[] tms = tmFactory.getTrustManagers();
        if (tms.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // Only the first manager the factory returns is used.
        delegate = (X509TrustManager)tms[0];

    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain != null && chain.length > 0) {
            // This throws first if default validation fails, so the allow-list is only consulted
            // for chains the system already trusts.
            delegate.checkServerTrusted(chain, authType);
            // The hash covers the whole component including the "CN=" prefix. For example,
            // "CN=Example CA" is hashed as that full string.
            String[] issuerInfos = chain[0].getIssuerX500Principal().getName().split(",");
            // If no component contains "CN=", hash stays 0, which is not in the list, so the chain
            // is rejected.
            int hash = 0;
            for (int i = 0; i < issuerInfos.length; i++) {
                if (issuerInfos[i].contains("CN=")) {
                    hash = issuerInfos[i].hashCode();
                    break;
                }
            }
            boolean isOK = false;
            for (int h : issuerHashes) {
                if (hash == h) {
                    isOK = true;
                    break;
                }
            }
            if (!isOK) {
                throw new CertificateException();
            }
        } else {
            // A null or empty chain is rejected outright.
            throw new CertificateException();
        }

    }

    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
