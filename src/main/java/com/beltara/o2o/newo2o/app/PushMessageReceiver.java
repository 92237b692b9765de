/*
 * Turns push payloads into app broadcasts. The payload bytes are decoded as UTF-8 and parsed with
 * fastjson, and only the "logout" type is forwarded, carrying the title and content as a
 * PushMessage.
 */
package com.beltara.o2o.newo2o.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushConsts;
import com.beltara.o2o.newo2o.entities.PushMessage;

import java.nio.charset.Charset;

/**
 * 个推透传消息接收：payload 为 JSON，如 {"type":"logout","title":"…","content":"…"}；
 * 下线消息转成 USER_LOGOUT 广播，由打开的界面弹出重新登录
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] payload = intent.getByteArrayExtra(PushConsts.KEY_PAYLOAD);
        // An intent without a payload extra is ignored.
        if (payload == null) {
            return;
        }
        JSONObject message = JSON.parseObject(new String(payload, Charset.forName("UTF-8")));
        if ("logout".equals(message.getString("type"))) {
            Intent logout = new Intent(BaseActivity.USER_LOGOUT);
            // toJavaObject fills only matching properties, so "type" is dropped and only title and
            // content reach PushMessage.
            logout.putExtra("pushMessage", message.toJavaObject(PushMessage.class));
            context.sendBroadcast(logout);
        }
    }
}
