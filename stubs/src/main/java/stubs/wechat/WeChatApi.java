/*
 * Stand-in for WeChat's sign-in web API (sns/oauth2/access_token and sns/userinfo; not reachable here),
 * a small server on 127.0.0.1 for com.core's FrameWorkWXEntryActivity. A code gives a token whose openid
 * is computed from the code; an empty code or an unknown token gives WeChat's {"errcode","errmsg"}.
 * Any other path answers HTTP 404.
 */
package stubs.wechat;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WeChatApi {
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private HttpServer http;

    public static WeChatApi start(int port) throws IOException {
        WeChatApi w = new WeChatApi();
        w.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        w.http.createContext("/", w::serve);
        w.http.start();
        return w;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        JSONObject o = new JSONObject();
        switch (ex.getRequestURI().getPath()) {
            case "/sns/oauth2/access_token":
                String code = q.getOrDefault("code", "");
                // Unlike WeChat, which checks appid and secret and accepts a code only once, this
                // stub ignores both and lets the same code be exchanged again for a new token.
                if (code.isEmpty() || !"authorization_code".equals(q.get("grant_type"))) o.fluentPut("errcode", 40029).put("errmsg", "invalid code");
                else {
                    String token = UUID.randomUUID().toString(), openid = "o" + Integer.toHexString(code.hashCode());
                    tokens.put(token, openid);
                    o.fluentPut("access_token", token).fluentPut("expires_in", 7200).fluentPut("refresh_token", "r" + token)
                            .fluentPut("openid", openid).put("scope", "snsapi_userinfo");
                }
                break;
            case "/sns/userinfo":
                String openid = tokens.get(q.getOrDefault("access_token", ""));
                if (openid == null || !openid.equals(q.get("openid"))) o.fluentPut("errcode", 40001).put("errmsg", "invalid credential");
                else o.fluentPut("openid", openid).fluentPut("nickname", "微信用户" + openid.substring(1, 5)).put("sex", 0);
                break;
            default:
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
        }
        byte[] out = o.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }
}
