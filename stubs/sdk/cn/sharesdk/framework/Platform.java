/*
 * Stand-in for ShareSDK (sign-in and sharing services no registry serves): a platform account.
 * showUser authorises when needed (the platform's answer comes from the subclass, e.g. Wechat)
 * and reports the user on the main looper; share reports the shared fields on the main looper.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

/**
 * Authorises from the subclass's user id and posts showUser and share results to the listener on
 * the main looper; unlike the real SDK, nothing reaches the platform and showUser's result holds
 * only an openid.
 */
public abstract class Platform {
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    /** true 不用客户端 SSO，走网页授权 */
    private boolean ssoDisabled;

    public abstract String getName();

    /** 用户在该平台上同意授权后，平台给出的用户 id */
    protected abstract String requestAuthorizedUserId();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    /**
     * removeCookie is ignored here; the real SDK also clears the platform's login cookies when it
     * is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    /** 取用户资料（account 为 null 即当前授权用户），未授权时先授权 */
    public void showUser(final String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!db.isValid()) {
                    String userId = requestAuthorizedUserId();
                    db.put("userID", userId);
                    db.put("openid", userId);
                    db.put("token", UUID.randomUUID().toString().replace("-", ""));
                    db.put("authType", ssoDisabled ? "web" : "sso");
                }
                HashMap<String, Object> res = new HashMap<String, Object>();
                res.put("openid", account != null ? account : db.getUserId());
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    /** 分享；onComplete 的结果为所分享的各项 */
    public void share(final ShareParams params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>(params.fields));
                }
            }
        });
    }

    public static class ShareParams {
        final HashMap<String, Object> fields = new HashMap<String, Object>();

        public void setTitle(String title) {
            fields.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            fields.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            fields.put("text", text);
        }

        public void setUrl(String url) {
            fields.put("url", url);
        }

        public void setComment(String comment) {
            fields.put("comment", comment);
        }

        public void setImageUrl(String imageUrl) {
            fields.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            fields.put("imagePath", imagePath);
        }

        public void setSite(String site) {
            fields.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            fields.put("siteUrl", siteUrl);
        }
    }
}
