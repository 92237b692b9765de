/*
 * Shows one order, loaded by its order number, and offers actions that depend on the order's
 * state. initDate reads the number from the launching intent, and onResume asks OrderController
 * for the order each time; replies come back through the handler into getMessage. That reply fills
 * the labels, the coupon list and payStatue, and picks which action rows are visible. The click
 * handlers then read payStatue, orderInfo and requireEntity to decide whether to cancel, continue
 * paying, request a refund, evaluate or call. Cancel and refund results also return through
 * getMessage under their own codes.
 */
package com.beltara.o2o.newo2o.ui.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.order.DecopnlListEntity;
import com.beltara.o2o.newo2o.entities.order.OrderInfoEntity;
import com.beltara.o2o.newo2o.entities.require.AddDPDetailRequireEntity;
import com.beltara.o2o.newo2o.https.OrderController;
import com.beltara.o2o.newo2o.ui.order.adapter.CouponCodeAdapter;
import com.beltara.o2o.newo2o.ui.shop.UserCommentActivity;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.DateUtil;
import com.beltara.o2o.newo2o.utils.StringUtil;
import com.beltara.o2o.newo2o.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情
 */
@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity {

    /**
     * Made visible only for state "2". It is hidden for the other handled states and right after a
     * successful cancel.
     */
    @ViewInject(R.id.rl_pay_state_2)
    View rl_pay_state_2;//待付款 付款取消
    /**
     * Made visible for states "1", "3", "4" and "5", and hidden for state "2".
     */
    @ViewInject(R.id.rl_pay_state_3)
    View rl_pay_state_3;//其他 申请退款
    /**
     * Made visible for states "1" and "4", the states in which btn_evaluate is used.
     */
    @ViewInject(R.id.layout_evaluate)
    View layout_evaluate;//其他 完结评价 退单状态
    /**
     * Hidden for states "1" and "4"; the other states leave its visibility as it was.
     */
    @ViewInject(R.id.layout_tui)
    View layout_tui;//其他

    @ViewInject(R.id.tv_total_price)
    TextView tv_total_price;//总价
    @ViewInject(R.id.tv_store_name)
    TextView tv_store_name;//商店名
    @ViewInject(R.id.tv_store_address)
    TextView tv_store_address;//地址
    @ViewInject(R.id.tv_store_distance)
    TextView tv_store_distance;//距离
    @ViewInject(R.id.tv_bulk_type)
    TextView tv_bulk_type;//团购类型
    @ViewInject(R.id.tv_bulk_unit_price)
    TextView tv_bulk_unit_price;//团购价格
    @ViewInject(R.id.tv_bulk_voucher)
    TextView tv_bulk_voucher;//团购已经使用
    @ViewInject(R.id.rating_bar)
    AppCompatRatingBar rating_bar;//星级

    @ViewInject(R.id.tv_order_number)
    TextView tv_order_number;//订单编号
    @ViewInject(R.id.tv_pay_date)
    TextView tv_pay_date;//付款日期

    @ViewInject(R.id.tv_bulk_species)
    TextView tv_bulk_species;
    @ViewInject(R.id.tv_buy_phone)
    TextView tv_buy_phone;
    @ViewInject(R.id.tv_buy_amount)
    TextView tv_buy_amount;
    @ViewInject(R.id.tv_order_name)
    TextView tv_order_name;
    @ViewInject(R.id.tv_goods_name)
    TextView tv_goods_name;//    商品名

    @ViewInject(R.id.tv_valid_until)
    TextView tv_valid_until;//有限期至多少号

    /**
     * Set to 退款中 after a refund request succeeds, and to the order's state text in state "5". What
     * a tap does depends on payStatue.
     */
    @ViewInject(R.id.tv_apply_refund)
    TextView tv_apply_refund;
    //申请退款

    @ViewInject(R.id.lv_coupon_code)
    ListView lv_coupon_code;
    //代码列表
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    //图片


    private CouponCodeAdapter couponCodeAdapter;
    /**
     * Backing list shared with couponCodeAdapter. It is cleared and refilled in place, so the
     * adapter keeps seeing the same list object.
     */
    private ArrayList<DecopnlListEntity> decopnlListEntities = new ArrayList<>();
    /**
     * Order number from the launching intent, empty if the extra is missing. It is used for every
     * reload, for continued payment and for the refund application screen.
     */
    String ordersn = "";

    @Override
    protected void initView() {
        // The adapter is given decopnlListEntities itself, which getMessage later clears and
        // refills before notifying it.
        couponCodeAdapter = new CouponCodeAdapter(context);
        couponCodeAdapter.setResult(decopnlListEntities);
        lv_coupon_code.setAdapter(couponCodeAdapter);
    }


    @ViewInject(R.id.btn_evaluate)
    TextView btn_evaluate;
    /**
     * Built only in state "4". While it is null, the 评价 branch of btn_evaluate does nothing.
     */
    AddDPDetailRequireEntity requireEntity;

    @Override
    protected void setEvent() {

        lv_coupon_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every row opens the same CouponListActivity for the whole order; the tapped
                // position is ignored.
                startActivity(new Intent(context, CouponListActivity.class).putExtra("orderId", orderInfo.getId() + ""));
            }
        });

    }

    OrderInfoEntity orderInfo;
    /**
     * Empty until a GET_SINGLE_ORDER reply is handled. It holds the order state as text so the
     * switches below can match "1" to "5".
     */
    String payStatue = "";

    @Override
    protected void initDate() {
        initTitle("订单详情");
        // Placeholder so orderInfo is non-null before the first GET_SINGLE_ORDER reply replaces
        // it.
        orderInfo = new OrderInfoEntity();
        if (getIntent().hasExtra("ordersn")) ordersn = getIntent().getStringExtra("ordersn");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the payment, refund or evaluation screens
        // shows the current server state.
        getOrderInfo();
    }

    @Override
    protected void getMessage(Message msg, int what) {
        switch (what) {
            case Constans.RefundOrder_Code://申请退款成功
                new AlertDialog(context, "提示", "申请退款成功！").show();
                // Only the label changes here; payStatue keeps its old value until the next
                // reload.
                tv_apply_refund.setText("退款中");

                break;
            case Constans.CancelOrder_CODE://取消订单成功
                new AlertDialog(context, "提示", "取消订单成功！", new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isBtnRight) {
                        if (isBtnRight) {
                            finish();
                        }
                    }
                }).show();
                // The pay row is hidden at once. The screen closes only if the user presses the
                // dialog's right button.
                rl_pay_state_2.setVisibility(View.GONE);
                break;
            case Constans.GET_SINGLE_ORDER:
                // An empty or null reply leaves the whole screen as it was.
                if (!StringUtil.isNullOrEmpty((String) msg.obj)) {//获取订单信息回来
                    orderInfo = JSON.parseObject((String) msg.obj, OrderInfoEntity.class);
                    tv_store_name.setText(orderInfo.getMemberName());
                    tv_bulk_unit_price.setText(orderInfo.getUnitPrice() + "元");
                    // The coupon list is replaced only when the reply has entries. An empty or
                    // missing list keeps the rows from an earlier reply.
                    if (orderInfo.getDecopnlList() != null && orderInfo.getDecopnlList().size() > 0) {
                        decopnlListEntities.clear();
                        decopnlListEntities.addAll(orderInfo.getDecopnlList());
                        couponCodeAdapter.notifyDataSetChanged();
                    }


                    rating_bar.setRating(orderInfo.getDpPoint());
                    tv_goods_name.setText(orderInfo.getGoodsName());//    商品名
                    tv_order_number.setText(orderInfo.getOrdersn());//订单编号

                    Glide.with(context).load(orderInfo.getIcon()).into(iv_img);
                    tv_pay_date.setText(DateUtil.getDate(orderInfo.getPayTime()));//付款日期
                    tv_buy_phone.setText(orderInfo.getPayPhone());//手机号码
                    tv_buy_amount.setText(orderInfo.getPayNumber());//购买数量
                    tv_total_price.setText(orderInfo.getTotalPrice() + "元");//总价
                    tv_order_name.setText(orderInfo.getGoodsName());//订单名字也一样
                    tv_store_address.setText(orderInfo.getMemberAddress());//地址
                    // The numeric state becomes text (3 becomes "3"), which this switch and the
                    // click handlers match on. A value outside 1 to 5 changes no visibility.
                    payStatue = orderInfo.getOrderState() + "";

                    switch (payStatue) {
                        case "1":
                            rl_pay_state_2.setVisibility(View.GONE);
                            rl_pay_state_3.setVisibility(View.VISIBLE);
                            layout_tui.setVisibility(View.GONE);
                            layout_evaluate.setVisibility(View.VISIBLE);
                            // With this label, btn_evaluate opens the existing comments instead of
                            // the evaluation form.
                            btn_evaluate.setText("查看评价");
                            break;
                        case "2":

                            rl_pay_state_2.setVisibility(View.VISIBLE);
                            rl_pay_state_3.setVisibility(View.GONE);
                            break;
                        case "3"://已付款
                            rl_pay_state_2.setVisibility(View.GONE);
                            rl_pay_state_3.setVisibility(View.VISIBLE);

                            break;
                        case "4":
                            rl_pay_state_2.setVisibility(View.GONE);
                            rl_pay_state_3.setVisibility(View.VISIBLE);
                            layout_tui.setVisibility(View.GONE);
                            layout_evaluate.setVisibility(View.VISIBLE);
                            // Filled from the loaded order so btn_evaluate can pass it to
                            // SubmitEvaluateActivity.
                            requireEntity = new AddDPDetailRequireEntity();
                            requireEntity.setBaseId(orderInfo.getBaseId());
                            requireEntity.setBaseType(orderInfo.getBaseType());
                            requireEntity.setOrderId(orderInfo.getId() + "");
                            requireEntity.setStoreId(orderInfo.getStoreId());
                            break;
                        case "5":
                            rl_pay_state_2.setVisibility(View.GONE);
                            rl_pay_state_3.setVisibility(View.VISIBLE);
                            // The order's state value is shown as the text of the refund button.
                            tv_apply_refund.setText(orderInfo.getState() + "");
                            break;
                    }


                }


                break;

        }
    }


    private void getOrderInfo() {
        // The reply is routed to getMessage under what GET_SINGLE_ORDER.
        OrderController.getInstance().getOrderInfo(handler, context, ordersn, Constans.GET_SINGLE_ORDER);//获取订单信息
    }

    /**
     * Request code sent with the CALL_PHONE permission request.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Event(value = {R.id.btn_evaluate, R.id.btn_phone, R.id.tv_apply_refund, R.id.tv_pay_order, R.id.tv_pay_cancel})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_cancel://取消订单
                new AlertDialog(context, "提示", "是否取消该订单", new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isBtnRight) {
                        if (isBtnRight) {//取消订单
                            // The order is identified by its id here, not by ordersn. The reply
                            // comes back as CancelOrder_CODE.
                            OrderController.getInstance().cancelOrder(handler, context, orderInfo.getId() + "");
                        }
                    }
                }).show();
                break;
            case R.id.tv_pay_order://继续支付
                // Payment can continue only in state "2". In any other state the tap does nothing.
                switch (payStatue) {
                    case "2":
                        startActivity(new Intent(context, WXPayEntryActivity.class).putExtra("ordersn", ordersn));
                        break;
                }
                break;
            case R.id.tv_apply_refund:
                //申请退款

                switch (payStatue) {
                    // A paid order goes to the refund application form, keyed by ordersn. State
                    // "5" opens a different screen, keyed by order id. Any other state does
                    // nothing.
                    case "3"://已付款
                        startActivity(new Intent(context, SubmitApplicationActivity.class).putExtra("ordersn", ordersn));
                        break;
                    case "5"://已退款
                        startActivity(new Intent(context, SubmitTuiInfoActivity.class).putExtra("orderId", orderInfo.getId() + ""));
                        break;
                }
                break;
            case R.id.btn_evaluate:
                //评价/查看评价
                if (btn_evaluate.getText().toString().equals("评价") && requireEntity != null)
                    startActivity(new Intent(context, SubmitEvaluateActivity.class).putExtra("requireEntity", requireEntity));
                // This check is separate from the one above, and the two labels differ, so at most
                // one screen opens per tap.
                if (btn_evaluate.getText().toString().equals("查看评价")) {
                    startActivity(new Intent(context, UserCommentActivity.class).putExtra("storeId", orderInfo.getStoreId()).putExtra("goodsId", orderInfo.getBaseId()));
                }


                break;
            case R.id.btn_phone:
                //打电话
                new AlertDialog(context, "提示", "是否拨打电话?", new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isBtnRight) {
                        if (isBtnRight) {
                            if (ContextCompat.checkSelfPermission(OrderDetailActivity.this.context,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // When the system says a rationale should be shown, this opens the
                                // app's settings page instead of asking again. Otherwise it
                                // requests the permission. Either way, this tap places no call.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(OrderDetailActivity.this,
                                        Manifest.permission.CALL_PHONE)) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                } else {
                                    ActivityCompat.requestPermissions(OrderDetailActivity.this,
                                            new String[]{Manifest.permission.CALL_PHONE},
                                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                }
                            } else {
                                // Android version is lesser than 6.0 or the permission is already granted.
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                // ACTION_CALL dials directly without a further confirmation
                                // screen, which is why CALL_PHONE is checked first. The number
                                // comes from the loaded order.
                                intent.setData(Uri.parse("tel:" + orderInfo.getMemberPhone()));
                                startActivity(intent);
                            }
                        }
                    }
                }).show();
                break;

        }

    }


}
