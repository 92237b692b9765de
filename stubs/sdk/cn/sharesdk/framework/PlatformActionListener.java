/*
 * Stand-in for ShareSDK (sign-in and sharing services no registry serves): the callbacks of a
 * platform action (authorisation / user info, share).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
