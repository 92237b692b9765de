/*
 * Builds GET requests for store and goods browsing: store lists and details, a store's group-buy
 * goods, goods details, reviews, and toggling a favourite. Most methods read their query values
 * from a GetShopListRequireEntity and add the stored user id or coordinates from PrefUtils. They
 * then pass the RequestParams to the inherited XGetHander, whose success listener forwards the
 * response string to the caller's Handler via sendMsg. Every method except setColl sends it under
 * the code given; setColl uses SetColl_Code. One shared instance serves all screens.
 */
package com.beltara.o2o.newo2o.https;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.beltara.o2o.newo2o.app.BaseController;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.require.GetShopListRequireEntity;
import com.beltara.o2o.newo2o.utils.PrefUtils;

import org.xutils.http.RequestParams;

/**
 * 商铺的http请求
 */
public class ShopController extends BaseController {

    /**
     * Shared instance from getInstance; every synchronized method locks on it while it builds its
     * request.
     */
    private static ShopController singleton;
    private final String LOGHTTPTAG = "ShopController";

    private ShopController() {
    }

    /**
     * The first call creates the instance; later calls return the same one.
     */
    public static ShopController getInstance() {
        if (singleton == null) {
            singleton = new ShopController();
        }
        return singleton;
    }

    /**
     * 获得商铺的列表
     *
     * @param handler
     * @param cxt
     * @param code
     */
    public synchronized void getShopList(Handler handler, Context cxt, GetShopListRequireEntity requreEntity, final int code) {

        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.QueryStoreList);//商户列表
        // Each filter key is added on every call with whatever the entity holds, so a screen
        // chooses its filters by filling the entity, not by calling different methods.
        params.addQueryStringParameter("pageSize", requreEntity.getPageSize());
        params.addQueryStringParameter("pageIndex", requreEntity.getPageIndex());
        params.addQueryStringParameter("isRec", requreEntity.getIsRec());
        params.addQueryStringParameter("cityId", requreEntity.getCityId());
        params.addQueryStringParameter("inBigArea", requreEntity.getInBigArea());
        params.addQueryStringParameter("inSmallArea", requreEntity.getInSmallArea());
        params.addQueryStringParameter("keyWord", requreEntity.getKeyWord());
        // The sort direction is fixed to ascending; only the sort field varies with the entity,
        // and it is sent under the capitalised key SortBy.
        params.addQueryStringParameter("sortType", "asc");
        params.addQueryStringParameter("bigType", requreEntity.getBigType());
        params.addQueryStringParameter("smallType", requreEntity.getSmallType());
        params.addQueryStringParameter("SortBy", requreEntity.getSortBy());
        // Coordinates come from preferences, longitude as xPoint and latitude as yPoint, the same
        // mapping HomeController uses.
        params.addQueryStringParameter("xPoint", PrefUtils.getInstance().getLon());
        params.addQueryStringParameter("yPoint", PrefUtils.getInstance().getLat());

        XGetHander(params, cxt, handler, new BaseController.OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                sendMsg(handler, code, entity);
            }
        });
    }

    /**
     * 获得商铺的内容
     *
     * @param handler
     * @param cxt
     * @param code
     */
    public synchronized void getStoreInfo(Handler handler, Context cxt, GetShopListRequireEntity requreEntity, final int code) {

        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.get_store);//商铺详细
        // The entity's storeId is sent under the plain key id.
        params.addQueryStringParameter("id", requreEntity.getStoreId());
        // TextUtils.isEmpty treats both null and "" as empty, so with no stored id the userId key
        // is left out entirely, e.g. "" skips it while "42" adds userId=42.
        if (!TextUtils.isEmpty(PrefUtils.getInstance().getUserId())) {
            params.addQueryStringParameter("userId", PrefUtils.getInstance().getUserId());
        }
        params.addQueryStringParameter("xPoint", PrefUtils.getInstance().getLon());
        params.addQueryStringParameter("yPoint", PrefUtils.getInstance().getLat());
        XGetHander(params, cxt, handler, new BaseController.OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                sendMsg(handler, code, entity);
            }
        });
    }

    /**
     * 商铺的内容列表
     *
     * @param handler
     * @param cxt
     * @param code
     */
    public synchronized void getGroupGoodsList(Handler handler, Context cxt, GetShopListRequireEntity requreEntity, final int code) {

        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.query_group_goods_list);//商铺的团购商品列表
        params.addQueryStringParameter("storeId", requreEntity.getStoreId());
        // Only storeId and goodsType are read from the entity; both are sent as given.
        params.addQueryStringParameter("goodsType", requreEntity.getGoodsType());
        XGetHander(params, cxt, handler, new BaseController.OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                sendMsg(handler, code, entity);
            }
        });
    }


    /**
     * 商品详情
     *
     * @param handler
     * @param cxt
     * @param code
     */
    public synchronized void getGroupGoodsInfo(Handler handler, Context cxt, GetShopListRequireEntity requreEntity, final int code) {

        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();

        RequestParams params = new RequestParams(Constans.get_group_goods_info);//团购商品详情
        // The goods id is read from the entity's id field, not from storeId.
        params.addQueryStringParameter("id", requreEntity.getId());
        // Same rule as getStoreInfo: userId is sent only when a non-empty id is stored.
        if (!TextUtils.isEmpty(PrefUtils.getInstance().getUserId())) {
            params.addQueryStringParameter("userId", PrefUtils.getInstance().getUserId());
        }
        XGetHander(params, cxt, handler, new BaseController.OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                sendMsg(handler, code, entity);
            }
        });
    }

    /**
     * 设置收藏，当已经有这么一个商品的收藏的时候，就是取消收藏的效果
     *
     * @param handler
     * @param cxt
     * @param baseId（goodsId，即商品id/storeId，即商铺id）
     * @param baseType  (2:商品 4:门店)
     */
    public synchronized void setColl(Handler handler, Context cxt, String baseId, String baseType) {

        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.SetColl);
        // Only baseId and baseType come from the caller; the user is the stored one, and the reply
        // always arrives under SetColl_Code.
        params.addQueryStringParameter("userId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("baseId", baseId);
        params.addQueryStringParameter("baseType", baseType);
        XGetHander(params, cxt, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                sendMsg(handler, Constans.SetColl_Code, entity);
            }
        });
    }


    /**
     * 获得点评列表
     *
     * @param handler
     * @param cxt
     * @param storeId
     * @param goodsId
     * @param keyWord
     * @param pageindex
     * @param pagesize
     * @param code
     */
    public synchronized void getCommentList(Handler handler, Context cxt, String storeId, String goodsId, String keyWord, int pageindex, int pagesize, final int code) {

        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.QueryDPList);//获得点评列表
        // All three filters are sent on every call with whatever the caller passes, and the page
        // ints become strings, e.g. pageindex 1 is sent as "1".
        params.addQueryStringParameter("goodsId", goodsId);
        params.addQueryStringParameter("keyWord", keyWord);
        params.addQueryStringParameter("storeId", storeId);
        params.addQueryStringParameter("pageindex", pageindex + "");
        params.addQueryStringParameter("pagesize", pagesize + "");
        XGetHander(params, cxt, handler, new BaseController.OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                sendMsg(handler, code, entity);
            }
        });
    }
}
