// 应用后台（AppApi）的替身 / stand-in for the app's backend: 服务器的全部状态，由 /stubs/seed.json 载入。
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 后台状态：目录（地区、商圈、分类、商家、商品、公告、优惠券）、会员、验证码、订单、收藏、点评、提现、上传的图片。
 * 以 "_" 开头的键只留在服务器上，不出现在答复里。图片地址存为 /img/...，答复时换成本服务器的绝对地址。
 * 所有读写都在 synchronized (state) 里进行。
 */
public class State {
    /** GetAPPVersion 给出的版本号 */
    public int version;
    public final List<JSONObject> shops = new ArrayList<>(), reviews = new ArrayList<>(), coupons = new ArrayList<>(),
            orders = new ArrayList<>(), withdrawals = new ArrayList<>(), collections = new ArrayList<>();
    final List<JSONObject> cities = new ArrayList<>(), areas = new ArrayList<>(), types = new ArrayList<>(),
            goods = new ArrayList<>(), notices = new ArrayList<>(), members = new ArrayList<>(), uploads = new ArrayList<>();
    /** 上传的图片：文件名 → 内容（/img/文件名） */
    final Map<String, byte[]> images = new HashMap<>();
    /** 手机号 → 最近一次发出的验证码 {code, time, used} */
    final Map<String, JSONObject> codes = new HashMap<>();
    /** 推送 clientId → userId */
    public final Map<String, String> devices = new HashMap<>();
    int smsSeq;

    /** 丢掉全部状态，重新载入种子数据 */
    synchronized void reload() {
        JSONObject seed = JSON.parseObject(new String(readAll(State.class.getResourceAsStream("/stubs/seed.json")), UTF8));
        cities.clear(); areas.clear(); types.clear(); shops.clear(); goods.clear(); reviews.clear(); notices.clear();
        coupons.clear(); members.clear(); orders.clear(); withdrawals.clear(); collections.clear(); uploads.clear();
        images.clear();
        codes.clear();
        devices.clear();
        version = seed.getIntValue("version");
        // 商品没写购买须知时用的默认 HTML
        String buyrule = seed.getString("buyrule");
        cities.addAll(list(seed, "cities"));
        JSONObject byCity = seed.getJSONObject("areas");
        for (String city : byCity.keySet()) {
            for (JSONObject a : byCity.getJSONArray(city).toJavaList(JSONObject.class)) {
                areas.add(area(a, "0", city));
                for (JSONObject sub : list(a, "sub")) {
                    areas.add(area(sub, a.getString("id"), city));
                }
            }
        }
        for (JSONObject t : list(seed, "types")) {
            t.putIfAbsent("parentId", "0");
            types.add(t);
        }
        for (JSONObject sh : list(seed, "shops")) {
            String first = list(sh, "store_images").isEmpty() ? "" : list(sh, "store_images").get(0).getString("image");
            sh.putIfAbsent("preview", first);
            sh.putIfAbsent("icon", first);
            shops.add(sh);
        }
        for (JSONObject g : list(seed, "goods")) {
            g.putIfAbsent("icon", list(g, "ImgList").isEmpty() ? "" : list(g, "ImgList").get(0).getString("image"));
            g.putIfAbsent("brief", g.getString("name"));
            g.putIfAbsent("sub_name", "");
            g.putIfAbsent("buyrule", buyrule);
            g.putIfAbsent("iseffec", "1");
            g.putIfAbsent("begin_time", "2026-01-01 00:00:00");
            g.putIfAbsent("end_time", "2027-12-31 23:59:59");
            g.put("begin_time_format", g.getString("begin_time").substring(0, 10));
            g.put("end_time_format", g.getString("end_time").substring(0, 10));
            for (String k : new String[]{"auto_order", "is_lottery", "is_today"}) {
                g.putIfAbsent(k, 0);
            }
            JSONArray tags = new JSONArray();
            for (String t : g.getString("tags").split(",")) {
                if (!t.isEmpty()) {
                    tags.add(new JSONObject().fluentPut("DicKey", tags.size() + 1).fluentPut("DicValue", t));
                }
            }
            g.put("TagsList", tags);
            goods.add(g);
        }
        reviews.addAll(list(seed, "reviews"));
        notices.addAll(list(seed, "notices"));
        coupons.addAll(list(seed, "coupons"));
        members.addAll(list(seed, "members"));
        for (JSONObject m : members) {
            m.put("USERID", m.getString("ID"));
        }
        for (JSONObject o : list(seed, "orders")) {
            fillOrder(o);
            orders.add(o);
        }
    }

    private static JSONObject area(JSONObject a, String parentId, String city) {
        return new JSONObject().fluentPut("areaId", a.getString("id")).fluentPut("areaName", a.getString("name"))
                .fluentPut("parentId", parentId).fluentPut("_city", city);
    }

    /** 订单里商家、商品的快照和缺省字段 */
    void fillOrder(JSONObject o) {
        JSONObject sh = shop(o.getString("StoreId"));
        JSONObject g = goods(o.getString("BaseId"));
        o.putIfAbsent("GoodsName", g == null ? "优惠买单" : g.getString("name"));
        o.putIfAbsent("Icon", g == null ? sh.getString("preview") : g.getString("icon"));
        o.putIfAbsent("BaseType", g == null ? "0" : g.getString("goodstype"));
        o.putIfAbsent("MemberName", sh.getString("name"));
        o.putIfAbsent("MemberAddress", sh.getString("address"));
        o.putIfAbsent("MemberPhone", sh.getString("tel"));
        for (String k : new String[]{"DpPoint", "DpState", "ReturnState", "ChengZhangDian", "Distance"}) {
            o.putIfAbsent(k, 0);
        }
        o.putIfAbsent("PayState", o.getString("PayTime").isEmpty() ? "0" : "1");
        o.putIfAbsent("DecopnlList", new JSONArray());
        o.putIfAbsent("DecopnUrl", list(o, "DecopnlList").isEmpty() ? "" : "/img/code_" + o.getString("Ordersn") + ".png");
        o.putIfAbsent("State", stateText(o.getIntValue("OrderState")));
    }

    static String stateText(int state) {
        switch (state) {
            case 1: return "已完成";
            case 2: return "待付款";
            case 3: return "待使用";
            case 4: return "待评价";
            case 5: return "退款审核中";
            default: return "已完成";
        }
    }

    public JSONObject shop(String id) {
        return find(shops, "id", id);
    }

    public JSONObject goods(String id) {
        return find(goods, "id", id);
    }

    public JSONObject member(String id) {
        return find(members, "ID", id);
    }

    public JSONObject memberByPhone(String phone) {
        return find(members, "MOBILE", phone);
    }

    /** 订单：按 Id 或订单号 Ordersn */
    public JSONObject order(String idOrSn) {
        JSONObject o = find(orders, "Id", idOrSn);
        return o != null ? o : find(orders, "Ordersn", idOrSn);
    }

    /** 最近一次发给该手机号的验证码（没有则为 null） */
    synchronized String smsCode(String phone) {
        JSONObject c = codes.get(phone);
        return c == null ? null : c.getString("code");
    }

    static JSONObject find(List<JSONObject> l, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JSONObject o : l) {
            if (value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    static List<JSONObject> list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new ArrayList<JSONObject>() : a.toJavaList(JSONObject.class);
    }

    static int nextId(List<JSONObject> l, String key) {
        int max = 0;
        for (JSONObject o : l) {
            max = Math.max(max, o.getIntValue(key));
        }
        return max + 1;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String later(int days) {
        return new SimpleDateFormat("yyyy-MM-dd 23:59:59", Locale.ROOT).format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static final java.nio.charset.Charset UTF8 = java.nio.charset.Charset.forName("UTF-8");

    static byte[] readAll(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
