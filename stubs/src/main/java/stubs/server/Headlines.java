/*
 * Stand-in for the app's server: headlines (policy news, user posts "dianping" with reports, join-us)
 * and the rule texts (texttemplate/info).
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;
import stubs.server.AppServer.Fail;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Store.obj;
import static stubs.server.Store.pick;

final class Headlines {
    static void register(AppServer s) {
        Store st = s.store;
        s.on("headline/policy/list", q -> AppServer.page(st.table("policies"), q));
        s.on("headline/joinuslist", q -> AppServer.page(st.table("joinus"), q));
        s.on("headline/dianping/list", q -> {
            String online = q.p("onlinStatus").isEmpty() ? "2" : q.p("onlinStatus");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject d : st.where("dianpings", "onlinStatus", online))
                l.add(0, pick(d, "dianpingId", "userId", "userName", "headImg", "content", "imgs", "releaseTime"));
            return AppServer.page(l, q);
        });
        s.on("headline/dianping/save", q -> {
            JSONObject u = q.me();
            String text = q.need("content", "请输入点评内容");
            st.table("dianpings").add(obj("dianpingId", st.id(), "userId", u.getString("userId"), "userName", u.getString("nickname"),
                    "headImg", u.getString("headUrl"), "content", text, "imgs", q.p("imgs"), "releaseTime", Store.now(),
                    "onlinStatus", "2", "status", q.p("status")));
            return "发布成功";
        });
        s.on("headline/dianping/report", q -> {
            String me = q.myId(), id = q.need("dianpingId", "缺少点评");
            if (st.find("dianpings", "dianpingId", id) == null) throw new Fail(1, "点评不存在");
            String info = q.need("reportInfo", "请输入举报内容");
            if (st.table("reports").stream().anyMatch(r -> me.equals(r.getString("userId")) && id.equals(r.getString("dianpingId"))))
                throw new Fail(1, "您已举报过该点评");
            st.table("reports").add(obj("id", st.id(), "userId", me, "dianpingId", id, "reportInfo", info, "reportImgs", q.p("reportImgs"), "createdTime", Store.now()));
            return "举报成功";
        });
        s.on("texttemplate/info", q -> {
            String type = q.need("templateType", "缺少类型");
            for (JSONObject t : st.table("texts")) if (type.equals(t.getString("templateType"))) return obj("textTemplate", t);
            throw new Fail(1, "暂无内容");
        });
    }
}
