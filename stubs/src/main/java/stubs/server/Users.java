/*
 * Stand-in for the app's server: users and login sessions (users/*), SMS codes, credit, app versions.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;
import stubs.server.AppServer.Fail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Store.obj;
import static stubs.server.Store.pick;

final class Users {
    static final String[] PUBLIC = {"userId", "username", "mobile", "nickname", "headUrl", "userDesc", "userNum", "userType",
            "certificationStatus", "walletStatus", "cardNum", "cardType", "reservedPhone", "addressId"};

    static void register(AppServer s) {
        Store st = s.store;
        s.on("users/login", q -> {
            String name = q.need("username", "请输入用户名"), pwd = q.need("password", "请输入密码");
            JSONObject u = byPhone(st, name);
            if (u == null) throw new Fail(1, "用户不存在");
            if (!pwd.equals(u.getString("password"))) throw new Fail(1, "用户名或密码错误");
            s.login(q, u.getString("userId"));
            return obj("users", pick(u, PUBLIC));
        });
        s.on("users/sendcode", q -> {
            String phone = phone(q.p("phone")), type = q.p("codeType");
            if ("1".equals(type) && byPhone(st, phone) != null) throw new Fail(1, "该手机号已注册");
            if ("9".equals(type) && byPhone(st, phone) == null) throw new Fail(1, "该手机号未注册");
            st.sendSms(phone);
            return "验证码已发送";
        });
        s.on("users/register", q -> {
            String phone = phone(q.p("phone"));
            if (byPhone(st, phone) != null) throw new Fail(1, "该手机号已注册");
            code(st, phone, q.p("validateCode"));
            String pwd = q.need("password", "请输入密码");
            if (!q.p("referrer").isEmpty() && byPhone(st, q.p("referrer")) == null) throw new Fail(1, "推荐人不存在");
            String id = st.id();
            JSONObject u = Seed.user("1", phone, pwd, "用户" + phone.substring(7), "0", "0", "", "");
            u.put("userId", id);
            u.put("userNum", "U" + (10000 + Integer.parseInt(id)));
            u.put("createdTime", Store.now());
            u.put("referrer", q.p("referrer"));
            st.table("users").add(u);
            st.sms.remove(phone);
            return "注册成功";
        });
        s.on("users/resetpassword", q -> {
            String phone = phone(q.p("phone"));
            JSONObject u = byPhone(st, phone);
            if (u == null) throw new Fail(1, "该手机号未注册");
            code(st, phone, q.p("validateCode"));
            u.put("password", q.need("password", "请输入新密码"));
            st.sms.remove(phone);
            return "密码修改成功";
        });
        s.on("users/logout", q -> {
            if (q.session != null) st.sessions.remove(q.session);
            return "退出成功";
        });
        s.on("users/getUser", q -> {
            JSONObject u = q.me();
            JSONObject d = pick(u, "userId", "username", "idcard", "expIdcard", "nickname", "mobile", "userType", "certificationStatus");
            d.put("userUnit", u.containsKey("userUnit") ? u.get("userUnit") : new JSONObject());
            return d;
        });
        s.on("users/getUserInfo", q -> {
            JSONObject u = st.userById(q.need("userId", "缺少用户"));
            if (u == null) throw new Fail(1, "用户不存在");
            String uid = u.getString("userId");
            Map<String, List<JSONObject>> byCat = new LinkedHashMap<>();
            for (JSONObject p : st.where("products", "userId", uid))
                if (Products.live(p)) byCat.computeIfAbsent(p.getString("categoryName"), k -> new ArrayList<>()).add(Products.item(st, p));
            List<JSONObject> cats = new ArrayList<>();
            byCat.forEach((k, v) -> cats.add(obj("categoryName", k, "productList", v)));
            String me = q.session == null ? null : st.sessions.get(q.session);
            boolean follows = st.table("follows").stream().anyMatch(f -> f.getString("userId").equals(me) && f.getString("beFollowUserId").equals(uid));
            return obj("usersEntity", pick(u, "userId", "nickname", "headUrl", "userDesc", "userNum", "userType", "certificationStatus"),
                    "categoryProductInfoList", cats,
                    "shareCount", String.valueOf(byCat.values().stream().mapToInt(List::size).sum()),
                    "commentCount", String.valueOf(onOrdersOf(st, "comments", uid)),
                    "complainCount", String.valueOf(onOrdersOf(st, "complaints", uid)),
                    "isFollow", follows ? "1" : "0");
        });
        s.on("users/update/headimg", q -> {
            JSONObject u = q.me();
            for (String k : new String[]{"nickname", "headUrl", "userDesc"}) if (q.q.containsKey(k)) u.put(k, q.p(k));
            return "修改成功";
        });
        s.on("users/update/mobile", q -> {
            JSONObject u = q.me();
            String phone = phone(q.p("mobile"));
            if (byPhone(st, phone) != null) throw new Fail(1, "该手机号已被使用");
            code(st, phone, q.p("validateCode"));
            if (!q.p("password").equals(u.getString("password"))) throw new Fail(1, "登录密码错误");
            u.put("mobile", phone);
            u.put("username", phone);
            st.sms.remove(phone);
            return "手机号修改成功";
        });
        s.on("users/save/paypwd", q -> {
            JSONObject u = q.me();
            String phone = phone(q.p("mobile"));
            if (!phone.equals(u.getString("mobile"))) throw new Fail(1, "请使用绑定的手机号");
            code(st, phone, q.p("validateCode"));
            String pwd = q.need("payPassword", "请输入支付密码");
            if (!pwd.matches("\\d{6}")) throw new Fail(1, "支付密码须为6位数字");
            u.put("payPassword", pwd);
            st.sms.remove(phone);
            return "支付密码设置成功";
        });
        s.on("usercredit/list", q -> {
            String cond = q.p("queryCondition").trim();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : st.table("credits")) {
                JSONObject u = st.userById(c.getString("userId"));
                if (u == null || !cond.isEmpty() && !(u.getString("nickname").contains(cond) || u.getString("userNum").contains(cond)
                        || u.getString("mobile").contains(cond))) continue;
                JSONObject r = obj("userNum", u.getString("userNum"), "userName", u.getString("nickname"));
                r.putAll(pick(c, "shareOrderNum", "byShareOrderNum", "bacOrderNum", "complainOrderNum", "byComplainOrderNum"));
                int share = c.getIntValue("shareOrderNum") + c.getIntValue("byShareOrderNum");
                r.put("bacRatio", ratio(c.getIntValue("bacOrderNum"), share));
                r.put("complainRatio", ratio(c.getIntValue("complainOrderNum"), share));
                r.put("byComplainRatio", ratio(c.getIntValue("byComplainOrderNum"), share));
                rows.add(r);
            }
            return AppServer.page(rows, q);
        });
        s.on("appversion/list", q -> {
            JSONObject last = null;
            for (JSONObject v : st.where("versions", "type", q.p("type").isEmpty() ? "1" : q.p("type")))
                if (last == null || v.getIntValue("versionNum") > last.getIntValue("versionNum")) last = v;
            if (last == null) throw new Fail(1, "暂无版本信息");
            JSONObject v = pick(last, "versionNum", "versionName", "describe", "url", "packageSize");
            if (!v.getString("url").isEmpty() && !v.getString("url").startsWith("http")) v.put("url", s.url() + v.getString("url"));
            return obj("appVersionList", v);
        });
    }

    static JSONObject byPhone(Store st, String name) {
        for (JSONObject u : st.table("users"))
            if (name.equals(u.getString("username")) || name.equals(u.getString("mobile"))) return u;
        return null;
    }

    static String phone(String p) {
        if (p.trim().isEmpty()) throw new Fail(1, "请输入手机号");
        if (!p.trim().matches("1\\d{10}")) throw new Fail(1, "手机号格式不正确");
        return p.trim();
    }

    static void code(Store st, String phone, String code) {
        if (code.isEmpty()) throw new Fail(1, "请输入验证码");
        if (!st.smsOk(phone, code)) throw new Fail(1, "验证码错误");
    }

    /** Comments or complaints (kept by Orders) on the orders of a publisher's products. */
    static long onOrdersOf(Store st, String table, String uid) {
        return st.table(table).stream().filter(c -> {
            JSONObject o = st.find("orders", "orderId", c.getString("orderId"));
            return o != null && uid.equals(o.getString("promulgatorUserId"));
        }).count();
    }

    static String ratio(int n, int of) { return of == 0 ? "0%" : Math.round(n * 100.0 / of) + "%"; }
}
