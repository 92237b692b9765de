/*
 * Screen that fetches the refund state for one order and shows its goods name, order number,
 * amount and state. initDate takes orderId from the intent and starts the query. The reply comes
 * back to getMessage, which parses it and fills the text views.
 */
package com.beltara.o2o.newo2o.ui.order;

import android.os.Message;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.order.OrderInfoEntity;
import com.beltara.o2o.newo2o.https.OrderController;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.StringUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 退款详情：查询退款状态
 */
@ContentView(R.layout.activity_submit_tui_info)
public class SubmitTuiInfoActivity extends BaseActivity {

    @ViewInject(R.id.tv_goods_name)
    TextView tv_goods_name;//商品名
    @ViewInject(R.id.tv_order_number)
    TextView tv_order_number;//订单编号
    @ViewInject(R.id.tv_total_price)
    TextView tv_total_price;//退款金额
    @ViewInject(R.id.tv_state)
    TextView tv_state;//退款状态

    /**
     * Replaced by the intent extra in initDate.
     */
    private String orderId = "";

    @Override
    protected void initView() {
        initTitle("退款详情");
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {
        orderId = getIntent().getStringExtra("orderId");
        OrderController.getInstance().refundOrderState(handler, context, orderId);//查询退款状态
    }

    @Override
    protected void getMessage(Message msg, int what) {
        switch (what) {
            case Constans.RefundOrderState_Code:
                // A null or empty reply leaves the views unchanged.
                if (!StringUtil.isNullOrEmpty((String) msg.obj)) {
                    OrderInfoEntity orderInfo = JSON.parseObject((String) msg.obj, OrderInfoEntity.class);
                    tv_goods_name.setText(orderInfo.getGoodsName());
                    tv_order_number.setText(orderInfo.getOrdersn());
                    // The amount gets the yuan suffix, so 25.00 is shown as 25.00元.
                    tv_total_price.setText(orderInfo.getTotalPrice() + "元");
                    tv_state.setText(orderInfo.getState());
                }
                break;
            // These codes all show the reply text in an alert.
            case 996:
            case 998:
            case 999:
                new AlertDialog(context, "提示", (String) msg.obj).show();
                break;
        }
    }
}
