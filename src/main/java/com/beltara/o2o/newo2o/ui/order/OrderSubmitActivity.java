/*
 * Lets the user pick a quantity of a set meal for a shop and submit an order. initDate reads the
 * meal and shop from the intent and posts message 0, whose case in getMessage fills quantity,
 * prices, voucher text and a masked phone number. The quantity lives only in the text of
 * tv_number: each button parses it, changes it within min_count and max_count, and recomputes
 * allprice as quantity times current_price. Submitting needs a stored user id and a non-zero meal
 * id; the order number in the server reply is handed to WXPayEntryActivity and this screen
 * finishes.
 */
package com.beltara.o2o.newo2o.ui.order;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.order.OrderInfoEntity;
import com.beltara.o2o.newo2o.entities.shop.SetMealEntity;
import com.beltara.o2o.newo2o.entities.shop.ShopListEntity;
import com.beltara.o2o.newo2o.https.OrderController;
import com.beltara.o2o.newo2o.ui.user.BindPhoneActivity;
import com.beltara.o2o.newo2o.ui.user.LoginActivity;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.StringUtil;
import com.beltara.o2o.newo2o.wxapi.WXPayEntryActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_submit)
public class OrderSubmitActivity extends BaseActivity {

    @ViewInject(R.id.tv_number)
    TextView tv_number;

    @ViewInject(R.id.tv_unit_price)
    TextView tv_unit_price;

    @ViewInject(R.id.tv_subtotal)
    TextView tv_subtotal;

    @ViewInject(R.id.tv_real_pay)
    TextView tv_real_pay;

    @ViewInject(R.id.tv_order_phone)
    TextView tv_order_phone;

    @ViewInject(R.id.tv_voucher)
    TextView tv_voucher;

    /**
     * Defaults that hold until initDate replaces them with parcelables from the intent.
     */
    SetMealEntity setMeal = new SetMealEntity();
    ShopListEntity shopInfo = new ShopListEntity();
    OrderInfoEntity orderInfoEntity = new OrderInfoEntity();


    /**
     * current_price is the unit price; allprice is the running total, recomputed from tv_number
     * each time rather than adjusted.
     */
    private double current_price, allprice;

    @Override
    protected void initView() {
        // Placeholder title, replaced in initDate when a shopInfo extra is present.
        initTitle("xxx店铺");
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {
        setMeal = new SetMealEntity();
        if (getIntent().hasExtra("Set_Meal")) {
            setMeal = getIntent().getParcelableExtra("Set_Meal");
            // Filling the views is routed through the handler rather than done here; without the
            // Set_Meal extra case 0 is never reached and the form stays unfilled.
            handler.sendEmptyMessage(0);
        }
        if (getIntent().hasExtra("shopInfo")) {
            shopInfo = getIntent().getParcelableExtra("shopInfo");
            initTitle(shopInfo.getName() + "");
        }
    }

    @Override
    protected void getMessage(Message msg, int type) {

        switch (type) {
            case 0:
                // The quantity starts at min_count. Example: min_count 2 and current_price 19.9
                // give allprice 39.8, shown as "39.80元". A min_count of 0 starts the count at 1.
                tv_number.setText(Math.max(1, setMeal.getMin_count()) + "");
                current_price = setMeal.getCurrent_price();
                allprice = Integer.parseInt(tv_number.getText().toString()) * current_price;
                tv_unit_price.setText(current_price+"元");
                tv_voucher.setText(setMeal.getOrigin_price()+"元限量代金券一张");
                tv_order_phone.setText(StringUtil.changePhoneNum(PrefUtils.getInstance().getUserPhone()));
                tv_subtotal.setText(String.format("%.2f", allprice)+"元");
                tv_real_pay.setText(String.format("%.2f", allprice)+"元");
                break;
            // 998 and 999 both show msg.obj as the dialog text.
            case 998:
                new AlertDialog(context, "提示", (String) msg.obj).show();
                break;

            case 999:
                new AlertDialog(context, "提示", (String) msg.obj).show();
                break;

            case Constans.SaveOrders_Code:
                // The reply is parsed only for its order number, which the payment screen
                // receives.
                orderInfoEntity= JSON.parseObject((String) msg.obj,OrderInfoEntity.class);
                startActivity(new Intent(context, WXPayEntryActivity.class)
                        .putExtra("ordersn", orderInfoEntity.getOrdersn()));
                // Finished so going back from payment does not return to this form.
                finish();
                break;
        }
    }

    @Event({R.id.ll_subtract, R.id.ll_add, R.id.tv_bind_phone, R.id.btn_submit_order,R.id.layout_use_coupon})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.layout_use_coupon:
                new AlertDialog(context, "提示", "暂未开通！").show();
                break;
            case R.id.ll_subtract:
                // A min_count of 0 means no member minimum; the count still stops at 1, so
                // pressing at 1 keeps 1 and only re-shows the total.
                if (setMeal.getMin_count() == 0) {
                    if(Integer.parseInt(tv_number.getText().toString())>1){
                        tv_number.setText((Integer.parseInt(tv_number.getText().toString()) - 1) + "");
                    }
                    allprice = Integer.parseInt(tv_number.getText().toString()) * current_price;
                    tv_subtotal.setText(String.format("%.2f", allprice)+"元");
                    tv_real_pay.setText(String.format("%.2f", allprice)+"元");
                    return;
                }
                // Blocks a step below the minimum: with min_count 2, a count of 2 gives 2 > 1 and
                // shows the dialog, while a count of 3 gives 2 > 2 false and drops to 2.
                if (setMeal.getMin_count() > Integer.parseInt(tv_number.getText().toString()) - 1) {
                    new AlertDialog(context, "提示", "会员最小购买数量为" + setMeal.getMin_count() + "！").show();
                } else {
                    // Keeps the count at 1 or more.
                    if(Integer.parseInt(tv_number.getText().toString())>1){
                        tv_number.setText((Integer.parseInt(tv_number.getText().toString()) - 1) + "");
                    }
                    allprice = Integer.parseInt(tv_number.getText().toString()) * current_price;
                    tv_subtotal.setText(String.format("%.2f", allprice)+"元");
                    tv_real_pay.setText(String.format("%.2f", allprice)+"元");
                }

                break;
            case R.id.ll_add:
                // A max_count of 0 means no upper limit, so the count simply rises by one.
                if (setMeal.getMax_count() == 0) {
                    tv_number.setText((Integer.parseInt(tv_number.getText().toString()) + 1) + "");
                    allprice = Integer.parseInt(tv_number.getText().toString()) * current_price;
                    tv_subtotal.setText(String.format("%.2f", allprice)+"元");
                    tv_real_pay.setText(String.format("%.2f", allprice)+"元");
                    return;
                }
                // With max_count 5, a count of 5 gives 5 < 6 and shows the dialog, while a count
                // of 4 rises to 5.
                if (setMeal.getMax_count() < Integer.parseInt(tv_number.getText().toString()) + 1) {
                    new AlertDialog(context, "提示", "会员最大购买数量为！" + setMeal.getMax_count() + "！").show();
                } else {
                    tv_number.setText((Integer.parseInt(tv_number.getText().toString()) + 1) + "");
                    allprice = Integer.parseInt(tv_number.getText().toString()) * current_price;
                    tv_subtotal.setText(String.format("%.2f", allprice)+"元");
                    tv_real_pay.setText(String.format("%.2f", allprice)+"元");
                }
                break;
            case R.id.tv_bind_phone:
                startActivity(new Intent(context, BindPhoneActivity.class));
                break;
            case R.id.btn_submit_order:
                // Without a stored user id nothing is sent; the positive button opens
                // LoginActivity and the form keeps its values.
                if(TextUtils.isEmpty(PrefUtils.getInstance().getUserId())){
                    new AlertDialog(context, "提示", "请登录！",new AlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(int requestCode, boolean isPositive) {
                            if (isPositive) {
                                startActivity(new Intent(context, LoginActivity.class));
                            }
                        }
                    }).show();
                }else {
                    submitOrder();}
                break;

        }
    }

    private void submitOrder() {
        // A meal id of 0 is rejected with a dialog before any request is made.
        if (setMeal.getId() == 0) {
            new AlertDialog(context, "提示", "数据有误！").show();
        } else {
            // The quantity goes as tv_number's text and the total is rounded to two decimals: 19.9
            // × 3 gives 59.6999…, Math.round(5969.99…) is 5970, and 5970 / 100.0 sends "59.7".
            OrderController.getInstance().saveOrder(handler, context
                    , shopInfo.getId() + "", setMeal.getId() + ""
                    , tv_number.getText().toString()
                    , PrefUtils.getInstance().getUserPhone()
                    , current_price+""
                    , Math.round(allprice * 100) / 100.0 + "");
        }
    }

}
