/*
 * Sends signed payment requests over ConnectionFactory and turns the responses into JSONObject.
 * postRequest signs the payload, using SHA-256 for the agreement-query path and RSA otherwise, and
 * usually wraps it in an encrypted envelope. It then picks the base URL from PayConfig.mode and
 * the login state, posts, and in estore mode decrypts an enveloped reply. uploadFile signs the
 * form fields and streams an image as multipart data. Both fall back to a fixed LE1007 error JSON
 * when no connection opens or the server answers non-200, and parseJson does the same for
 * unparseable bodies.
 */
package com.garvira.pay.net;

import android.text.TextUtils;

import com.garvira.pay.config.PayConfig;
import com.garvira.pay.request.PayApi;
import com.garvira.pay.util.CommonUtils;
import com.garvira.pay.util.CryptoUtils;
import com.garvira.pay.util.OrderSigner;
import com.garvira.pay.session.SessionStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 支付请求处理类. 
 * </pre>
 * 
 */
public class PayRequest {

    /**
     * 根据 mode 获取请求URL.
     */
    private static String resolveUrl(String url) {
        // Modes other than 2, 3 and 4 keep this empty string. For example, mode 1 with "/pay"
        // gives just "/pay", which has no scheme. new URL then fails inside ConnectionFactory, it
        // returns null, and postRequest answers with the LE1007 JSON.
        String realUrl = "";
        // Modes 2 and 4 both branch on login state 1. Mode 2 chooses between the login and normal
        // base URLs, and mode 4 between the secure and secure-backup URLs.
        if (PayConfig.mode == 2) {
            // decide url according to login_state
            realUrl = (SessionStore.getLoginState() == 1 ? PayConfig.getLoginBaseUrl() : PayConfig.getBaseUrl()) + url;
        } else if (PayConfig.mode == 3) {
            // use third base url
            realUrl = PayConfig.getThirdBaseUrl() + url;
        } else if (PayConfig.mode == 4) {
            // decide url according to login_state
            realUrl = (SessionStore.getLoginState() == 1) ? PayConfig.getSecureBaseUrl() + url : PayConfig.getSecureBackupUrl() + url;
        }
        return realUrl;
    }

    /**
     * 上传文件请求发起器.
     */
    public static JSONObject uploadFile(String imgType, String imgPath, String url, JSONObject jsonObj, String md5Key) {
        // Null input yields null, not the error JSON.
        if (jsonObj == null) {
            return null;
        }

        String encoding = "UTF-8";
        String requestBody;

        // 签名
        jsonObj.optString("transcode", "");
        // The signature is added before the fields are serialized, so it is sent as one of the
        // form parts.
        jsonObj = OrderSigner.addRsaSignature(jsonObj, md5Key);

        // 链接地址
        String baseUrl;
        // Uploads ignore PayConfig.mode and pick only between the login and normal base URLs.
        if (SessionStore.getLoginState() == 1) {
            baseUrl = PayConfig.getLoginBaseUrl() + url;
        } else {
            baseUrl = PayConfig.getBaseUrl() + url;
        }

        // 参数处理
        String uploadFile = imgPath.substring(imgPath.lastIndexOf("/"));
        File sourceFile = new File(imgPath);

        StringBuffer buffer = new StringBuffer();
        Iterator<String> keys = jsonObj.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next() + "";
                // Each value is cast to String, so every field, including the signature, must be a
                // string.
                String value = (String) jsonObj.get(key);
                buffer.append("------------------------------------\r\n");
                buffer.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                buffer.append("\r\n");
                buffer.append(value + "\r\n");
            }
        } catch (JSONException e) {
        }

        // Header of the file part; the raw image bytes follow straight after its blank line.
        buffer.append("------------------------------------\r\n");
        buffer.append("Content-Disposition: form-data; name=\"" + imgType + "\"; filename=\"" + uploadFile + "\"\r\n");
        buffer.append("Content-Type: image/jpeg\r\n");
        buffer.append("\r\n");

        // 创建连接
        HttpURLConnection conn = ConnectionFactory.open(baseUrl);
        // Default body, kept when no connection opens or when an exception escapes the block
        // below.
        requestBody = "{'ret_code':'LE1007','ret_msg':'网络链接繁忙'}";
        // ConnectionFactory answers null when the connection can't be opened.
        if (conn == null) return parseJson(requestBody);
        OutputStream os = null;
        InputStream is = null;
        InputStream in = null;
        try {
            byte[] paramsByte = buffer.toString().getBytes(encoding);
            byte[] prefixByte = "\r\n--------------------------------------\r\n".getBytes(encoding);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=----------------------------------");
            // This must equal the bytes actually written: header text, then File.length bytes of
            // image, then the trailer. For example, 500 header bytes plus a 10,240-byte file gives
            // 10,740 plus the trailer's length.
            conn.setRequestProperty("Content-Length", String.valueOf(paramsByte.length + sourceFile.length() + prefixByte.length));
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // 发送
            os = conn.getOutputStream();
            os.write(paramsByte);
            byte[] buffer1 = new byte[1024];
            // 写入图片内容
            int length = 0;
            in = new FileInputStream(sourceFile);
            // Copies the file in 1 KB chunks directly into the request body.
            while ((length = in.read(buffer1)) != -1) {
                os.write(buffer1, 0, length);
            }
            os.write(prefixByte);
            // The streams are closed before the response is read. If something throws earlier,
            // disconnect in finally still runs.
            in.close();
            os.close();
            // 接收
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));// 设置编码,否则中文乱码
                StringBuffer respBuffer = new StringBuffer();
                String respLine = "";
                while ((respLine = reader.readLine()) != null) {
                    respBuffer.append(respLine);
                }
                is.close();
                reader.close();
                requestBody = respBuffer.toString();
            } else {
                // Only a 200 response reads the body. Any other code is appended to the message,
                // so a 502 gives a message ending in ":502".
                requestBody = "{'ret_code':'LE1007','ret_msg':'系统繁忙，请稍候重试:" + conn.getResponseCode() + "'}";
            }
        } catch (Exception e) {
            // 返回异常
        } finally {
            // Runs on every path once a connection was obtained.
            conn.disconnect();
        }
        return parseJson(requestBody);
    }

    /**
     * Returns null for null input, otherwise whatever parseJson makes of the response or of the
     * fallback error text.
     */
    public static JSONObject postRequest(JSONObject jsonObj, String url, String md5Key, boolean estoreMode) {
        if (jsonObj == null) {
            return null;
        }
        String encoding = "UTF-8";
        String postData;

        // 签名
        jsonObj.optString("transcode", "");
        // In estore mode the unsigned JSON is encrypted with the embedded public key. The two
        // 16-character strings, the 8-character string and the "ue1_0_1" tag are passed along to
        // the envelope.
        if (estoreMode) {
            // estore模式
            String pdfile = CommonUtils.randomAlphanumeric(16);
            String pdkey = CommonUtils.randomAlphanumeric(16);
            String sign = CommonUtils.randomAlphanumeric(8);
            postData = CryptoUtils.encryptEnvelope(jsonObj.toString(), "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4B4/Ux+0er5euGtRvcDo5mnCXy/7YwamF0dXODr0l0SpMEY7WdUxXhfayJt1pLY/qQbTZm+Lhh7SI72rm6YbEvXx8sCYzFs7Sf+rCvow9hgCPTdW2sSisi2ummW/cpVBAxCGx/St21GkMnEf87A5OUTFnX4w5wRWRio7XMh/pKpLbBCe7fFMl0MZjYD611rnYlbUPQ/cNQHRUYJrG/OjPlyb4WNT0NgZtE80o+vMKut3eEwoY0gk/qkNGRT4kNBCVEhn/XbIQ38g7ew7FHPawT320oOT9AvpiycgIUEQ+eFZ+RMPIZE8l0wiMYcmhgALDUdByuOrBh42tQTKA416EwIDAQAB", pdfile, "ue1_0_1", pdkey, sign);
        } else {
            // The agreement query gets a SHA-256 signature and is sent as plain JSON. Every other
            // path gets an RSA signature and then the envelope below.
            jsonObj = PayApi.AGREEMENT_QUERY.path.equals(url) ? OrderSigner.addSha256Signature(jsonObj, md5Key) : OrderSigner.addRsaSignature(jsonObj, md5Key);
            postData = jsonObj.toString();
            if (!PayApi.AGREEMENT_QUERY.path.equals(url)) {
                // RSA加密
                String pdfile = CommonUtils.randomAlphanumeric(16);
                String pdkey = CommonUtils.randomAlphanumeric(16);
                String sign = CommonUtils.randomAlphanumeric(8);
                // Login state 1 picks the first embedded key; any other state uses the same key as
                // estore mode.
                String postdata = CryptoUtils.encryptEnvelope(postData, SessionStore.getLoginState() == 1
                        ? "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvFkg/hHPxt5S4c3F4mRNEzjKjwxOX5Q1PF/2uHslMWhAW6DyLYnbx9I/3uE5fFKpklmX8Gvm5zDkSM2nFWGFh4P9IZ5mfNmEetpb9rM5AbVuA68k9dmmSthjGuhRBaNqIT/pK86ugymJtGN1il/6RHrTAuObTENgFcG0rDR1BiwsvCoT7WSq8Q3ZYFdancp/pVy8v07y+P3LQmlqEdpw3LSNqhMLU4RIJoNxKy3DYNhLlNavVkzDQ31l9MJxuVNMaM4Y6JVGkNshCqz4pD7yLiJsWilCxL5+pPLndbR8jxLPrrgHiM8LdxRI3F3MrMvzRnwrubKPqsgFaKufFtaYowIDAQAB"
                        : "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4B4/Ux+0er5euGtRvcDo5mnCXy/7YwamF0dXODr0l0SpMEY7WdUxXhfayJt1pLY/qQbTZm+Lhh7SI72rm6YbEvXx8sCYzFs7Sf+rCvow9hgCPTdW2sSisi2ummW/cpVBAxCGx/St21GkMnEf87A5OUTFnX4w5wRWRio7XMh/pKpLbBCe7fFMl0MZjYD611rnYlbUPQ/cNQHRUYJrG/OjPlyb4WNT0NgZtE80o+vMKut3eEwoY0gk/qkNGRT4kNBCVEhn/XbIQ38g7ew7FHPawT320oOT9AvpiycgIUEQ+eFZ+RMPIZE8l0wiMYcmhgALDUdByuOrBh42tQTKA416EwIDAQAB",
                        pdfile, "ue1_0_1", pdkey, sign);
                // The ciphertext is sent as {"encryption_data": ..., "version": "1.0"}.
                JSONObject data = new JSONObject();
                try {
                    data.put("encryption_data", postdata);
                    data.put("version", "1.0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postData = data.toString();
            }
        }

        // 链接地址
        String realUrl = resolveUrl(url);

        // 创建连接
        HttpURLConnection conn = ConnectionFactory.open(realUrl);
        String respBody = "{'ret_code':'LE1007','ret_msg':'网络链接繁忙'}";
        if (conn == null) return parseJson(respBody);
        OutputStream os = null;
        InputStream is = null;
        try {
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // Chunked streaming in 2048-byte chunks means no Content-Length is needed for the
            // body.
            conn.setChunkedStreamingMode(2048);
            conn.setRequestProperty("Content-Type", "text/html;charset=" + encoding);
            // Asks the server to close the connection after it responds.
            conn.setRequestProperty("connection", "close");
            // 发送请求
            os = conn.getOutputStream();
            byte[] data = postData.getBytes(encoding);
            os.write(data);
            os.flush();
            os.close();
            // 接收响应
            int cCode = conn.getResponseCode();
            // A non-200 status yields the error JSON with the status code appended.
            if (cCode == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));// 设置编码,否则中文乱码
                StringBuffer respBuffer = new StringBuffer();
                String respLine = "";
                // readLine drops line breaks, so a multi-line body is joined without separators.
                while ((respLine = reader.readLine()) != null) {
                    respBuffer.append(respLine);
                }
                is.close();
                reader.close();
                respBody = respBuffer.toString();
            } else {
                respBody = "{'ret_code':'LE1007','ret_msg':'：系统繁忙，请稍候重试:" + cCode + "'}";
            }
        } catch (IOException e) {
        } finally {
            conn.disconnect();
        }
        // An empty body, such as a 200 with no content, is replaced by the network-busy JSON.
        respBody = TextUtils.isEmpty(respBody) ? "{'ret_code':'LE1007','ret_msg':'网络链接繁忙'}" : respBody;
        // Only estore-mode replies that start with the envelope tag are decrypted with the
        // configured private key; everything else is parsed as is.
        if (estoreMode && respBody.startsWith("ue1_0_1")) {
            respBody = CryptoUtils.decryptEnvelope(respBody, PayConfig.getPrivateKey());
        }
        return parseJson(respBody);
    }

    /**
     * Null or empty text yields null. Text that is not valid JSON yields the network-busy object,
     * whose single quotes the org.json parser accepts.
     */
    private static JSONObject parseJson(String data) {
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e1) {
                try {
                    jsonObject = new JSONObject("{'ret_code':'LE1007','ret_msg':'网络链接繁忙'}");
                } catch (JSONException e2) {
                }
            }
        }
        return jsonObject;
    }
}
