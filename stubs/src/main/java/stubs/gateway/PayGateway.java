package stubs.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the payment gateway of the pay SDK com.garvira.pay (PayConfig.baseUrl points here):
 * a JDK HttpServer on 127.0.0.1 that answers by request path (the SDK seals its bodies for keys
 * not in the project, so it reads none). Setup requests (init, user query, card list, card BIN,
 * agreements, password reset) answer from the small store below; card and balance payments only
 * send an "SMS" (8888); confirms and order creation refuse; the order query says unpaid. It takes
 * no money: only a test's own {@link #answer} call can make a path answer paid.
 */
public class PayGateway {
    private final HttpServer server;
    /** The paths asked, in order. */
    public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    /** Replies a test set for a path, used instead of the gateway's own. */
    private final Map<String, String> answers = new HashMap<>();

    // the store: the wallet user, the cards bound to it, the bank of every card number, the agreements
    public String statUser = "1", nameUser = "张三", idCard = "110101199003070011", balance = "0.00", payPwdType = "1", payTypes = "[{\"pay_type\":\"2\"},{\"pay_type\":\"0\"}]";
    public final JSONArray cards = new JSONArray();
    public String bankCode = "01050000", bankName = "测试银行", cardType = "0", bankPara = "11011001", cardLength = "16";
    public final JSONArray agreements = new JSONArray();
    private int serial;

    private PayGateway(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            try (InputStream in = exchange.getRequestBody()) {
                while (in.read() >= 0) { }
            }
            paths.add(path);
            String reply;
            synchronized (this) {
                reply = answers.containsKey(path) ? answers.get(path) : reply(path);
            }
            byte[] body = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static PayGateway start(int port) throws Exception {
        return new PayGateway(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A test's own reply for a path (e.g. "0000" for a confirm, to see a paid order). */
    public synchronized void answer(String path, String json) {
        answers.put(path, json);
    }

    public void addCard(String noAgree, String tail, String bindMob) {
        cards.add(JSON.parseObject("{}").fluentPut("no_agree", noAgree).fluentPut("card_no", tail).fluentPut("bank_code", bankCode)
                .fluentPut("bank_name", bankName).fluentPut("card_type", cardType).fluentPut("bind_mob", bindMob));
    }

    private String reply(String path) {
        JSONObject r = new JSONObject(true).fluentPut("ret_code", "0000").fluentPut("ret_msg", "交易成功");
        int n = ++serial;
        switch (path) {
            case "init":
                return r.fluentPut("stat_user", statUser).fluentPut("token", "T" + n).fluentPut("oid_paybill", "PB" + n)
                        .fluentPut("oid_userno", "U1").fluentPut("name_user", nameUser).fluentPut("no_idcard", idCard).fluentPut("amt_balance", balance).fluentPut("paytype_list", payTypes)
                        .fluentPut("type_pwdpay", payPwdType).toJSONString();
            case "user/query":
                return r.fluentPut("stat_user", statUser).fluentPut("balance", balance).toJSONString();
            case "card/list":
                return r.fluentPut("agreement_list", cards).toJSONString();
            case "card/bin":
                return r.fluentPut("bank_code", bankCode).fluentPut("bank_name", bankName).fluentPut("card_type", cardType)
                        .fluentPut("bank_para", bankPara).fluentPut("card_length", cardLength).toJSONString();
            case "agreement/query":
                return r.fluentPut("agreements", agreements).toJSONString();
            case "pay/card": case "pay/balance": case "pwd/sms": case "pwd/verify":
                if (path.startsWith("pay")) r.fluentPut("ret_code", "8888").fluentPut("ret_msg", "短信验证码已发送");
                return r.fluentPut("sms_token", "S" + n).toJSONString();
            case "pwd/set":
                return r.toJSONString();
            case "pay/card/confirm": case "pay/balance/confirm": case "order/create":
                return r.fluentPut("ret_code", "1004").fluentPut("ret_msg", "网关未收款，交易未完成").toJSONString();
            case "order/query":
                return r.fluentPut("ret_code", "1001").fluentPut("ret_msg", "订单未支付").fluentPut("result_pay", "WAITING").toJSONString();
            default:
                return null;
        }
    }

    public static void main(String[] args) throws Exception {
        PayGateway g = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("pay gateway stand-in at " + g.url());
    }
}
