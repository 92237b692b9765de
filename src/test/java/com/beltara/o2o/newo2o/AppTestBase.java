package com.beltara.o2o.newo2o;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltara.o2o.newo2o.ui.user.LoginActivity;
import com.beltara.o2o.newo2o.utils.PrefUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in backend, started in this JVM; every test
 * begins with the seed data and a fresh install (no login, empty prefs).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";
    protected static final AppServer server = AppServer.start(0);

    static {
        System.setProperty("newo2o.server", server.baseUrl());
    }

    @Before
    public void freshInstall() throws Exception {
        server.reset();
        // PrefUtils keeps the SharedPreferences of the first Application in a static field
        Field field = PrefUtils.class.getDeclaredField("mPrefUtils");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Lets the main looper run (replies of the backend arrive on it) until the condition holds. */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper run for a while, for work that gives no sign of its end. */
    protected static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? null : intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** The screen that {@code from} started last, which must be {@code cls}, brought up. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    private static long lastClick;

    /** A tap, 300 ms or more after the last one (a user's pace): xUtils' @Event drops quicker clicks, by the real clock. */
    protected static void click(View view) {
        assertNotNull(view);
        try {
            Thread.sleep(Math.max(0, lastClick + 320 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        lastClick = System.currentTimeMillis();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts shown under a view, in layout order, each followed by '|'. */
    protected static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    protected static void waitText(Activity activity, int id, String expected) throws Exception {
        waitUntil(expected, () -> expected.equals(text(activity, id)));
    }

    protected static AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    protected static String dialogMessage() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /** Taps a button of the latest dialog; the dialog hands the tap on through the main looper. */
    protected static void answer(boolean positive) {
        dialog().getButton(positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs the seed member in through the login screen, with account and password; the screen it
     * returns to is not one a test opened, so it is taken off the list of started screens.
     */
    protected static void login() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.et_user_name, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitUntil("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PrefUtils.getInstance().getUserId().isEmpty();
            }
        });
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
    }
}
