/*
 * Stand-in for the app's server: orders, trades, logistics, courier pickups, comments, complaints,
 * returns, invoices and the funds of an order, computed from the store. userStatus 1 is
 * the publisher (seller), 2 the sharer (buyer), as the order fragments send it. Order statuses are
 * the ones the order adapters show: 0 待付共享金, 1 已付共享金/待发货, 2 已发货, 3 已签收, 4 到期待选择,
 * 5 到期购买-待付余款, 6 到期归还-待退款, 9 已付余款, 10 已退款-待归还, 11 归还中, 12/13 待结束,
 * 15/16 已结束, 17 爱心结束, -1 已取消. Money moves only when the pay provider stand-in answers paid
 * (store.onPaid); time-driven moves ("剩余0天…") are made by admin/order/expire?orderId= on loopback.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;
import stubs.server.AppServer.Fail;
import stubs.server.AppServer.Req;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static stubs.server.Store.obj;
import static stubs.server.Store.pick;

final class Orders {
    /** Days allowed for each order status before its time-driven move (limitingTime). */
    static final String[] LIMIT = {"0", "1", "1", "3", "2", "7", "3", "7", "4", "3", "5", "1", "6", "1", "9", "7", "10", "7", "11", "7", "12", "7", "13", "7"};
    /** The badge groups of order/status, also the orderStatus filter of order/info (1 已收款 2 待发货 3 待付款 4 已收货). */
    static final String[][] GROUPS = {{}, {"1", "9"}, {"1", "10"}, {"0", "5", "6"}, {"3", "17"}};
    /** Platform commission on every payment of an order. */
    static final BigDecimal RATE = new BigDecimal("0.01");
    static final String[] TIMES = {"expireTime", "sharePayTime", "sendTime", "deliveryTime", "overdueTime", "cancelTime", "finishTime", "returnOverdueTime",
            "overduePayTime", "bugPayTime", "transferTime", "returnPayTime", "tengLiftTime", "returnSendTime"};
    static final String[] FLAGS = {"returnStatus", "invoiceStatus", "overdueStatus", "promulgatorOverdueStatus", "overdueDisposeStatus", "overdueDisposeStatus2",
            "complainStatus", "dianpingStatus", "offlineStatus"};

    static void register(AppServer s) {
        Store st = s.store;
        st.onPaid.add((cat, id) -> { synchronized (st) { paid(st, cat, id); } });
        // The demo user's trades: a paid order waiting for shipment and a signed one.
        JSONObject demo = st.userById("1"), home = home(st, "1");
        paid(st, "1", create(st, demo, st.find("products", "productTitle", "实木餐桌椅一套"), 1, home).getString("orderId"));
        JSONObject signed = create(st, demo, st.find("products", "productTitle", "小型挖掘机"), 1, home);
        paid(st, "1", signed.getString("orderId"));
        move(st, signed, "2");
        move(st, signed, "3");
        // The shop's address, where it ships from and takes returns.
        JSONObject shop = obj("addressId", st.id(), "userId", "2", "contactPerson", "王强", "contactTel", "13800000002", "address", "世纪大道1号",
                "province", "310000", "city", "310100", "area", "310115", "strProvince", "上海市", "strCity", "上海市", "strArea", "浦东新区", "isDefault", "2");
        st.table("addresses").add(shop);
        st.userById("2").put("addressId", shop.getString("addressId"));
        s.on("order/save", q -> {
            JSONObject me = q.me();
            JSONObject p = st.product(q.need("productId", "缺少商品"));
            if (p == null || !Products.live(p)) throw new Fail(1, "商品不存在或已下架");
            if (me.getString("userId").equals(p.getString("userId"))) throw new Fail(1, "不能共享自己发布的商品");
            int count = Math.max(1, q.num("orderCount", 1)), left = num(p.getString("surplusCount")).intValue();
            if (count > left) throw new Fail(1, "商品库存不足");
            JSONObject a = st.find("addresses", "addressId", q.need("addressId", "请选择收货地址"));
            if (a == null || !me.getString("userId").equals(a.getString("userId"))) throw new Fail(1, "收货地址不存在");
            return obj("orderId", create(st, me, p, count, a).getString("orderId"));
        });
        s.on("order/info", q -> {
            String me = q.myId(), role = q.p("userStatus"), g = q.p("orderStatus");
            List<String> group = g.matches("[1-4]") ? Arrays.asList(GROUPS[Integer.parseInt(g)]) : null;
            return AppServer.page(list(st, me, role, o -> group == null ? g.isEmpty() || g.equals(o.getString("orderStatus")) : group.contains(o.getString("orderStatus"))), q);
        });
        s.on("order/overdue", q -> AppServer.page(list(st, q.myId(), q.p("userStatus"),
                o -> !"0".equals(o.getString("overdueStatus")) || !"0".equals(o.getString("promulgatorOverdueStatus"))), q));
        s.on("order/loveheart", q -> AppServer.page(list(st, q.myId(), q.p("userStatus"), o -> "8".equals(o.getString("categoryId"))), q));
        s.on("order/status", q -> {
            String me = q.myId();
            int[] n = new int[5];
            for (JSONObject o : st.table("orders"))
                if (party(o, me) != null) for (int i = 1; i < 5; i++) if (Arrays.asList(GROUPS[i]).contains(o.getString("orderStatus"))) n[i]++;
            return obj("orderStatusProceeds", n[1], "orderStatusUnShipped", n[2], "orderStatusUnProceeds", n[3], "orderStatusReceived", n[4]);
        });
        s.on("order/update", q -> {
            String me = q.myId(), to = q.need("orderStatus", "缺少订单状态"), complain = q.p("complainStatus");
            JSONObject o = order(st, q, me);
            String from = o.getString("orderStatus"), who = party(o, me), cat = o.getString("categoryId");
            boolean house = "1".equals(cat) || "2".equals(cat);
            if (!complain.isEmpty() && "1".equals(who) && "1".equals(o.getString("complainStatus"))) {
                o.put("complainStatus", complain);   // 发布者处理投诉
                if (!to.equals(from)) move(st, o, to);
                return "操作成功";
            }
            String key = from + ">" + to + ":" + who;
            boolean ok = key.equals("2>3:2") || key.equals("4>6:2") || key.equals("9>12:1") || key.equals("9>12:2") || key.equals("11>13:1")
                    || key.equals("4>5:2") && "1".equals(st.product(o.getString("productId")).getString("isBuy"))
                    || house && (key.equals("1>4:2") || key.equals("10>11:2"));
            if (!ok) throw new Fail(1, "订单状态已变化，请刷新后重试");
            move(st, o, to);
            return "操作成功";
        });
        s.on("order/invoice", q -> {
            String me = q.myId();
            JSONObject o = order(st, q, me);
            if (!"2".equals(party(o, me)) || !"2".equals(o.getString("invoiceStatus")) || !"3".equals(q.p("invoiceStatus"))) throw new Fail(1, "发票状态已变化，请刷新后重试");
            o.put("invoiceStatus", "3");
            return "操作成功";
        });
        s.on("orderinvoice/save", q -> {
            String me = q.myId();
            JSONObject o = order(st, q, me);
            if (!"2".equals(party(o, me)) || !"0".equals(o.getString("invoiceStatus"))) throw new Fail(1, "该订单不能申请发票");
            st.table("invoices").add(obj("id", st.id(), "orderId", o.getString("orderId"), "invoiceTitle", q.need("invoiceTitle", "请输入发票抬头"),
                    "taxNumber", q.p("taxNumber"), "invoiceMoney", q.p("invoiceMoney"), "createdTime", Store.now()));
            o.put("invoiceStatus", "1");
            step(o);
            return "申请成功";
        });
        s.on("order/dispose/submit", q -> {
            String me = q.myId(), by = q.p("userStatus");
            JSONObject o = order(st, q, me);
            String flag = "1".equals(by) ? "overdueStatus" : "promulgatorOverdueStatus", key = "1".equals(by) ? "overdueDisposeStatus" : "overdueDisposeStatus2";
            if (!by.equals(party(o, me)) || "0".equals(o.getString(flag)) || !"0".equals(o.getString(key))) throw new Fail(1, "该订单不能申请处置");
            o.put(key, q.need("disposeStatus", "请选择处置方式"));
            return "提交成功";
        });
        s.on("funds/queryByOrder", q -> {
            String me = q.myId();
            order(st, q, me);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject f : st.where("funds", "orderId", q.p("orderId"))) l.add(pick(f, "orderNum", "money", "commissionP", "commissionS", "commissionStatus", "commissionType"));
            return l;
        });
        s.on("ordercomment/save", q -> remark(st, q, "comments", "dianpingStatus", "请您输入点评内容", "12", "13"));
        s.on("ordercomplain/save", q -> remark(st, q, "complaints", "complainStatus", "请您输入投诉内容", "3", "12", "13"));
        s.on("ordercomment/list", q -> remarks(st, q, "comments"));
        s.on("ordercomplain/list", q -> remarks(st, q, "complaints"));
        s.on("orderlogistics/save", q -> {
            String me = q.myId(), type = q.p("type").isEmpty() ? "1" : q.p("type");
            JSONObject o = order(st, q, me);
            String who = party(o, me), at = o.getString("orderStatus");
            boolean ok = type.equals("1") && "1".equals(who) && at.equals("1") || type.equals("2") && "2".equals(who) && at.equals("10")
                    || type.equals("4") && "1".equals(who) && "1".equals(o.getString("invoiceStatus"));
            if (!ok) throw new Fail(1, "订单状态已变化，请刷新后重试");
            logistics(st, o, type, q);
            if (type.equals("1")) move(st, o, "2");
            else if (type.equals("2")) move(st, o, "11");
            else { o.put("invoiceStatus", "2"); step(o); }
            return "提交成功";
        });
        s.on("orderlogistics/select", q -> {
            JSONObject o = order(st, q, q.myId()), l = null;
            for (JSONObject r : st.where("logistics", "orderId", o.getString("orderId"))) if ("1".equals(r.getString("type"))) l = r;
            return obj("logistics", l == null ? null : pick(l, "logisticsType", "expressNo", "consigneeRealname", "consigneeTelphone", "consigneeAddress"));
        });
        s.on("orderreturn/update", q -> {
            String me = q.myId(), to = q.need("returnStatus", "缺少退货状态");
            JSONObject o = order(st, q, me);
            String key = o.getString("returnStatus") + ">" + to + ":" + party(o, me), at = o.getString("orderStatus");
            boolean ok = key.equals("0>1:2") && Arrays.asList("1", "2", "3").contains(at) || key.equals("1>11:1") || key.equals("1>12:1")
                    || key.equals("11>2:2") || key.equals("2>3:1") || key.equals("3>4:1");
            if (!ok) throw new Fail(1, "退货状态已变化，请刷新后重试");
            if (to.equals("1")) o.put("returnReason", q.p("returnReason"));
            if (to.equals("2")) { logistics(st, o, "3", q); o.put("returnSendTime", Store.now()); }
            if (!q.p("complainStatus").isEmpty()) o.put("complainStatus", q.p("complainStatus"));
            if (to.equals("4")) { o.put("finishTime", Store.now()); fund(st, o, "SHARE_FEE", null, "REFUND"); }
            o.put("returnStatus", to);
            step(o);
            return "操作成功";
        });
        s.on("orderExp/makeOrder", q -> {
            String me = q.myId(), type = q.need("expType", "缺少运单类型");
            JSONObject o = order(st, q, me);
            JSONObject from = st.find("addresses", "addressId", q.need("sendAddressId", "请您选择发货地址"));
            if (from == null || !me.equals(from.getString("userId"))) throw new Fail(1, "发货地址不存在");
            JSONObject e = exp(st, o.getString("orderId"), type);
            if (e != null && !"9".equals(e.getString("state"))) throw new Fail(1, "已预约寄件");
            JSONObject to = "1".equals(type) || "4".equals(type) ? st.find("addresses", "addressId", o.getString("addressId")) : home(st, o.getString("promulgatorUserId"));
            st.table("orderExps").add(obj("id", st.id(), "orderId", o.getString("orderId"), "expType", type, "state", "1",
                    "expressCompanyCode", q.p("expressCompanyCode"), "expressCompanyName", q.p("expressCompanyName"), "expressNum", "",
                    "startDate", q.p("startDate"), "endDate", q.p("endDate"), "remark", q.p("remark"), "send", from, "receipt", to));
            return "预约成功";
        });
        s.on("orderExp/cancelMakeOrder", q -> {
            JSONObject o = order(st, q, q.myId()), e = exp(st, o.getString("orderId"), q.p("expType"));
            if (e == null || !"1".equals(e.getString("state"))) throw new Fail(1, "该运单不能取消");
            e.put("state", "9");
            return "取消成功";
        });
        s.on("orderExp/getOrderExpInfoByOrderIdAndExpType", q -> {
            JSONObject o = order(st, q, q.myId());
            String type = q.p("expType");
            JSONObject e = exp(st, o.getString("orderId"), type), l = null;
            for (JSONObject r : st.where("logistics", "orderId", o.getString("orderId"))) if (type.equals(r.getString("type"))) l = r;
            if (e == null && l == null) throw new Fail(1001, "暂无运单信息");
            JSONObject send = e == null ? null : e.getJSONObject("send"), to = e == null ? null : e.getJSONObject("receipt");
            JSONObject r = obj("state", e == null ? "3" : e.getString("state"), "expressCompanyName", l != null ? l.getString("logisticsType") : e.getString("expressCompanyName"),
                    "expressNum", l == null ? "" : l.getString("expressNo"));
            for (String side : new String[]{"send", "receipt"}) {
                JSONObject a = "send".equals(side) ? send : to;
                r.put(side + "Name", a == null ? "" : a.getString("contactPerson"));
                r.put(side + "Mobile", a == null ? "" : a.getString("contactTel"));
                r.put(side + "Province", a == null ? "" : a.getString("strProvince"));
                r.put(side + "City", a == null ? "" : a.getString("strCity"));
                r.put(side + "Area", a == null ? "" : a.getString("strArea"));
                r.put(side + "Address", a != null ? a.getString("address") : l != null && "receipt".equals(side) ? l.getString("consigneeAddress") : "");
            }
            List<JSONObject> vary = new ArrayList<>();
            if (l != null) {
                vary.add(obj("acceptTime", l.getString("createdTime"), "acceptStation", l.getString("logisticsType") + " 已揽收，运单号 " + l.getString("expressNo"), "acceptAction", "1"));
                if ("1".equals(type) && !o.getString("deliveryTime").isEmpty())
                    vary.add(0, obj("acceptTime", o.getString("deliveryTime"), "acceptStation", "已签收", "acceptAction", "3"));
            }
            r.put("varyList", vary);
            return r;
        });
        s.on("admin/order/expire", q -> expire(st, q.need("orderId", "缺少订单")));
    }

    /** A new order of the product by the user (love items need no payment: status 1). */
    static JSONObject create(Store st, JSONObject me, JSONObject p, int count, JSONObject a) {
        JSONObject pub = st.userById(p.getString("userId"));
        String id = st.id(), now = Store.now(), cat = p.getString("categoryId");
        BigDecimal share = num(p.getString("shareAmount")).multiply(BigDecimal.valueOf(count));
        BigDecimal buy = num(p.getString("buyValue")).multiply(BigDecimal.valueOf(count)).subtract(share).max(BigDecimal.ZERO);
        JSONObject o = obj("orderId", id, "orderNum", "DD" + PayProvider.stamp(new Date()) + id, "orderGroupId", id, "productId", p.getString("productId"),
                "productNum", p.getString("productNum"), "sharerUserId", me.getString("userId"), "promulgatorUserId", p.getString("userId"),
                "sharerMobile", me.getString("mobile"), "promulgatorMobile", pub == null ? "" : pub.getString("mobile"), "addressId", a.getString("addressId"),
                "address", a.getString("contactPerson") + " " + a.getString("contactTel") + " " + place(a), "addressInfo", a.getString("address"),
                "orderCount", count, "orderStatus", "8".equals(cat) ? "1" : "0", "categoryId", cat, "categoryName", p.getString("categoryName"),
                "shareAmount", money(share), "buyAmount", money(buy), "returnAmount", money(share), "returnFreight", "0", "sendFreight", "0",
                "delayDeliveryDay", "0", "expState", "", "createdTime", now, "createdTime2", now, "updateTime", now, "step", System.currentTimeMillis());
        for (String k : TIMES) o.put(k, "");
        for (String k : FLAGS) o.put(k, "0");
        p.put("surplusCount", String.valueOf(num(p.getString("surplusCount")).intValue() - count));
        st.table("orders").add(o);
        return o;
    }

    /** The orders where the user has the role (1 publisher, 2 sharer), newest first, as MyDealBean rows. */
    static List<JSONObject> list(Store st, String me, String role, Predicate<JSONObject> keep) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : st.table("orders")) if (role.equals(party(o, me)) && keep.test(o)) l.add(0, view(st, o));
        return l;
    }

    /** "1" when the user published the order's product, "2" when he shares it, else null. */
    static String party(JSONObject o, String me) {
        return me.equals(o.getString("promulgatorUserId")) ? "1" : me.equals(o.getString("sharerUserId")) ? "2" : null;
    }

    static JSONObject order(Store st, Req q, String me) {
        JSONObject o = st.find("orders", "orderId", q.need("orderId", "缺少订单"));
        if (o == null || party(o, me) == null) throw new Fail(1, "订单不存在");
        return o;
    }

    /** One row: the record with its product, the server's time (seconds), the days of the current step and the seconds left. */
    static JSONObject view(Store st, JSONObject o) {
        JSONObject v = new JSONObject(true);
        v.putAll(o);
        v.remove("step");
        JSONObject p = st.product(o.getString("productId")).clone(), pub = st.userById(o.getString("promulgatorUserId"));
        p.remove("productSkuList");
        p.put("sendFreightType", "0");
        p.put("returnFreightType", "1");
        p.put("return2FreightType", "1");
        p.put("invoiceFreightType", "0");
        p.put("promulgatorUserName", pub == null ? "" : pub.getString("nickname"));
        p.put("promulgatorUserTel", pub == null ? "" : pub.getString("mobile"));
        v.put("product", p);
        int days = limit(o.getString("orderStatus"));
        long now = System.currentTimeMillis();
        v.put("currentTime", String.valueOf(now / 1000));
        v.put("limitingTime", days);
        v.put("timeRemaining", Math.max(0, (o.getLongValue("step") + days * 86400000L - now) / 1000));
        v.put("overdueAmountShow", money(penalty(st, o)));
        return v;
    }

    static int limit(String status) {
        for (int i = 0; i < LIMIT.length; i += 2) if (LIMIT[i].equals(status)) return Integer.parseInt(LIMIT[i + 1]);
        return 0;
    }

    /** The default penalty: 5/10000 of the retail value per unit for each day overdue (at least one day once overdue). */
    static BigDecimal penalty(Store st, JSONObject o) {
        String since = o.getString("overdueTime").isEmpty() ? o.getString("returnOverdueTime") : o.getString("overdueTime");
        if (since.isEmpty()) return BigDecimal.ZERO;
        long days = 1;
        try { days = Math.max(1, (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(since).getTime()) / 86400000L); } catch (Exception ignored) { }
        return num(st.product(o.getString("productId")).getString("retailValue")).multiply(BigDecimal.valueOf(o.getIntValue("orderCount") * days * 5L))
                .divide(BigDecimal.valueOf(10000), 2, BigDecimal.ROUND_HALF_UP);
    }

    /** Moves the order to a status and stamps the time that goes with it. */
    static void move(Store st, JSONObject o, String to) {
        String now = Store.now();
        String stamp = to.equals("2") ? "sendTime" : to.equals("3") ? "deliveryTime" : to.equals("11") ? "tengLiftTime" : to.equals("12") ? "transferTime"
                : to.equals("-1") ? "cancelTime" : Arrays.asList("15", "16", "17").contains(to) ? "finishTime" : null;
        if (stamp != null) o.put(stamp, now);
        if (to.equals("3")) fund(st, o, "SHARE_FEE", null, "RECEIVED");
        if (to.equals("-1")) fund(st, o, "SHARE_FEE", null, "REFUND");
        o.put("orderStatus", to);
        step(o);
    }

    static void step(JSONObject o) {
        o.put("updateTime", Store.now());
        o.put("step", System.currentTimeMillis());
    }

    /** The provider stand-in answered paid: the payment category moves the order (1 共享金, 2 余款, 3 还款, 4/5 违约金). */
    static void paid(Store st, String cat, String id) {
        JSONObject o = st.find("orders", "orderId", id);
        if (o == null) return;
        String at = o.getString("orderStatus"), now = Store.now();
        if ("1".equals(cat) && at.equals("0")) {
            o.put("sharePayTime", now);
            o.put("expireTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()
                    + num(st.product(o.getString("productId")).getString("shareIssue")).longValue() * 30 * 86400000L)));
            fund(st, o, "SHARE_FEE", o.getString("shareAmount"), "NOT_RECEIVED");
            move(st, o, "1");
        } else if ("2".equals(cat) && at.equals("5")) {
            o.put("bugPayTime", now);
            fund(st, o, "BUY_FEE", o.getString("buyAmount"), "RECEIVED");
            move(st, o, "9");
        } else if (("3".equals(cat) || "5".equals(cat)) && at.equals("6")) {
            o.put("returnPayTime", now);
            fund(st, o, "RETURN", o.getString("returnAmount"), "RECEIVED");
            if ("5".equals(cat)) st.table("funds").get(st.table("funds").size() - 1).put("orderNum", o.getString("orderNum") + "_RB");
            move(st, o, "10");
        } else if ("4".equals(cat) && "2".equals(o.getString("overdueStatus"))) {
            o.put("overduePayTime", now);
            o.put("overdueStatus", "3");
            fund(st, o, "OTHER", money(penalty(st, o)), "RECEIVED");
            st.table("funds").get(st.table("funds").size() - 1).put("orderNum", o.getString("orderNum") + "_BB");
        }
    }

    /** Adds a fund record (money given), or sets the status of the order's existing records of that type (money null).
     *  Money not yet received is frozen for the publisher (the wallet's 冻结资金) until the status is set. */
    static void fund(Store st, JSONObject o, String type, String money, String status) {
        if (money == null) {
            for (JSONObject f : st.where("funds", "orderId", o.getString("orderId"))) if (type.equals(f.getString("commissionType"))) f.put("commissionStatus", status);
            st.table("frozen").removeIf(f -> o.getString("orderId").equals(f.getString("orderId")) && type.equals(f.getString("type")));
            return;
        }
        String c = money(num(money).multiply(RATE));
        st.table("funds").add(obj("id", st.id(), "orderId", o.getString("orderId"), "orderNum", o.getString("orderNum"), "money", money,
                "commissionP", c, "commissionS", c, "commissionStatus", status, "commissionType", type));
        if ("NOT_RECEIVED".equals(status)) st.table("frozen").add(obj("userId", o.getString("promulgatorUserId"), "orderId", o.getString("orderId"),
                "orderNum", o.getString("orderNum"), "money", money, "createTime", Store.now(), "type", type));
    }

    /** The time-driven move of the order's current step ("剩余0天…" in the adapters). */
    static String expire(Store st, String id) {
        JSONObject o = st.find("orders", "orderId", id);
        if (o == null) throw new Fail(1, "订单不存在");
        String at = o.getString("orderStatus"), cat = o.getString("categoryId"), now = Store.now();
        boolean house = "1".equals(cat) || "2".equals(cat), love = "8".equals(cat);
        switch (at) {
            case "0": move(st, o, "-1"); break;
            case "1": if (love) return "爱心订单等待发货"; move(st, o, house ? "4" : "-1"); break;
            case "2": move(st, o, "3"); break;
            case "3": move(st, o, love ? "17" : "4"); break;
            case "4": move(st, o, "1".equals(st.product(o.getString("productId")).getString("isBuy")) ? "5" : "6"); break;
            case "5": o.put("overdueStatus", "2"); o.put("overdueTime", now); step(o); break;
            case "6": o.put("promulgatorOverdueStatus", "1"); o.put("overdueTime", now); step(o); break;
            case "9": move(st, o, "12"); break;
            case "10": o.put("overdueStatus", "1"); o.put("returnOverdueTime", now); step(o); break;
            case "11": move(st, o, "13"); break;
            case "12": move(st, o, "15"); break;
            case "13": move(st, o, "16"); break;
            default: throw new Fail(1, "该订单没有到期的步骤");
        }
        return o.getString("orderStatus");
    }

    /** A comment or complaint by a party of the order, in the statuses that offer it; sets the order's flag to "1". */
    static String remark(Store st, Req q, String table, String flag, String empty, String... at) {
        JSONObject me = q.me();
        JSONObject o = order(st, q, me.getString("userId"));
        if (!Arrays.asList(at).contains(o.getString("orderStatus")) || !"0".equals(o.getString(flag))) throw new Fail(1, "该订单不能" + ("comments".equals(table) ? "点评" : "投诉"));
        JSONObject p = st.product(o.getString("productId"));
        st.table(table).add(obj("id", st.id(), "orderId", o.getString("orderId"), "userId", me.getString("userId"), "bcUserId", q.p("bcUserId"),
                "nickName", me.getString("nickname"), "headUrl", me.getString("headUrl"), "content", q.need("content", empty), "imgsUrl", q.p("imgs"),
                "createdTime", Store.now(), "productName", p.getString("productTitle"), "shareAmount", o.getString("shareAmount"), "categoryClass", p.getString("categoryClass")));
        o.put(flag, "1");
        return "提交成功";
    }

    /** Comments or complaints on the orders the user takes part in, newest first. */
    static JSONObject remarks(Store st, Req q, String table) {
        String me = q.myId();
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject r : st.table(table)) {
            JSONObject o = st.find("orders", "orderId", r.getString("orderId"));
            if (o != null && party(o, me) != null) l.add(0, pick(r, "nickName", "headUrl", "content", "imgsUrl", "createdTime", "productName", "shareAmount", "categoryClass"));
        }
        return AppServer.page(l, q);
    }

    /** A shipment of the order (type 1 goods, 2 return at maturity, 3 return of goods, 4 invoice) and its waybill. */
    static void logistics(Store st, JSONObject o, String type, Req q) {
        String company = q.need("logisticsType", "请您输入快递公司名称"), no = q.need("expressNo", "请您输入单号");
        JSONObject to = "1".equals(type) || "4".equals(type) ? st.find("addresses", "addressId", o.getString("addressId")) : home(st, o.getString("promulgatorUserId"));
        st.table("logistics").add(obj("id", st.id(), "orderId", o.getString("orderId"), "type", type, "logisticsType", company, "expressNo", no,
                "consigneeRealname", q.p("consigneeRealname").isEmpty() && to != null ? to.getString("contactPerson") : q.p("consigneeRealname"),
                "consigneeTelphone", q.p("consigneeTelphone").isEmpty() && to != null ? to.getString("contactTel") : q.p("consigneeTelphone"),
                "consigneeAddress", q.p("consigneeAddress").isEmpty() && to != null ? place(to) : q.p("consigneeAddress"), "createdTime", Store.now()));
        JSONObject e = exp(st, o.getString("orderId"), type);
        if (e != null) { e.put("state", "3"); e.put("expressNum", no); }
    }

    static JSONObject exp(Store st, String orderId, String type) {
        JSONObject e = null;
        for (JSONObject r : st.where("orderExps", "orderId", orderId)) if (type.equals(r.getString("expType"))) e = r;
        return e;
    }

    /** The user's default address (or his first one). */
    static JSONObject home(Store st, String userId) {
        List<JSONObject> l = st.where("addresses", "userId", userId);
        for (JSONObject a : l) if ("2".equals(a.getString("isDefault"))) return a;
        return l.isEmpty() ? null : l.get(0);
    }

    static String place(JSONObject a) {
        return a.getString("strProvince") + a.getString("strCity") + a.getString("strArea") + a.getString("address");
    }

    static BigDecimal num(String s) {
        try { return new BigDecimal(s.trim()); } catch (Exception e) { return BigDecimal.ZERO; }
    }

    static String money(BigDecimal b) { return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(); }

    static String money(String s) { return money(num(s)); }
}
