/*
 * Stand-in for the app's server: favourites (favorite/*), followed shops (follow/*) and offline
 * viewings (userofflinemanage/*), per logged-in user.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;
import stubs.server.AppServer.Fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubs.server.Store.obj;
import static stubs.server.Store.pick;

final class Favourites {
    static void register(AppServer s) {
        Store st = s.store;
        s.on("favorite/save", q -> {
            String me = q.myId();
            JSONObject p = st.product(q.need("productId", "缺少商品"));
            if (p == null) throw new Fail(1, "商品不存在");
            if (has(st, me, p.getString("productId"))) throw new Fail(1, "已收藏该商品");
            st.table("favourites").add(obj("id", st.id(), "userId", me, "productId", p.getString("productId"), "createdTime", Store.now()));
            return "收藏成功";
        });
        s.on("favorite/list", q -> {
            String me = q.myId();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject f : st.where("favourites", "userId", me)) {
                JSONObject p = st.product(f.getString("productId"));
                if (p != null) l.add(0, Products.item(st, p));
            }
            return AppServer.page(l, q);
        });
        s.on("favorite/delete", q -> {
            String me = q.myId();
            List<String> ids = ids(q.need("productIds", "请选择商品"));
            st.table("favourites").removeIf(f -> me.equals(f.getString("userId")) && ids.contains(f.getString("productId")));
            return "取消收藏成功";
        });
        s.on("follow/save", q -> {
            String me = q.myId(), who = q.need("beFollowUserId", "缺少店铺");
            if (st.userById(who) == null) throw new Fail(1, "店铺不存在");
            if (who.equals(me)) throw new Fail(1, "不能收藏自己的店铺");
            if (st.table("follows").stream().anyMatch(f -> me.equals(f.getString("userId")) && who.equals(f.getString("beFollowUserId"))))
                throw new Fail(1, "已收藏该店铺");
            st.table("follows").add(obj("id", st.id(), "userId", me, "beFollowUserId", who, "createdTime", Store.now()));
            return "收藏成功";
        });
        s.on("follow/pageList", q -> {
            String me = q.myId();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject f : st.where("follows", "userId", me)) {
                JSONObject u = st.userById(f.getString("beFollowUserId"));
                if (u != null) l.add(0, pick(u, "userId", "nickname", "headUrl", "userType", "certificationStatus"));
            }
            return obj("list", AppServer.page(l, q).getJSONObject("page").get("list"));
        });
        s.on("follow/delete", q -> {
            String me = q.myId();
            List<String> ids = ids(q.need("ids", "请选择店铺"));
            st.table("follows").removeIf(f -> me.equals(f.getString("userId")) && (ids.contains(f.getString("beFollowUserId")) || ids.contains(f.getString("id"))));
            return "取消收藏成功";
        });
        s.on("userofflinemanage/save", q -> {
            String me = q.myId();
            JSONObject p = st.product(q.need("productId", "缺少商品"));
            if (p == null || !Products.live(p)) throw new Fail(1, "商品不存在或已下架");
            if (me.equals(p.getString("userId"))) throw new Fail(1, "不能预约自己发布的商品");
            String cat = p.getString("categoryId");
            if (st.table("offline").stream().anyMatch(o -> me.equals(o.getString("userId")) && p.getString("productId").equals(o.getString("productId"))
                    && o.getIntValue("status") < 3)) throw new Fail(1, "已预约该商品的线下看房/车");
            JSONObject paid = PayProvider.servicePeriod(st, me, cat);
            if (paid == null) throw new Fail(10, "请先支付线下看房/车服务费");
            st.table("offline").add(obj("id", st.id(), "userId", me, "productId", p.getString("productId"), "status", 0,
                    "period", paid.getIntValue("period"), "deadline", paid.getString("deadline"), "preset_time", Store.now()));
            return "预约成功";
        });
        s.on("userofflinemanage/list", q -> {
            String me = q.myId();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : st.where("offline", "userId", me)) {
                JSONObject p = st.product(o.getString("productId"));
                if (p == null) continue;
                JSONObject r = pick(o, "id", "status", "period", "deadline", "preset_time");
                if (!Products.live(p) && r.getIntValue("status") < 3) r.put("status", 5);
                String img = p.getString("imgsUrl");
                r.put("product", obj("product_id", p.getString("productId"), "product_no", p.getString("productNum"), "product_title", p.getString("productTitle"),
                        "category_id", p.getString("categoryId"), "head_img", img == null ? "" : img.split(",")[0]));
                l.add(0, r);
            }
            return obj("list", AppServer.page(l, q).getJSONObject("page").get("list"));
        });
        s.on("userofflinemanage/delete", q -> {
            String me = q.myId(), id = q.need("offlineId", "缺少预约");
            if (!st.table("offline").removeIf(o -> me.equals(o.getString("userId")) && id.equals(o.getString("id"))))
                throw new Fail(1, "预约不存在");
            return null; // LineBellowAdapter reads the reply as BaseResult<UserBean>: no data
        });
    }

    static boolean has(Store st, String me, String productId) {
        return me != null && st.table("favourites").stream().anyMatch(f -> me.equals(f.getString("userId")) && productId.equals(f.getString("productId")));
    }

    static List<String> ids(String csv) { return Arrays.asList(csv.trim().split("\\s*,\\s*")); }
}
