/*
 * Drives the account screens end to end under Robolectric against the in-process backend in
 * server. Each test logs in, registers, binds or edits a member by typing into views and clicking.
 * It then waits for the screen to react and checks both the UI text and the member record the
 * server holds. openMineTab keeps the MainActivity controller in main, and backToMain resumes that
 * controller so the "mine" tab reloads after other screens change data. SMS codes are read from
 * the server through requestCode, and wrong() derives a code that must be refused.
 */
package com.beltara.o2o.newo2o;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.beltara.o2o.newo2o.ui.user.BecomePartnerActivity;
import com.beltara.o2o.newo2o.ui.user.BindActivity;
import com.beltara.o2o.newo2o.ui.user.BindPhoneActivity;
import com.beltara.o2o.newo2o.ui.user.ChangePasswordActivity;
import com.beltara.o2o.newo2o.ui.user.LoginActivity;
import com.beltara.o2o.newo2o.ui.user.MyAccountActivity;
import com.beltara.o2o.newo2o.ui.user.MyCommentActivity;
import com.beltara.o2o.newo2o.ui.user.PopularizePosterActivity;
import com.beltara.o2o.newo2o.ui.user.UserCollectionActivity;
import com.beltara.o2o.newo2o.ui.user.UserCouponActivity;
import com.beltara.o2o.newo2o.ui.user.UserMediaActivity;
import com.beltara.o2o.newo2o.ui.user.UserMessageActivity;
import com.beltara.o2o.newo2o.ui.user.UserMoreActivity;
import com.beltara.o2o.newo2o.ui.user.UserNicknameActivity;
import com.beltara.o2o.newo2o.ui.user.UserRegisterActivity;
import com.beltara.o2o.newo2o.ui.user.UserWalletActivity;
import com.beltara.o2o.newo2o.ui.user.UserWXBindActivity;
import com.beltara.o2o.newo2o.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Objects;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 登录、注册与绑定、“我的”标签、我的账户。 */
public class AccountJobsTest extends AppTestBase {
    /**
     * This is the WeChat uid the login flow is expected to produce. It can be overridden with a
     * system property, and is used both to mark member 1003 as bound and to check a new binding.
     */
    private static final String WX_UID = System.getProperty("sharesdk.wechat.uid", "wx_uid_0001");
    /**
     * Set by openMineTab. backToMain pauses and resumes it, so openMineTab must run first in any
     * test that calls backToMain.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void memberLogsInByPasswordBySmsCodeAndByWeChat() throws Exception {
        // 未登录的“我的”标签请用户登录：账号密码
        MainActivity home = openMineTab(null);
        assertEquals("请登录！", dialogMessage());
        // Accepting the login prompt starts LoginActivity from the home screen.
        answer(true);
        LoginActivity login = next(home, LoginActivity.class);
        type(login, R.id.et_user_name, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        // A successful login closes the login screen, so finishing marks success.
        waitUntil("密码登录", login::isFinishing);
        backToMain();
        assertEquals("演示会员", text(home, R.id.tv_nick_name));
        assertEquals("账户余额：500.00元", text(home, R.id.tv_monry));
        assertEquals("消费股东", text(home, R.id.tv_user_type));
        assertTrue(PrefUtils.getInstance().getLoginStatue());

        // 手机验证码登录另一位会员
        LoginActivity byCode = launch(LoginActivity.class, null);
        type(byCode, R.id.et_phone, "13800000002");
        type(byCode, R.id.et_code, requestCode(byCode, "13800000002"));
        click(byCode, R.id.btn_phone_login);
        waitUntil("验证码登录", byCode::isFinishing);
        assertEquals("1002", PrefUtils.getInstance().getUserId());
        backToMain();
        assertEquals("张小明", text(home, R.id.tv_nick_name));

        // 已绑定手机号的微信：授权后直接登录
        server.state().member("1003").put("WXUUID", WX_UID);
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
        LoginActivity byWx = launch(LoginActivity.class, null);
        click(byWx, R.id.tv_wechat);
        waitUntil("微信登录", byWx::isFinishing);
        assertEquals("1003", PrefUtils.getInstance().getUserId());
        backToMain();
        assertEquals("李芳", text(home, R.id.tv_nick_name));
        assertEquals("会员店", text(home, R.id.tv_user_type));
    }

    @Test
    public void newMemberRegistersWithSmsCodeAndWeChatBindsAnAccount() throws Exception {
        String phone = "13900000005";
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.tv_register);
        UserRegisterActivity register = next(login, UserRegisterActivity.class);
        type(register, R.id.et_phone, phone);
        type(register, R.id.et_code, requestCode(register, phone));
        type(register, R.id.et_new_password, "654321");
        type(register, R.id.et_twice_password, "654321");
        click(register, R.id.btn_login);
        // A successful registration starts the next screen instead of finishing, so the test waits
        // until an activity has been started.
        waitUntil("注册", () -> shadowOf(register).peekNextStartedActivity() != null);

        JSONObject member = server.state().memberByPhone(phone);
        // The server keeps the plain password under "_pwd", which is how tests check what was
        // saved.
        assertEquals("654321", member.getString("_pwd"));
        assertEquals(member.getString("ID"), PrefUtils.getInstance().getUserId());
        assertTrue(PrefUtils.getInstance().getLoginStatue());
        // Opens the home screen with the intent registration started, and the freshly registered
        // member is already logged in.
        MainActivity home = openMineTab(shadowOf(register).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        // A new member's nickname comes from the phone number's last four digits: 13900000005
        // gives 用户0005.
        assertEquals("用户0005", text(home, R.id.tv_nick_name));
        assertEquals("账户余额：0.00元", text(home, R.id.tv_monry));
        assertEquals("消费股东", text(home, R.id.tv_user_type));

        // 第一次微信登录：尚未绑定，绑定已有账号（手机号 + 验证码）后即登录该账号
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
        LoginActivity byWx = launch(LoginActivity.class, null);
        click(byWx, R.id.tv_wechat);
        // The third-party panel becomes visible when the WeChat uid matches no member.
        waitUntil("未绑定", () -> byWx.findViewById(R.id.layout_third).getVisibility() == View.VISIBLE);
        click(byWx, R.id.tv_third_bind);
        // Peeked rather than taken, so the started intent stays queued for next(). Its intent is
        // reused below to deliver the bind screen's result.
        ShadowActivity.IntentForResult request = shadowOf(byWx).peekNextStartedActivityForResult();
        BindActivity bind = next(byWx, BindActivity.class);
        type(bind, R.id.et_phone, "13800000003");
        type(bind, R.id.et_code, requestCode(bind, "13800000003"));
        type(bind, R.id.et_new_password, PASSWORD);
        type(bind, R.id.et_twice_password, PASSWORD);
        click(bind, R.id.btn_login);
        waitUntil("绑定", bind::isFinishing);
        // Robolectric does not pass a finished activity's result back by itself, so it is
        // delivered by hand. The login screen then finishes as logged in.
        shadowOf(byWx).receiveResult(request.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(byWx.isFinishing());
        assertEquals("1003", PrefUtils.getInstance().getUserId());
        assertEquals(WX_UID, server.state().member("1003").getString("WXUUID"));
        backToMain();
        assertEquals("李芳", text(home, R.id.tv_nick_name));
    }

    @Test
    public void mineTabAsksForLoginThenShowsTheProfileAndEightEntries() throws Exception {
        MainActivity home = openMineTab(null);
        assertEquals("请登录！", dialogMessage());
        // Declining the prompt must send the tab host back to the home tab.
        answer(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("home", home.fragmentTabHost.getCurrentTabTag());

        login();
        // Clears intents from login so that each getNextStartedActivity() in the loop below sees
        // only the entry that was just clicked.
        shadowOf(home).clearNextStartedActivities();
        // Tab index 3 is the "mine" tab, the same one openMineTab clicks.
        home.fragmentTabHost.getTabWidget().getChildTabViewAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("演示会员", text(home, R.id.tv_nick_name));
        assertEquals("账户余额：500.00元", text(home, R.id.tv_monry));
        assertEquals("消费股东", text(home, R.id.tv_user_type));
        waitUntil("头像", () -> ((ImageView) home.findViewById(R.id.iv_photo)).getDrawable() != null);

        int[] entries = {R.id.layout_account, R.id.layout_wallet, R.id.layout_collection, R.id.layout_coupon,
                R.id.layout_message, R.id.layout_pingjia, R.id.layout_media, R.id.layout_more};
        Class<?>[] screens = {MyAccountActivity.class, UserWalletActivity.class, UserCollectionActivity.class,
                UserCouponActivity.class, UserMessageActivity.class, MyCommentActivity.class, UserMediaActivity.class,
                UserMoreActivity.class};
        // Entries and screens are paired by index, so clicking entry i must start screens[i].
        for (int i = 0; i < entries.length; i++) {
            click(home, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void myAccountChangesNamePhonePasswordTypeAvatarAndLogsOut() throws Exception {
        login();
        MainActivity home = openMineTab(null);
        click(home, R.id.layout_account);
        // Built with a controller so it can be paused and resumed later to reload its data.
        ActivityController<MyAccountActivity> accountScreen = Robolectric.buildActivity(MyAccountActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        MyAccountActivity account = accountScreen.get();
        waitUntil("会员资料", () -> text(account, R.id.tv_phone).equals(PHONE));
        assertEquals("演示会员", text(account, R.id.tv_nick_name));
        // Live server record for the logged-in member. Later asserts read it after each edit.
        JSONObject member = server.state().member("1001");

        click(account, R.id.layout_nickname);
        UserNicknameActivity nickname = next(account, UserNicknameActivity.class);
        type(nickname, R.id.et_nikname, "新昵称");
        click(nickname, R.id.layout_sure);
        waitUntil("改昵称", () -> "更改成功".equals(latestMessage()));
        // Closing the success dialog is what finishes the nickname screen.
        answer(true);
        assertTrue(nickname.isFinishing());
        assertEquals("新昵称", member.getString("MEMBERNAME"));

        String newPhone = "13900000009";
        click(account, R.id.layout_phone);
        BindPhoneActivity bindPhone = next(account, BindPhoneActivity.class);
        type(bindPhone, R.id.et_phone, newPhone);
        type(bindPhone, R.id.et_code, requestCode(bindPhone, newPhone));
        click(bindPhone, R.id.tv_sure);
        waitUntil("换手机号", () -> "更改成功".equals(latestMessage()));
        answer(true);
        assertEquals(newPhone, member.getString("MOBILE"));

        // 验证码发到刚换的手机号
        click(account, R.id.layout_password);
        ChangePasswordActivity password = next(account, ChangePasswordActivity.class);
        // On this screen the field with id et_phone takes the code.
        type(password, R.id.et_phone, requestCode(password, newPhone));
        type(password, R.id.et_new_password, "abc789");
        type(password, R.id.et_twice_password, "abc789");
        click(password, R.id.tv_sure);
        waitUntil("改密码", () -> "修改成功！".equals(latestMessage()));
        assertEquals("abc789", member.getString("_pwd"));

        click(account, R.id.layout_upgrade);
        BecomePartnerActivity upgrade = next(account, BecomePartnerActivity.class);
        // Option layout_3 raises USERTYPE to "4", which screens show as 个人合伙人.
        click(upgrade, R.id.layout_3);
        click(upgrade, R.id.btn_sure);
        waitUntil("升级", upgrade::isFinishing);
        assertEquals("4", member.getString("USERTYPE"));
        // After upgrading, the poster screen opens and already shows the new nickname.
        PopularizePosterActivity poster = next(upgrade, PopularizePosterActivity.class);
        assertEquals("新昵称", text(poster, R.id.tv_name));

        // 头像：从相册选一张图片上传
        click(account, R.id.layout_photo);
        Intent pick = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = File.createTempFile("avatar", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Any decodable image will do, so an 8×8 PNG is written to a temp file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the picked file back as the gallery's answer, which triggers the upload.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The server records uploaded images under a path containing /img/up_.
        waitUntil("头像", () -> member.getJSONArray("ImgList").toString().contains("/img/up_"));

        // Pause then resume makes the account screen reload the member, so the new phone number
        // and type appear.
        accountScreen.pause().resume();
        waitUntil("刷新", () -> text(account, R.id.tv_phone).equals(newPhone));
        assertEquals("个人合伙人", text(account, R.id.tv_user_type));
        backToMain();
        assertEquals("新昵称", text(home, R.id.tv_nick_name));
        assertEquals("个人合伙人", text(home, R.id.tv_user_type));
        waitUntil("头像", () -> ((ImageView) home.findViewById(R.id.iv_photo)).getDrawable() != null);

        // 退出登录：清除登录，“我的”标签不再显示原会员
        click(account, R.id.btn_logout);
        waitUntil("退出", account::isFinishing);
        // Logging out resets the stored user id to an empty string, not null.
        assertEquals("", PrefUtils.getInstance().getUserId());
        assertFalse(PrefUtils.getInstance().getLoginStatue());
        backToMain();
        // With nobody logged in, returning to the "mine" tab prompts for login again and empties
        // the profile fields.
        assertEquals("请登录！", dialogMessage());
        assertEquals("", text(home, R.id.tv_nick_name));
        assertEquals("", text(home, R.id.tv_monry));
        assertEquals("", text(home, R.id.tv_user_type));
        assertNull(((ImageView) home.findViewById(R.id.iv_photo)).getDrawable());
    }

    @Test
    public void loginRefusesAWrongPasswordOrCodeAsksForThePhoneAndTellsOfAnUnreachableBackend() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.tv_code);
        // Without a phone number, the code button only shows a toast and stays enabled.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.tv_code).isEnabled());

        type(login, R.id.et_user_name, PHONE);
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        waitUntil("密码错误", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_phone, PHONE);
        // A code that differs from the one sent must be refused.
        type(login, R.id.et_code, wrong(requestCode(login, PHONE)));
        click(login, R.id.btn_phone_login);
        waitUntil("验证码错误", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        server.down(true);// 后台连不上：告诉用户，不再干等
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitUntil("网络失败", () -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the network failure the screen stays open and no user is stored.
        assertFalse(login.isFinishing());
        assertEquals("", PrefUtils.getInstance().getUserId());
    }

    @Test
    public void registerAndBindRefuseDifferentPasswordsAndAWrongCode() throws Exception {
        String phone = "13900000006";
        UserRegisterActivity register = launch(UserRegisterActivity.class, null);
        type(register, R.id.et_phone, phone);
        String code = requestCode(register, phone);
        type(register, R.id.et_code, code);
        type(register, R.id.et_new_password, "654321");
        type(register, R.id.et_twice_password, "654322");
        click(register, R.id.btn_login);
        // Checked without waiting, so the password mismatch is caught on the screen before any
        // request is sent.
        assertEquals("两次输入的密码不同", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_twice_password, "654321");
        type(register, R.id.et_code, wrong(code));
        click(register, R.id.btn_login);
        waitUntil("验证码错误", () -> "验证码错误".equals(latestMessage()));
        answer(true);
        // A refused code creates no member and stores no login.
        assertNull(server.state().memberByPhone(phone));
        assertEquals("", PrefUtils.getInstance().getUserId());

        // Opened directly as a WeChat bind, with loginType "1" and the test uid, as the login
        // screen would pass them.
        BindActivity bind = launch(BindActivity.class, new Intent().putExtra("loginType", "1").putExtra("uuid", WX_UID));
        click(bind, R.id.tv_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phone, PHONE);
        type(bind, R.id.et_code, wrong(requestCode(bind, PHONE)));
        type(bind, R.id.et_new_password, PASSWORD);
        type(bind, R.id.et_twice_password, PASSWORD);
        click(bind, R.id.btn_login);
        waitUntil("验证码错误", () -> "验证码错误".equals(latestMessage()));
        assertFalse(bind.isFinishing());
        // The failed bind leaves member 1001's WXUUID empty.
        assertEquals("", server.state().member("1001").getString("WXUUID"));
    }

    @Test
    public void accountChangesRefuseAWrongCodeAndDifferentPasswords() throws Exception {
        login();
        ChangePasswordActivity password = launch(ChangePasswordActivity.class, null);
        String code = requestCode(password, PHONE);
        type(password, R.id.et_phone, code);
        type(password, R.id.et_new_password, "abc789");
        type(password, R.id.et_twice_password, "abc780");
        click(password, R.id.tv_sure);
        assertEquals("两次输入的密码不同", ShadowToast.getTextOfLatestToast());
        type(password, R.id.et_twice_password, "abc789");
        type(password, R.id.et_phone, wrong(code));
        click(password, R.id.tv_sure);
        waitUntil("验证码错误", () -> "验证码错误".equals(latestMessage()));
        // After the refusal, no progress dialog may remain showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("进度框已关闭", dialog instanceof ProgressDialog && dialog.isShowing());
        }
        answer(true);
        // The refused change leaves the stored password as it was.
        assertEquals(PASSWORD, server.state().member("1001").getString("_pwd"));

        BindPhoneActivity bindPhone = launch(BindPhoneActivity.class, null);
        type(bindPhone, R.id.et_phone, "13900000009");
        type(bindPhone, R.id.et_code, wrong(requestCode(bindPhone, "13900000009")));
        click(bindPhone, R.id.tv_sure);
        waitUntil("验证码错误", () -> "验证码错误".equals(latestMessage()));
        // The refused code leaves the member's phone unchanged.
        assertEquals(PHONE, server.state().member("1001").getString("MOBILE"));
    }

    @Test
    public void codeButtonsComeBackWhenTheCodeCannotBeSent() throws Exception {
        ChangePasswordActivity guest = launch(ChangePasswordActivity.class, null);
        click(guest, R.id.tv_code);
        // A guest asking for a code is told to log in, and the button stays usable.
        assertEquals("请登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(guest.findViewById(R.id.tv_code).isEnabled());
        login();
        // The backend stays unreachable for all four screens in the loop.
        server.down(true);
        for (Class<? extends Activity> cls : Arrays.asList(ChangePasswordActivity.class, BindActivity.class,
                BindPhoneActivity.class, UserWXBindActivity.class)) {
            Activity screen = launch(cls, null);
            // Only screens that have a phone field get one typed in; the others send the code
            // without it.
            if (screen.findViewById(R.id.et_phone) != null) type(screen, R.id.et_phone, PHONE);
            click(screen, R.id.tv_code);
            waitUntil(cls.getSimpleName(), () -> "网络连接失败，请稍后重试".equals(latestMessage()));
            // After a send fails, the code button must be enabled again rather than left in a
            // countdown.
            assertTrue(cls.getSimpleName(), screen.findViewById(R.id.tv_code).isEnabled());
            // Closes the error dialog before the next screen is opened.
            answer(true);
        }
    }

    /** 打开首页（或 intent 所指的首页）并点“我的”标签 */
    private MainActivity openMineTab(Intent intent) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main.get().fragmentTabHost.getTabWidget().getChildTabViewAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /** 从上面的页面回到首页 */
    private void backToMain() throws Exception {
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 点“发送验证码”，返回发到该手机号的验证码 */
    private static String requestCode(Activity activity, String phone) throws Exception {
        // Remembers the last code for this phone, which may be null, so an older code is not
        // mistaken for the new one.
        String old = server.smsCode(phone);
        click(activity, R.id.tv_code);
        // Waits for a new code. For example, with 123456 stored earlier, it waits until the server
        // records a different value.
        waitUntil("验证码", () -> server.smsCode(phone) != null && !Objects.equals(old, server.smsCode(phone)));
        return server.smsCode(phone);
    }

    private static String wrong(String code) {
        // Changes only the first digit so the result always differs from code: 123456 becomes
        // 223456, and 987654 becomes 187654.
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    private static String latestMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is a platform AlertDialog that is still showing.
        return d instanceof android.app.AlertDialog && d.isShowing() ? shadowOf((android.app.AlertDialog) d).getMessage().toString() : null;
    }
}
