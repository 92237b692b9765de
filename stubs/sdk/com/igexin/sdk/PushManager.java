/*
 * Stand-in for the Getui push SDK (a device service no registry serves): the push client id of
 * this install, and the push on/off and heartbeat settings, kept in the SDK's own prefs.
 * Messages reach the app as the broadcast described in PushConsts.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "getui_sdk";
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * 注册本机到推送服务：首次生成一个客户端 id（32 位十六进制），之后沿用保存的 id。
     */
    public void initialize(Context context) {
        SharedPreferences sp = prefs(context);
        String cid = sp.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", cid).apply();
        }
        clientId = cid;
    }

    /** 未 initialize 时为 null */
    public String getClientid(Context context) {
        return clientId;
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("push_on", true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("push_on", false).apply();
    }

    /** 心跳间隔（秒） */
    public boolean setHeartbeatInterval(Context context, int interval) {
        prefs(context).edit().putInt("heartbeat", interval).apply();
        return true;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
