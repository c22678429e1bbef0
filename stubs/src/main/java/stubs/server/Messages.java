/*
 * Stand-in for the app's server: system messages (messagerefusers/list, systemmessage/info), customer
 * service and private messages (main/custome/*, main/privatemes/*).
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;
import stubs.server.AppServer.Fail;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Store.obj;
import static stubs.server.Store.pick;

final class Messages {
    static void register(AppServer s) {
        Store st = s.store;
        s.on("messagerefusers/list", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject m : st.where("messages", "userId", q.myId())) l.add(0, pick(m, "id", "messageId", "messageTitle", "createdTime", "isRead"));
            return AppServer.page(l, q);
        });
        s.on("systemmessage/info", q -> {
            String me = q.myId();
            JSONObject m = st.find("messages", "id", q.p("messageRefId"));
            if (m == null || !me.equals(m.getString("userId"))) throw new Fail(1, "消息不存在");
            m.put("isRead", "1");
            return pick(m, "messageId", "messageTitle", "messageContent", "createdTime");
        });
        for (String box : new String[]{"custome", "privatemes"}) {
            s.on("main/" + box + "/list", q -> {
                JSONObject u = q.me();
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject m : st.where(box, "userId", u.getString("userId")))
                    l.add(pick(m, "headUrl", "messageContent", "messageType", "revertContent", "revertStatus", "createdTime"));
                return obj("customerList", l);
            });
            s.on("main/" + box + "/save", q -> {
                JSONObject u = q.me();
                String text = q.need("messageContent", "请输入内容");
                st.table(box).add(obj("id", st.id(), "userId", u.getString("userId"), "sendUserId", u.getString("userId"), "headUrl", u.getString("headUrl"),
                        "messageContent", text, "messageType", q.p("messageType").isEmpty() ? "0" : q.p("messageType"),
                        "revertContent", "", "revertStatus", "0", "createdTime", Store.now()));
                return "发送成功";
            });
        }
    }
}
