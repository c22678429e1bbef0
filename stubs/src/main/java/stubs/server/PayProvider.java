/*
 * Stand-in for the app's server's payment side: the outside wallet, bank-card and payment provider
 * ([PAY]: wallet/*, bankcard/*, pay/*, servicechargepay/*) answers as a provider that takes no money
 * (no wallet: ret_code "3007", though bank cards in the store are listed; opening refused: "9999"), unless a test's own call sets
 * store.providerPays (then bankcardopenauth + bankcardauthverfy bind the card, bankcardunbind removes it,
 * cashoutcombineapply takes the amount from the balance). The ledgers (top-up records, balance details,
 * frozen money: the share fees that paid orders hold for their publishers until settled (Orders), service charges)
 * are computed from the store: empty or zero where no money moved.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import stubs.server.AppServer.Fail;
import stubs.server.AppServer.Req;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import static stubs.server.Store.obj;
import static stubs.server.Store.pick;

final class PayProvider {
    /** The merchant number under which the app server signs its pay requests. */
    static final String PARTNER = System.getProperty("allshare.partner", "201808080000000001");
    static final String[] OPENING = {"wallet/smssend", "wallet/smscheck", "wallet/openuser", "wallet/openAccountEnterprise",
            "wallet/uploadEnterprisePhoto", "bankcard/uploadcardphoto"};
    static final String[] ACCOUNT = {"wallet/updateWallet", "wallet/updateWalletUnit", "wallet/updateenterpriseaccount", "wallet/getUnitPayToken",
            "wallet/paypwdset", "wallet/paypwdmodify", "wallet/paypwdverify", "wallet/bankpaypwdset", "wallet/bankcardunbind",
            "bankcard/bankcardopenauth", "bankcard/bankcardauthverfy", "bankcard/cashoutcombineapply", "pay/bankcardprepay", "pay/bankcardpay",
            "pay/balance", "pay/banlancepayVerify", "pay/payinfo", "pay/payinfo/byordernum2"};

    static void register(AppServer s) {
        Store st = s.store;
        for (String path : OPENING) s.on(path, q -> provider(st, q, path, "9999", "钱包服务暂不可用，未能开户"));
        for (String path : ACCOUNT) s.on(path, q -> provider(st, q, path, "3007", "用户未开通钱包"));
        s.on("wallet/singleuserquery", q -> {
            String me = q.myId();
            if (!st.providerPays) return map("ret_code", "3007", "ret_msg", "用户未开通钱包");
            JSONObject u = st.userById(me);
            return map("ret_code", "0000", "ret_msg", "查询成功", "stat_user", "2", "kyc_status", "", "balance", balance(st, me).toPlainString(),
                    "cashout_amt", balance(st, me).toPlainString(), "name_user", u.getString("nickname"), "mob_bind", u.getString("mobile"),
                    "no_idcard", u.getString("idcard"), "card_no", "", "name_unit", "", "fail_reason", "");
        });
        s.on("wallet/userbankcard", q -> {
            String me = q.myId();
            List<JSONObject> cards = st.where("bankcards", "userId", me);
            if (!st.providerPays && cards.isEmpty()) return map("ret_code", "3007", "ret_msg", "用户未开通钱包", "agreement_list", cards);
            return map("ret_code", "0000", "ret_msg", "查询成功", "agreement_list", cards);
        });
        s.on("pay/gensign", q -> {
            q.me();
            JSONObject params = q.json();
            StringBuilder b = new StringBuilder();
            new TreeMap<>(params).forEach((k, v) -> { if (v != null && !String.valueOf(v).isEmpty()) b.append(b.length() == 0 ? "" : "&").append(k).append('=').append(v); });
            byte[] md5 = MessageDigest.getInstance("MD5").digest(b.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte x : md5) hex.append(String.format("%02x", x));
            params.put("sign_type", "MD5");
            params.put("sign", hex.toString());
            return obj("payBean", params);
        });
        s.on("order/incomeExpensesNum", q -> {
            JSONObject u = q.me();
            BigDecimal amount = money(q.need("moneyOrder", "请输入充值金额"));
            if (amount.signum() <= 0) throw new Fail(1, "充值金额须大于0");
            String id = st.id(), when = stamp(new Date());
            JSONObject r = obj("id", id, "userId", u.getString("userId"), "userNum", u.getString("userNum"), "amount", amount.toPlainString(),
                    "incomeExpensesNum", "CZ" + when + id, "incomeOrExpenses", "1", "type", "2", "status", "0",
                    "createdTime", Store.now(), "created_timeStr", when, "dt_order", when, "dt_register", u.getString("createdTime").replaceAll("\\D", ""),
                    "oid_partner", PARTNER, "col_oidpartner", PARTNER, "notify_url", s.url() + "pay/notify", "type_user", "0".equals(u.getString("userType")) ? "1" : "2");
            st.table("topups").add(r);
            return r;
        });
        s.on("aggregation/trade", q -> {
            String me = q.myId();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : st.where("trades", "userId", me)) l.add(0, t);
            return obj("list", AppServer.page(l, q).getJSONObject("page").get("list"));
        });
        s.on("freezemoner/list", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject f : st.where("frozen", "userId", q.myId())) l.add(0, pick(f, "orderNum", "money", "createTime"));
            return AppServer.page(l, q);
        });
        s.on("freezemoner/freezemonersum", q -> {
            List<JSONObject> l = st.where("frozen", "userId", q.myId());
            BigDecimal sum = BigDecimal.ZERO;
            for (JSONObject f : l) sum = sum.add(money(f.getString("money")));
            q.msg = sum.setScale(2).toPlainString();
            return obj("freezeMoney", q.msg, "count", String.valueOf(l.size()));
        });
        s.on("userservicecharge/list", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : st.where("servicecharges", "userId", q.myId())) {
                if ("1".equals(c.getString("status")) && c.getString("deadline").compareTo(Store.now()) <= 0) c.put("status", "2");
                l.add(0, pick(c, "id", "serviceChargeNum", "categoryId", "categoryName", "serviceCharge", "serviceChargeType", "status", "payTime", "deadline"));
            }
            return AppServer.page(l, q);
        });
        s.on("userservicecharge/save", q -> {
            JSONObject u = q.me();
            String cat = q.need("categoryId", "请选择分类");
            if (Products.catName(cat).isEmpty()) throw new Fail(1, "分类不存在");
            boolean big = "1".equals(cat) || "2".equals(cat) || "7".equals(cat);
            String id = st.id(), when = stamp(new Date());
            JSONObject c = obj("id", id, "userId", u.getString("userId"), "categoryId", cat, "categoryName", Products.catName(cat),
                    "serviceCharge", big ? "200.00" : "50.00", "serviceChargeNum", "FW" + when + id, "serviceChargeType", "", "status", "0",
                    "payTime", "", "period", 30, "deadline", "", "dt_order", when, "dt_register", u.getString("createdTime").replaceAll("\\D", ""),
                    "oid_partner", PARTNER, "col_oidpartner", PARTNER, "notify_url", s.url() + "pay/notify", "type_user", "0".equals(u.getString("userType")) ? "1" : "2");
            st.table("servicecharges").add(c);
            return c;
        });
        for (String path : new String[]{"servicechargepay/alipay", "servicechargepay/wxPay"})
            s.on(path, q -> {
                String me = q.myId();
                JSONObject c = st.find("servicecharges", "serviceChargeNum", q.need("serviceChargeNum", "缺少服务费单号"));
                if (c == null || !me.equals(c.getString("userId"))) throw new Fail(1, "服务费单不存在");
                if (!st.providerPays) throw new Fail(1, "支付服务暂不可用，未能支付");
                c.put("status", "1");
                c.put("serviceChargeType", path.endsWith("alipay") ? "0" : "1");
                c.put("payTime", Store.now());
                c.put("deadline", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + c.getIntValue("period") * 86400000L)));
                return "支付成功";
            });
    }

    /** The provider's answer: refused as given, or paid when a test set store.providerPays. */
    static JSONObject provider(Store st, Req q, String path, String code, String msg) {
        String me = q.myId();
        if (!st.providerPays) return map("ret_code", code, "ret_msg", msg);
        String order = q.p("orderId");
        JSONObject topup = st.find("topups", "id", order);
        if (path.startsWith("pay/") && topup != null && "0".equals(topup.getString("status"))) {
            topup.put("status", "1");
            trade(st, me, topup.getString("incomeExpensesNum"), topup.getString("amount"), true, "充值");
        }
        if (path.equals("bankcard/cashoutcombineapply")) trade(st, me, "TX" + stamp(new Date()) + st.id(), money(q.p("amount")).toPlainString(), false, "提现");
        if (path.equals("wallet/bankcardunbind")) st.table("bankcards").removeIf(c -> me.equals(c.getString("userId")) && q.p("agreeNo").equals(c.getString("no_agree")));
        if (path.startsWith("pay/") && !order.isEmpty()) st.onPaid.forEach(l -> l.accept(q.p("payCategory"), order));
        String token = st.id() + Long.toHexString(System.nanoTime()), cardNo = q.p("cardNo");
        if (path.equals("bankcard/bankcardopenauth") && cardNo.length() > 4)
            st.table("cardauths").add(obj("token", token, "userId", me, "card_no", cardNo.substring(cardNo.length() - 4), "card_type", "3".equals(q.p("payType")) ? "3" : "2"));
        JSONObject auth = path.equals("bankcard/bankcardauthverfy") ? st.find("cardauths", "token", q.p("token")) : null;
        if (auth != null && st.table("cardauths").remove(auth))
            st.table("bankcards").add(obj("userId", me, "no_agree", st.id(), "card_no", auth.getString("card_no"), "bank_name", "银行卡", "card_type", auth.getString("card_type")));
        return map("ret_code", "0000", "ret_msg", "交易成功", "token", token,
                "no_order", order.isEmpty() ? "" : topup != null ? topup.getString("incomeExpensesNum") : order,
                "money_order", topup != null ? topup.getString("amount") : q.p("amount"));
    }

    /** A paid offline-viewing service period of the user for the category, or null. */
    static JSONObject servicePeriod(Store st, String me, String cat) {
        String now = Store.now();
        for (JSONObject c : st.where("servicecharges", "userId", me))
            if (cat.equals(c.getString("categoryId")) && "1".equals(c.getString("status")) && c.getString("deadline").compareTo(now) > 0) return c;
        return null;
    }

    /** A finished income ("1") or expense ("2") record of the balance details. */
    static void trade(Store st, String me, String num, String amount, boolean income, String type) {
        st.table("trades").add(obj("id", st.id(), "userId", me, "incomeExpensesNum", num, "incomeOrExpenses", income ? "1" : "2",
                "amount", amount, "status", "1", "type", type, "createdTime", Store.now()));
    }

    static BigDecimal balance(Store st, String me) {
        BigDecimal b = BigDecimal.ZERO.setScale(2);
        for (JSONObject t : st.where("trades", "userId", me))
            b = "1".equals(t.getString("incomeOrExpenses")) ? b.add(money(t.getString("amount"))) : b.subtract(money(t.getString("amount")));
        return b;
    }

    static BigDecimal money(String s) {
        try { return new BigDecimal(s.trim()).setScale(2, BigDecimal.ROUND_HALF_UP); } catch (Exception e) { throw new Fail(1, "金额格式不正确"); }
    }

    static String stamp(Date d) { return new SimpleDateFormat("yyyyMMddHHmmss").format(d); }

    /** data = {map: "<JSON string>"}, the provider's reply shape. */
    static JSONObject map(Object... kv) { return obj("map", JSON.toJSONString(obj(kv))); }
}
