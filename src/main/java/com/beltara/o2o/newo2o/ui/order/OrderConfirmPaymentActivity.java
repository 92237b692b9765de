/*
 * Works out what a customer pays at a store after its discount, and submits that amount as a new
 * order. initDate takes the store id, name and pay ratio from the intent and turns the ratio into
 * the percentage yh. Two text watchers share money, reduce_money and yh. Each edit to the total or
 * to the excluded amount recomputes the payable, button and discount labels, and each watcher
 * trims digits past the second decimal place. The confirm button checks for a logged-in user, then
 * sends saveOrder through the handler. getMessage receives the saved order and opens
 * WXPayEntryActivity with its number.
 */
package com.beltara.o2o.newo2o.ui.order;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.order.OrderInfoEntity;
import com.beltara.o2o.newo2o.https.OrderController;
import com.beltara.o2o.newo2o.ui.home.WebViewActivity;
import com.beltara.o2o.newo2o.ui.user.LoginActivity;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.wxapi.WXPayEntryActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.Locale;

/**
 * 确认交易
 */
@ContentView(R.layout.activity_order_confirm_payment)
public class OrderConfirmPaymentActivity extends BaseActivity {

    @ViewInject(R.id.et_all_fee)
    EditText et_all_fee;//合计
    @ViewInject(R.id.et_no_fee)
    EditText et_no_fee;//不参加优惠金额
    @ViewInject(R.id.tv_yh_money)
    TextView tv_yh_money;//优惠

    @ViewInject(R.id.textView02)
    TextView textView02;//优惠
    @ViewInject(R.id.tv_title)
    TextView tv_title;//商店名
    @ViewInject(R.id.tv_all_fee)
    TextView tv_all_fee;//实际付款
    @ViewInject(R.id.textView03)
    TextView btn_all_fee;
    @ViewInject(R.id.btn_privilege)
    TextView btn_privilege;//我的优惠

    private OrderInfoEntity orderInfoEntity;
    /**
     * Bill total parsed from et_all_fee. It is 0 when the field is empty and also when its text
     * fails to parse.
     */
    private double money;
    private double reduce_money;//不参加优惠金额
    /**
     * Percentage of the discountable part that the customer pays. It stays 95 until initDate
     * replaces it with predisc * 100, which happens only when the intent carries storeId.
     */
    private double yh = 95;
    String storeId = "";
    String storeName = "";
    /**
     * Pay ratio passed in by the caller; for example, 0.9 means the customer pays 90% of the
     * discountable part. The default of 1 gives no discount when the extra is missing.
     */
    double predisc = 1;

    @Override
    protected void getMessage(Message msg, int what) {
        switch (what) {
            // Reply to the saveOrder call made by the confirm button. The saved order's number
            // goes to the payment screen, and finish() keeps back navigation from returning here.
            case Constans.SaveOrders_Code://保存我的订单
                orderInfoEntity = JSON.parseObject((String) msg.obj, OrderInfoEntity.class);

                startActivity(new Intent(context, WXPayEntryActivity.class).putExtra("ordersn", orderInfoEntity.getOrdersn()).putExtra("iscome", true));
                finish();
                break;

        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setEvent() {
        et_all_fee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    try {
                        money = Double.parseDouble(charSequence.toString());
                    } catch (Exception e) {
                        // Unparseable text, such as a lone ".", sets money to 0 and returns early,
                        // so the three labels keep their previous values.
                        money = 0;
                        return;
                    }
                } else money = 0;
                // 合计改小到不参加优惠金额以下：同样清空它并提示
                if (reduce_money > money) {
                    // Clearing et_no_fee runs that field's watcher, which resets reduce_money to
                    // 0, so the labels below are computed without the excluded amount.
                    et_no_fee.setText("");
                    new AlertDialog(context, "提示", "优惠金额不能大于消费金额").show();
                }
                // Only the part above reduce_money is discounted. With yh 90, money 100 and
                // reduce_money 20, payable is 80 * 0.9 + 20 = 92.00, and the discount shown two
                // lines down is 80 * 0.1 = 8.00.
                tv_all_fee.setText("￥ " + String.format("%.2f", (money - reduce_money) * (yh / 100) + reduce_money));
                btn_all_fee.setText(String.format("%.2f", (money - reduce_money) * (yh / 100) + reduce_money) + "元 确认买单");
                tv_yh_money.setText("- " + String.format("%.2f", (money - reduce_money) * ((100 - yh) / 100)));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                //保证小数点后两位
                int posDot = temp.indexOf(".");
                // Returns when there is no dot (-1) or when the text starts with one (0).
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    // Removes the single character right after the second decimal digit. For
                    // example, "12.345" has its dot at 2, loses index 5 and becomes "12.34".
                    editable.delete(posDot + 2 + 1, posDot + 2 + 2);
                }
            }
        });

        et_no_fee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    try {
                        reduce_money = Double.parseDouble(charSequence.toString());
                    } catch (Exception e) {
                        reduce_money = 0;
                        return;
                    }
                } else reduce_money = 0;
                if (reduce_money > money) {
                    // This setText("") re-enters this same watcher with empty text, which sets
                    // reduce_money to 0 and refreshes the labels before this call goes on.
                    et_no_fee.setText("");
                    new AlertDialog(context, "提示", "优惠金额不能大于消费金额").show();
                }
                tv_all_fee.setText("￥ " + String.format("%.2f", (money - reduce_money) * (yh / 100) + reduce_money));
                btn_all_fee.setText(String.format("%.2f", (money - reduce_money) * (yh / 100) + reduce_money) + "元 确认买单");
                tv_yh_money.setText("- " + String.format("%.2f", (money - reduce_money) * ((100 - yh) / 100)));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                //保证小数点后两位
                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 2 + 1, posDot + 2 + 2);
                }
            }
        });

    }

    @Override
    protected void initDate() {
        if (getIntent().hasExtra("storeId")) {
            storeId = getIntent().getStringExtra("storeId");
            storeName = getIntent().getStringExtra("storeName");
            predisc = getIntent().getDoubleExtra("predisc", 1);

            // For example, predisc 0.85 gives yh 85, and the label below shows 8.50折.
            yh = predisc * 100;

            tv_title.setText(storeName);
            textView02.setText(String.format("%.2f", predisc * 10) + "折");

        }
    }

    @Event(value = {R.id.iv_btn_finish, R.id.btn_privilege, R.id.layout_use_coupon, R.id.textView03})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_finish:
                finish();
                break;
            case R.id.btn_privilege:
                Intent intent = new Intent(context, WebViewActivity.class);
                // storeId is appended as the id query value to the address returned by
                // Constans.at.
                intent.putExtra("url", Constans.at("http://203.0.113.10:8183/H5/Store/PrePayDescription?id=") + storeId);
                intent.putExtra("title", "优惠说明");
                startActivity(intent);
                break;
            case R.id.layout_use_coupon:
                new AlertDialog(context, "提示", "暂未开通！").show();
                break;
            case R.id.textView03: {//确认买单
                // With no user id the tap stops here. The dialog's right button opens
                // LoginActivity, and nothing is submitted.
                if (TextUtils.isEmpty(PrefUtils.getInstance().getUserId())) {
                    new AlertDialog(context, "提示", "请登录！", new AlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(int requestCode, boolean isBtnRight) {
                            if (isBtnRight) {
                                startActivity(new Intent(context, LoginActivity.class));
                            }
                        }
                    }).show();
                    return;
                }
                // A payable of 0 or less, for example when the total is empty, submits nothing and
                // shows no message.
                if ((money - reduce_money) * (yh / 100) + reduce_money > 0) {
                    // Locale.US keeps a dot as the decimal separator in the request, while the
                    // labels are formatted with the device's default locale.
                    String price = String.format(Locale.US, "%.2f", (money - reduce_money) * (yh / 100) + reduce_money);

                    // The same rounded payable string is passed for both price arguments. The
                    // reply arrives in getMessage as what SaveOrders_Code.
                    OrderController.getInstance().saveOrder(handler, context, "" + storeId, "0", "1", PrefUtils.getInstance().getUserPhone()
                            , price, price);
                }
            }
            break;
        }

    }


}
