/*
 * Stand-in for ShareSDK (sign-in and sharing services no registry serves): the authorisation
 * data a platform keeps (user id, openid, token), for the life of the process.
 */
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> data = new HashMap<String, String>();

    public String getUserId() {
        return data.get("userID");
    }

    public String get(String key) {
        return data.get(key);
    }

    /** 授权数据的 JSON 文本 */
    public String exportData() {
        return new JSONObject(data).toString();
    }

    void put(String key, String value) {
        data.put(key, value);
    }

    boolean isValid() {
        return data.get("token") != null && data.get("userID") != null;
    }

    void removeAccount() {
        data.clear();
    }
}
