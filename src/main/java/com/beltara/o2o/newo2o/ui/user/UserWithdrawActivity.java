/*
 * Takes a withdrawal amount, capped by the balance passed in as the Balance extra, and submits it.
 * A text watcher keeps the field at two decimals, parses it into money, rejects values above
 * allmoney and mirrors the amount into tv_all_money. The submit button requires at least 10 and
 * sends money through saveMoneySubmit. The success reply shows a dialog that closes the screen on
 * either button.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.utils.AlertDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_withdraw)
public class UserWithdrawActivity extends BaseActivity {
    @Override
    protected void getMessage(Message msg,int what) {
        switch (what){
            case Constans.SaveMoneySubmit_Code:
                new AlertDialog(context, "提示", "提现成功！", new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        finish();
                    }
                }).show();
                break;
        }
    }

    @ViewInject(R.id.et_monry)
    EditText et_monry;

    @Override
    protected void initView() {
        initTitle("提现");

        et_monry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input counts as 0. Text that fails to parse, such as a lone ".", also sets
                // 0 but returns before the label is updated.
                if (s.length() != 0) {
                    try {
                        money = Double.parseDouble(s.toString());
                    } catch (Exception e) {
                        money = 0;
                        return;
                    }
                } else {
                    money = 0;
                }
                // Example with allmoney at 100: typing 500 shows the dialog and clears the field.
                // Clearing re-enters this method with empty text and sets money to 0, so both
                // calls end up showing "￥ 0.00".
                if (money>allmoney){
                    new AlertDialog(context, "提示", "超过总金额，请重新输入！").show();
                    et_monry.setText("");
                }
                tv_all_money.setText("￥ "+String.format("%.2f",money));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims to two decimals. For "12.345", pos is 2 and three digits follow, so the
                // character at index 5 is deleted, leaving "12.34". A leading dot (pos 0) is left
                // alone.
                String text = s.toString();
                int pos = text.indexOf(".");
                if (pos > 0) {
                    if (text.length() - pos - 1 > 2) {
                        // 有多余位数
                        // 删除掉多余位数的内容
                        s.delete(pos + 3, pos + 4);
                    }
                }
            }
        });
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {
        // Without the extra, allmoney stays 0, so the watcher rejects any amount above 0.
        if (getIntent().hasExtra("Balance")){
            Balance = getIntent().getStringExtra("Balance");
            allmoney = Double.parseDouble(Balance);
            et_monry.setHint("可转出余额"+String.format("%.2f",allmoney)+"元");
        }
    }

    String Balance = "";
    @Event(value = {R.id.btn_all_sub, R.id.btn_sub_apply},type = View.OnClickListener.class)
    private void onclick(View view){
        switch (view.getId()){

            case R.id.btn_all_sub:
                // Fills in the full balance. The watcher then parses it into money.
                et_monry.setText(String.format("%.2f",allmoney));
                break;

            case R.id.btn_sub_apply:
                // The minimum is checked against the money set by the watcher, not against the
                // field text.
                if (money<10.0){
                    new AlertDialog(context, "提示", "提现金额不能少于10元，请重新输入！").show();
                    return;
                }
                // The amount is sent as the double's string, for example "12.5". Success comes
                // back as SaveMoneySubmit_Code.
                UserController.getInstance().saveMoneySubmit(handler,context,"2",""+money);
        }
    }

    @ViewInject(R.id.tv_all_money)
    TextView tv_all_money;
    //总金额
    private double allmoney;

    //提现金额
    private double money;
    @ViewInject(R.id.tv_reduce_money)
    TextView tv_reduce_money;
}
