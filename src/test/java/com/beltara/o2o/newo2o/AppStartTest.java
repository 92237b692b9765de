/*
 * Drives the app from a cold start under Robolectric, covering the splash timing, the four main
 * tabs, the exit question on Back, the push client id reaching the backend, a pushed logout
 * message, and an update offer whose downloaded APK goes to the installer. Each test uses the
 * launch, wait and dialog helpers of its base class and runs the main looper by hand so timers and
 * backend replies get through. Results are checked both on screen and in the state of the
 * in-process server.
 */
package com.beltara.o2o.newo2o;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TabWidget;
import android.widget.TextView;

import com.beltara.o2o.newo2o.ui.splash.SplashActivity;
import com.beltara.o2o.newo2o.ui.user.LoginActivity;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, push and update. */
public class AppStartTest extends AppTestBase {

    @Test
    public void splashLeadsToTheFourTabsAndBackAsksBeforeLeaving() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, null);
        // The clock moves in two one-second steps. After the first, nothing may have started yet.
        // After the second, the 2 s mark is passed. One two-second step could not tell a 2 s delay
        // from an immediate one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull("the splash stays 2 s", shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        // next asserts that the splash's last started intent names MainActivity, then builds that
        // screen from the same intent.
        MainActivity main = next(splash, MainActivity.class);

        TabWidget tabs = main.fragmentTabHost.getTabWidget();
        // Titles are read from each tab view's R.id.tab_text, so the check covers what the user
        // sees, in tab order.
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_text)).getText().toString();
        }
        assertArrayEquals(new String[]{"首页", "商家", "订单", "我的"}, titles);

        // The Back key goes straight to onKeyDown. It must raise the exit question as a dialog
        // rather than finish the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("是否退出易达商城?", dialogMessage());
        // Answering with the negative button must leave the main screen open.
        answer(false);
        assertFalse(main.isFinishing());
    }

    @Test
    public void pushIdReachesTheBackendAndALogoutMessageAsksToLogInAgain() throws Exception {
        // Logging in first gives PrefUtils a user id, which the backend is expected to tie to the
        // push client id.
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        final String clientId = PushManager.getInstance().getClientid(main);
        // The backend's devices map is keyed by client id and only fills once the app's own
        // SavePhoneInfo request lands. Its value must be the logged-in user's id.
        waitUntil("SavePhoneInfo", () -> server.state().devices.containsKey(clientId));
        assertEquals(PrefUtils.getInstance().getUserId(), server.state().devices.get(clientId));

        controller.pause().stop().restart().resume();// 离开后回到主界面：退出通知仍只弹一次

        Application app = RuntimeEnvironment.getApplication();
        // The broadcast carries the push SDK's receive-message action, limited to this package.
        // Its payload is the UTF-8 bytes of a JSON object with type logout, a title, and the
        // content the dialog must show.
        app.sendBroadcast(new Intent(PushConsts.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushConsts.KEY_PAYLOAD, "{\"type\":\"logout\",\"title\":\"下线通知\",\"content\":\"您的账号已在另一台手机登录\"}".getBytes("UTF-8")));
        // settle is used here because handling the broadcast gives no sign of when it ends.
        settle(100);
        assertEquals("您的账号已在另一台手机登录", dialogMessage());
        assertEquals("one for each open screen: login and main", 2, ShadowDialog.getShownDialogs().size());
        // Confirming must clear the stored user id, read back as an empty string, and start
        // LoginActivity from the main screen.
        answer(true);
        assertEquals("", PrefUtils.getInstance().getUserId());
        Intent relogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
    }

    @Test
    public void aNewerVersionIsOfferedAndItsApkHandedToTheInstaller() throws Exception {
        // Raising the backend's version to 2 before launch makes the start-up version check find a
        // newer build.
        server.state().version = 2;
        MainActivity main = launch(MainActivity.class, null);
        waitUntil("the update offer", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("发现新版本，是否下载更新？", dialogMessage());
        answer(true);
        // the location permission request of the start is already on the list of started screens
        waitUntil("the installer", () -> shadowOf(main).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(main).peekNextStartedActivity().getAction()));
        // getNextStartedActivity also removes this intent from the list, so the asserts below see
        // exactly the installer request.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI's last segment is the file name, resolved against the app-specific external
        // files directory where the download was written.
        File apk = new File(main.getExternalFilesDir(null), install.getData().getLastPathSegment());
        // Reading the manifest inside the zip proves the file is a real package with version code
        // 2, not just a file with the expected name.
        try (ZipFile downloaded = new ZipFile(apk)) {
            String manifest = new String(downloaded.getInputStream(downloaded.getEntry("META-INF/MANIFEST.MF")).readAllBytes(), "UTF-8");
            assertTrue(manifest, manifest.contains("Version-Code: 2"));
        }
    }
}
