/*
 * Robolectric tests that drive the member pages reached from the app's fourth tab. Each test runs
 * against the test server, whose state is seeded or inspected through server.state(). Each test
 * logs in, builds MainActivity on that tab with mine(), taps an entry, and follows each started
 * screen with next(). Loads that finish later are awaited with waitUntil before the assertions
 * read the rendered text through shown() and text(). The helpers at the end seed collection
 * records for member 1001, reach into pager fragments for their lists, and click ListView rows.
 */
package com.beltara.o2o.newo2o;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beltara.o2o.newo2o.ui.shop.PackageDetailActivity;
import com.beltara.o2o.newo2o.ui.shop.ShopDetailActivity;
import com.beltara.o2o.newo2o.ui.user.InformationActivity;
import com.beltara.o2o.newo2o.ui.user.MyCommentActivity;
import com.beltara.o2o.newo2o.ui.user.UserAnnouncementActivity;
import com.beltara.o2o.newo2o.ui.user.UserCollectionActivity;
import com.beltara.o2o.newo2o.ui.user.UserCouponActivity;
import com.beltara.o2o.newo2o.ui.user.UserHelpActivity;
import com.beltara.o2o.newo2o.ui.user.UserMediaActivity;
import com.beltara.o2o.newo2o.ui.user.UserMessageActivity;
import com.beltara.o2o.newo2o.ui.user.UserMoreActivity;
import com.beltara.o2o.newo2o.ui.user.UserPopularizeActivity;
import com.beltara.o2o.newo2o.ui.user.UserWXBindActivity;
import com.beltara.o2o.newo2o.ui.user.UserWalletActivity;
import com.beltara.o2o.newo2o.ui.user.UserWithdrawActivity;
import com.beltara.o2o.newo2o.ui.user.UserWithdrawalsRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's lists, wallet and More, from the 我的 tab. */
public class MemberJobsTest extends AppTestBase {

    @Test
    public void collectionsListGoodsAndShopsAndOpenThem() throws Exception {
        // The records are added before login so the list loaded when the screen opens already
        // contains them. Going by the assertions below, baseType "2" with id 102 lands on the
        // goods tab and baseType "1" with id 2 lands on the shops tab.
        collect("2", "102");
        collect("1", "2");
        login();
        UserCollectionActivity coll = open(mine(), R.id.layout_collection, UserCollectionActivity.class);
        RecyclerView goods = page(coll, 0);
        waitUntil("collected goods", () -> shown(goods).contains("双人精品火锅套餐"));
        // Child 0 is skipped. As in the order list helpers, the first child is taken to be a
        // header row, so index 1 is the first collected item.
        goods.getChildAt(1).performClick();
        PackageDetailActivity pkg = next(coll, PackageDetailActivity.class);
        waitUntil("package", () -> text(pkg, R.id.tv_name).equals("双人精品火锅套餐")
                && text(pkg, R.id.tv_store_name).equals("蜀香火锅(春熙路店)"));

        ((ViewGroup) coll.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        RecyclerView shops = page(coll, 1);
        waitUntil("collected shop", () -> shown(shops).contains("川味小馆"));
        // The shops tab must not show the collected package, which proves the two records are
        // split by their type.
        assertFalse(shown(shops).contains("火锅套餐"));
        shops.getChildAt(1).performClick();
        ShopDetailActivity shop = next(coll, ShopDetailActivity.class);
        waitUntil("shop", () -> text(shop, R.id.tv_shop_name).equals("川味小馆"));
    }

    @Test
    public void couponsListTheMembersCoupons() throws Exception {
        login();
        UserCouponActivity coupons = open(mine(), R.id.layout_coupon, UserCouponActivity.class);
        View list = coupons.findViewById(R.id.listview);
        // The test waits on one coupon title so that the other fields are checked only after the
        // list has rendered.
        waitUntil("coupons", () -> shown(list).contains("洗车券"));
        String s = shown(list);
        assertTrue(s, s.contains("新人专享券") && s.contains("火锅节优惠券") && s.contains("满50元可用")
                && s.contains("2026-12-01至2027-06-30"));
    }

    @Test
    public void messagesAndHelpOpenTheirArticles() throws Exception {
        login();
        MainActivity main = mine();
        UserMessageActivity msgs = open(main, R.id.layout_message, UserMessageActivity.class);
        ListView list = (ListView) msgs.findViewById(R.id.listview);
        waitUntil("messages", () -> shown(list).contains("欢迎加入"));
        // The payment message must come before the reward message. Because of this order, tapping
        // row 0 below opens the payment message.
        assertTrue(shown(list).indexOf("订单支付成功") < shown(list).indexOf("推广奖励到账"));
        tapRow(list, 0);
        InformationActivity info = next(msgs, InformationActivity.class);
        waitUntil("message", () -> text(info, R.id.tv_title).equals("订单支付成功"));
        // The column name differs between a message (here) and a help article (below), so
        // InformationActivity labels itself by where it was opened from.
        assertEquals("消息详情", text(info, R.id.et_column_name));
        assertEquals("2026-12-12", text(info, R.id.tv_date));

        UserMoreActivity more = open(main, R.id.layout_more, UserMoreActivity.class);
        click(more, R.id.layout_help);
        UserHelpActivity help = next(more, UserHelpActivity.class);
        ListView helpList = (ListView) help.findViewById(R.id.listview);
        waitUntil("help", () -> shown(helpList).contains("如何购买团购套餐") && shown(helpList).contains("消费码怎么用"));
        tapRow(helpList, 1);
        InformationActivity article = next(help, InformationActivity.class);
        // The article title is not fixed in the test, so it waits for any title and then checks
        // that the title is one of the help list entries.
        waitUntil("article", () -> !text(article, R.id.tv_title).isEmpty());
        assertTrue(shown(helpList).contains(text(article, R.id.tv_title)));
        assertEquals("使用帮助", text(article, R.id.et_column_name));
    }

    @Test
    public void myReviewsListTheMembersReviewsWithPicturesAndReplies() throws Exception {
        // the seed member's review gets the shop's reply
        server.state().reviews.stream().filter(r -> "1001".equals(r.getString("_user"))).findFirst().get()
                .put("DPReplyItem", new JSONObject().fluentPut("ReplyUserName", "悦动健身").fluentPut("ReplyContent", "欢迎常来"));
        // The reply is attached to the member's seeded review before login, so the first load of
        // My Reviews already carries it.
        login();
        MyCommentActivity mine = open(mine(), R.id.layout_pingjia, MyCommentActivity.class);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recycle_view);
        waitUntil("my review", () -> shown(list).contains("教练专业，器械新。"));
        String s = shown(list);
        // The review text that must be absent belongs to another record, which shows the list is
        // limited to the logged-in member's own reviews.
        assertTrue(s, s.contains("悦动健身") && s.contains("2026-12-06") && s.contains("欢迎常来") && !s.contains("锅底很香"));
        // findViewById returns the first matching grid in the list, so this counts the images of
        // the first review row.
        assertEquals(1, ((GridView) list.findViewById(R.id.gv_img)).getAdapter().getCount());
    }

    @Test
    public void selfMediaListsReferralsAndSharesThePromotionCard() throws Exception {
        // Adding a QRCODE entry to the member's image list gives the promotion card an image to
        // load, which is awaited below.
        server.state().member("1001").getJSONArray("ImgList")
                .add(new JSONObject().fluentPut("imgtype", "QRCODE").fluentPut("image", "/img/qrcode_1001.png"));
        login();
        UserMediaActivity media = open(mine(), R.id.layout_media, UserMediaActivity.class);
        waitUntil("referrals", () -> text(media, R.id.tv_num).equals("推广人数2人"));
        String s = shown(media.findViewById(R.id.listview));
        // Both referrals must be listed in the order checked here, along with the member-type
        // labels the list shows.
        assertTrue(s, s.indexOf("138****0003") < s.indexOf("138****0002") && s.contains("会员店") && s.contains("消费股东"));

        click(media, R.id.btn_popu);
        UserPopularizeActivity card = next(media, UserPopularizeActivity.class);
        assertEquals("演示会员", text(card, R.id.tv_name));
        waitUntil("QR code", () -> ((ImageView) card.findViewById(R.id.img)).getDrawable() != null);
        // Saving writes share/share.jpg under external storage. Idling the main looper for 200 ms
        // lets the posted work run before the file size is checked.
        click(card, R.id.save);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "share/share.jpg").length() > 0);
        // Saving also opens a share dialog whose grid lists WeChat and copy-link. Tapping item 0
        // shares, and settle(50) gives the result toast time to appear.
        GridView panel = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_grid);
        assertTrue(shown(panel).contains("微信|复制链接"));
        panel.performItemClick(panel.getChildAt(0), 0, 0);
        settle(50);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreShowsVersionAnnouncementsHotlineAndUpdate() throws Exception {
        login();
        MainActivity main = mine();
        UserMoreActivity more = open(main, R.id.layout_more, UserMoreActivity.class);
        assertEquals("当前版本：V1.0", text(more, R.id.tv_version));
        click(more, R.id.layout_announcement);
        UserAnnouncementActivity ann = next(more, UserAnnouncementActivity.class);
        ListView list = (ListView) ann.findViewById(R.id.listview);
        waitUntil("announcements", () -> shown(list).contains("平台上线公告"));
        tapRow(list, 0);
        InformationActivity info = next(ann, InformationActivity.class);
        waitUntil("announcement", () -> text(info, R.id.tv_title).equals("元旦活动预告"));

        // The permission is granted first because the dial path is expected to start an
        // ACTION_CALL intent straight away.
        shadowOf(more.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(more, R.id.layout_tel);
        assertEquals("是否拨打电话?", dialogMessage());
        answer(true);
        Intent call = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());

        // A newer version is published; More asks the server when opened.
        server.state().version = 2;
        // A new More screen is opened because the version check runs when the screen opens.
        // Clicking inside the wait loop retries the update button until the server's answer has
        // arrived, so dialogMessage() reflects the newest click.
        UserMoreActivity again = open(main, R.id.layout_more, UserMoreActivity.class);
        waitUntil("the update offer", () -> {
            click(again, R.id.layout_update);
            return dialogMessage().equals("发现新版本，是否下载更新？");
        });
    }

    @Test
    public void walletBindsWeChatWithdrawsAndListsTheRecord() throws Exception {
        // Removing the WeChat account on the ShareSDK side means the flow starts with no WeChat
        // login on the device.
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
        login();
        MainActivity main = mine();
        click(main, R.id.layout_wallet);
        // The wallet is built from its started intent with an ActivityController instead of
        // open(). This lets the test pause and resume it later so it reloads the balance.
        ActivityController<UserWalletActivity> wc = Robolectric.buildActivity(UserWalletActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        UserWalletActivity wallet = wc.get();
        waitUntil("wallet", () -> text(wallet, R.id.tv_all_money).equals("500.00"));
        assertEquals("￥：68.30", text(wallet, R.id.tv_income));
        assertEquals("￥：0.00", text(wallet, R.id.tv_withdrawals));
        String rewards = shown(wallet.findViewById(R.id.listview));
        // Reward rows are expected to join type, time, signed amount and more fields with '|',
        // with the promotion reward listed first.
        assertTrue(rewards, rewards.startsWith("推广奖励|2026-12-10 14:00:00|+￥25.5|") && rewards.contains("消费分红"));

        // Not bound yet: 提现 leads to binding WeChat.
        click(wallet, R.id.btn_apply);
        // While the member has no WeChat binding, apply asks to bind first, and accepting opens
        // the binding screen.
        assertEquals("进行绑定微信", dialogMessage());
        answer(true);
        UserWXBindActivity bind = next(wallet, UserWXBindActivity.class);
        assertEquals(PHONE, text(bind, R.id.tv_phone));
        click(bind, R.id.tv_code);
        // The code the server recorded for PHONE is typed back in, which is the only way this test
        // can know it.
        waitUntil("the SMS", () -> server.smsCode(PHONE) != null);
        type(bind, R.id.et_code, server.smsCode(PHONE));
        click(bind, R.id.tv_sure);
        // Pressing confirm raises a prompt before the request is sent, and this accepts it.
        answer(true);
        waitUntil("bound", () -> "绑定成功".equals(dialogMessage()));
        // Binding stores the WeChat uid on member 1001 on the server.
        assertEquals("wx_uid_0001", server.state().member("1001").getString("WXUUID"));
        answer(true);
        assertTrue(bind.isFinishing());

        // The pause/resume makes the wallet notice the binding, so apply now goes straight to the
        // withdraw screen.
        wc.pause().resume();
        click(wallet, R.id.btn_apply);
        UserWithdrawActivity withdraw = next(wallet, UserWithdrawActivity.class);
        type(withdraw, R.id.et_monry, "120");
        // The preview shows the typed amount with two decimals, so 120 becomes 120.00.
        assertEquals("￥ 120.00", text(withdraw, R.id.tv_all_money));
        click(withdraw, R.id.btn_sub_apply);
        waitUntil("withdrawn", () -> "提现成功！".equals(dialogMessage()));
        // The balance drops on the server: 500.00 minus 120 is 380.00.
        assertEquals("380.00", server.state().member("1001").getString("MONEY"));
        answer(true);
        assertTrue(withdraw.isFinishing());
        // Without this pause/resume the wallet would keep showing the old 500.00 balance.
        wc.pause().resume();
        waitUntil("new balance", () -> text(wallet, R.id.tv_all_money).equals("380.00"));
        assertEquals("￥：120.00", text(wallet, R.id.tv_withdrawals));

        click(wallet, R.id.tv_withdrawals_record);
        UserWithdrawalsRecordActivity records = next(wallet, UserWithdrawalsRecordActivity.class);
        View list = records.findViewById(R.id.listview);
        // The record shows the amount with one decimal, 120.0, even though the wallet shows two.
        waitUntil("the record", () -> shown(list).contains("审核中|本次提现的金额为：120.0元|申请时间："));
    }

    @Test
    public void withdrawalRefusesAmountsUnderTenOrAboveTheBalance() throws Exception {
        // Storing a uid beforehand skips the binding prompt, so apply opens the withdraw screen
        // directly.
        server.state().member("1001").put("WXUUID", "wx_uid_0001");
        login();
        UserWalletActivity wallet = open(mine(), R.id.layout_wallet, UserWalletActivity.class);
        waitUntil("wallet", () -> text(wallet, R.id.tv_all_money).equals("500.00"));
        click(wallet, R.id.btn_apply);
        UserWithdrawActivity withdraw = next(wallet, UserWithdrawActivity.class);

        // Typing 500.01 exceeds the 500.00 balance, so a dialog appears and the field is cleared.
        type(withdraw, R.id.et_monry, "500.01");
        assertEquals("超过总金额，请重新输入！", dialogMessage());
        assertEquals("", text(withdraw, R.id.et_monry));
        // The third decimal is dropped while typing, so 9.999 becomes 9.99. That amount is still
        // under the 10 minimum, which submit checks.
        type(withdraw, R.id.et_monry, "9.999");
        assertEquals("9.99", text(withdraw, R.id.et_monry));
        click(withdraw, R.id.btn_sub_apply);
        assertEquals("提现金额不能少于10元，请重新输入！", dialogMessage());
        // The withdraw-all button fills in the whole balance and its preview.
        click(withdraw, R.id.btn_all_sub);
        assertEquals("500.00", text(withdraw, R.id.et_monry));
        assertEquals("￥ 500.00", text(withdraw, R.id.tv_all_money));
        // None of the refused attempts reached the server.
        assertTrue(server.state().withdrawals.isEmpty());
    }

    @Test
    public void weChatBindingRefusesAMissingOrWrongCode() throws Exception {
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
        login();
        UserWalletActivity wallet = open(mine(), R.id.layout_wallet, UserWalletActivity.class);
        waitUntil("wallet", () -> text(wallet, R.id.tv_all_money).equals("500.00"));
        click(wallet, R.id.btn_apply);
        // This accepts the binding prompt that apply raises for an unbound member.
        answer(true);
        UserWXBindActivity bind = next(wallet, UserWXBindActivity.class);
        // An empty code is refused locally with a toast, before any request is made.
        click(bind, R.id.tv_sure);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(bind, R.id.tv_code);
        waitUntil("the SMS", () -> server.smsCode(PHONE) != null);
        // The typed code is chosen so it always differs from the code that was sent.
        type(bind, R.id.et_code, server.smsCode(PHONE).equals("000000") ? "111111" : "000000");
        click(bind, R.id.tv_sure);
        answer(true);
        waitUntil("the refusal", () -> "验证码错误".equals(dialogMessage()));
        // After the refusal the member is still unbound on the server.
        assertEquals("", server.state().member("1001").getString("WXUUID"));
        // No progress dialog may still be showing after the refusal.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("progress left up", d instanceof ProgressDialog && d.isShowing());
        }
    }

    @Test
    public void couponsLoadTheNextPageAtTheEndOfTheList() throws Exception {
        // The 22 added coupons have ids 11 to 32. Together with the member's seeded coupons, they
        // make the 25 rows awaited below: 20 on the first page and 5 on the second.
        for (int i = 1; i <= 22; i++) {
            server.state().coupons.add(new JSONObject().fluentPut("Id", 10 + i).fluentPut("_user", "1001")
                    .fluentPut("Name", "满减券" + i).fluentPut("YouHuiPrice", 3).fluentPut("UseRemark", "满30元可用")
                    .fluentPut("BetinTime", "2026-12-01 00:00:00").fluentPut("EndTime", "2027-06-30 23:59:59"));
        }
        login();
        UserCouponActivity coupons = open(mine(), R.id.layout_coupon, UserCouponActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.listview);
        // The footer row is always part of the adapter, so a count above 1 means data has arrived.
        waitUntil("the first page", () -> list.getAdapter().getCount() > 1);
        assertEquals(20, list.getAdapter().getCount() - 1);   // the footer row
        // Selecting the last row of the first page, index 19, reaches the end of the list and
        // triggers the next page load.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        waitUntil("the second page", () -> list.getAdapter().getCount() - 1 == 25);
        list.setSelection(24);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        String s = shown(list);
        // Once the last row is reached, the last added coupon is shown and no loading text
        // remains.
        assertTrue(s, s.contains("满减券22|") && !s.contains("正在加载"));
    }

    // ---------- helpers ----------

    private static void collect(String type, String id) {
        // Each record is tied to member 1001 with a fixed time.
        server.state().collections.add(new JSONObject().fluentPut("userId", "1001").fluentPut("baseType", type)
                .fluentPut("baseId", id).fluentPut("time", "2026-12-20 10:00:00"));
    }

    /** The list of a collections tab. */
    private static RecyclerView page(UserCollectionActivity coll, int tab) {
        ViewPager pager = (ViewPager) coll.findViewById(R.id.tab_vp);
        // This relies on getItem returning the fragment the pager is already showing, because that
        // fragment's view is searched.
        return (RecyclerView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView()
                .findViewById(R.id.recycle_view);
    }

    /** MainActivity on its 我的 tab. */
    private static MainActivity mine() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        // Tab index 3 is the member tab. settle(50) lets its fragment attach before entries are
        // clicked.
        main.fragmentTabHost.getTabWidget().getChildTabViewAt(3).performClick();
        settle(50);
        return main;
    }

    /** Taps an entry of the 我的 tab and brings up the screen it starts. */
    private static <T extends Activity> T open(MainActivity main, int entry, Class<T> cls) throws Exception {
        click(main, entry);
        return next(main, cls);
    }

    private static void tapRow(ListView list, int i) {
        // The row view, position and id are all set to i.
        list.performItemClick(list.getChildAt(i), i, i);
    }
}
