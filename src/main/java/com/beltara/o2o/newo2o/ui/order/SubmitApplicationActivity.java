/*
 * Lets the user request a refund for one order. initView shows a fixed list of eight refund
 * reasons through SubmitTuiAdapter; initDate takes ordersn from the intent and requests that
 * order, whose reply in getMessage replaces orderInfo and fills the goods name, total and unit
 * price. The submit button asks for confirmation and then calls refundOrder with orderInfo's id,
 * so the order reply must have been handled before a confirmed submit for the request to carry
 * that order's id. A success reply shows a dialog that closes the screen.
 */
package com.beltara.o2o.newo2o.ui.order;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.order.OrderInfoEntity;
import com.beltara.o2o.newo2o.entities.order.SubmitTuiEntity;
import com.beltara.o2o.newo2o.https.OrderController;
import com.beltara.o2o.newo2o.ui.order.adapter.SubmitTuiAdapter;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.StringUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_submit_application)
public class SubmitApplicationActivity extends BaseActivity {

    @ViewInject(R.id.listview)
    ListView listview;

    @ViewInject(R.id.tv_name)
    TextView tv_name;

    @ViewInject(R.id.tv_total_price)
    TextView tv_total_price;

    @ViewInject(R.id.tv_unit_price)
    TextView tv_unit_price;

    /**
     * Starts as an empty entity in initDate and is replaced by the parsed reply; refundOrder reads
     * its id.
     */
    private OrderInfoEntity orderInfo;
    private SubmitTuiAdapter adapter;
    private String ordersn;
    /**
     * Reason rows handed to the adapter by setResult in initView.
     */
    private ArrayList<SubmitTuiEntity> result = new ArrayList<>();

    @Override
    protected void getMessage(Message msg, int type) {
        switch (type) {
            case Constans.RefundOrder_Code:
                new AlertDialog(context, "提示", "申请退款成功！", new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        // Either button closes the screen, since isPositive is not checked here.
                        finish();
                    }
                }).show();
                break;
            case Constans.GET_SINGLE_ORDER:
                // An empty reply keeps the empty entity created in initDate.
                if (!StringUtil.isNullOrEmpty((String) msg.obj)) {
                    orderInfo = JSON.parseObject((String) msg.obj, OrderInfoEntity.class);
                    tv_name.setText(orderInfo.getGoodsName());
                    tv_total_price.setText(orderInfo.getTotalPrice() + "元");
                    tv_unit_price.setText(orderInfo.getUnitPrice() + "元");
                }
                break;
        }
    }

    @Override
    protected void initView() {
        initTitle("申请退款");
        // Filled before the adapter is created and bound, so all eight reasons are present when
        // the list is first shown.
        initResult();
        adapter = new SubmitTuiAdapter(context);
        adapter.setResult(result);
        listview.setAdapter(adapter);
    }

    private void initResult() {
        result.add(new SubmitTuiEntity("预约不上"));
        result.add(new SubmitTuiEntity("商家营业但不接待"));
        result.add(new SubmitTuiEntity("商家说可以团购价到店消费"));
        result.add(new SubmitTuiEntity("商家停业/装修/转让"));
        result.add(new SubmitTuiEntity("去不了，不太满意"));
        result.add(new SubmitTuiEntity("朋友/网上评价不好"));
        result.add(new SubmitTuiEntity("买多了/买错了"));
        result.add(new SubmitTuiEntity("计划有变，没时间消费"));
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {
        // Created before the intent check so orderInfo is not null when no ordersn extra is given.
        orderInfo = new OrderInfoEntity();
        if (getIntent().hasExtra("ordersn")) {
            ordersn = getIntent().getStringExtra("ordersn");
            // GET_SINGLE_ORDER is passed as the response type and matched in getMessage.
            OrderController.getInstance().getOrderInfo(handler, context, ordersn, Constans.GET_SINGLE_ORDER);
        }
    }

    @Event(R.id.submit_tui)
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.submit_tui:
                new AlertDialog(context, "提示", "是否申请退款", new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if (isPositive) {
                            // Only the order id, as a string, is sent; nothing from the reason
                            // list is passed to this call.
                            OrderController.getInstance().refundOrder(handler, context, orderInfo.getId() + "");
                        }
                    }
                }).show();
                break;
        }
    }

}
