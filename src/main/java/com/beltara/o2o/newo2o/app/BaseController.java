/*
 * Wraps xUtils HTTP GET and POST calls, each sending a JSON content-type header. XGetHander
 * carries results onward: it parses the body into a BaseEntity and, by resultNo, passes the data
 * to the listener for "1" or posts resultMsg to the handler as message 998, 996 or 999. Network
 * failures go through doError as the given error code with a fixed text. The other request methods
 * log the body or error without passing results on. Each sendMsg overload first drops a queued
 * message with the same code, so only the newest one waits. JsonUtil turns a string map into a
 * JSON object string.
 */
package com.beltara.o2o.newo2o.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.entities.BaseEntity;
import com.beltara.o2o.newo2o.utils.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaseController {

    /**
     * Created lazily by getInstance; the public constructor still lets callers make separate
     * instances.
     */
    private static BaseController instance;

    public final String LOGHTTPTAG = "Controller";

    public BaseController() {

    }

    public static BaseController getInstance() {
        if (instance == null) {
            instance = new BaseController();
        }
        return instance;
    }


    //Get无handler
    public void XGet(final RequestParams params, final Context context, final OnFetchDataListener listener) {

        //获取该函数名称
        final String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        //设置请求头类型
        params.setHeader("Content-Type", "application/json");

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Method is read from stack index 2 (0 is getStackTrace, 1 is this method), so the
                // log names the calling method.
                Logger.i(LOGHTTPTAG, Method + "返回的结果" + result);

                // The parsed entity is not passed on; the result only reaches the log.
                BaseEntity baseEntity = JSON.parseObject(result, BaseEntity.class);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.i(LOGHTTPTAG, "错误异常" + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Get有handler
     */
    public void XGetHander(final RequestParams params, final Context context, final Handler handler, final OnFetchDataListener listener) {
        //获取该函数名称
        final String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        //设置请求头类型
        params.setHeader("Content-Type", "application/json");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.i(LOGHTTPTAG, Method + "返回的结果" + result);
                // Example: {"a":NaN,"b":[1, NaN]} becomes {"a":0,"b":[1,0]}, while {"s":"NaN"}
                // stays unchanged because the NaN is preceded by a quote, not ':', ',' or '['; the
                // contains check skips the regex when no NaN is present.
                if (result.contains("NaN")) {//只换掉作为数值的 NaN
                    result = result.replaceAll("(?<=[:,\\[])\\s*NaN(?=\\s*[,}\\]])", "0");
                }
                BaseEntity baseEntity = JSON.parseObject(result, BaseEntity.class);
                // resultNo must be present in the body; the listener only ever receives the data
                // field of a "1" reply.
                if (baseEntity.getResultNo().equals("1")) {//返回正确
                    listener.onSuccess(baseEntity.getData());
                } else if (baseEntity.getResultNo().equals("998")) {
                    // 998 and 996 keep their own codes, and every other result code is reported as
                    // 999; all three carry resultMsg as msg.obj.
                    sendMsg(handler, 998, baseEntity.getResultMsg());
                } else if (baseEntity.getResultNo().equals("996")) {
                    sendMsg(handler, 996, baseEntity.getResultMsg());
                } else {//返回错误,错误提示
                    sendMsg(handler, 999, baseEntity.getResultMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.i(LOGHTTPTAG, "错误异常" + ex.toString());
                // The error path always posts code 999 here, whatever the failure was.
                doError(handler, ex, 999);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //Post方法回调无handler
    public void XPost(final RequestParams params, final Context context, final OnFetchDataListener listener) {
        //获取该函数名称
        final String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        //设置请求头类型
        params.setHeader("Content-Type", "application/json");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.i(LOGHTTPTAG, Method + "返回的结果" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.i(LOGHTTPTAG, "错误异常" + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //Post方法有handler
    public void XPostHandler(final RequestParams params, final Context context, final Handler handler, final OnFetchDataListener listener) {
        //获取该函数名称
        final String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        //设置请求头类型
        params.setHeader("Content-Type", "application/json");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.i(LOGHTTPTAG, Method + "返回的结果" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.i(LOGHTTPTAG, "错误异常" + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * 监听连网数据返回
     */
    public interface OnFetchDataListener {
        void onSuccess(String data);
    }


    /**
     * Removing queued messages with the same code first means that, if two 999 results arrive
     * before the handler runs, only the second is delivered.
     */
    protected void sendMsg(Handler handler, int WHAT, int arg, Object content) {
        if (handler != null) {
            if (handler.hasMessages(WHAT))
                handler.removeMessages(WHAT);
            Message message = new Message();
            message.what = WHAT;
            message.arg1 = arg;
            message.obj = content;
            handler.sendMessage(message);
        }
    }

    protected void sendMsg(Handler handler, int WHAT, Object content) {
        if (handler != null) {
            if (handler.hasMessages(WHAT))
                handler.removeMessages(WHAT);
            Message message = new Message();
            message.what = WHAT;
            message.obj = content;
            handler.sendMessage(message);
        }
    }

    /**
     * Overload choice matters: sendMsg(h, 999, 5) calls this int version (the value in arg1),
     * while sendMsg(h, 999, "text") calls the Object version (the value in obj).
     */
    protected void sendMsg(Handler handler, int WHAT, int code) {
        if (handler != null) {
            if (handler.hasMessages(WHAT))
                handler.removeMessages(WHAT);
            Message message = new Message();
            message.what = WHAT;
            message.arg1 = code;
            handler.sendMessage(message);
        }
    }

    protected void sendMsg(Handler handler, int WHAT) {
        if (handler != null) {
            if (handler.hasMessages(WHAT))
                handler.removeMessages(WHAT);
            Message message = new Message();
            message.what = WHAT;
            handler.sendMessage(message);
        }
    }

    /**
     * For an HttpException only the response body is logged; the handler gets the same fixed text
     * either way, under whatever code the caller passes.
     */
    protected void doError(Handler handler, Throwable ex, final int whatError) {
        if (ex instanceof HttpException) { // 网络错误
            HttpException httpEx = (HttpException) ex;
            int responseCode = httpEx.getCode();
            String responseMsg = httpEx.getMessage();
            String errorResult = httpEx.getResult();
            Logger.i("ERROR", "异常=" + errorResult);
        }
        sendMsg(handler, whatError, "网络连接失败，请稍后重试");
    }

    /**
     * Values stay strings, so {"id":"5"} becomes {"id":"5"}, not 5; a null value leaves that key
     * out, and a null key throws and is skipped by the catch.
     */
    public static String JsonUtil(Map<String, String> maps) {  //传过来的map是一个参数列表
        JSONObject jsobject = new JSONObject();
        for (String key : maps.keySet()) {
            try {
                jsobject.put(key, maps.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsobject.toString();
    }

}
