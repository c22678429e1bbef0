/*
 * Signs and verifies order parameters held in a JSONObject. buildSignContent turns the object into
 * a sorted key=value&... string, which both signers hash and the verifier checks. addRsaSignature
 * and addSha256Signature change the object they are given and return it with the signature fields
 * added.
 */
package com.garvira.pay.util;

import android.text.TextUtils;
import android.util.Pair;

import com.garvira.pay.session.SessionStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSigner {
    private static String buildSignContent(JSONObject json, boolean excludeSign, String signType) {
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        // JSONObject key order is unspecified, so the pairs are collected and sorted before they
        // are joined.
        Iterator<?> keys = json.keys();
        while (keys.hasNext()) {
            String key = (String)keys.next();
            if (!excludeSign || !"sign".equals(key)) {
                params.add(new Pair(key, json.optString(key, "")));
            }
        }
        // Only content that is being signed gets a sign-type pair. For example, {b:"2", A:"1",
        // c:""} with "RSA" gives "A=1&b=2&sdk_sign_type=RSA", and the empty c is dropped.
        if (!excludeSign) {
             if ("RSA".equals(signType)) {
                params.add(new Pair("sdk_sign_type", "RSA"));
            } else if ("SHA256".equals(signType)) {
                params.add(new Pair("sign_type", "SHA256"));
            }
        }
        
        // Keys are compared without regard to case, and Collections.sort is stable, so keys that
        // differ only in case keep their iteration order.
        Collections.sort(params, new ParamKeyComparator());
        StringBuffer sb = new StringBuffer();
        int size = params.size();
        for (int i = 0; i < size; i++) {
            Pair<String, String> param = params.get(i);
            if (!TextUtils.isEmpty((String)param.second)) {
                sb.append((String)param.first);
                sb.append("=");
                sb.append((String)param.second);
                sb.append("&");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public static JSONObject addRsaSignature(JSONObject json, String sdkPrivateKey) {
        if (json == null) {
            return null;
        }
        Iterator<?> keys = json.keys();
        while (keys.hasNext()) {
            String key = (String)keys.next();
            // Every value except risk_item is URL-encoded in place before signing. The signature
            // therefore covers the encoded text, and the caller's object is changed.
            if (!"risk_item".equals(key)) {
                try {
                    String encoded = URLEncoder.encode(json.optString(key), "UTF-8");
                    json.put(key, encoded);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        
        String signContent = buildSignContent(json, false, "RSA");
        String signature = "";
        
        try {
            // If signing fails, the signature stays empty and an empty sdk_sign is still written.
            signature = RsaUtils.signWithPrivateKey(sdkPrivateKey, signContent);
        } catch (Exception e) {
            
        }
        
        try {
            json.put("sdk_sign", signature);
            json.put("sdk_sign_type", "RSA");
        } catch (JSONException e) {
            
        }
        
        return json;
    }

    public static boolean verifyRsaSignature(JSONObject json) {
        if (json == null) {
            return false;
        }
        
        String signature = json.optString("sign");
        String serverPublicKey = 
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSS/DiwdCf/aZsxxcacDnooGph3d" +
            "2JOj5GXWi+q3gznZauZjkNP8SKl3J2liP0O6rU/Y/29+IUe+GTMhMOFJuZm1htAtKi" +
            "u5ekW0GlBMWxf4FPkYlQkPE0FtaoMP3gYfh+OwI+fIRrpW3ySn3mScnc6Z700nU/VY" +
            "rRkfcSCbSnRwIDAQAB";
        // Only the sign field is left out. A sign-type field already in the object is still part
        // of the content.
        String signContent = buildSignContent(json, true, "");
        
        return RsaUtils.verifySignature(serverPublicKey, signContent, signature);
    }

    public static JSONObject addSha256Signature(JSONObject json, String merchantKey) {
        if (json == null) {
            return null;
        }
        
        String signContent = buildSignContent(json, false, "SHA256");
        String signaturePayload;
        // The sign_key suffix depends on login state. It is appended after sorting, so it always
        // comes last and is never written into the JSON.
        if (SessionStore.getLoginState() == 1) {
            signaturePayload = signContent + "&sign_key=YOUR_SIGN_KEY_1";
        } else {
            signaturePayload = signContent + "&sign_key=YOUR_SIGN_KEY_2";
        }
        
        String signature = "";
        try {
            signature = DigestUtil.sha256(signaturePayload);
        } catch (Exception e) {
            
        }
        
        try {
            json.put("signature", signature);
            json.put("sign_type", "SHA256");
        } catch (JSONException e) {
            
        }
        
        return json;
    }
}
