/*
 * Builds GET requests for the home screen's recommendation list, region and area lookups and goods
 * subcategories, and reports each result to the caller's Handler as a message with a what code.
 * Three of the four methods hand their RequestParams to the inherited XGetHander with a listener
 * that forwards the response string through sendMsg. queryAreaList instead calls xUtils directly
 * and unpacks the response itself. One shared instance is reached through getInstance, and it
 * keeps no per-request state.
 */
package com.beltara.o2o.newo2o.https;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.app.BaseController;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.BaseEntity;
import com.beltara.o2o.newo2o.utils.Logger;
import com.beltara.o2o.newo2o.utils.PrefUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomeController extends BaseController {

    /**
     * Created by getInstance on first use; every caller shares this instance, so all the
     * synchronized methods lock on it.
     */
    private static HomeController singleton;
    private final String LOGHTTPTAG = "LiveController";

    private HomeController() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static HomeController getInstance() {
        if (singleton == null) {
            singleton = new HomeController();
        }
        return singleton;
    }

    /**
     * xPoint 经度
     * yPoint 纬度
     */
    public synchronized void getLikeList(final Handler handler, Context cxt,
                                         String pageSize, String pageIndex, String cityId, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();

        RequestParams params = new RequestParams(Constans.LikeList);//团购商品页面猜你喜欢
        params.addQueryStringParameter("pageSize", pageSize);
        params.addQueryStringParameter("pageIndex", pageIndex);
        params.addQueryStringParameter("cityId", cityId);
        // The user id and coordinates come from PrefUtils on each call, not from the arguments, so
        // they hold whatever the preferences contain when the request is built.
        params.addQueryStringParameter("userId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("xPoint", PrefUtils.getInstance().getLon());
        params.addQueryStringParameter("yPoint", PrefUtils.getInstance().getLat());
        // The code passed in becomes the message code, so screens that each listen for their own
        // number can share this method.
        XGetHander(params, cxt, handler, new BaseController.OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                sendMsg(handler, code, entity);
            }
        });
    }

    /**
     * 获得地区的接口
     */
    public synchronized void getArea(final Handler handler, Context cxt, String level, String pid, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.GetRegionList);
        params.addQueryStringParameter("pid", pid);
        params.addQueryStringParameter("level", level);
        XGetHander(params, cxt, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                sendMsg(handler, code, entity);
            }
        });
    }

    /**
     * 获得区域列表的接口
     * params parentId String cityId String
     * return data
     */
    public synchronized void queryAreaList(final Handler handler, Context cxt, String parentId, String cityId, final int code) {
        // Declared final so the callback can put the calling method's name in its success log
        // line.
        final String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.QueryAreaList);
        params.addQueryStringParameter("parentId", parentId);
        params.addQueryStringParameter("cityId", cityId);
        params.setHeader("Content-Type", "application/json");
        // xUtils get returns at once and the callback fires later, so the synchronized lock covers
        // only building the request, not handling the response.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.i(LOGHTTPTAG, Method + "返回的结果" + result);
                // fastjson maps the body onto BaseEntity, and resultNo decides which message, if
                // any, the handler receives.
                BaseEntity entity = JSON.parseObject(result, BaseEntity.class);
                // Example: resultNo "1" sends the data field under the caller's code; "0" sends
                // resultMsg under 999; "998" matches neither branch and sends nothing.
                if (entity.getResultNo().equals("1")) {
                    sendMsg(handler, code, entity.getData());
                } else if (!entity.getResultNo().equals("998")) {
                    sendMsg(handler, 999, entity.getResultMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.i(LOGHTTPTAG, "错误异常" + ex.toString());
                // Request failures reach the handler under the same 999 code that carries
                // server-side error messages, so the handler treats both alike.
                doError(handler, ex, 999);
            }

            // Cancellation and completion are ignored, so a cancelled request sends no message at
            // all.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 根据分类的ID获取对应的子分类
     */
    public synchronized void queryGoodsTypeList(Handler handler, Context cxt, String parentId) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.QueryGoodsTypeList);
        params.addQueryStringParameter("parentId", parentId);
        XGetHander(params, cxt, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                // The message code is fixed here rather than passed in, so every caller receives
                // subcategories under QueryGoodsTypeList_Code.
                sendMsg(handler, Constans.QueryGoodsTypeList_Code, entity);
            }
        });
    }
}
