/*
 * Stand-in for the app's server: products (product/*, classify/list, the audit step on this machine).
 * auditStatus as the app's manage screens read it: "0" approved, "1" pending, "2" refused;
 * onlineStatus "1" on sale, "2" taken down.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubs.server.AppServer.Fail;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.Store.obj;
import static stubs.server.Store.pick;

final class Products {
    static final String[] ITEM = {"productId", "productNum", "productTitle", "imgsUrl", "categoryId", "categoryName", "categoryClass",
            "buyValue", "rutrenValue", "shareAmount", "shareIssue", "shareGoldenDress", "surplusCount", "isBuy", "freightMoney",
            "productSource", "userId", "createdTime"};
    static final String[] BODY = {"acreage", "addressStr", "actualPayMonthly", "imgsUrl", "categoryId", "productTitle", "categoryClass",
            "productCount", "productSource", "description", "isBuy", "retailValue", "shareIssue", "yieldRate", "shareAmount", "salvageValue",
            "rutrenValue", "buyValue", "comprehensiveRental", "isDeadline", "isSevenDayReturn", "isGuarantee", "buyEconomize",
            "guaranteeProportion", "shareGoldenDress", "province", "city", "area", "addressInfo", "isInvoice", "invoiceType"};

    static void register(AppServer s) {
        Store st = s.store;
        s.on("product/save", q -> {
            String uid = q.myId();
            JSONObject b = q.json();
            check(b);
            JSONObject p = create(st, uid, b.getString("categoryId"), "", "", 0, 0, 0, "", "");
            fill(st, p, b);
            p.put("auditStatus", "1");
            return "发布成功，等待审核";
        });
        s.on("product/update", q -> {
            String uid = q.myId();
            JSONObject b = q.json();
            JSONObject p = st.product(b.getString("productId"));
            if (p == null) throw new Fail(1, "商品不存在");
            if (!uid.equals(p.getString("userId"))) throw new Fail(1, "只能修改自己发布的商品");
            check(b);
            fill(st, p, b);
            p.put("auditStatus", "1");
            p.put("onlineStatus", "0");
            return "修改成功，等待审核";
        });
        s.on("product/info", q -> {
            JSONObject p = st.product(q.need("productId", "缺少商品"));
            if (p == null) throw new Fail(1, "商品不存在");
            JSONObject info = p.clone();
            String me = q.session == null ? null : st.sessions.get(q.session);
            info.put("isCollect", Favourites.has(st, me, p.getString("productId")) ? 1 : 0);
            return obj("productInfo", info);
        });
        s.on("product/release", q -> {
            String uid = q.myId(), audit = q.p("auditStatus"), cat = q.p("categoryId");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject p : st.where("products", "userId", uid))
                if ((audit.isEmpty() || audit.equals(p.getString("auditStatus"))) && (cat.isEmpty() || cat.equals(p.getString("categoryId")))
                        && !("0".equals(audit) && "2".equals(p.getString("onlineStatus"))))
                    mine.add(0, pick(p, "productId", "productNum", "productTitle", "imgsUrl", "categoryId", "categoryName", "createdTime", "auditStatus", "onlineStatus"));
            return AppServer.page(mine, q);
        });
        s.on("product/soldout", q -> {
            JSONObject p = st.product(q.need("productId", "缺少商品"));
            if (p == null) throw new Fail(1, "商品不存在");
            if (!q.myId().equals(p.getString("userId"))) throw new Fail(1, "只能操作自己发布的商品");
            boolean up = "1".equals(q.p("onlineStatus"));
            if (up && !"0".equals(p.getString("auditStatus"))) throw new Fail(1, "商品未通过审核");
            p.put("onlineStatus", up ? "1" : "2");
            return up ? "上架成功" : "下架成功";
        });
        s.on("product/search", q -> {
            String t = q.p("productTitle").trim();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : st.table("products"))
                if (live(p) && p.getString("productTitle").contains(t)) l.add(item(st, p));
            return AppServer.page(l, q);
        });
        s.on("classify/list", q -> {
            JSONObject f = q.json();
            String cat = or(q.p("categoryId"), f.getString("categoryId")), cls = or(q.p("categoryClass"), f.getString("categoryClass")),
                    area = or(q.p("areasId"), f.getString("area")), src = or(q.p("productSource"), f.getString("productSource")),
                    amounts = or(q.p("shareAmounts"), f.getString("shareAmounts")), issues = or(q.p("shareIssues"), f.getString("shareIssues"));
            JSONArray selects = f.getJSONArray("selects");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : st.table("products")) {
                if (!live(p) || !cat.isEmpty() && !cat.equals(p.getString("categoryId")) || !cls.isEmpty() && !cls.equals(p.getString("categoryClass"))
                        || !area.isEmpty() && !area.equals(p.getString("area")) && !area.equals(p.getString("areaName"))
                        || !src.isEmpty() && !src.equals(p.getString("productSource"))
                        || !inRange(amounts, num(p.getString("shareAmount"))) || !inRange(issues, num(p.getString("shareIssue"))))
                    continue;
                if (selects != null && !matches(p, selects)) continue;
                l.add(item(st, p));
            }
            return AppServer.page(l, q);
        });
        s.on("admin/audit", q -> {
            String status = q.p("auditStatus").isEmpty() ? "0" : q.p("auditStatus");
            if (!st.audit(q.need("productId", "缺少商品"), status)) throw new Fail(1, "商品不存在");
            return "0".equals(status) ? "审核通过" : "已驳回";
        });
    }

    /** A new product of a user, kept in the store; the caller sets its audit state. */
    static JSONObject create(Store st, String uid, String cat, String title, String cls, int buy, int share, int issues, String area, String imgs) {
        String id = st.id();
        JSONObject p = obj("productId", id, "productNum", "SP" + (20260000 + Integer.parseInt(id)), "userId", uid, "categoryId", cat,
                "categoryName", catName(cat), "productTitle", title, "categoryClass", cls, "imgsUrl", imgs,
                "buyValue", String.valueOf(buy), "retailValue", String.valueOf(buy), "shareAmount", String.valueOf(share),
                "shareIssue", String.valueOf(issues), "rutrenValue", String.valueOf(issues == 0 ? 0 : share / issues),
                "salvageValue", String.valueOf(buy * 6 / 10), "yieldRate", "6", "comprehensiveRental", String.valueOf(buy / 200),
                "actualPayMonthly", String.valueOf(buy / 200), "buyEconomize", buy > 0 ? "5" : "0", "shareGoldenDress", share / 10,
                "guaranteeProportion", 10, "productCount", "1", "surplusCount", "1", "isBuy", buy > 0 ? "1" : "0", "freightMoney", "0",
                "productSource", "2".equals(uid) ? "企业" : "个人", "description", title + "，欢迎咨询。", "isDeadline", "0",
                "isSevenDayReturn", "1", "isGuarantee", "0", "isInvoice", "0", "invoiceType", "", "acreage", "1".equals(cat) ? "80" : "",
                "addressInfo", "", "addressStr", "", "province", "", "city", "", "area", area, "createdTime", Store.now(),
                "productSkuList", new JSONArray(), "auditStatus", "1", "onlineStatus", "0");
        place(st, p);
        st.table("products").add(p);
        return p;
    }

    static void fill(Store st, JSONObject p, JSONObject b) {
        for (String k : BODY) if (b.containsKey(k)) p.put(k, b.get(k) == null ? "" : b.get(k));
        p.put("categoryName", catName(p.getString("categoryId")));
        p.put("surplusCount", p.getString("productCount"));
        JSONArray skus = new JSONArray();
        if (b.getJSONArray("selects") != null) for (Object o : b.getJSONArray("selects"))
            skus.add(pick((JSONObject) o, "attributeId", "attributeName", "valueId", "valueName", "isExtend", "isDefined"));
        p.put("productSkuList", skus);
        place(st, p);
    }

    /** Fills the province, city and area names from the area code. */
    static void place(Store st, JSONObject p) {
        JSONObject a = st.find("areas", "id", p.getString("area"));
        if (a != null) {
            p.put("province", a.getString("provinceId"));
            p.put("city", a.getString("cityId"));
        }
        String[] words = p.getString("addressStr").trim().split("[\\s,，]+");
        p.put("provinceName", a != null ? a.getString("provinceName") : words.length > 2 ? words[0] : "");
        p.put("cityName", a != null ? a.getString("cityName") : words.length > 2 ? words[1] : "");
        p.put("areaName", a != null ? a.getString("name") : words.length > 2 ? words[2] : "");
    }

    static void check(JSONObject b) {
        String cat = b.getString("categoryId");
        if (cat == null || catName(cat).isEmpty()) throw new Fail(1, "请选择分类");
        if (b.getString("productTitle") == null || b.getString("productTitle").trim().isEmpty()) throw new Fail(1, "请输入标题");
    }

    static String catName(String cat) {
        try { return Store.CATEGORIES[Integer.parseInt(cat)]; } catch (Exception e) { return ""; }
    }

    static boolean live(JSONObject p) { return "0".equals(p.getString("auditStatus")) && "1".equals(p.getString("onlineStatus")); }

    static JSONObject item(Store st, JSONObject p) { return pick(p, ITEM); }

    /** The chosen attribute values: any value of one attribute, every attribute chosen. */
    static boolean matches(JSONObject p, JSONArray selects) {
        java.util.Map<String, Boolean> byAttr = new java.util.HashMap<>();
        for (Object o : selects) {
            JSONObject sel = (JSONObject) o;
            byAttr.merge(or(sel.getString("productAttributeId"), sel.getString("attributeId")), hasValue(p, sel), Boolean::logicalOr);
        }
        return !byAttr.containsValue(false);
    }

    static boolean hasValue(JSONObject p, JSONObject sel) {
        String v = or(sel.getString("attributeValueId"), sel.getString("valueId")), name = sel.getString("attributeValue");
        for (Object o : p.getJSONArray("productSkuList")) {
            JSONObject k = (JSONObject) o;
            if (!v.isEmpty() && v.equals(k.getString("valueId")) || name != null && name.equals(k.getString("valueName"))) return true;
        }
        return v.isEmpty() && name == null;
    }

    static String or(String a, String b) { return a != null && !a.trim().isEmpty() ? a.trim() : b == null ? "" : b.trim(); }

    static double num(String s) { try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; } }

    /** Whether a value meets a filter such as "1万以下", "1-5万", "5万以上", "12期" (empty or 不限 = all). */
    static boolean inRange(String f, double v) {
        if (f == null || f.trim().isEmpty() || f.contains("不限") || f.contains("全部")) return true;
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(f);
        List<Double> n = new ArrayList<>();
        double unit = f.contains("万") ? 10000 : f.contains("千") ? 1000 : 1;
        while (m.find()) n.add(Double.parseDouble(m.group()) * unit);
        if (n.isEmpty()) return true;
        if (f.contains("以下") || f.contains("以内") || f.contains("<")) return v <= n.get(0);
        if (f.contains("以上") || f.contains(">")) return v >= n.get(0);
        if (n.size() > 1) return v >= n.get(0) && v <= n.get(1);
        return v == n.get(0);
    }
}
