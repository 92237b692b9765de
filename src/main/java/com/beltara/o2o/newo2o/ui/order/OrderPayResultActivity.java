/*
 * Shows the result of a paid order. initDate takes the order id from the launching intent and asks
 * OrderController for the paid-order data, passing this activity's handler; the reply comes back
 * through getMessage as a JSON string that fills the shop name, the list of coupon codes and a
 * code image loaded with Glide. The adapter is bound in initView to the list field that getMessage
 * later refills, so initView must run before the reply is handled. Two buttons leave the screen,
 * one back to MainActivity and one to the order detail.
 */
package com.beltara.o2o.newo2o.ui.order;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.beltara.o2o.newo2o.MainActivity;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.order.DecopnlListEntity;
import com.beltara.o2o.newo2o.entities.order.OrderInfoEntity;
import com.beltara.o2o.newo2o.https.OrderController;
import com.beltara.o2o.newo2o.ui.order.adapter.PayCouponCodeAdapter;
import com.beltara.o2o.newo2o.utils.StringUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_pay_result)
public class OrderPayResultActivity extends BaseActivity {

    @ViewInject(R.id.tv_code_one)
    TextView tv_code_one;

    @ViewInject(R.id.img_code_url)
    ImageView img_code_url;

    @ViewInject(R.id.tv_shop_name)
    TextView tv_shop_name;

    @ViewInject(R.id.lv_coupon_code)
    ListView lv_coupon_code;

    /**
     * Empty strings until initDate reads the intent; ordersn is only used to open the detail
     * screen.
     */
    private String ordersn = "";
    private String orderid = "";

    private OrderInfoEntity orderInfo;
    private PayCouponCodeAdapter couponCodeAdapter;
    /**
     * Shared with couponCodeAdapter through setResult, so it is refilled in place rather than
     * replaced.
     */
    private ArrayList<DecopnlListEntity> decopnlListEntities = new ArrayList<>();


    @Override
    protected void getMessage(Message msg, int type) {
        switch (type) {
            case Constans.pay_success_Code:
                // An empty or null reply leaves every view unchanged.
                if (!StringUtil.isNullOrEmpty((String) msg.obj)) {
                    orderInfo = JSON.parseObject((String) msg.obj, OrderInfoEntity.class);
                    tv_shop_name.setText(orderInfo.getMemberName());
                    // The list is only replaced when the reply carries codes; an empty or missing
                    // list keeps whatever entries were shown before.
                    if(orderInfo.getDecopnlList() != null && orderInfo.getDecopnlList().size() > 0){
                        decopnlListEntities.clear();
                        decopnlListEntities.addAll(orderInfo.getDecopnlList());
                        // Needed because the adapter's backing list changed in place.
                        couponCodeAdapter.notifyDataSetChanged();
                    }
                    Glide.with(context).load(orderInfo.getDecopnUrl()).into(img_code_url);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        couponCodeAdapter = new PayCouponCodeAdapter(context);
        couponCodeAdapter.setResult(decopnlListEntities);
        lv_coupon_code.setAdapter(couponCodeAdapter);
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {
        // orderid is read and the request sent only when ordersn is present; without it nothing is
        // loaded.
        if (getIntent().hasExtra("ordersn")) {
            ordersn = getIntent().getStringExtra("ordersn");
            orderid = getIntent().getStringExtra("orderid");
            OrderController.getInstance().getOrderSuccess(handler, context, orderid);
        }
    }

    @Event({R.id.tv_finish, R.id.btn_order_info})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                Intent intent = new Intent(context, MainActivity.class);
                // With CLEAR_TOP and SINGLE_TOP an existing MainActivity in the task is brought
                // forward and the activities above it, this one included, are removed instead of a
                // new MainActivity being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.btn_order_info:
                startActivity(new Intent(context,OrderDetailActivity.class)
                        .putExtra("ordersn",ordersn));
                // Finished so going back from the detail screen skips this result page.
                finish();
                break;
        }
    }
}
