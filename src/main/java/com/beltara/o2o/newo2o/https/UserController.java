/*
 * Builds HTTP requests for user-account endpoints (login, registration, wallet, messages, image
 * upload and similar) and routes each reply back to the caller's Android Handler through sendMsg,
 * tagged with a message code. Most methods fill an xUtils RequestParams with query parameters and
 * pass it to the inherited XGetHander, whose listener only forwards the raw JSON body on success.
 * getMediaList, thirdLogin and UpImg instead call x.http() directly and handle errors themselves
 * through doError with code 999. The signed-in user's id and phone are read from PrefUtils at call
 * time, so the user-scoped calls rely on those values having been stored first. Every request
 * method is synchronized on the one shared instance, which serializes building and enqueuing of
 * requests; the replies arrive later through the callbacks.
 */
package com.beltara.o2o.newo2o.https;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.app.BaseController;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.BaseEntity;
import com.beltara.o2o.newo2o.entities.require.GetUserInfoRequireEntiy;
import com.beltara.o2o.newo2o.utils.Logger;
import com.beltara.o2o.newo2o.utils.PrefUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserController extends BaseController {
    /**
     * The one shared instance. getInstance creates it on first use and keeps it for the life of
     * the process, so every caller locks the same monitor in the synchronized methods.
     */
    private static UserController singleton;
    /**
     * Log tag passed to Logger when these callbacks log errors and results.
     */
    private final String LOGHTTPTAG = "UserController";

    /**
     * Private, so instances come only from getInstance.
     */
    private UserController() {

    }

    public static UserController getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (singleton == null) {
            singleton = new UserController();
        }
        return singleton;
    }

    /**
     * 获取验证码
     * @param handler
     * @param context
     * @param requreEntity
     * @param code
     */
    public synchronized void getValidateCode(final Handler handler, Context context, GetUserInfoRequireEntiy requreEntity, final int code) {
        // Sends the entity's phone number as a GET query to the code endpoint. On success the raw
        // JSON body goes to sendMsg under the caller's code, which is how the caller's Handler
        // tells this reply apart from others. Failures are left to XGetHander.
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.get_code);
        params.addQueryStringParameter("phoneNumber", requreEntity.getPhoneNumber());

        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, code, jsonData);

            }
        });
    }

    /**
     * 手机登陆
     * @param handler
     * @param context
     * @param requreEntity
     * @param code
     */
    public synchronized void phoneLogin(final Handler handler, Context context, GetUserInfoRequireEntiy requreEntity, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The phone number and the received validation code both go as query parameters. The key
        // names "phoneNumber" and "validateCode" must match what the server reads.
        RequestParams params = new RequestParams(Constans.phone_login);
        params.addQueryStringParameter("phoneNumber", requreEntity.getPhoneNumber());
        params.addQueryStringParameter("validateCode", requreEntity.getValidateCode());

        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {

                sendMsg(handler, code, jsonData);

            }
        });
    }

    /**
     * 普通账号登陆
     * @param handler
     * @param context
     * @param requreEntity
     * @param code
     */
    public synchronized void memberLogin(final Handler handler, Context context, GetUserInfoRequireEntiy requreEntity, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The user name and password are sent as query parameters of a GET request, so both end up
        // in the request URL.
        RequestParams params = new RequestParams(Constans.member_login);
        params.addQueryStringParameter("userName", requreEntity.getUserName());
        params.addQueryStringParameter("password", requreEntity.getPassword());
        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, code, jsonData);

            }
        });
    }

    /***
     * 注册绑定
     *        mobile 电话号码
     *        validateCode 验证码
     *        password 密码
     *        type 绑定/注册
     *        uuid
     * @param handler
     * @param context
     * @param requreEntity
     * @param code
     */
    public synchronized void bindUser(final Handler handler, Context context, GetUserInfoRequireEntiy requreEntity, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The phone number is read through getMobil and sent under the key "mobile", while other
        // endpoints here use "phoneNumber". All five keys must match the server's names exactly.
        RequestParams params = new RequestParams(Constans.bind_user);
        params.addQueryStringParameter("mobile", requreEntity.getMobil());
        params.addQueryStringParameter("validateCode", requreEntity.getValidateCode());
        params.addQueryStringParameter("password", requreEntity.getPassword());
        params.addQueryStringParameter("type", requreEntity.getType());
        params.addQueryStringParameter("uuid", requreEntity.getUuid());

        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, code, jsonData);

            }
        });
    }

    /**
     * 收藏、点赞、关注列表
     *
     * @param collType 收藏类型
     */
    public synchronized void getUserCollList(final Handler handler, Context context, String collType,
                                             String pageSize, String pageIndex, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();

        // The user id comes from PrefUtils at call time, not from the caller. The reply is
        // forwarded unparsed under the caller's code.
        RequestParams params = new RequestParams(Constans.query_user_colllist);
        params.addQueryStringParameter("userId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("collType", collType);
        // The coordinate keys are sent blank instead of being left out, so they are always present
        // in the query.
        params.addQueryStringParameter("xPoint", "");
        params.addQueryStringParameter("yPoint", "");
        params.addQueryStringParameter("pageSize", pageSize);
        params.addQueryStringParameter("pageIndex", pageIndex);
        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, code, jsonData);
            }
        });
    }

    /**
     * 增值券列表
     * pageSize
     * String pageIndex
     */
    public synchronized void queryUserYouHuiList(final Handler handler, Context context, String pageSize, String pageIndex, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The paging values are strings and pass through unchanged, so the caller formats them.
        RequestParams params = new RequestParams(Constans.QueryUserYouHuiList);
        params.addQueryStringParameter("userId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("pageSize", pageSize);
        params.addQueryStringParameter("pageIndex", pageIndex);
        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, code, jsonData);
            }
        });
    }

    /**
     * 获取用户余额信息
     *
     * @param handler
     * @param context
     * @param pageSize
     * @param pageIndex
     * @param code
     */
    public synchronized void getUserWallet(final Handler handler, Context context, String pageSize, String pageIndex, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.GetUserWallet);
        // The same stored user id is sent under the key "memberId" here, while other endpoints use
        // "userId". The key follows each server endpoint, not the stored value.
        params.addQueryStringParameter("memberId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("pageSize", pageSize);
        params.addQueryStringParameter("pageIndex", pageIndex);
        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, code, jsonData);
            }
        });
    }

    /**
     * 获取推广会员列表
     *
     * @param handler
     * @param context
     * @param pageSize
     * @param pageIndex
     * @param code
     */
    public synchronized void getMediaList(final Handler handler, Context context, String pageSize, String pageIndex, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // Calls x.http().get directly with its own callback instead of XGetHander. Success
        // forwards the raw body under the caller's code. An error is logged and the throwable goes
        // to doError with code 999.
        RequestParams params = new RequestParams(Constans.QuerySpreadMemberList);
        params.addQueryStringParameter("memberId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("pageSize", pageSize);
        params.addQueryStringParameter("pageIndex", pageIndex);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, code, jsonData);

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Logger.i(LOGHTTPTAG, "错误异常" + throwable.toString());
                doError(handler, throwable, 999);

            }

            // Cancellation and completion do nothing, so a cancelled request sends nothing to the
            // Handler.
            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 申请提现
     *
     * @param moneyDecimal 提现金额
     * @param type
     */
    public synchronized void saveMoneySubmit(final Handler handler, Context context, String type, String moneyDecimal) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // Takes no code parameter. The reply is always reported under
        // Constans.SaveMoneySubmit_Code, so the receiving Handler must switch on that constant.
        RequestParams params = new RequestParams(Constans.SaveMoneySubmit);
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("moneyDecimal", moneyDecimal);
        params.addQueryStringParameter("memberId", PrefUtils.getInstance().getUserId());
        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, Constans.SaveMoneySubmit_Code, jsonData);
            }
        });
    }

    /**
     * 第三方登陆
     * @param handler
     * @param context
     * @param type
     * @param uuid
     */
    public synchronized void thirdLogin(final Handler handler, Context context, String type, String uuid) {
        final String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // Third-party login by type and uuid. Unlike most methods here, the reply is parsed before
        // it reaches the Handler.
        RequestParams params = new RequestParams(Constans.ThirdLogin);
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("uuid", uuid);
        // Sets a JSON Content-Type header even though the request is a GET carrying only query
        // parameters.
        params.setHeader("Content-Type","application/json");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Logger.i(LOGHTTPTAG, Method + "返回的结果" + s);
                // Parses the body into BaseEntity and chooses the message by resultNo. "1" sends
                // the data part under ThirdLogin_Code, "998" sends the data part under
                // ThirdLogin_No_Code, and any other value sends the result message under 999. For
                // example, resultNo "0" reaches the Handler as code 999 with the server's message
                // text. The Handler gets only the data or the message, never the whole JSON.
                BaseEntity baseEntity = JSON.parseObject(s, BaseEntity.class);
                if (baseEntity.getResultNo().equals("1")) {
                    sendMsg(handler, Constans.ThirdLogin_Code, baseEntity.getData());
                } else if (baseEntity.getResultNo().equals("998")) {
                    sendMsg(handler, Constans.ThirdLogin_No_Code, baseEntity.getData());
                } else {
                    sendMsg(handler, 999, baseEntity.getResultMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Logger.i(LOGHTTPTAG, "错误异常" + throwable.toString());
                doError(handler, throwable, 999);

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 忘记密码
     */
    public synchronized void ForgetPassWord(final Handler handler, Context context, GetUserInfoRequireEntiy requireEntiy, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // This endpoint expects the keys "valiteCode" and "passWord", spelled unlike the
        // "validateCode" and "password" used elsewhere. Keep them as they are, since the server
        // matches keys literally.
        RequestParams params = new RequestParams(Constans.forget_password);
        params.addQueryStringParameter("phoneNumber", requireEntiy.getPhoneNumber());
        params.addQueryStringParameter("valiteCode", requireEntiy.getValidateCode());
        params.addQueryStringParameter("passWord", requireEntiy.getPassword());

        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, code, jsonData);
            }
        });
    }

    /**
     * 修改会员信息
     */
    public synchronized void setMemberInfo(final Handler handler, Context context, String type, String updateInfo, String valiteCode) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The reply always goes under Constans.SET_MEMBER_INFO regardless of which field type is
        // being updated. Callers updating different fields therefore share one message code.
        RequestParams params = new RequestParams(Constans.set_member_info);
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("valiteCode", valiteCode);
        params.addQueryStringParameter("memberId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("updateInfo", updateInfo);
        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, Constans.SET_MEMBER_INFO, jsonData);
            }
        });
    }

    /**
     * 点评列表
     */
    public synchronized void getCommentList(final Handler handler, Context context, int pageindex, int pagesize, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The int paging values are turned into strings with + "", so pageindex 2 becomes "2". The
        // keys are lowercase here, unlike the camel-case keys of the string-paged lists, and
        // keyWord is always sent as "1".
        RequestParams params = new RequestParams(Constans.QueryDPList);
        params.addQueryStringParameter("pageindex", pageindex + "");
        params.addQueryStringParameter("userId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("pagesize", pagesize + "");
        params.addQueryStringParameter("keyWord", "1");
        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, code, jsonData);
            }
        });

    }

    /**
     * 升级用户
     *
     * @param handler
     * @param context
     * @param upType
     */
    public synchronized void upGradeUser(final Handler handler, Context context, String upType) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The upgrade type is passed through as given, and the reply is always reported under
        // Constans.UpGradeUser_CODE.
        RequestParams params = new RequestParams(Constans.UpGradeUser);
        params.addQueryStringParameter("upType", upType);
        params.addQueryStringParameter("userId", PrefUtils.getInstance().getUserId());
        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, Constans.UpGradeUser_CODE, jsonData);
            }
        });
    }

    /**
     * 我的消息接口
     *
     * @param handler
     * @param context
     * @param pageindex
     * @param pagesize
     * @param msgType
     * @param code
     */
    public synchronized void queryNoticeList(final Handler handler, Context context, int pageindex, int pagesize, String msgType, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The message type and the stored user id filter the list, and the int paging values
        // become strings as in getCommentList.
        RequestParams params = new RequestParams(Constans.QueryNoticeList);
        params.addQueryStringParameter("msgType", msgType);
        params.addQueryStringParameter("userId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("pageindex", pageindex + "");
        params.addQueryStringParameter("pagesize", pagesize + "");

        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, code, jsonData);
            }
        });
    }

    /**
     * 消息详细接口
     *
     * @param handler
     * @param context
     * @param id
     */
    public synchronized void queryNoticeInfo(final Handler handler, Context context, int id) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The int id is added with addParameter rather than addQueryStringParameter, leaving its
        // placement to RequestParams. The reply always uses GetNoticeDetail_CODE.
        RequestParams params = new RequestParams(Constans.GetNoticeDetail);
        params.addParameter("id", id);
        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, Constans.GetNoticeDetail_CODE, jsonData);
            }
        });
    }

    /**
     * 以base64上传图片
     *
     * @param handler
     * @param image 图片文件路径
     */
    public synchronized void UpImg(final Handler handler, String image, String busType, String delIds, String modularName) {
        // Takes no Context and sends a POST with body parameters. The whole image file is read
        // into memory and Base64-encoded before the request is built. If fileToBase64 returns
        // null, the image parameter carries null.
        RequestParams params = new RequestParams(Constans.UploadImage);
        params.addBodyParameter("image", fileToBase64(new File(image)));
        params.addBodyParameter("modularName", modularName);
        params.addBodyParameter("busType", busType);
        params.addBodyParameter("delIds", delIds);
        params.addBodyParameter("baseId", PrefUtils.getInstance().getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
                System.out.println("上传的结果：" + "arg0" + arg0);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                System.out.println("上传的结果：" + "arg0" + arg0 + "arg1" + arg1);
                doError(handler, arg0, 999);
            }

            @Override
            public void onFinished() {
                System.out.println("上传的结果：");
            }

            @Override
            public void onSuccess(String arg0) {
                System.out.println("上传的结果：" + arg0);
                // Success is reported under the fixed code 10086, not a caller-supplied one, so
                // the receiving Handler must match that literal.
                sendMsg(handler, 10086, arg0);
            }
        });

    }

    /**
     * 将文件转成base64 字符串
     *
     * @param file
     * @return
     */
    public static String fileToBase64(File file) {
        // The buffer is sized from in.available(), and the file is read with a single read call.
        // Only the count read returns is encoded, so a 3-byte file yields 4 Base64 characters.
        // Base64.DEFAULT also inserts line breaks into longer output.
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether reading succeeded or threw, and a failure
            // while closing is only printed.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The result stays null when the file cannot be opened or the read throws, so callers
        // receive null instead of an exception.
        return base64;
    }

    /**
     * 获取个人信息
     *
     * @param handler
     * @param context
     * @param code
     */
    public synchronized void GetMemberInfo(final Handler handler, Context context, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The id is concatenated with "", so a null stored id is sent as the text "null" rather
        // than being dropped.
        RequestParams params = new RequestParams(Constans.get_memberinfo);
        params.addQueryStringParameter("id", PrefUtils.getInstance().getUserId() + "");
        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, code, jsonData);
            }
        });
    }

    /**
     * 提交登录验证
     *
     * @param handler
     * @param context
     * @param validateCode
     * @param uuid
     * @param code
     */
    public synchronized void SumbmitLogin(final Handler handler, Context context, String validateCode, String uuid, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The phone number comes from PrefUtils, not from the caller. Each value is concatenated
        // with "", so a null validateCode or uuid is sent as the text "null".
        RequestParams params = new RequestParams(Constans.sumbmit_login);
        params.addQueryStringParameter("phoneNumber", PrefUtils.getInstance().getUserPhone() + "");
        params.addQueryStringParameter("validateCode", validateCode + "");
        params.addQueryStringParameter("uuid", uuid + "");
        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, code, jsonData);
            }
        });
    }

    /**
     * 上传推送ID
     *
     * @param handler
     * @param context
     * @param clientId
     */
    public synchronized void SavePhoneInfo(final Handler handler, Context context, String clientId) {

        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // Registers the push client id for the stored user. phoneType and logFrom are fixed
        // values, and the reply always goes under Constans.SAVE_PHONE_INFO.
        RequestParams params = new RequestParams(Constans.save_phone_info);
        params.addQueryStringParameter("userId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("clientId", clientId);
        params.addQueryStringParameter("phoneType", "ANDROID");
        params.addQueryStringParameter("logFrom", "2");
        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, Constans.SAVE_PHONE_INFO, jsonData);

            }
        });
    }

    /**
     * 退出
     *
     * @param handler
     * @param context
     * @param code
     */
    public synchronized void logOut(final Handler handler, Context context, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // Sends the stored user id with outFrom fixed to "2". Anything cleared locally on logout
        // is left to the caller's Handler.
        RequestParams params = new RequestParams(Constans.logout);
        params.addQueryStringParameter("userId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("outFrom", "2");
        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, code, jsonData);
            }
        });
    }

    /***
     * 获取版本
     * @param handler
     * @param context
     * @param code
     */
    public synchronized void GetAPPVersion(final Handler handler, Context context, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // Only appType, fixed to "1", is sent. The version JSON is forwarded unparsed under the
        // caller's code.
        RequestParams params = new RequestParams(Constans.GetAPPVersion);
        params.addQueryStringParameter("appType", "1");
        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, code, jsonData);
            }
        });
    }

    /**
     * 金额明细
     *
     * @param pageindex
     * @param pagesize
     * @param code
     */
    public synchronized void Loadusermoney(final Handler handler, Context context, int pageindex, int pagesize, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        // Money-detail list keyed by "memberId". The int paging values become strings, so pagesize
        // 10 is sent as "10".
        RequestParams params = new RequestParams(Constans.loadusermoney);
        params.addQueryStringParameter("memberId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("pageindex", pageindex + "");
        params.addQueryStringParameter("pagesize", pagesize + "");
        XGetHander(params, context, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String jsonData) {
                sendMsg(handler, code, jsonData);

            }
        });
    }
}
