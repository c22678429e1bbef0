/*
 * Stand-in for the app's server: the user's delivery addresses (address/*). isDefault "2" = default,
 * "1" = not (as AddressItemAdapter reads it); the user's addressId follows the default.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;
import stubs.server.AppServer.Fail;
import stubs.server.AppServer.Req;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Store.obj;
import static stubs.server.Store.pick;

final class Addresses {
    static final String[] FIELDS = {"addressId", "contactPerson", "contactTel", "address", "strProvince", "strCity", "strArea", "isDefault"};

    static void register(AppServer s) {
        Store st = s.store;
        s.on("address/list", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : st.where("addresses", "userId", q.myId())) l.add(pick(a, FIELDS));
            return obj("list", l);
        });
        s.on("address/info/get", q -> obj("info", pick(mine(st, q), FIELDS)));
        s.on("address/save", q -> {
            JSONObject u = q.me();
            JSONObject a = obj("addressId", st.id(), "userId", u.getString("userId"), "isDefault", "1", "createdTime", Store.now());
            fill(st, q, a);
            st.table("addresses").add(a);
            if (st.where("addresses", "userId", u.getString("userId")).size() == 1) setDefault(st, u, a);
            return "保存成功";
        });
        s.on("address/update", q -> {
            fill(st, q, mine(st, q));
            return "修改成功";
        });
        s.on("address/delete", q -> {
            JSONObject u = q.me(), a = mine(st, q);
            st.table("addresses").remove(a);
            if ("2".equals(a.getString("isDefault"))) {
                List<JSONObject> rest = st.where("addresses", "userId", u.getString("userId"));
                if (rest.isEmpty()) u.put("addressId", "");
                else setDefault(st, u, rest.get(0));
            }
            return "删除成功";
        });
        s.on("address/setDefault", q -> {
            setDefault(st, q.me(), mine(st, q));
            return "设置成功";
        });
    }

    static JSONObject mine(Store st, Req q) {
        String me = q.myId();
        JSONObject a = st.find("addresses", "addressId", q.need("addressId", "缺少地址"));
        if (a == null || !me.equals(a.getString("userId"))) throw new Fail(1, "地址不存在");
        return a;
    }

    static void setDefault(Store st, JSONObject u, JSONObject a) {
        for (JSONObject o : st.where("addresses", "userId", u.getString("userId"))) o.put("isDefault", o == a ? "2" : "1");
        u.put("addressId", a.getString("addressId"));
    }

    static void fill(Store st, Req q, JSONObject a) {
        a.put("contactPerson", q.need("contactPerson", "请输入联系人"));
        String tel = q.need("contactTel", "请输入联系电话");
        if (!tel.matches("1\\d{10}|[\\d-]{7,}")) throw new Fail(1, "联系电话格式不正确");
        a.put("contactTel", tel);
        a.put("address", q.need("address", "请输入详细地址"));
        JSONObject area = st.find("areas", "id", q.p("area"));
        a.put("province", q.p("province"));
        a.put("city", q.p("city"));
        a.put("area", q.p("area"));
        a.put("strProvince", area != null ? area.getString("provinceName") : q.p("province"));
        a.put("strCity", area != null ? area.getString("cityName") : q.p("city"));
        a.put("strArea", area != null ? area.getString("name") : q.p("area"));
    }
}
