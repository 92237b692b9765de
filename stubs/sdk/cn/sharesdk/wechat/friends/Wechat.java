/*
 * Stand-in for ShareSDK's WeChat platform (a sign-in and sharing service no registry serves):
 * an authorisation is granted for the WeChat user id in system property "sharesdk.wechat.uid"
 * (default wx_uid_0001).
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String requestAuthorizedUserId() {
        return System.getProperty("sharesdk.wechat.uid", "wx_uid_0001");
    }
}
