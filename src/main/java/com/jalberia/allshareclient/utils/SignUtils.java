/*
 * Adds an RSA signature to a JSON parameter object. It collects every key with its value, adds
 * sign_type=RSA, sorts the pairs by key ignoring case, and joins the non-empty ones as key=value
 * with &. That string is signed through RSAUtil.sign, and sign and sign_type are written back into
 * the same object, which is then returned.
 */
package com.jalberia.allshareclient.utils;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUtils {

    private static final String TAG = "SignUtils";

    private static final String PARAM_EQUAL = "=";
    private static final String PARAM_AND = "&";

    private static final String SIGN_TYPE_RSA = "RSA";
    /**
     * 为参数添加sign
     *
     * @param paramsBean JSONObject
     * @return JSONObject
     */
    public static JSONObject addSignatrueRSA(JSONObject paramsBean, String privateKey) {
        // A null input gives null back. Otherwise paramsBean is changed in place and returned.
        if (paramsBean == null) {
            return null;
        }
        // 提取参数列表并按字典顺序排序
        List<Pair<String, String>> paramsArray = new ArrayList<>();
        for (Iterator<String> keyArray = paramsBean.keys(); keyArray.hasNext(); ) {
            String key = keyArray.next();
            // optString turns each value into text, so a value such as risk_item enters the string
            // exactly as stored.
            Pair<String, String> pair = new Pair<>(key, paramsBean.optString(key, ""));
            paramsArray.add(pair);
        }

        // If paramsBean already holds sign_type, the list now contains it twice, and both copies
        // join the string as "sign_type=RSA&sign_type=RSA".
        paramsArray.add(new Pair<>("sign_type", SIGN_TYPE_RSA));
        // 排序
        Collections.sort(paramsArray, new Comparator<Pair<String, String>>() {
            @Override
            public int compare(Pair<String, String> p1, Pair<String, String> p2) {
                // Case-insensitive keys order "B" and "a" as a, B. Collections.sort is stable, so
                // equal keys keep their insertion order.
                return p1.first.compareToIgnoreCase(p2.first);
            }
        });
        StringBuffer buff = new StringBuffer();
        int length = paramsArray.size();
        Pair<String, String> pair;
        for (int i = 0; i < length; i++) {
            pair = paramsArray.get(i);
            // Empty values are left out of the signed string, so fields set to "", such as the
            // placeholder sign, never enter it.
            if (TextUtils.isEmpty(pair.second)) {
                continue;
            }
            buff.append(pair.first).append(PARAM_EQUAL).append(pair.second).append(PARAM_AND);
        }
        // Removes the trailing '&'. The added sign_type pair is never empty, so buff always has
        // content here. For {b:"2", a:"1", c:""} the result is "a=1&b=2&sign_type=RSA".
        buff.deleteCharAt(buff.length() - 1);// 去掉末尾的&字符
        Log.d("HttpRequest", "商户待签名串: " + buff.toString());

        // RSA签名
        String RSASign = null;
        try {
            // RSAUtil.sign catches its own exceptions and returns null, so a failed signature
            // reaches put as null instead of through this catch. JSONObject.put with a null value
            // removes the key.
            RSASign = RSAUtil.sign(privateKey, buff.toString());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            RSASign = "";
        }
        // 组装签名、签名类型参数
        try {
            paramsBean.put("sign", RSASign);
            paramsBean.put("sign_type", SIGN_TYPE_RSA);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return paramsBean;
    }

}
