/*
 * Builds the order-related GET requests: listing, creating, paying, cancelling, deleting,
 * refunding and reviewing orders, plus loading order details, payment results and the list shown
 * while reviewing. Each method fills xUtils RequestParams for one endpoint from its arguments and,
 * where needed, the stored user id. It then hands them to the inherited XGetHander with a listener
 * whose onSuccess forwards the response string to the caller's Handler through sendMsg.
 * getOrderList and getOrderInfo use the code passed in; every other method uses a fixed code, so
 * screens must listen for those numbers. One shared instance serves all callers.
 */
package com.beltara.o2o.newo2o.https;

import android.content.Context;
import android.os.Handler;

import com.beltara.o2o.newo2o.app.BaseController;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.require.AddDPDetailRequireEntity;
import com.beltara.o2o.newo2o.utils.PrefUtils;

import org.xutils.http.RequestParams;

/**
 * 订单的http请求
 */
public class OrderController extends BaseController {

    /**
     * Shared instance from getInstance; every synchronized method locks on it while it builds its
     * request.
     */
    private static OrderController singleton;
    private final String LOGHTTPTAG = "OrderController";

    private OrderController() {
    }

    /**
     * The first call creates the instance; later calls return the same one.
     */
    public static OrderController getInstance() {
        if (singleton == null) {
            singleton = new OrderController();
        }
        return singleton;
    }

    /**
     * 获得订单列表
     * @param handler
     * @param cxt
     * @param type
     * @param pageindex（第几项开始）
     * @param pagesize（最多返回多少项）
     * @param code
     */
    public synchronized void getOrderList(Handler handler, Context cxt, String type, int pageindex, int pagesize, final int code) {

        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.GetOrderList);//订单列表
        // Page numbers arrive as ints and become query strings by concatenation, e.g. pageindex 2
        // and pagesize 10 are sent as "2" and "10".
        params.addQueryStringParameter("pageindex", pageindex + "");
        // The user id is read from preferences, not passed in, so the list is always requested for
        // the stored user.
        params.addQueryStringParameter("userId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("pagesize", pagesize + "");
        params.addQueryStringParameter("type", type);//待付款pendingpayment 待使用 beingused 待点评pendingcomment 已完成completed
        // The caller's code becomes the message code, so each list view can tell its own response
        // apart.
        XGetHander(params, cxt, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                sendMsg(handler, code, entity);
            }
        });
    }

    /**
     * 删除订单（将订单状态改成已删除，即在列表时不显示）
     * @param handler
     * @param cxt
     * @param orderId
     */
    public synchronized void deleteOrder(Handler handler, Context cxt, String orderId) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.DeleteOrderByClient);
        // The stored user id is sent alongside the order id; the caller supplies only the order
        // id.
        params.addQueryStringParameter("userId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("orderId",orderId);
        XGetHander(params, cxt, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                sendMsg(handler, Constans.DeleteOrderByClient_CODE, entity);
            }
        });
    }

    /**
     * 生成订单
     * @param handler
     * @param cxt
     * @param storeId 店铺的id
     * @param goodsId 购买商品的id
     * @param buyNumber 购买数量
     * @param mobile 买家联系方式
     * @param unitPrice 单价
     * @param totalPrice 购买商品的总价
     */
    public synchronized void saveOrder(Handler handler, Context cxt, String storeId, String goodsId,String buyNumber,String mobile,String unitPrice,String totalPrice) {

        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.SaveOrders);//生成订单
        // The buyer is the stored user; every other field is passed through as the string given,
        // so the caller formats quantity and prices, e.g. buyNumber "2", unitPrice "9.90",
        // totalPrice "19.80". Nothing here checks that the total equals quantity times unit price.
        params.addQueryStringParameter("buyerId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("goodsId",goodsId);
        params.addQueryStringParameter("buyNumber",buyNumber);
        params.addQueryStringParameter("totalPrice",totalPrice);
        params.addQueryStringParameter("unitPrice",unitPrice);
        params.addQueryStringParameter("storeId",storeId);
        params.addQueryStringParameter("mobile",mobile);
        XGetHander(params, cxt, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                // The result always arrives under SaveOrders_Code, whichever screen places the
                // order.
                sendMsg(handler, Constans.SaveOrders_Code, entity);
            }
        });
    }

    /**
     * 获得订单详情
     * @param handler
     * @param cxt
     * @param ordersn 订单的ID（不是订单编号）
     * @param code
     */
    public synchronized void getOrderInfo(Handler handler, Context cxt, String ordersn, final int code) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.get_single_order);
        params.addQueryStringParameter("ordersn", ordersn); //ordersn 是订单的ID
        XGetHander(params, cxt, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                sendMsg(handler, code, entity);
            }
        });
    }

    /**
     * 申请退款
     * @param handler
     * @param cxt
     * @param orderId
     */
    public synchronized void refundOrderState(Handler handler, Context cxt, String orderId) {

        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.RefundOrderState);
        // Only the order id is sent. This call and refundOrder hit different endpoints and report
        // under different codes, RefundOrderState_Code and RefundOrder_Code, so a handler tells
        // the two refund replies apart by code.
        params.addQueryStringParameter("orderId",orderId);
        XGetHander(params, cxt, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                sendMsg(handler, Constans.RefundOrderState_Code, entity);
            }
        });
    }

    /**
     * 取消订单
     * @param handler
     * @param cxt
     * @param orderId
     */
    public synchronized void cancelOrder(Handler handler, Context cxt, String orderId) {

        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.CancelOrder);//取消订单
        params.addQueryStringParameter("orderId",orderId);
        XGetHander(params, cxt, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                // The result always arrives under CancelOrder_CODE.
                sendMsg(handler, Constans.CancelOrder_CODE, entity);
            }
        });
    }

    /**
     * 获得订单支付成功的信息
     * @param handler
     * @param cxt
     * @param ordersn
     */
    public synchronized void getOrderSuccess(Handler handler, Context cxt, String ordersn) {

        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.pay_success);
        // The argument named ordersn goes out under the key orderid, which differs both from the
        // parameter name and from the ordersn key used by getOrderInfo.
        params.addQueryStringParameter("orderid",ordersn);
        XGetHander(params, cxt, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                sendMsg(handler, Constans.pay_success_Code, entity);
            }
        });
    }


    /**
     * 支付
     * //pay 1.微信 2.支付宝 3.豆成
     * @param handler
     * @param cxt
     * @param orderId
     * @param payType 支付的方式，参数方面1，微信 2支付宝 3豆成
     */
    public synchronized void payOrder(Handler handler, Context cxt, String orderId, String payType) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.PayOrders);//支付 1.微信 2.支付宝 3.豆成
        params.addQueryStringParameter("orderId", orderId);
        // payType is sent unchanged under the key type; nothing here checks it against the listed
        // values.
        params.addQueryStringParameter("type", payType);
        XGetHander(params, cxt, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                sendMsg(handler, Constans.PayOrders_Code, entity);
            }
        });
    }

    /**
     * 申请退款（生成退款单）
     * @param handler
     * @param cxt
     * @param orderId
     */
    public synchronized void refundOrder(Handler handler, Context cxt, String orderId) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.RefundOrder);//申请退款
        params.addQueryStringParameter("orderId", orderId);
        XGetHander(params, cxt, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                // The result always arrives under RefundOrder_Code.
                sendMsg(handler, Constans.RefundOrder_Code, entity);
            }
        });
    }


    /**
     * 点评商品时，加载点评订单列表
     * @param handler
     * @param cxt
     * @param orderId
     */
    public synchronized void loadDouConList(Handler handler, Context cxt, String orderId) {
        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.LoadDouConList);
        params.addQueryStringParameter("orderId", orderId);
        XGetHander(params, cxt, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                // This listener uses the literal 100003 rather than a Constans code, so the
                // receiving handler must match that exact number.
                sendMsg(handler, 100003, entity);
            }
        });
    }


    /**
     * 点评商品时，提交
     * @param handler
     * @param cxt
     * @param requireEntity
     */
    public synchronized void addDPDetail(Handler handler, Context cxt, AddDPDetailRequireEntity requireEntity) {

        String Method = Thread.currentThread().getStackTrace()[2].getMethodName();
        RequestParams params = new RequestParams(Constans.AddDPDetail);
        // Fields are copied from the entity, except userId, which comes from preferences; the
        // entity's baseId is sent as goodsId.
        params.addQueryStringParameter("orderId",requireEntity.getOrderId());
        params.addQueryStringParameter("userId", PrefUtils.getInstance().getUserId());
        params.addQueryStringParameter("userName",requireEntity.getUserName());
        params.addQueryStringParameter("storeId",requireEntity.getStoreId());
        params.addQueryStringParameter("goodsId",requireEntity.getBaseId());

        params.addQueryStringParameter("dpContent",requireEntity.getDpContent());
        params.addQueryStringParameter("dpPoint",requireEntity.getDpPoint());
        params.addQueryStringParameter("imgIds",requireEntity.getImgIds());

        // isHide is passed through as the entity holds it, with no check on its value here.
        params.addQueryStringParameter("isHide",requireEntity.getIsHide());
        XGetHander(params, cxt, handler, new OnFetchDataListener() {
            @Override
            public void onSuccess(String entity) {
                // The result always arrives under AddDPDetail_Code.
                sendMsg(handler, Constans.AddDPDetail_Code, entity);
            }
        });
    }

}
