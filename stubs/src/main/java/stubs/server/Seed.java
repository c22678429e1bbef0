/*
 * Stand-in for the app's server: the data its store starts with (users, cities, attributes, products,
 * banners, recommendations, headlines, texts, messages, versions, credits).
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static stubs.server.Store.arr;
import static stubs.server.Store.obj;

final class Seed {
    /** City, then its areas as code, name pairs (national area codes). */
    static final String[][] CITIES = {
            {"110000", "北京市", "110100", "110101", "东城区", "110102", "西城区", "110105", "朝阳区", "110108", "海淀区"},
            {"310000", "上海市", "310100", "310101", "黄浦区", "310104", "徐汇区", "310115", "浦东新区"},
            {"440000", "广东省", "440100", "440103", "荔湾区", "440106", "天河区"},
    };
    /** Category id, then attributes as name:value|value|... */
    static final String[][] ATTRIBUTES = {
            {"1", "用途:住宅|商铺|写字楼", "来源:个人|企业", "户型:一室|两室|三室"},
            {"2", "车牌:京牌|沪牌|外地牌", "品牌:大众|丰田|比亚迪"},
            {"3", "用途:客厅|卧室|办公", "材质:实木|布艺"},
            {"4", "用途:厨房|客厅|洗衣", "品牌:海尔|格力|美的"},
            {"5", "用途:手表|包袋|首饰"},
            {"6", "适用:儿童|成人|全家"},
            {"7", "用途:工程|医疗|农业"},
            {"8", "类型:衣物|书籍|玩具"},
            {"2", "动力:汽油|电动|混动"}, // the car filter (ScreenStyle3Popup) reads 动力 and 车牌
    };

    static void fill(Store s) {
        int[] colours = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x90A4AE, 0xFFD54F};
        String[] img = new String[colours.length];
        for (int i = 0; i < colours.length; i++) img[i] = s.png("seed" + i, colours[i]);

        List<JSONObject> users = s.table("users");
        users.add(user("1", Store.DEMO_USER, Store.DEMO_PASSWORD, "小明", "0", "2", img[0], "喜欢分享好物"));
        users.add(user("2", "13800000002", "123456", "共享之家", "1", "4", img[1], "专业房屋与汽车共享"));
        users.add(user("3", "13800000003", "123456", "李阿姨", "0", "0", img[2], "闲置家具家电"));
        users.get(1).put("userUnit", obj("unitName", "共享之家有限公司", "licenseNum", "91110105MA00000000", "legalPersonName", "王强",
                "legalPersonCard", "110105198001010011", "expLicense", "2030-12-31", "busiRange", "房屋与汽车租赁", "addrPro", "110000",
                "addrCity", "110100", "addrDist", "110105", "addrUnit", "北京市朝阳区建国路1号", "bankNo", "", "bankCode", "",
                "barBankName", "", "bankCityCode", "", "expIdcard", ""));

        for (String[] c : CITIES) for (int i = 3; i < c.length; i += 2)
            s.table("areas").add(obj("id", c[i], "name", c[i + 1], "cityId", c[2], "cityName", c[1].endsWith("省") ? "广州市" : c[1], "provinceId", c[0], "provinceName", c[1]));

        int attrId = 1, valueId = 1;
        for (String[] a : ATTRIBUTES) for (int i = 1; i < a.length; i++) {
            String[] nv = a[i].split(":");
            JSONArray values = new JSONArray();
            int sort = 1;
            for (String v : nv[1].split("\\|"))
                values.add(obj("attributeValue", v, "attributeValueId", String.valueOf(valueId++), "categoryId", a[0],
                        "productAttributeId", String.valueOf(attrId), "sort", String.valueOf(sort++), "createdTime", "2026-01-01 10:00:00"));
            s.table("attributes").add(obj("productAttributeId", String.valueOf(attrId++), "attributeName", nv[0], "categoryId", a[0],
                    "categoryName", Store.CATEGORIES[Integer.parseInt(a[0])], "isExtend", "0", "sort", String.valueOf(i), "createdTime", "2026-01-01 10:00:00",
                    "productAttributeValue", values));
        }

        // owner, category, title, class (1 new 2 used), buy value, share amount, issues, area, image, attribute values
        Object[][] products = {
                {"2", "1", "朝阳区精装两室整租", "2", 2000000, 50000, 12, "110105", 1, "住宅", "企业", "两室"},
                {"2", "1", "浦东新区临街商铺", "2", 3500000, 80000, 24, "310115", 2, "商铺", "企业", "一室"},
                {"3", "1", "海淀区温馨一室", "1", 1200000, 20000, 6, "110108", 3, "住宅", "个人", "一室"},
                {"2", "2", "丰田凯美瑞 2.0L", "1", 180000, 10000, 12, "110105", 4, "京牌", "丰田", "汽油"},
                {"3", "2", "大众朗逸 家用轿车", "2", 90000, 5000, 6, "310104", 5, "沪牌", "大众", "汽油"},
                {"3", "3", "实木餐桌椅一套", "2", 6000, 500, 3, "110101", 6, "客厅", "实木"},
                {"2", "4", "格力变频空调", "1", 4500, 300, 6, "110102", 7, "客厅", "格力"},
                {"3", "4", "海尔滚筒洗衣机", "2", 3000, 200, 3, "440106", 8, "洗衣", "海尔"},
                {"2", "5", "名牌机械手表", "1", 50000, 3000, 12, "310101", 0, "手表"},
                {"3", "6", "家用游戏机", "1", 3000, 200, 3, "110108", 1, "全家"},
                {"2", "7", "小型挖掘机", "2", 300000, 20000, 24, "440103", 2, "工程"},
                {"3", "8", "儿童冬衣一包", "2", 0, 0, 0, "110105", 3, "衣物"},
                {"1", "8", "课外读物二十本", "2", 0, 0, 0, "110108", 4, "书籍"},
        };
        for (Object[] p : products) {
            JSONObject o = Products.create(s, (String) p[0], (String) p[1], (String) p[2], (String) p[3], (Integer) p[4], (Integer) p[5], (Integer) p[6], (String) p[7],
                    img[(Integer) p[8]] + "," + img[((Integer) p[8] + 1) % img.length]);
            JSONArray skus = new JSONArray();
            for (int i = 9; i < p.length; i++) for (JSONObject a : s.where("attributes", "categoryId", (String) p[1]))
                for (Object v : a.getJSONArray("productAttributeValue")) {
                    JSONObject vo = (JSONObject) v;
                    if (vo.getString("attributeValue").equals(p[i]))
                        skus.add(obj("attributeId", a.getString("productAttributeId"), "attributeName", a.getString("attributeName"),
                                "valueId", vo.getString("attributeValueId"), "valueName", p[i], "isExtend", "0", "isDefined", "0"));
                }
            o.put("productSkuList", skus);
            o.put("auditStatus", "0");
            o.put("onlineStatus", "1");
        }
        List<JSONObject> all = s.table("products");
        all.get(all.size() - 1).put("auditStatus", "1"); // the demo user's own item still waits for audit
        all.get(all.size() - 1).put("onlineStatus", "0");

        for (int i = 0; i < 4; i++)
            s.table("banners").add(obj("bannerId", String.valueOf(i + 1), "title", all.get(i * 3).getString("productTitle"), "imgUrl", img[i + 5],
                    "linkUrl", "", "productId", all.get(i * 3).getString("productId"), "categoryId", all.get(i * 3).getString("categoryId"), "sort", String.valueOf(i + 1)));
        String[][] rec = {{"0", "1", "好房共享"}, {"3", "2", "好车共享"}, {"6", "3", ""}, {"11", "4", "爱心专区"}};
        for (String[] r : rec)
            s.table("recommends").add(obj("id", s.id(), "productId", all.get(Integer.parseInt(r[0])).getString("productId"), "type", r[1], "recommendTitle", r[2]));

        String[][] policies = {
                {"共享租赁新规发布", "住房租赁条例征求意见", "3", "1"}, {"二手车共享指引", "汽车共享服务规范", "4", "1"},
                {"家电以旧换新补贴", "多地推出补贴政策", "1", "2"}, {"共享经济发展报告", "年度报告摘要", "0", "3"}};
        for (int i = 0; i < policies.length; i++)
            s.table("policies").add(obj("policyId", s.id(), "policyTitle", policies[i][0], "policyInfo", policies[i][1],
                    "policyContent", "<p>" + policies[i][1] + "。</p><p>详情请关注官方发布。</p>", "imgType", policies[i][3], "imgPosition", policies[i][2],
                    "imgUrl1", img[i], "imgUrl2", img[i + 1], "imgUrl3", img[i + 2], "createdTime", "2026-11-0" + (i + 1) + " 09:00:00"));
        s.table("dianpings").add(obj("dianpingId", s.id(), "userId", "2", "userName", "共享之家", "headImg", img[1],
                "content", "房子很干净，房东很热情。", "imgs", img[3] + "," + img[4], "releaseTime", "2026-11-20 10:30:00", "onlinStatus", "2", "status", "0"));
        s.table("dianpings").add(obj("dianpingId", s.id(), "userId", "3", "userName", "李阿姨", "headImg", img[2],
                "content", "洗衣机很好用，推荐。", "imgs", "", "releaseTime", "2026-11-25 16:00:00", "onlinStatus", "2", "status", "0"));
        s.table("joinus").add(obj("joinId", s.id(), "joinTitle", "城市合伙人招募", "joinInfo", "加入我们，共享收益",
                "joinContent", "<p>诚邀各地合伙人。</p>", "imgType", "1", "imgUrl", img[5], "imgUrl2", img[6]));
        s.table("joinus").add(obj("joinId", s.id(), "joinTitle", "商家入驻", "joinInfo", "企业用户入驻流程",
                "joinContent", "<p>提交营业执照即可入驻。</p>", "imgType", "2", "imgUrl", "", "imgUrl2", ""));

        String[][] texts = {{"1", "用户注册协议", "<h3>用户注册协议</h3><p>注册即表示同意本平台的服务条款。</p>"},
                {"2", "共享规则", "<h3>共享规则</h3><p>好友按期分享，期满结算。</p>"},
                {"6", "收费规则", "<h3>收费规则</h3><p>平台按成交金额收取服务费。</p>"},
                {"7", "加盟说明", "<h3>加盟说明</h3><p>欢迎加入共享计划。</p>"},
                {"11", "提现规则", "<h3>提现规则</h3><p>提现一至三个工作日到账。</p>"}};
        for (String[] t : texts)
            s.table("texts").add(obj("templateId", Integer.parseInt(t[0]), "templateType", Integer.parseInt(t[0]), "templateCategoryName", t[1],
                    "templateContent", t[2], "createdTime", "2026-01-01 10:00:00"));

        for (String uid : new String[]{"1", "2", "3"}) {
            s.table("messages").add(obj("id", s.id(), "messageId", "9001", "userId", uid, "messageTitle", "欢迎使用共享平台",
                    "messageContent", "感谢注册，祝您共享愉快！", "createdTime", "2026-12-01 08:00:00", "isRead", "0"));
            s.table("messages").add(obj("id", s.id(), "messageId", "9002", "userId", uid, "messageTitle", "系统维护通知",
                    "messageContent", "本周六凌晨系统维护两小时。", "createdTime", "2026-12-05 08:00:00", "isRead", "0"));
        }
        s.table("versions").add(obj("type", "1", "versionNum", 1, "versionName", "1.0", "describe", "首个版本", "url", "", "packageSize", "0"));
        s.table("versions").add(obj("type", "1", "versionNum", 2, "versionName", "1.1", "describe", "修复已知问题，优化体验", "url", "files/app-1.1.apk", "packageSize", "1 KB"));
        s.files.put("files/app-1.1.apk", new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});

        for (int i : new int[]{5, 6}) s.table("favourites").add(obj("id", s.id(), "userId", "1", "productId", all.get(i).getString("productId"), "createdTime", "2026-12-01 10:00:00"));
        s.table("follows").add(obj("id", s.id(), "userId", "1", "beFollowUserId", "2", "createdTime", "2026-12-01 10:00:00"));
        JSONObject addr = obj("addressId", s.id(), "userId", "1", "contactPerson", "小明", "contactTel", Store.DEMO_USER, "address", "建国路88号",
                "province", "110000", "city", "110100", "area", "110105", "strProvince", "北京市", "strCity", "北京市", "strArea", "朝阳区", "isDefault", "2");
        s.table("addresses").add(addr);
        users.get(0).put("addressId", addr.getString("addressId"));

        String[][] credits = {{"1", "12", "10", "1", "0", "1"}, {"2", "40", "36", "3", "1", "2"}, {"3", "8", "8", "0", "0", "0"}};
        for (String[] c : credits)
            s.table("credits").add(obj("userId", c[0], "shareOrderNum", c[1], "byShareOrderNum", c[2], "bacOrderNum", c[3], "complainOrderNum", c[4], "byComplainOrderNum", c[5]));
    }

    static JSONObject user(String id, String phone, String pwd, String nick, String type, String cert, String head, String desc) {
        return obj("userId", id, "username", phone, "password", pwd, "mobile", phone, "nickname", nick, "headUrl", head, "userDesc", desc,
                "userNum", "U" + (10000 + Integer.parseInt(id)), "userType", type, "certificationStatus", cert, "walletStatus", "",
                "cardNum", "", "cardType", "", "reservedPhone", "", "addressId", "", "payPassword", "", "idcard", "", "expIdcard", "",
                "createdTime", "2026-01-0" + id + " 10:00:00");
    }
}
