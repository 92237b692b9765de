/*
 * Stand-in for ShareSDK (sign-in and sharing services no registry serves): the platforms the app
 * can use (WeChat), one instance each for the process.
 */
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

import java.util.LinkedHashMap;

public class ShareSDK {
    private static final LinkedHashMap<String, Platform> PLATFORMS = new LinkedHashMap<String, Platform>();

    static {
        PLATFORMS.put(Wechat.NAME, new Wechat());
    }

    public static Platform getPlatform(String name) {
        return PLATFORMS.get(name);
    }

    public static Platform[] getPlatformList() {
        return PLATFORMS.values().toArray(new Platform[PLATFORMS.size()]);
    }
}
