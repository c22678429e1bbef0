/*
 * Stand-in for the app's server: the catalogue (attributes, pricing rules, cities and areas, filters)
 * and the home page (banners, recommendations).
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Store.obj;
import static stubs.server.Store.pick;

final class Catalogue {
    static void register(AppServer s) {
        Store st = s.store;
        s.on("attribute/list", q -> obj("carriageList", st.where("attributes", "categoryId", q.need("categoryId", "请选择分类"))));
        s.on("proportionalconfig/list", q -> {
            String cat = q.need("type", "请选择分类");
            if (Products.catName(cat).isEmpty()) return obj("proportionalConfigList", new ArrayList<>());
            boolean big = "1".equals(cat) || "2".equals(cat) || "7".equals(cat);
            return obj("proportionalConfigList", Store.arr(obj("id", Integer.parseInt(cat), "type", Integer.parseInt(cat), "categoryName", Products.catName(cat),
                    "sharePeriod", big ? "6,12,24,36" : "3,6,12", "shareAmountRate", "50", "shareScopeRate", 80f, "guaranteeProportion", 10f,
                    "yieldRateMinOne", 4f, "yieldRateMaxOne", 8f, "yieldRateMinTow", 5f, "yieldRateMaxTow", 10f, "yieldRateMinThree", 6f, "yieldRateMaxThree", 12f,
                    "strServiceCharge", big ? "200" : "50", "overdueRate", 0.05f, "purchaseRate", 0.9f, "sendValidDays", 3, "retrunValidDays", 7,
                    "invoiceValidDays", 15, "returnGoodsValidDays", 7, "complainValidDays", 15, "commentValidDays", 15, "autoCancleDays", 1,
                    "autoPayDays", 3, "autoSelectDays", 7, "autoTakeDays", 10, "createdTime", "2026-01-01 10:00:00", "modifyTime", "2026-01-01 10:00:00",
                    "expireTime", "")));
        });
        s.on("city/cityandareas", q -> {
            Map<String, List<JSONObject>> cities = new LinkedHashMap<>();
            for (JSONObject a : st.table("areas")) cities.computeIfAbsent(a.getString("cityName"), k -> new ArrayList<>()).add(pick(a, "id", "name"));
            List<JSONObject> l = new ArrayList<>();
            cities.forEach((k, v) -> l.add(obj("name", k, "areas", v)));
            return obj("cityandareas", l);
        });
        s.on("house/like", q -> {
            String city = q.p("cityName"), cat = q.need("categoryId", "请选择分类");
            List<JSONObject> areas = new ArrayList<>();
            for (JSONObject a : st.where("areas", "cityName", city)) areas.add(pick(a, "id", "name"));
            List<JSONObject> attrs = new ArrayList<>();
            for (JSONObject a : st.where("attributes", "categoryId", cat))
                attrs.add(pick(a, "productAttributeId", "attributeName", "productAttributeValue"));
            return obj("productSkuCityVo", obj("areaList", areas, "productAttributList", attrs));
        });
        s.on("banner/banners", q -> obj("banners", st.table("banners")));
        s.on("recommend/list", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject r : st.table("recommends")) {
                JSONObject p = st.product(r.getString("productId"));
                if (p == null || !Products.live(p)) continue;
                JSONObject o = pick(p, "productId", "categoryId", "categoryName", "imgsUrl");
                o.putAll(pick(r, "id", "type", "recommendTitle"));
                l.add(o);
            }
            return AppServer.page(l, q);
        });
    }
}
