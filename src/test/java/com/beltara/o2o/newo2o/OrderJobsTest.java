/*
 * Robolectric tests for buying a package, discount pay at a shop, paying an order, the order tab
 * and the order detail, run against the test server. The seeded orders 1 to 5 cover one status
 * each. The tests check both the screens and the server records, such as OrderState, the member's
 * MONEY and the review list. The tall-screen qualifier lets the order lists lay out all their
 * rows, because rows() only sees rows that have been bound. The helpers open a package and press
 * buy, build an order detail from its order number, read started intents without launching them,
 * await dialogs, and flatten list rows into '|' strings.
 */
package com.beltara.o2o.newo2o;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltara.o2o.newo2o.entities.require.AddDPDetailRequireEntity;
import com.beltara.o2o.newo2o.entities.shop.ShopListEntity;
import com.beltara.o2o.newo2o.ui.home.WebViewActivity;
import com.beltara.o2o.newo2o.ui.order.CouponListActivity;
import com.beltara.o2o.newo2o.ui.order.OrderConfirmPaymentActivity;
import com.beltara.o2o.newo2o.ui.order.OrderDetailActivity;
import com.beltara.o2o.newo2o.ui.order.OrderFragment;
import com.beltara.o2o.newo2o.ui.order.OrderPayResultActivity;
import com.beltara.o2o.newo2o.ui.order.OrderSubmitActivity;
import com.beltara.o2o.newo2o.ui.order.SubmitApplicationActivity;
import com.beltara.o2o.newo2o.ui.order.SubmitEvaluateActivity;
import com.beltara.o2o.newo2o.ui.order.SubmitTuiInfoActivity;
import com.beltara.o2o.newo2o.ui.shop.PackageDetailActivity;
import com.beltara.o2o.newo2o.ui.shop.ShopDetailActivity;
import com.beltara.o2o.newo2o.ui.shop.UserCommentActivity;
import com.beltara.o2o.newo2o.ui.user.LoginActivity;
import com.beltara.o2o.newo2o.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying, 优惠买单, paying, the 订单 tab and the order detail. */
@Config(qualifiers = "h1600dp")
public class OrderJobsTest extends AppTestBase {
    // 种子订单：1 待使用，2 待评价，3 已完成，4 待付款，5 退款
    private static final String SN1 = "2026121218300001", SN2 = "2026112012100002", SN4 = "2026121620150004";
    /**
     * The shop name of store 1, which the submit, pay, result and detail screens all show.
     */
    private static final String SHOP1 = "蜀香火锅(春熙路店)";

    @Test
    public void buyAVoucher() throws Exception {
        login();
        // Package 101 is bought from store 1 through the shop page's extras, as buy() below does.
        OrderSubmitActivity submit = buy("101", "1");
        assertEquals(SHOP1, text(submit, R.id.et_column_name));
        assertEquals("1", text(submit, R.id.tv_number));
        assertEquals("88.0元", text(submit, R.id.tv_unit_price));
        assertEquals("100.0元限量代金券一张", text(submit, R.id.tv_voucher));
        assertEquals("138****0001", text(submit, R.id.tv_order_phone));
        click(submit, R.id.ll_add);
        assertEquals("2", text(submit, R.id.tv_number));
        // Two units at 88.0 cost 176.00.
        assertEquals("176.00元", text(submit, R.id.tv_real_pay));
        // The order count is read before submitting, so orders.get(before) is the order that
        // submit creates.
        int before = server.state().orders.size();
        click(submit, R.id.btn_submit_order);

        // The pay screen starts only after the server answers, so after() waits for it. The submit
        // screen finishes itself.
        WXPayEntryActivity pay = after(submit, WXPayEntryActivity.class);
        assertTrue(submit.isFinishing());
        JSONObject order = server.state().orders.get(before);
        assertEquals(order.getString("Ordersn"), pay.getIntent().getStringExtra("ordersn"));
        // State "2" is the state the unpaid seed order SN4 keeps after the failed payments in the
        // next test.
        assertEquals("2", order.getString("OrderState"));
        assertEquals("101", order.getString("BaseId"));
        assertEquals("2", order.getString("PayNumber"));
        assertEquals(176.0, order.getDoubleValue("TotalPrice"), 0.001);
        waitText(pay, R.id.tv_total_price, "176.00元");
        assertEquals("100元代金券", text(pay, R.id.tv_goods_name));
    }

    @Test
    public void discountPayAtTheShop() throws Exception {
        login();
        ShopDetailActivity shop = launch(ShopDetailActivity.class, new Intent().putExtra("storeId", "1"));
        waitUntil("优惠买单", () -> shop.findViewById(R.id.layout_discount_pay).getVisibility() == View.VISIBLE);
        click(shop, R.id.layout_discount_pay);
        OrderConfirmPaymentActivity confirm = next(shop, OrderConfirmPaymentActivity.class);
        assertEquals(SHOP1, text(confirm, R.id.tv_title));
        // The rate 8.50 matches the 0.85 predisc passed for store 1 in aGuestIsAskedToLogIn.
        assertEquals("8.50折", text(confirm, R.id.textView02));
        type(confirm, R.id.et_all_fee, "100");
        type(confirm, R.id.et_no_fee, "20");
        assertEquals("￥ 88.00", text(confirm, R.id.tv_all_fee));
        assertEquals("- 12.00", text(confirm, R.id.tv_yh_money));
        // The 20 typed here is excluded from the discount. The other 80 is discounted: 80 × 0.85 =
        // 68, plus 20 gives 88.00, which saves 12.00.
        assertEquals("88.00元 确认买单", text(confirm, R.id.textView03));

        click(confirm, R.id.btn_privilege);
        WebViewActivity web = next(confirm, WebViewActivity.class);
        assertEquals("优惠说明", text(web, R.id.et_column_name));
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The description page URL carries the store id. It is then fetched from the test server
        // directly to confirm it describes this shop.
        assertEquals(server.baseUrl() + "/H5/Store/PrePayDescription?id=1", url);
        try (InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains(SHOP1)); // 这家店的说明
        }

        int before = server.state().orders.size();
        click(confirm, R.id.textView03);
        WXPayEntryActivity pay = after(confirm, WXPayEntryActivity.class);
        JSONObject order = server.state().orders.get(before);
        assertEquals("1", order.getString("StoreId"));
        // A discount payment is not tied to a package, so its BaseId is "0".
        assertEquals("0", order.getString("BaseId"));
        assertEquals(88.0, order.getDoubleValue("TotalPrice"), 0.001);
        assertEquals("2", order.getString("OrderState"));
        waitText(pay, R.id.tv_total_price, "88.00元");
        assertEquals(SHOP1 + " 优惠买单", text(pay, R.id.tv_goods_name));
    }

    @Test
    public void payByWeChatAlipayAndBalance() throws Exception {
        login();
        OrderDetailActivity detail = detail(SN4).get();
        // Only orders awaiting payment show rl_pay_state_2. Waiting for it means the order has
        // loaded.
        waitUntil("待付款", () -> detail.findViewById(R.id.rl_pay_state_2).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_pay_order);
        WXPayEntryActivity pay = next(detail, WXPayEntryActivity.class);
        waitText(pay, R.id.tv_total_price, "88.00元");
        assertEquals("100元代金券", text(pay, R.id.tv_goods_name));

        // Both the WeChat and Alipay attempts end in a "not completed" dialog, and neither changes
        // the order state or the balance.
        click(pay, R.id.btn_pay); // 微信支付是默认的
        waitDialog("微信支付未完成，订单未支付");
        answer(true);
        click(pay, R.id.rb_pay_zfb);
        click(pay, R.id.btn_pay);
        waitDialog("支付宝支付未完成，订单未支付");
        answer(true);
        assertEquals("2", server.state().order(SN4).getString("OrderState"));
        assertEquals("500.00", member().getString("MONEY"));

        click(pay, R.id.rb_pay_balance);
        click(pay, R.id.btn_pay);
        OrderPayResultActivity result = after(pay, OrderPayResultActivity.class);
        JSONObject order = server.state().order(SN4);
        assertEquals("3", order.getString("OrderState"));
        // Paying from the balance takes 88 from 500.00, leaving 412.00, and moves the order to
        // state "3".
        assertEquals("412.00", member().getString("MONEY"));
        // The first coupon code stored on the server order must appear on the result screen with
        // its label prefix.
        String code = order.getJSONArray("DecopnlList").getJSONObject(0).getString("DecopnNumeber");
        ListView codes = result.findViewById(R.id.lv_coupon_code);
        waitUntil("券码", () -> codes.getCount() == 1);
        assertEquals(SHOP1, text(result, R.id.tv_shop_name));
        assertTrue(shows(codes, "券码：" + code));

        click(result, R.id.tv_finish);
        Intent home = started(result, MainActivity.class);
        // Finishing goes back to MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        click(result, R.id.btn_order_info);
        OrderDetailActivity paid = next(result, OrderDetailActivity.class);
        waitText(paid, R.id.tv_order_number, SN4);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.rl_pay_state_3).getVisibility());
        assertEquals(1, ((ListView) paid.findViewById(R.id.lv_coupon_code)).getCount());
    }

    @Test
    public void ordersTab() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class, null);
        // Tab index 2 is the order tab. Its fragment is found by the tag "order" once it has
        // attached.
        main.fragmentTabHost.getTabWidget().getChildTabViewAt(2).performClick();
        waitUntil("订单", () -> main.getSupportFragmentManager().findFragmentByTag("order") != null);
        OrderFragment orders = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("order");
        RecyclerView all = list(orders, 0);
        // All five seeded orders are shown, newest layout first as listed, each row described as
        // shop|status|visible buttons.
        waitUntil("全部", () -> rows(all).size() == 5);
        assertEquals(Arrays.asList(
                "蜀香火锅(春熙路店)|待付款|付款", "星光KTV|退款审核中|删除订单", "蜀香火锅(春熙路店)|待使用|查看劵码",
                "悦动健身|已完成|删除订单|再来一单", "川味小馆|待评价|评价"), describe(all));

        // 每个标签只有那一种状态的订单
        String[] only = {"待付款", "待使用", "待评价", "退款审核中"};
        // Tabs 1 to 4 each filter down to the single order in the matching status of only[], and
        // clicking a tab also moves the pager to that page.
        ViewGroup tabs = orders.getView().findViewById(R.id.tab_layout);
        for (int t = 1; t <= 4; t++) {
            tabs.getChildAt(t).performClick();
            RecyclerView page = list(orders, t);
            waitUntil(only[t - 1], () -> rows(page).size() == 1);
            assertEquals(only[t - 1], describe(page).get(0).split("\\|")[1]);
            assertEquals(t, ((ViewPager) orders.getView().findViewById(R.id.tab_vp)).getCurrentItem());
        }
        // 行按钮按状态：待付款 → 订单详情，待评价 → 评价，已完成 → 再来一单（商家）
        tabs.getChildAt(0).performClick();
        waitUntil("全部", () -> rows(all).size() == 5);
        // The row buttons act by status. started() only reads the intent, so the order list stays
        // on screen for the next click.
        rows(all).get(0).findViewById(R.id.tv_order_btn).performClick();
        assertEquals(SN4, started(main, OrderDetailActivity.class).getStringExtra("ordersn"));
        rows(all).get(4).findViewById(R.id.tv_order_btn).performClick();
        AddDPDetailRequireEntity review = (AddDPDetailRequireEntity) started(main, SubmitEvaluateActivity.class)
                .getSerializableExtra("requireEntity");
        // Order 2 is the order awaiting review. Its review entity carries order id "2" and goods
        // id "201".
        assertEquals("2", review.getOrderId());
        assertEquals("201", review.getBaseId());
        // Row 3 is the completed order. Its "order again" button opens the shop of store 6.
        rows(all).get(3).findViewById(R.id.tv_order_btn).performClick();
        assertEquals("6", started(main, ShopDetailActivity.class).getStringExtra("storeId"));

        // 删除已完成的订单
        rows(all).get(3).findViewById(R.id.tv_order_btn_del).performClick();
        // This confirms the delete. The server marks order 3 as _deleted, and the list drops to
        // four rows in the same order.
        answer(true);
        waitUntil("删除后", () -> rows(all).size() == 4);
        assertTrue(server.state().order("3").getBooleanValue("_deleted"));
        assertEquals(Arrays.asList("蜀香火锅(春熙路店)|待付款|付款", "星光KTV|退款审核中|删除订单",
                "蜀香火锅(春熙路店)|待使用|查看劵码", "川味小馆|待评价|评价"), describe(all));
    }

    @Test
    public void orderDetail() throws Exception {
        login();
        // With the server down the order never loads, so the pay button must start nothing. The
        // server is brought back up before the next screen.
        server.down(true); // 订单没载入，付款什么也不做
        OrderDetailActivity early = detail(SN4).get();
        settle(300);
        click(early, R.id.tv_pay_order);
        assertNull(shadowOf(early).getNextStartedActivity());
        server.down(false);
        // 待使用：券码、申请退款、退款状态
        ActivityController<OrderDetailActivity> one = detail(SN1);
        OrderDetailActivity detail = one.get();
        // Waiting for the order number means the order has loaded. The two units come to 336.0 and
        // carry two coupon codes.
        waitText(detail, R.id.tv_order_number, SN1);
        assertEquals(SHOP1, text(detail, R.id.tv_store_name));
        assertEquals("336.0元", text(detail, R.id.tv_total_price));
        assertEquals("2", text(detail, R.id.tv_buy_amount));
        ListView codes = detail.findViewById(R.id.lv_coupon_code);
        assertEquals(2, codes.getCount());
        codes.performItemClick(codes.getChildAt(0), 0, 0);
        CouponListActivity coupons = next(detail, CouponListActivity.class);
        ListView couponRows = coupons.findViewById(R.id.lv_coupon_code);
        waitUntil("消费劵", () -> couponRows.getCount() == 2);
        assertTrue(shows(couponRows, "券码：518320460118"));

        click(detail, R.id.tv_apply_refund);
        SubmitApplicationActivity refund = next(detail, SubmitApplicationActivity.class);
        waitText(refund, R.id.tv_name, "双人精品火锅套餐");
        assertEquals("336.0元", text(refund, R.id.tv_total_price));
        ListView reasons = refund.findViewById(R.id.listview);
        // Eight reasons are listed. Child 6 is the reason named in the comment.
        waitUntil("退款原因", () -> reasons.getChildCount() == 8);
        reasons.getChildAt(6).performClick(); // 买多了/买错了
        click(refund, R.id.submit_tui);
        answer(true);
        waitDialog("申请退款成功！");
        answer(true);
        assertTrue(refund.isFinishing());
        // A refund request moves the order to state "5".
        assertEquals("5", server.state().order(SN1).getString("OrderState"));
        // After a pause/resume the refund button reads as under review, and clicking it opens the
        // refund status screen instead of a new request.
        one.pause().resume();
        waitText(detail, R.id.tv_apply_refund, "退款审核中");
        click(detail, R.id.tv_apply_refund);
        SubmitTuiInfoActivity state = next(detail, SubmitTuiInfoActivity.class);
        waitText(state, R.id.tv_state, "退款审核中");
        assertEquals(SN1, text(state, R.id.tv_order_number));

        // 待评价：评价（带一张图片）、查看评价、给商家打电话
        ActivityController<OrderDetailActivity> two = detail(SN2);
        OrderDetailActivity used = two.get();
        waitText(used, R.id.tv_order_number, SN2);
        assertEquals(View.VISIBLE, used.findViewById(R.id.layout_evaluate).getVisibility());
        click(used, R.id.btn_evaluate);
        SubmitEvaluateActivity evaluate = next(used, SubmitEvaluateActivity.class);
        click(evaluate, R.id.iv_add_img);
        Intent pick = shadowOf(evaluate).getNextStartedActivityForResult().intent;
        // The picker's intent is answered with a temporary PNG file. The image row then grows to
        // two children once the picture has been uploaded.
        shadowOf(evaluate).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        ViewGroup imgs = evaluate.findViewById(R.id.layout_imgs);
        waitUntil("图片上传", () -> imgs.getChildCount() == 2);
        ((RatingBar) evaluate.findViewById(R.id.rating_bar)).setRating(4);
        type(evaluate, R.id.et_content, "锅底很香，服务也好");
        click(evaluate, R.id.btn_submit);
        waitDialog("评价成功！");
        answer(true);
        assertTrue(evaluate.isFinishing());
        // The new review is the last record in the list. It carries the rating, the text and the
        // one uploaded image.
        JSONObject dp = server.state().reviews.get(server.state().reviews.size() - 1);
        assertEquals("2", dp.getString("OrderId"));
        assertEquals("锅底很香，服务也好", dp.getString("DPContent"));
        assertEquals(4, dp.getIntValue("DPPoint"));
        assertEquals(1, dp.getJSONArray("DPImgList").size());
        // After a review the order moves to state "1", and the button changes to "view review".
        assertEquals("1", server.state().order(SN2).getString("OrderState"));

        two.pause().resume();
        waitText(used, R.id.btn_evaluate, "查看评价");
        click(used, R.id.btn_evaluate);
        UserCommentActivity comments = next(used, UserCommentActivity.class);
        assertEquals("201", comments.getIntent().getStringExtra("goodsId"));
        waitUntil("评价显示", () -> shows(comments.getWindow().getDecorView(), "锅底很香，服务也好"));

        // The permission is granted so that confirming the call starts ACTION_CALL with the shop's
        // number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(used, R.id.btn_phone);
        answer(true);
        Intent call = shadowOf(used).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:028-86660002", call.getDataString());

        // 待付款：取消订单
        OrderDetailActivity unpaid = detail(SN4).get();
        waitUntil("待付款", () -> unpaid.findViewById(R.id.rl_pay_state_2).getVisibility() == View.VISIBLE);
        click(unpaid, R.id.tv_pay_cancel);
        answer(true);
        waitDialog("取消订单成功！");
        // The pay panel is hidden and the server marks the order _cancelled while the success
        // dialog is still up. Acknowledging the dialog closes the screen.
        assertEquals(View.GONE, unpaid.findViewById(R.id.rl_pay_state_2).getVisibility());
        assertTrue(server.state().order(SN4).getBooleanValue("_cancelled"));
        answer(true);
        assertTrue(unpaid.isFinishing());
    }

    @Test
    public void payingMoreThanTheBalanceIsRefused() throws Exception {
        login();
        // A balance of 50.00 is below the 88.00 due, so payment is refused and neither the order
        // nor the balance changes.
        member().put("MONEY", "50.00");
        WXPayEntryActivity pay = launch(WXPayEntryActivity.class, new Intent().putExtra("ordersn", SN4));
        waitText(pay, R.id.tv_total_price, "88.00元");
        click(pay, R.id.rb_pay_balance);
        click(pay, R.id.btn_pay);
        waitDialog("余额不足，订单未支付");
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("2", server.state().order(SN4).getString("OrderState"));
        assertEquals("50.00", member().getString("MONEY"));
    }

    @Test
    public void discountAmountsKeepTwoDecimalsAndTheExcludedPartWithinTheTotal() throws Exception {
        // The rate is 0.9 for store 2. In the checks below, 10.999 is cut to 10.99, and 10.99 ×
        // 0.9 = 9.891, which is shown as 9.89.
        OrderConfirmPaymentActivity confirm = launch(OrderConfirmPaymentActivity.class, new Intent()
                .putExtra("storeId", "2").putExtra("predisc", 0.9).putExtra("storeName", "川味小馆"));
        type(confirm, R.id.et_all_fee, "10.999");
        assertEquals("10.99", text(confirm, R.id.et_all_fee));
        assertEquals("￥ 9.89", text(confirm, R.id.tv_all_fee));
        type(confirm, R.id.et_no_fee, "20");
        // An excluded amount larger than the total is refused, cleared, and leaves the payable
        // amount unchanged.
        assertEquals("优惠金额不能大于消费金额", dialogMessage());
        assertEquals("", text(confirm, R.id.et_no_fee));
        assertEquals("￥ 9.89", text(confirm, R.id.tv_all_fee));
        type(confirm, R.id.et_no_fee, "2");
        // The worked amounts are (10.99 − 2) × 0.9 = 8.091, shown as 8.09. Adding the excluded 2
        // gives 10.09, so the discount is 10.99 − 10.09 = 0.90.
        assertEquals("￥ 10.09", text(confirm, R.id.tv_all_fee));
        assertEquals("- 0.90", text(confirm, R.id.tv_yh_money));
        type(confirm, R.id.et_all_fee, "1"); // 合计改到不参加优惠的 2 元以下
        assertEquals("", text(confirm, R.id.et_no_fee));
        // Lowering the total below the excluded 2 clears the excluded field, so 1 × 0.9 gives
        // 0.90.
        assertEquals("￥ 0.90", text(confirm, R.id.tv_all_fee));
    }

    @Test
    public void quantityStaysWithinMinAndMax() throws Exception {
        OrderSubmitActivity submit = buy("602", "6"); // 单次体验课：最少 1，最多 2
        click(submit, R.id.ll_subtract);
        assertEquals("会员最小购买数量为1！", dialogMessage());
        assertEquals("1", text(submit, R.id.tv_number));
        click(submit, R.id.ll_add);
        click(submit, R.id.ll_add);
        assertEquals("会员最大购买数量为！2！", dialogMessage());
        assertEquals("2", text(submit, R.id.tv_number));
        // Two units at 39 cost 78.00. The dialog text is compared exactly as the screen builds it.
        assertEquals("78.00元", text(submit, R.id.tv_real_pay));
        click(submit, R.id.ll_subtract);
        assertEquals("1", text(submit, R.id.tv_number));
        assertEquals("39.00元", text(submit, R.id.tv_subtotal));
        server.state().goods("102").put("min_count", 0); // 没有最少数量也从 1 份起
        // With min_count set to 0 the quantity still starts at 1.
        assertEquals("1", text(buy("102", "1"), R.id.tv_number));
    }

    @Test
    public void aGuestIsAskedToLogIn() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        main.fragmentTabHost.getTabWidget().getChildTabViewAt(2).performClick();
        waitDialog("请登录！");
        answer(false);
        // Declining the login prompt leaves the main screen on the home tab.
        assertEquals("home", main.fragmentTabHost.getCurrentTabTag());
        main.fragmentTabHost.getTabWidget().getChildTabViewAt(2).performClick();
        waitDialog("请登录！");
        answer(true);
        started(main, LoginActivity.class);

        // A guest can reach the submit screen, but submitting asks for login. Discount pay behaves
        // the same way.
        OrderSubmitActivity submit = buy("101", "1");
        click(submit, R.id.btn_submit_order);
        assertEquals("请登录！", dialogMessage());
        answer(true);
        started(submit, LoginActivity.class);

        OrderConfirmPaymentActivity confirm = launch(OrderConfirmPaymentActivity.class, new Intent()
                .putExtra("storeId", "1").putExtra("predisc", 0.85).putExtra("storeName", SHOP1));
        type(confirm, R.id.et_all_fee, "100");
        click(confirm, R.id.textView03);
        assertEquals("请登录！", dialogMessage());
        answer(true);
        started(confirm, LoginActivity.class);
    }

    // ---------- helpers ----------

    /** 商家页给套餐页的 extras 打开套餐页，等套餐载入后点立即购买 */
    private static OrderSubmitActivity buy(String goodsId, String storeId) throws Exception {
        // The server's shop record is round-tripped through JSON into ShopListEntity, the object
        // the shop page passes as shopInfo.
        ShopListEntity shop = JSON.parseObject(JSON.toJSONString(server.state().shop(storeId)), ShopListEntity.class);
        PackageDetailActivity pkg = launch(PackageDetailActivity.class, new Intent()
                .putExtra("goodsId", goodsId).putExtra("storeId", storeId).putExtra("shopInfo", shop));
        String name = server.state().goods(goodsId).getString("name");
        // The buy button is pressed only after the package name has loaded.
        waitText(pkg, R.id.tv_name, name);
        click(pkg, R.id.tv_buy_immediately);
        return next(pkg, OrderSubmitActivity.class);
    }

    private static ActivityController<OrderDetailActivity> detail(String ordersn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("ordersn", ordersn);
        // setup() brings the detail to resumed. The caller keeps the controller so it can pause
        // and resume the screen to make it reload.
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
    }

    private static JSONObject member() {
        return server.state().member("1001");
    }

    /** from 刚打开的界面的 Intent（不把界面调起来） */
    private static Intent started(Activity from, Class<?> cls) {
        // This consumes the started intent without launching it, and fails if the intent is for a
        // different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** 等 from 打开下一个界面（要等后台答复的） */
    private static <T extends Activity> T after(Activity from, Class<T> cls) throws Exception {
        // peekNextStartedActivity leaves the intent in place, so next() can still take it.
        waitUntil(cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, cls);
    }

    private static void waitDialog(String message) throws Exception {
        waitUntil(message, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The latest dialog must be an AlertDialog, because the message is read from its
            // shadow.
            return d != null && d.isShowing() && message.equals(shadowOf((android.app.AlertDialog) d).getMessage().toString());
        });
    }

    /** 订单标签第 tab 页的列表 */
    private static RecyclerView list(OrderFragment orders, int tab) {
        ViewPager pager = orders.getView().findViewById(R.id.tab_vp);
        // This relies on getItem returning the page's existing fragment, which has a view.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycle_view);
    }

    /** 列表里已排版显示的订单行（位置 0 是刷新头，最后是页脚） */
    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        // Index 0 and the last index are skipped. A position with no bound holder is left out
        // rather than counted.
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                rows.add(holder.itemView);
            }
        }
        return rows;
    }

    /** 每行：商家|状态|看得见的按钮 */
    private static List<String> describe(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            StringBuilder s = new StringBuilder(((TextView) row.findViewById(R.id.tv_order_title)).getText())
                    .append('|').append(((TextView) row.findViewById(R.id.tv_order_status)).getText());
            // The delete button is appended before the main button, which gives the order used in
            // describe's strings.
            for (int id : new int[]{R.id.tv_order_btn_del, R.id.tv_order_btn}) {
                if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                    s.append('|').append(((TextView) row.findViewById(id)).getText());
                }
            }
            out.add(s.toString());
        }
        return out;
    }

    /** 界面里有没有显示这段文字（列表要先排版） */
    private static boolean shows(View view, String text) {
        // Wrapping the text in '|' means only a whole '|'-separated field matches. For example,
        // "券码：X" does not match inside a longer code.
        return ("|" + shown(view)).contains("|" + text + "|");
    }

    /** 相册里选出来的一张图片 */
    private static File picture() throws Exception {
        // The bundled placeholder image is copied into a temporary file, because the picker result
        // needs a file URI.
        File file = File.createTempFile("pick", ".png");
        try (InputStream in = AppTestBase.class.getResourceAsStream("/stubs/placeholder.png");
             FileOutputStream out = new FileOutputStream(file)) {
            out.write(in.readAllBytes());
        }
        return file;
    }
}
