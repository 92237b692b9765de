/*
 * Changes the logged-in user's password with a code sent to the phone saved in preferences.
 * Tapping the code button reads that saved phone, not any typed field, and requests a code.
 * GET_VALIDATECODE starts a one-second countdown on tv_code. Confirm checks the code and both
 * passwords, shows the progress dialog, and sends the saved phone, code and new password through
 * ForgetPassWord. The FORGET_PASSWORD reply hides the dialog and shows a success dialog whose
 * button finishes the screen.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.app.ProgressDialog;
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
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.StringUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改密码界面
 */
@ContentView(R.layout.activity_change_password)
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 验证码显示TIME_LONG秒才能重新发送
     */
    private static final int TIME_LONG = 60;
    /**
     * 本界面的倒计时秒数，0 表示没有倒计时
     */
    private int current = 0;
    /**
     * Assigned in checkCodeEdit from preferences; the change request reads the preference again
     * instead of this field.
     */
    private String phoneNumber;
    /**
     * 验证码输入框
     */
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    /**
     * 新密码输入框
     */
    @ViewInject(R.id.et_new_password)
    private EditText et_new_password;
    /**
     * 确认新密码输入框
     */
    @ViewInject(R.id.et_twice_password)
    private EditText et_twice_password;
    /**
     * 验证码发送按钮
     */
    @ViewInject(R.id.tv_code)
    private TextView tv_code;

    @ViewInject(R.id.tv_sure)
    TextView tv_sure;

    /**
     * Created in initView; shown when the change request is sent and dismissed on the reply.
     */
    private ProgressDialog pd;

    @Override
    protected void getMessage(Message message, int what) {
        switch (what) {
            case Constans.GET_VALIDATECODE:
                tv_code.setTextColor(getResources().getColor(R.color.text66));
                // Same countdown as the other screens: 60 one-second ticks down to 0, then the
                // button text, colour and enabled state reset and the loop stops.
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
            case Constans.FORGET_PASSWORD:
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                new AlertDialog(context, "提示", "修改成功！",
                        new AlertDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                                finish();
                            }

                        }).show();

                break;
            // 请求失败或被拒绝（验证码错误等）；没有倒计时时发送按钮恢复可点
            case 999:
                // Also reached when a code request fails and pd was never shown. The countdown
                // check then decides whether tv_code becomes tappable again.
                pd.dismiss();
                if (current == 0) {
                    tv_code.setEnabled(true);
                }
                new AlertDialog(context, "提示", (String) message.obj).show();
                break;
        }
    }

    @Override
    protected void initView() {
        // Created before any click can send a request, because both the FORGET_PASSWORD and 999
        // cases use pd directly.
        pd = new ProgressDialog(context);
    }

    @Override
    protected void setEvent() {
        tv_code.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        initTitle("修改密码");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // Disabled right away. checkCodeEdit re-enables it when no phone is saved;
                // otherwise it stays off until the countdown ends or a 999 reply comes with no
                // countdown running.
                tv_code.setEnabled(false);
                checkCodeEdit();
                break;
            case R.id.tv_sure:
                checkEdit();
                break;

        }
    }


    /**
     * 检查登录手机号后获取验证码
     */
    private void checkCodeEdit() {
        // An empty or missing saved phone is treated as not logged in. The user is told to log in
        // and no request is made.
        phoneNumber = PrefUtils.getInstance().getUserPhone();
        if (StringUtil.isNullOrEmpty(phoneNumber)) {
            tv_code.setEnabled(true);
            Toast.makeText(context, "请登录！", Toast.LENGTH_SHORT).show();
        } else {
            getCode(phoneNumber);
        }
    }

    /**
     * 判断编辑框输入
     */
    private void checkEdit() {
        // On this screen, the field named et_phone holds the typed code.
        String validateCode = et_phone.getText().toString().trim();
        String newPassWord = et_new_password.getText().toString().trim();
        String twicePassWord = et_twice_password.getText().toString().trim();
        // Checks stop at the first failure with a toast. Only filled fields with matching
        // passwords reach forgetPassWord, so pd is shown only for a real request.
        if (StringUtil.isNullOrEmpty(validateCode)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isNullOrEmpty(newPassWord)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isNullOrEmpty(twicePassWord)) {
            Toast.makeText(context, "请输再次输入密码", Toast.LENGTH_SHORT).show();
        } else if (!newPassWord.equals(twicePassWord)) {
            Toast.makeText(context, "两次输入的密码不同", Toast.LENGTH_SHORT).show();
        } else {
            // 验证码发往登录用户保存的手机号，改密码也用它
            forgetPassWord(PrefUtils.getInstance().getUserPhone(), validateCode, newPassWord);
        }
    }

    /**
     * Shared by getCode and forgetPassWord. forgetPassWord sets the phone again, so the change
     * request carries it even if no code was requested in this session.
     */
    GetUserInfoRequireEntiy requreEntity = new GetUserInfoRequireEntiy();

    /**
     * 向服务器请求获取验证码
     *
     * @param phoneNumber 手机号码
     */
    private void getCode(String phoneNumber) {
        requreEntity.setPhoneNumber(phoneNumber);
        UserController.getInstance().getValidateCode(handler, context,
                requreEntity, Constans.GET_VALIDATECODE);
    }

    private void forgetPassWord(String phoneNumber, String validateCode, String password) {
        // Shown before the request; the FORGET_PASSWORD or 999 reply dismisses it.
        pd.show();
        requreEntity.setPhoneNumber(phoneNumber);
        requreEntity.setValidateCode(validateCode);
        requreEntity.setPassword(password);
        UserController.getInstance().ForgetPassWord(handler, context, requreEntity,
                Constans.FORGET_PASSWORD);
    }


}
