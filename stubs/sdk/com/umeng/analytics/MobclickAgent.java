/*
 * Stand-in for Umeng analytics (an outside statistics service). The served AAR
 * (com.umeng.umsdk:common 9.5.6) holds MobclickAgent, but its classes fail the JVM's bytecode
 * verifier (VerifyError) under Robolectric, so this plain stand-in records the page sessions the
 * app reports: each onResume starts a session of that screen, onPause ends it and logs its length.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final Map<String, Long> sessions = new HashMap<String, Long>();

    public static void onResume(Context context) {
        sessions.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static void onPause(Context context) {
        Long start = sessions.remove(context.getClass().getName());
        if (start != null) {
            Log.i("MobclickAgent", context.getClass().getSimpleName() + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
