/*
 * Changes the phone number on the stored user. initDate loads the saved USER_INFO object. Tapping
 * the code button saves the typed number in phoneNumber and requests a code for it, and
 * GET_VALIDATECODE starts a one-second countdown on tv_code. Confirm sends type "3" with
 * phoneNumber and the typed code to setMemberInfo. On SET_MEMBER_INFO, the number is written into
 * the stored user and the phone preference, and closing the success dialog finishes the screen.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.require.GetUserInfoRequireEntiy;
import com.beltara.o2o.newo2o.entities.user.UserInfoEntity;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.StringUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的-绑定手机号码
 */
@ContentView(R.layout.activity_bind_phone)
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 验证码显示TIME_LONG秒才能重新发送
     */
    private int current = 0;
    /**
     * Instance fields, so each instance counts on its own.
     */
    private int TIME_LONG = 60;
    /**
     * Set only when a code is requested, so confirm and the saved record use the number typed at
     * that moment. Edits to et_phone after that request are not sent.
     */
    private String phoneNumber;
    /**
     * Loaded from the stored USER_INFO in initDate; SET_MEMBER_INFO updates it and saves it back.
     */
    UserInfoEntity userInfoEntity;
    /**
     * 新手机号码输入框
     */
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    /**
     * 接收验证码输入框
     */
    @ViewInject(R.id.et_code)
    private EditText et_code;
    /**
     * 验证码发送按钮
     */
    @ViewInject(R.id.tv_code)
    private TextView tv_code;

    @ViewInject(R.id.tv_sure)
    TextView tv_sure;

    @Override
    protected void getMessage(Message message, int what) {
        switch (what) {
            case Constans.GET_VALIDATECODE:
                tv_code.setTextColor(getResources().getColor(R.color.text66));
                // Counts 60 down to 0 in one-second steps. At 0 the button text, colour and
                // enabled state reset, and the next run sees 0 and posts nothing more.
                current = TIME_LONG;
                final Handler delayedHandler = new Handler();
                delayedHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (current > 0) {
                            current--;
                            tv_code.setText(current + "s");
                            if (current == 0) {
                                tv_code.setEnabled(true);
                                tv_code.setText("发送验证码");
                                tv_code.setTextColor(getResources().getColor(R.color.themcolor));
                            }
                            delayedHandler.postDelayed(this, 1000);
                        }
                    }
                }, 1000);
                break;
            case Constans.SET_MEMBER_INFO:
                // The dialog is only shown here, and the updates below run at once in this same
                // call. Only finish waits for the dialog button.
                new AlertDialog(context, "提示", "更改成功",
                        new AlertDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                                finish();
                            }

                        }).show();
                userInfoEntity.setMOBILE(phoneNumber);
                PrefUtils.getInstance().setUserPhone(userInfoEntity.getMOBILE());
                sharedPreferencesUtils.setObject("USER_INFO",userInfoEntity);
                break;
            // 服务器拒绝（验证码错误等）
            case 999:
                if (current == 0) {// 没有倒计时时发送按钮恢复可点
                    tv_code.setEnabled(true);
                }
                new AlertDialog(context, "提示", (String) message.obj).show();
                break;
        }
    }

    @Override
    protected void initView() {
        initTitle("绑定手机");
    }

    @Override
    protected void setEvent() {
        tv_code.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        userInfoEntity = sharedPreferencesUtils.getObject("USER_INFO",UserInfoEntity.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //验证码发送
            case R.id.tv_code:
                // Disabled at once, so repeated taps cannot queue more requests. It is re-enabled
                // here for empty input, or later by the countdown or a 999 reply with no countdown
                // running.
                tv_code.setEnabled(false);
                phoneNumber = et_phone.getText().toString().trim();
                if (StringUtil.isNullOrEmpty(phoneNumber)) {
                    tv_code.setEnabled(true);
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                GetUserInfoRequireEntiy getUserInfoRequireEntiy = new GetUserInfoRequireEntiy();
                getUserInfoRequireEntiy.setPhoneNumber(phoneNumber);

                UserController.getInstance().getValidateCode(handler, context,
                        getUserInfoRequireEntiy, Constans.GET_VALIDATECODE);
                break;
            case R.id.tv_sure:
                String validateCode = et_code.getText().toString().trim();
                if (StringUtil.isNullOrEmpty(validateCode)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // If no code was requested yet, phoneNumber is still null at this point and is
                // passed as it is.
                UserController.getInstance().setMemberInfo(handler, context, "3", phoneNumber, validateCode);
                break;
        }
    }
}
