/*
 * SSLSocketFactory whose sockets come from a TLS context that trusts only through
 * IssuerCheckTrustManager. Server chains must therefore pass both the platform trust store and the
 * issuer allow-list. Each createSocket overload forwards its arguments to that context's socket
 * factory. ConnectionFactory installs this factory for hosts that match its substring test.
 */
package com.garvira.pay.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * 基于颁发者校验的SSLSocket工厂类
 * 用于本方服务域名
 */
public class SystemTrustSocketFactory extends SSLSocketFactory {
    /**
     * Created at field initialization, before the constructor body runs; a getInstance failure
     * propagates out of the constructor.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public SystemTrustSocketFactory() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            CertificateException {
        // Building the trust manager loads the default trust store. Its checked exceptions
        // propagate, and ConnectionFactory catches them and returns null.
        TrustManager tm = new IssuerCheckTrustManager();
        // Null key managers mean no client certificate is offered; a null SecureRandom lets the
        // platform pick one.
        sslContext.init(null, new TrustManager[]{tm}, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket that the caller connects later.
        return (SSLSocket) this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return this.sslContext.getSocketFactory().createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return this.sslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return this.sslContext.getSocketFactory().createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return this.sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already-connected socket; with autoClose true, closing the TLS socket
        // also closes s.
        return this.sslContext.getSocketFactory().createSocket(s, host, port, autoClose);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return null;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return null;
    }
}
