/*
 * Shows an order for payment and sends the chosen payment method. initDate fetches the order named
 * by the "ordersn" extra. Replies come back through getMessage, which fills the name and price,
 * opens the result screen on success, or shows the returned text in a dialog. The pay button maps
 * the checked radio button to a type code and sends it with the loaded order's id.
 */
package com.beltara.o2o.newo2o.wxapi;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.order.OrderInfoEntity;
import com.beltara.o2o.newo2o.https.OrderController;
import com.beltara.o2o.newo2o.ui.order.OrderPayResultActivity;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.StringUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 支付订单：显示订单，选择支付方式（1微信 2支付宝 3余额/豆成），支付成功后打开支付结果页
 */
@ContentView(R.layout.activity_wxpay_entry)
public class WXPayEntryActivity extends BaseActivity {

    @ViewInject(R.id.tv_goods_name)
    TextView tv_goods_name;//商品名（优惠买单显示商家名）
    @ViewInject(R.id.tv_total_price)
    TextView tv_total_price;//应付金额
    @ViewInject(R.id.rg_pay_type)
    RadioGroup rg_pay_type;//支付方式

    /**
     * The order serial taken from the launching intent. It is also forwarded to the result screen.
     */
    private String ordersn = "";
    /**
     * 从优惠买单进来，订单没有商品，显示商家名
     */
    private boolean iscome;
    /**
     * Starts as an empty entity, so getMessage and the pay button have an object to read before
     * the order has loaded.
     */
    private OrderInfoEntity orderInfo;

    @Override
    protected void initView() {
        initTitle("支付订单");
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {
        orderInfo = new OrderInfoEntity();
        ordersn = getIntent().getStringExtra("ordersn");
        iscome = getIntent().getBooleanExtra("iscome", false);
        // The reply is handled in getMessage under the same GET_SINGLE_ORDER code.
        OrderController.getInstance().getOrderInfo(handler, context, ordersn, Constans.GET_SINGLE_ORDER);//获取订单信息
    }

    @Override
    protected void getMessage(Message msg, int what) {
        switch (what) {
            case Constans.GET_SINGLE_ORDER:
                // A null or empty reply leaves the labels untouched and orderInfo as the empty
                // entity.
                if (!StringUtil.isNullOrEmpty((String) msg.obj)) {
                    orderInfo = JSON.parseObject((String) msg.obj, OrderInfoEntity.class);
                    tv_goods_name.setText(iscome ? orderInfo.getMemberName() + " 优惠买单" : orderInfo.getGoodsName());
                    // Two decimals are always shown; for example, 12.5 is displayed as "12.50元".
                    tv_total_price.setText(String.format("%.2f", orderInfo.getTotalPrice()) + "元");
                }
                break;
            case Constans.PayOrders_Code://支付成功
                // The result screen gets the serial and the order id, the id converted to a
                // string.
                startActivity(new Intent(context, OrderPayResultActivity.class)
                        .putExtra("ordersn", ordersn)
                        .putExtra("orderid", orderInfo.getId() + ""));
                finish();
                break;
            case 996:
            case 998:
            case 999://未支付、余额不足等
                // The text carried by the message is shown as it is.
                new AlertDialog(context, "提示", (String) msg.obj).show();
                break;
        }
    }

    @Event(R.id.btn_pay)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay://确认支付
                String payType;
                // The checked button gives the type code: Alipay is "2" and balance is "3".
                // Anything else, including no button checked, falls back to "1".
                switch (rg_pay_type.getCheckedRadioButtonId()) {
                    case R.id.rb_pay_zfb:
                        payType = "2";
                        break;
                    case R.id.rb_pay_balance:
                        payType = "3";
                        break;
                    default:
                        payType = "1";
                        break;
                }
                // The id comes from the order loaded in getMessage.
                OrderController.getInstance().payOrder(handler, context, orderInfo.getId() + "", payType);
                break;
        }
    }
}
