// 应用后台（AppApi）的替身 / stand-in for the app's backend: /AppApi/<Path> 各接口和图片上传，答复由请求和 State 算出。
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 每个接口一个小方法，方法名就是路径名。答复是信封 {resultNo, resultMsg, data, data_total}：
 * "1" 成功；拒绝用 "0"（注册、验证码格式用 "996"，微信绑定用 "998"，注册页和绑定页只显示这两种）。
 * 列表一律 "1"，没有数据时 data 为 []。
 */
class AppApi {
    private final State s;
    private final Random random = new Random();
    /** 当前请求的参数（调用都在 synchronized (s) 里） */
    private Map<String, String> p;

    AppApi(State s) {
        this.s = s;
    }

    /** 按路径分派；未知路径返回 null */
    JSONObject call(String path, Map<String, String> params) {
        synchronized (s) {
            p = params;
            switch (path) {
                case "GetRegionList": return ok("成功", s.cities);
                case "QueryAreaList": return QueryAreaList();
                case "QueryGoodsTypeList": return QueryGoodsTypeList();
                case "QueryStoreList": return QueryStoreList();
                case "GetStore": return GetStore();
                case "QueryGroupGoodsList": return QueryGroupGoodsList();
                case "GetGroupGoodsInfo": return GetGroupGoodsInfo();
                case "QueryLikeGroupGoodsList": return QueryLikeGroupGoodsList();
                case "SetColl": return SetColl();
                case "QueryUserCollList": return QueryUserCollList();
                case "QueryDPList": return QueryDPList();
                case "AddDPDetail": return AddDPDetail();
                case "SaveOrders": return SaveOrders();
                case "GetOrderList": return GetOrderList();
                case "GetSingleOrder":
                case "LoadDouConList":
                case "RefundOrderState": return orderReply(false);
                case "PaySuccess": return orderReply(true);
                case "PayOrders": return PayOrders();
                case "CancelOrder": return CancelOrder();
                case "DeleteOrderByClient": return DeleteOrderByClient();
                case "RefundOrder": return RefundOrder();
                case "GetValidateCode": return GetValidateCode();
                case "AppRegister": return AppRegister();
                case "MemberLogin": return MemberLogin();
                case "PhoneLogin": return PhoneLogin();
                case "ThirdLogin": return ThirdLogin();
                case "SumbmitLogin": return SumbmitLogin();
                case "ForgetPassWord": return ForgetPassWord();
                case "SetMemberInfo": return SetMemberInfo();
                case "UpGradeUser": return UpGradeUser();
                case "GetMemberInfo": return GetMemberInfo();
                case "SavePhoneInfo": return SavePhoneInfo();
                case "logOut": return logOut();
                case "GetUserWallet": return GetUserWallet();
                case "SaveMoneySubmit": return SaveMoneySubmit();
                case "LoadUserMoney": return LoadUserMoney();
                case "QuerySpreadMemberList": return QuerySpreadMemberList();
                case "QueryUserYouHuiList": return QueryUserYouHuiList();
                case "QueryCommonNoticeList": return QueryCommonNoticeList();
                case "GetNoticeDetail": return GetNoticeDetail();
                case "GetAPPVersion": return ok("成功", s.version);
                default: return null;
            }
        }
    }

    // ---------- 地区、分类、商家、商品 ----------

    /** cityId 的商圈：parentId 0 为区，否则为该区的商圈，各带商家数 */
    private JSONObject QueryAreaList() {
        String parent = q("parentId").isEmpty() ? "0" : q("parentId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : s.areas) {
            if ((q("cityId").isEmpty() || q("cityId").equals(a.getString("_city"))) && parent.equals(a.getString("parentId"))) {
                out.add(area(a));
            }
        }
        return ok("成功", out);
    }

    private JSONObject area(JSONObject a) {
        int count = 0;
        for (JSONObject sh : s.shops) {
            if (a.getString("areaId").equals(sh.getString("_area")) || a.getString("areaId").equals(sh.getString("_sub"))) {
                count++;
            }
        }
        return pub(a).fluentPut("id", a.getString("areaId")).fluentPut("name", a.getString("areaName")).fluentPut("storeCount", count);
    }

    private JSONObject QueryGoodsTypeList() {
        String parent = q("parentId").isEmpty() ? "0" : q("parentId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : s.types) {
            if (parent.equals(t.getString("parentId"))) {
                out.add(pub(t));
            }
        }
        return ok("成功", out);
    }

    /** 按城市、推荐、区、商圈、分类、关键字筛选；SortBy 0 智能 1 最近 2 人均最低 3 好评 4 销量 5 最新 */
    private JSONObject QueryStoreList() {
        List<JSONObject> out = new ArrayList<>();
        Map<JSONObject, Double> key = new IdentityHashMap<>();
        String kw = q("keyWord").trim();
        for (JSONObject sh : s.shops) {
            if (!match(sh, "_city", "cityId") || !match(sh, "_area", "inBigArea") || !match(sh, "_sub", "inSmallArea")
                    || !match(sh, "_type", "bigType") || "1".equals(q("isRec")) && sh.getIntValue("_rec") != 1) {
                continue;
            }
            if (!kw.isEmpty()) {
                String text = sh.getString("name") + sh.getString("label") + sh.getString("tags");
                JSONObject t = State.find(s.types, "id", sh.getString("_type"));
                text += t == null ? "" : t.getString("name");
                for (JSONObject a : s.areas) {
                    if (a.getString("areaId").equals(sh.getString("_area")) || a.getString("areaId").equals(sh.getString("_sub"))) {
                        text += a.getString("areaName");
                    }
                }
                if (!text.contains(kw)) {
                    continue;
                }
            }
            JSONObject o = shop(sh);
            double k;
            switch (q("SortBy")) {
                case "1": k = o.getDoubleValue("distance"); break;
                case "2": k = sh.getDoubleValue("refavgprice"); break;
                case "3": k = -o.getDoubleValue("avg_point"); break;
                case "4": k = -sales(sh.getString("id")); break;
                case "5": k = -time(sh.getString("_added")); break;
                default: k = (sh.getIntValue("_rec") == 1 ? 0 : 100000) + o.getDoubleValue("distance");
            }
            key.put(o, k);
            out.add(o);
        }
        sort(out, key);
        return page(out, "pageIndex", "pageSize");
    }

    /** 商家各商品的销量之和 */
    private int sales(String storeId) {
        int n = 0;
        for (JSONObject g : s.goods) {
            n += g.getString("storeId").equals(storeId) ? g.getIntValue("buy_count") : 0;
        }
        return n;
    }

    /** 参数为空或 "0" 时不筛选 */
    private boolean match(JSONObject o, String field, String param) {
        return q(param).isEmpty() || "0".equals(q(param)) || q(param).equals(o.getString(field));
    }

    private JSONObject GetStore() {
        JSONObject sh = s.shop(q("id"));
        return sh == null ? no("商家不存在") : ok("成功", shop(sh));
    }

    /** 商家的代金券（goodsType 2）或套餐（1） */
    private JSONObject QueryGroupGoodsList() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : s.goods) {
            if (g.getString("storeId").equals(q("storeId")) && (q("goodsType").isEmpty() || q("goodsType").equals(g.getString("goodstype")))) {
                out.add(goods(g).fluentPut("distance", dist(s.shop(g.getString("storeId")))));
            }
        }
        return ok("成功", out);
    }

    private JSONObject GetGroupGoodsInfo() {
        JSONObject g = s.goods(q("id"));
        return g == null ? no("商品不存在") : ok("成功", goods(g));
    }

    /** 猜你喜欢：该城市里标为推荐的商品，近的在前 */
    private JSONObject QueryLikeGroupGoodsList() {
        List<JSONObject> out = new ArrayList<>();
        Map<JSONObject, Double> key = new IdentityHashMap<>();
        for (JSONObject g : s.goods) {
            JSONObject sh = s.shop(g.getString("storeId"));
            if (g.getIntValue("_like") == 1 && (q("cityId").isEmpty() || q("cityId").equals(sh.getString("_city")))) {
                JSONObject o = goods(g).fluentPut("distance", dist(sh));
                key.put(o, o.getDoubleValue("distance"));
                out.add(o);
            }
        }
        sort(out, key);
        return page(out, "pageIndex", "pageSize");
    }

    /** 商家：评分、点评数由点评算出，距离、是否收藏由请求算出 */
    private JSONObject shop(JSONObject sh) {
        List<JSONObject> rv = reviewsOf(sh.getString("id"), null);
        return pub(sh).fluentPut("dpcount", rv.size()).fluentPut("avg_point", avg(rv)).fluentPut("distance", dist(sh))
                .fluentPut("iscoll", coll("1", sh.getString("id")) == null ? "0" : "1");
    }

    private JSONObject goods(JSONObject g) {
        JSONObject sh = s.shop(g.getString("storeId"));
        List<JSONObject> rv = reviewsOf(null, g.getString("id"));
        return pub(g).fluentPut("dpcount", rv.size()).fluentPut("dpavg", avg(rv)).fluentPut("address", sh.getString("address"))
                .fluentPut("xpoint", sh.get("xpoint")).fluentPut("ypoint", sh.get("ypoint"))
                .fluentPut("iscoll", coll("2", g.getString("id")) == null ? "0" : "1");
    }

    /** 到请求坐标（xPoint 经度、yPoint 纬度）的距离，公里；没有坐标时为 0 */
    private double dist(JSONObject sh) {
        double lon = num(q("xPoint")), lat = num(q("yPoint"));
        if (lon == 0 && lat == 0) {
            return 0;
        }
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(sh.getDoubleValue("ypoint"));
        double dLa = la2 - la1, dLo = Math.toRadians(sh.getDoubleValue("xpoint") - lon);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return Math.round(2 * 6371 * Math.asin(Math.sqrt(h)) * 1000) / 1000.0;
    }

    // ---------- 收藏 ----------

    /** baseType 2 商品，1 或 4 商家；再点一次即取消 */
    private JSONObject SetColl() {
        String type = "4".equals(q("baseType")) ? "1" : q("baseType");
        if (s.member(q("userId")) == null) {
            return no("请先登录");
        }
        if ("2".equals(type) ? s.goods(q("baseId")) == null : !"1".equals(type) || s.shop(q("baseId")) == null) {
            return no("收藏的对象不存在");
        }
        JSONObject c = coll(type, q("baseId"));
        if (c != null) {
            s.collections.remove(c);
            return ok("已取消收藏", "0");
        }
        s.collections.add(new JSONObject().fluentPut("userId", q("userId")).fluentPut("baseType", type)
                .fluentPut("baseId", q("baseId")).fluentPut("time", State.now()));
        return ok("收藏成功", "1");
    }

    private JSONObject coll(String type, String baseId) {
        for (JSONObject c : s.collections) {
            if (c.getString("userId").equals(q("userId")) && c.getString("baseType").equals(type) && c.getString("baseId").equals(baseId)) {
                return c;
            }
        }
        return null;
    }

    /** collType 2 收藏的商品，1（或 4）收藏的商家，新收藏的在前 */
    private JSONObject QueryUserCollList() {
        if (s.member(q("userId")) == null) {
            return no("请先登录");
        }
        String type = "4".equals(q("collType")) ? "1" : q("collType");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.collections) {
            if (!c.getString("userId").equals(q("userId")) || !c.getString("baseType").equals(type)) {
                continue;
            }
            JSONObject e = new JSONObject().fluentPut("BaseId", c.getString("baseId"));
            if ("2".equals(type)) {
                JSONObject g = goods(s.goods(c.getString("baseId")));
                e.fluentPut("StoreId", g.getString("storeId")).fluentPut("Icon", g.getString("icon")).fluentPut("CollName", g.getString("name"))
                        .fluentPut("Price", g.get("current_price")).fluentPut("AvgPrice", g.get("current_price")).fluentPut("SellCount", g.get("buy_count"))
                        .fluentPut("DPCount", g.get("dpcount")).fluentPut("AvgPoint", g.get("dpavg"));
            } else {
                JSONObject sh = shop(s.shop(c.getString("baseId")));
                e.fluentPut("StoreId", sh.getString("id")).fluentPut("Icon", sh.getString("preview")).fluentPut("CollName", sh.getString("name"))
                        .fluentPut("Price", sh.get("refavgprice")).fluentPut("AvgPrice", sh.get("refavgprice")).fluentPut("SellCount", sales(sh.getString("id")))
                        .fluentPut("DPCount", sh.get("dpcount")).fluentPut("AvgPoint", sh.get("avg_point"));
            }
            out.add(0, e);
        }
        return page(out, "pageIndex", "pageSize");
    }

    // ---------- 点评 ----------

    /** storeId（goodsId 非 0 时只看该商品）或没有 storeId 时 userId 的点评；keyWord 1 全部 2 有图 4 最新 */
    private JSONObject QueryDPList() {
        boolean byUser = q("storeId").isEmpty();
        List<JSONObject> rv = byUser ? new ArrayList<JSONObject>()
                : reviewsOf(q("storeId"), q("goodsId").isEmpty() || "0".equals(q("goodsId")) ? null : q("goodsId"));
        if (byUser && !q("userId").isEmpty()) {
            for (JSONObject r : s.reviews) {
                if (q("userId").equals(r.getString("_user"))) {
                    rv.add(r);
                }
            }
        }
        List<JSONObject> out = new ArrayList<>();
        Map<JSONObject, Double> key = new IdentityHashMap<>();
        for (JSONObject r : rv) {
            if ("2".equals(q("keyWord")) && State.list(r, "DPImgList").isEmpty()) {
                continue;
            }
            JSONObject o = review(r);
            if (byUser) {
                o.put("GoodsItem", shop(s.shop(r.getString("StoreId"))));
            }
            double t = time(r.getString("DPTime"));
            key.put(o, "1".equals(q("keyWord")) && !byUser ? -(r.getIntValue("DPPoint") * 1e14 + t) : -t);
            out.add(o);
        }
        sort(out, key);
        return page(out, "pageindex", "pagesize");
    }

    private JSONObject review(JSONObject r) {
        JSONObject o = pub(r);
        JSONObject m = s.member(r.getString("_user"));
        if (o.getString("DPUserImg") == null || o.getString("DPUserImg").isEmpty()) {
            o.put("DPUserImg", m == null ? "" : avatar(m));
        }
        if (r.getIntValue("IsHide") == 1) {
            o.put("DPUserName", "匿名用户");
            o.put("DPUserImg", "");
        }
        o.putIfAbsent("DPUserName", "");
        o.putIfAbsent("DPImgList", new JSONArray());
        return o;
    }

    private List<JSONObject> reviewsOf(String storeId, String goodsId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : s.reviews) {
            if ((storeId == null || storeId.equals(r.getString("StoreId"))) && (goodsId == null || goodsId.equals(r.getString("GroupGoodsId")))) {
                out.add(r);
            }
        }
        return out;
    }

    private static double avg(List<JSONObject> rv) {
        double sum = 0;
        for (JSONObject r : rv) {
            sum += r.getIntValue("DPPoint");
        }
        return rv.isEmpty() ? 0.0 : Math.round(sum / rv.size() * 10) / 10.0;
    }

    /** 评价待评价（4）的订单：存下点评，订单变为 1 */
    private JSONObject AddDPDetail() {
        JSONObject o = order(), m = s.member(q("userId"));
        if (o == null || m == null || !o.getString("_buyer").equals(m.getString("ID"))) {
            return no("订单不存在");
        }
        if (o.getIntValue("OrderState") != 4) {
            return no("该订单当前不能评价");
        }
        int point = Math.max(1, Math.min(5, (int) num(q("dpPoint"))));
        JSONArray imgs = new JSONArray();
        for (String id : q("imgIds").split(",")) {
            JSONObject up = State.find(s.uploads, "Id", id.trim());
            if (up != null) {
                imgs.add(new JSONObject().fluentPut("image", up.getString("Url")));
            }
        }
        s.reviews.add(new JSONObject().fluentPut("Id", State.nextId(s.reviews, "Id")).fluentPut("StoreId", o.getIntValue("StoreId"))
                .fluentPut("GroupGoodsId", o.getIntValue("BaseId")).fluentPut("OrderId", o.getIntValue("Id")).fluentPut("CouponId", 0)
                .fluentPut("DPPoint", point).fluentPut("DPContent", q("dpContent")).fluentPut("DPTime", State.now())
                .fluentPut("DPUserName", q("userName").isEmpty() ? m.getString("MEMBERNAME") : q("userName")).fluentPut("DPUserImg", "")
                .fluentPut("IsHide", (int) num(q("isHide"))).fluentPut("DPImgList", imgs).fluentPut("_user", m.getString("ID")));
        state(o, 1);
        o.put("DpPoint", point);
        o.put("DpState", 1);
        return ok("评价成功", pub(o));
    }

    // ---------- 订单 ----------

    /** goodsId "0" 为优惠买单（直接付给商家）；商品订单的金额按商品单价算 */
    private JSONObject SaveOrders() {
        JSONObject m = s.member(q("buyerId")), sh = s.shop(q("storeId")), g = s.goods(q("goodsId"));
        int n = (int) num(q("buyNumber"));
        double unit, total;
        if (m == null) {
            return no("请先登录");
        }
        if (g != null) {
            sh = s.shop(g.getString("storeId"));
            int min = Math.max(1, g.getIntValue("min_count")), max = g.getIntValue("max_count");
            if (n < min || max > 0 && n > max) {
                return no(max > 0 ? "购买数量须在" + min + "到" + max + "之间" : "购买数量不能少于" + min);
            }
            unit = g.getDoubleValue("current_price");
            total = State.round2(unit * n);
        } else if (sh != null && "0".equals(q("goodsId"))) {
            if (sh.getIntValue("isprepay") == 0) {
                return no("该商家暂未开通优惠买单");
            }
            n = 1;
            unit = total = State.round2(num(q("totalPrice")));
            if (total <= 0) {
                return no("请输入消费金额");
            }
        } else {
            return no("商品不存在");
        }
        int id = State.nextId(s.orders, "Id");
        String sn = new java.text.SimpleDateFormat("yyyyMMddHHmm", Locale.ROOT).format(new java.util.Date()) + String.format(Locale.ROOT, "%04d", id % 10000);
        JSONObject o = new JSONObject().fluentPut("Id", id).fluentPut("Ordersn", sn).fluentPut("_buyer", m.getString("ID"))
                .fluentPut("StoreId", sh.getString("id")).fluentPut("BaseId", g == null ? "0" : g.getString("id")).fluentPut("PayNumber", "" + n)
                .fluentPut("UnitPrice", unit).fluentPut("TotalPrice", total).fluentPut("OrderState", 2).fluentPut("CreatTime", State.now())
                .fluentPut("PayTime", "").fluentPut("PayPhone", q("mobile").isEmpty() ? m.getString("MOBILE") : q("mobile"));
        s.fillOrder(o);
        s.orders.add(o);
        return ok("下单成功", pub(o));
    }

    /** type 1 全部 2 待付款 3 待使用 4 待评价 5 退款；不含取消和删除的，新的在前 */
    private JSONObject GetOrderList() {
        if (s.member(q("userId")) == null) {
            return no("请先登录");
        }
        List<JSONObject> out = new ArrayList<>();
        Map<JSONObject, Double> key = new IdentityHashMap<>();
        for (JSONObject o : s.orders) {
            if (o.getString("_buyer").equals(q("userId")) && !o.getBooleanValue("_deleted") && !o.getBooleanValue("_cancelled")
                    && (q("type").isEmpty() || "1".equals(q("type")) || q("type").equals(o.getString("OrderState")))) {
                JSONObject c = pub(o);
                key.put(c, -time(o.getString("CreatTime")));
                out.add(0, c);
            }
        }
        sort(out, key);
        return page(out, "pageindex", "pagesize");
    }

    /** 订单参数：orderId、ordersn、orderid 里的订单 Id 或订单号 */
    private JSONObject order() {
        for (String k : new String[]{"orderId", "ordersn", "orderid"}) {
            if (!q(k).isEmpty()) {
                return s.order(q(k));
            }
        }
        return null;
    }

    /** GetSingleOrder、LoadDouConList、RefundOrderState、PaySuccess：订单本身（含消费码） */
    private JSONObject orderReply(boolean paid) {
        JSONObject o = order();
        if (o == null) {
            return no("订单不存在");
        }
        return paid && o.getIntValue("OrderState") == 2 ? no("订单未支付") : ok("成功", pub(o));
    }

    /** type 1 微信、2 支付宝：未支付；3 余额（豆成）：余额够就支付 */
    private JSONObject PayOrders() {
        JSONObject o = order();
        if (o == null || o.getBooleanValue("_cancelled")) {
            return no(o == null ? "订单不存在" : "订单已取消");
        }
        if (o.getIntValue("OrderState") != 2) {
            return no("订单已支付");
        }
        if (!"3".equals(q("type"))) {
            return no(("1".equals(q("type")) ? "微信支付" : "2".equals(q("type")) ? "支付宝支付" : "支付") + "未完成，订单未支付");
        }
        JSONObject m = s.member(o.getString("_buyer"));
        double balance = m.getDoubleValue("MONEY"), total = o.getDoubleValue("TotalPrice");
        if (balance < total) {
            return no("余额不足，订单未支付");
        }
        m.put("MONEY", State.money(balance - total));
        o.put("PayTime", State.now());
        o.put("PayState", "1");
        JSONObject g = s.goods(o.getString("BaseId"));
        if (g == null) {
            state(o, 4);
        } else {
            JSONArray codes = new JSONArray();
            for (int i = 0; i < o.getIntValue("PayNumber"); i++) {
                codes.add(new JSONObject().fluentPut("DecopnNumeber", String.format(Locale.ROOT, "%06d%06d", random.nextInt(1000000), random.nextInt(1000000)))
                        .fluentPut("DecopnState", "未使用").fluentPut("ValidityTime", State.later(90)));
            }
            o.put("DecopnlList", codes);
            o.put("DecopnUrl", "/img/code_" + o.getString("Ordersn") + ".png");
            g.put("buy_count", g.getIntValue("buy_count") + o.getIntValue("PayNumber"));
            state(o, 3);
        }
        return ok("支付成功", pub(o));
    }

    private JSONObject CancelOrder() {
        JSONObject o = order();
        if (o == null || o.getIntValue("OrderState") != 2 || o.getBooleanValue("_cancelled")) {
            return no("只有待付款的订单可以取消");
        }
        o.put("_cancelled", true);
        o.put("State", "已取消");
        return ok("订单已取消", "");
    }

    private JSONObject DeleteOrderByClient() {
        JSONObject o = order();
        if (o == null || !o.getString("_buyer").equals(q("userId"))) {
            return no("订单不存在");
        }
        o.put("_deleted", true);
        return ok("订单已删除", "");
    }

    /** 待使用（3）的订单申请退款 → 5 */
    private JSONObject RefundOrder() {
        JSONObject o = order();
        if (o == null || o.getIntValue("OrderState") != 3) {
            return no("该订单不能申请退款");
        }
        state(o, 5);
        o.put("ReturnState", 1);
        for (JSONObject c : State.list(o, "DecopnlList")) {
            c.put("DecopnState", "退款中");
        }
        return ok("退款申请已提交", pub(o));
    }

    private static void state(JSONObject o, int state) {
        o.put("OrderState", state);
        o.put("State", State.stateText(state));
    }

    // ---------- 会员、验证码 ----------

    /** 发一个 6 位验证码（5 分钟内有效，用一次），写到输出里；答复里的 Code 是这条短信的编号 */
    private JSONObject GetValidateCode() {
        String phone = q("phoneNumber");
        if (!phone.matches("1\\d{10}")) {
            return no("996", "手机号格式不正确");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        s.codes.put(phone, new JSONObject().fluentPut("code", code).fluentPut("time", System.currentTimeMillis()));
        System.out.println("SMS " + phone + " " + code);
        return ok("验证码已发送", new JSONObject().fluentPut("Phone", phone).fluentPut("Code", "" + (++s.smsSeq)));
    }

    /** 核对并用掉验证码；通过时返回 null，否则返回原因 */
    private String codeError(String phone, String code) {
        JSONObject c = s.codes.get(phone);
        if (c == null || !c.getString("code").equals(code)) {
            return "验证码错误";
        }
        if (c.getBooleanValue("used") || System.currentTimeMillis() - c.getLongValue("time") > 5 * 60 * 1000) {
            return "验证码已失效，请重新获取";
        }
        c.put("used", true);
        return null;
    }

    /** 新手机号：注册；已注册的手机号带第三方 uuid：绑定 uuid；否则拒绝 */
    private JSONObject AppRegister() {
        String phone = q("mobile"), uuid = uuid();
        if (!phone.matches("1\\d{10}")) {
            return no("996", "手机号格式不正确");
        }
        JSONObject m = s.memberByPhone(phone), other = State.find(s.members, "WXUUID", uuid);
        if (m != null && uuid.isEmpty()) {
            return no("996", "该手机号已注册");
        }
        if (other != null && other != m) {
            return no("996", "该微信已绑定其他账号");
        }
        String err = codeError(phone, q("validateCode"));
        if (err != null) {
            return no("996", err);
        }
        if (m == null) {
            m = new JSONObject().fluentPut("ID", "" + State.nextId(s.members, "ID")).fluentPut("USERNAME", phone).fluentPut("MOBILE", phone)
                    .fluentPut("MEMBERNAME", "用户" + phone.substring(7)).fluentPut("_pwd", q("password")).fluentPut("MONEY", "0.00")
                    .fluentPut("USERTYPE", "1").fluentPut("WXUUID", "").fluentPut("PID", "0").fluentPut("SCORE", "0")
                    .fluentPut("CREATTIME", State.now()).fluentPut("ImgList", new JSONArray()).fluentPut("_rewards", new JSONArray());
            m.put("USERID", m.getString("ID"));
            s.members.add(m);
        }
        if (!uuid.isEmpty()) {
            m.put("WXUUID", uuid);
        }
        return ok(uuid.isEmpty() ? "注册成功" : "绑定成功", pub(m));
    }

    /** 第三方 id：空、"0" 视为没有 */
    private String uuid() {
        return "0".equals(q("uuid")) ? "" : q("uuid");
    }

    private JSONObject MemberLogin() {
        JSONObject m = s.memberByPhone(q("userName"));
        m = m != null ? m : State.find(s.members, "USERNAME", q("userName"));
        if (m == null || q("password").isEmpty() || !q("password").equals(m.getString("_pwd"))) {
            return no("用户名或密码错误");
        }
        m.put("LOGINTIME", State.now());
        return ok("登录成功", pub(m));
    }

    private JSONObject PhoneLogin() {
        JSONObject m = s.memberByPhone(q("phoneNumber"));
        String err = m == null ? "该手机号未注册" : codeError(q("phoneNumber"), q("validateCode"));
        if (err != null) {
            return no(err);
        }
        m.put("LOGINTIME", State.now());
        return ok("登录成功", pub(m));
    }

    /** 绑了该微信 id 的会员："1"；没有："998"（未绑定） */
    private JSONObject ThirdLogin() {
        JSONObject m = State.find(s.members, "WXUUID", uuid());
        if (m == null) {
            return no("998", "该微信尚未绑定手机号");
        }
        m.put("LOGINTIME", State.now());
        return ok("登录成功", pub(m));
    }

    /** 已登录的会员用手机验证码绑定微信 id */
    private JSONObject SumbmitLogin() {
        JSONObject m = s.memberByPhone(q("phoneNumber")), other = State.find(s.members, "WXUUID", uuid());
        if (m == null || uuid().isEmpty() || other != null && other != m) {
            return no("998", m == null ? "该手机号未注册" : uuid().isEmpty() ? "微信授权失败" : "该微信已绑定其他账号");
        }
        String err = codeError(q("phoneNumber"), q("validateCode"));
        if (err != null) {
            return no("998", err);
        }
        m.put("WXUUID", uuid());
        return ok("绑定成功", pub(m));
    }

    private JSONObject ForgetPassWord() {
        JSONObject m = s.memberByPhone(q("phoneNumber"));
        String err = m == null ? "该手机号未注册" : q("passWord").isEmpty() ? "请输入新密码" : codeError(q("phoneNumber"), q("valiteCode"));
        if (err != null) {
            return no(err);
        }
        m.put("_pwd", q("passWord"));
        return ok("密码已修改", "");
    }

    /** type 1 昵称；type 3 新手机号（核对发到新手机号的验证码） */
    private JSONObject SetMemberInfo() {
        JSONObject m = s.member(q("memberId"));
        String info = q("updateInfo").trim();
        if (m == null || info.isEmpty()) {
            return no(m == null ? "请先登录" : "修改内容不能为空");
        }
        if ("1".equals(q("type"))) {
            m.put("MEMBERNAME", info);
        } else if ("3".equals(q("type"))) {
            JSONObject other = s.memberByPhone(info);
            String err = !info.matches("1\\d{10}") ? "手机号格式不正确" : other != null ? "该手机号已注册" : codeError(info, q("valiteCode"));
            if (err != null) {
                return no(err);
            }
            if (m.getString("USERNAME").equals(m.getString("MOBILE"))) {
                m.put("USERNAME", info);
            }
            m.put("MOBILE", info);
        } else {
            return no("不支持的修改类型");
        }
        return ok("修改成功", pub(m));
    }

    /** USERTYPE = upType（1 消费股东 2 会员店 3 企业合伙人 4 个人合伙人），并给出推广二维码 */
    private JSONObject UpGradeUser() {
        JSONObject m = s.member(q("userId"));
        if (m == null || !q("upType").matches("[1-4]")) {
            return no(m == null ? "请先登录" : "会员类型有误");
        }
        m.put("USERTYPE", q("upType"));
        String qr = "/img/qrcode_" + m.getString("ID") + ".png";
        setImage(m, "QRCODE", qr);
        m.put("QRCODE", qr);
        return ok("升级成功", pub(m));
    }

    private JSONObject GetMemberInfo() {
        JSONObject m = s.member(q("id"));
        return m == null ? no("会员不存在") : ok("成功", pub(m));
    }

    /** 记下推送 clientId */
    private JSONObject SavePhoneInfo() {
        if (q("clientId").isEmpty()) {
            return no("缺少推送编号");
        }
        s.devices.put(q("clientId"), q("userId"));
        JSONObject m = s.member(q("userId"));
        if (m != null) {
            m.put("_clientId", q("clientId"));
        }
        return ok("保存成功", "");
    }

    /** 退出：忘掉该会员的推送 clientId */
    private JSONObject logOut() {
        JSONObject m = s.member(q("userId"));
        if (m != null) {
            s.devices.remove(m.getString("_clientId"));
            m.remove("_clientId");
        }
        return ok("已退出登录", "");
    }

    private static String avatar(JSONObject m) {
        for (JSONObject i : State.list(m, "ImgList")) {
            if ("TXTP".equals(i.getString("imgtype"))) {
                return i.getString("image");
            }
        }
        return "";
    }

    /** 会员 ImgList 里该类型的图片换成 url */
    private static void setImage(JSONObject m, String type, String url) {
        JSONArray imgs = new JSONArray();
        for (JSONObject i : State.list(m, "ImgList")) {
            if (!type.equals(i.getString("imgtype"))) {
                imgs.add(i);
            }
        }
        imgs.add(new JSONObject().fluentPut("imgtype", type).fluentPut("image", url));
        m.put("ImgList", imgs);
    }

    // ---------- 钱包、推广、优惠券、公告 ----------

    /** 余额、收益（奖励之和）、已提现（提现之和）、奖励列表 */
    private JSONObject GetUserWallet() {
        JSONObject m = s.member(q("memberId"));
        if (m == null) {
            return no("请先登录");
        }
        List<JSONObject> rewards = State.list(m, "_rewards");
        Map<JSONObject, Double> key = new IdentityHashMap<>();
        double income = 0, out = 0;
        for (JSONObject r : rewards) {
            income += r.getDoubleValue("RewardMoney");
            key.put(r, -time(r.getString("RewardTime")));
        }
        sort(rewards, key);
        for (JSONObject w : s.withdrawals) {
            out += w.getString("_user").equals(m.getString("ID")) ? w.getDoubleValue("PayMoney") : 0;
        }
        JSONObject page = page(rewards, "pageIndex", "pageSize");
        page.put("data", new JSONObject().fluentPut("Balance", m.getString("MONEY")).fluentPut("Income", State.money(income))
                .fluentPut("Withdrawals", State.money(out)).fluentPut("UserRewardList", page.get("data")));
        return page;
    }

    /** 提现：不少于 10 元、不超过余额；余额减少，记一条"审核中" */
    private JSONObject SaveMoneySubmit() {
        JSONObject m = s.member(q("memberId"));
        double amount = State.round2(num(q("moneyDecimal")));
        if (m == null) {
            return no("请先登录");
        }
        if (amount < 10) {
            return no("提现金额不能少于10元");
        }
        if (amount > m.getDoubleValue("MONEY")) {
            return no("余额不足");
        }
        m.put("MONEY", State.money(m.getDoubleValue("MONEY") - amount));
        JSONObject w = new JSONObject().fluentPut("Id", State.nextId(s.withdrawals, "Id")).fluentPut("_user", m.getString("ID"))
                .fluentPut("Type", q("type")).fluentPut("PayMoney", amount).fluentPut("ApplyTime", State.now()).fluentPut("PayTime", "")
                .fluentPut("Status", "审核中");
        s.withdrawals.add(w);
        return ok("提现申请已提交", pub(w));
    }

    private JSONObject LoadUserMoney() {
        if (s.member(q("memberId")) == null) {
            return no("请先登录");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : s.withdrawals) {
            if (w.getString("_user").equals(q("memberId"))) {
                out.add(0, pub(w));
            }
        }
        return page(out, "pageindex", "pagesize");
    }

    /** memberId 推广的会员（PID = memberId），data_total 为人数 */
    private JSONObject QuerySpreadMemberList() {
        if (s.member(q("memberId")) == null) {
            return no("请先登录");
        }
        List<JSONObject> out = new ArrayList<>();
        Map<JSONObject, Double> key = new IdentityHashMap<>();
        for (JSONObject m : s.members) {
            if (q("memberId").equals(m.getString("PID"))) {
                JSONObject o = pub(m);
                key.put(o, -time(m.getString("CREATTIME")));
                out.add(o);
            }
        }
        sort(out, key);
        return page(out, "pageIndex", "pageSize");
    }

    private JSONObject QueryUserYouHuiList() {
        if (s.member(q("userId")) == null) {
            return no("请先登录");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.coupons) {
            if (q("userId").equals(c.getString("_user"))) {
                out.add(pub(c));
            }
        }
        return page(out, "pageIndex", "pageSize");
    }

    /** msgType 1 公告 2 我的消息（发给所有人或该会员的） 3 使用帮助；新的在前 */
    private JSONObject QueryCommonNoticeList() {
        List<JSONObject> out = new ArrayList<>();
        Map<JSONObject, Double> key = new IdentityHashMap<>();
        for (JSONObject n : s.notices) {
            if (n.getString("_type").equals(q("msgType")) && (n.getString("_user") == null || n.getString("_user").equals(q("userId")))) {
                JSONObject o = pub(n);
                key.put(o, -time(n.getString("Addtime")));
                out.add(o);
            }
        }
        sort(out, key);
        return page(out, "pageindex", "pagesize");
    }

    private JSONObject GetNoticeDetail() {
        JSONObject n = State.find(s.notices, "Id", q("id"));
        return n == null ? no("内容不存在") : ok("成功", pub(n));
    }

    // ---------- 图片上传、优惠买单说明页 ----------

    /** image 为 base64（可带换行）；busType TXTP 换掉会员头像；delIds 删掉旧图 */
    JSONObject upload(Map<String, String> params) {
        synchronized (s) {
            p = params;
            byte[] img;
            try {
                img = Base64.getMimeDecoder().decode(q("image"));
            } catch (IllegalArgumentException e) {
                img = new byte[0];
            }
            JSONObject m = s.member(q("baseId"));
            if (img.length == 0 || "TXTP".equals(q("busType")) && m == null) {
                return no(img.length == 0 ? "图片数据有误" : "请先登录");
            }
            for (String id : q("delIds").split(",")) {
                JSONObject old = State.find(s.uploads, "Id", id.trim());
                if (old != null) {
                    s.uploads.remove(old);
                    s.images.remove(old.getString("_name"));
                }
            }
            int id = State.nextId(s.uploads, "Id");
            String name = "up_" + id + (img.length > 3 && img[1] == 'P' && img[2] == 'N' ? ".png" : ".jpg");
            JSONObject up = new JSONObject().fluentPut("Id", id).fluentPut("Url", "/img/" + name).fluentPut("_name", name)
                    .fluentPut("_user", q("baseId")).fluentPut("_busType", q("busType")).fluentPut("_modular", q("modularName"));
            s.uploads.add(up);
            s.images.put(name, img);
            if ("TXTP".equals(q("busType"))) {
                setImage(m, "TXTP", "/img/" + name);
            }
            return ok("上传成功", pub(up));
        }
    }

    /** 优惠买单说明（H5 页） */
    String prepayPage(String storeId) {
        synchronized (s) {
            JSONObject sh = s.shop(storeId);
            String body = sh == null ? "<p>商家不存在</p>" : "<h3>" + sh.getString("name") + "</h3>" + (sh.getIntValue("isprepay") == 0
                    ? "<p>该商家暂未开通优惠买单。</p>"
                    : "<p>到店消费后在线买单，可享<b>" + String.format(Locale.ROOT, "%.1f", sh.getDoubleValue("predisc") * 10).replace(".0", "")
                    + "折</b>优惠。</p><p>酒水、特价菜等不参与优惠的金额请填入“不参与优惠金额”，按原价支付。</p>")
                    + "<p>营业时间：" + sh.getString("business_time") + "</p><p>地址：" + sh.getString("address") + "</p>";
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>优惠说明</title></head><body>" + body + "</body></html>";
        }
    }

    // ---------- 工具 ----------

    private String q(String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    static JSONObject env(String no, String msg, Object data, int total) {
        return new JSONObject().fluentPut("resultNo", no).fluentPut("resultMsg", msg).fluentPut("data", data).fluentPut("data_total", total);
    }

    private static JSONObject ok(String msg, Object data) {
        return env("1", msg, data, data instanceof List ? ((List<?>) data).size() : 0);
    }

    private static JSONObject no(String msg) {
        return env("0", msg, "", 0);
    }

    private static JSONObject no(String code, String msg) {
        return env(code, msg, "", 0);
    }

    /** 按该接口自己的页码、页长参数分页（从 1 起；页长 0 为全部）；data_total 为总数 */
    private JSONObject page(List<JSONObject> all, String indexKey, String sizeKey) {
        int size = (int) num(q(sizeKey)), index = Math.max(1, (int) num(q(indexKey)));
        int from = size <= 0 ? 0 : Math.min(all.size(), (index - 1) * size);
        int to = size <= 0 ? all.size() : Math.min(all.size(), from + size);
        return env("1", "成功", new ArrayList<>(all.subList(from, to)), all.size());
    }

    /** 去掉 "_" 开头的键 */
    private static JSONObject pub(JSONObject o) {
        JSONObject c = new JSONObject();
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                c.put(e.getKey(), e.getValue());
            }
        }
        return c;
    }

    private static void sort(List<JSONObject> l, final Map<JSONObject, Double> key) {
        Collections.sort(l, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(key.get(a), key.get(b));
            }
        });
    }

    /** "yyyy-MM-dd HH:mm:ss" → 可比较的数 */
    private static double time(String t) {
        return t == null ? 0 : num(t.replaceAll("\\D", ""));
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
