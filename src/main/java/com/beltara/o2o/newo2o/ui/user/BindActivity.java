/*
 * Links a phone number and password to the account named by the loginType and uuid extras.
 * initDate copies those extras into one shared request entity, which later also collects the
 * phone, code and password. Tapping the code button checks the phone and requests a code, and the
 * GET_CODE reply starts a one-second countdown on tv_code. The bind button checks all four fields
 * and sends the bind request. The BIND_USER reply is parsed into a user, put in the result intent
 * as "userBean" and returned with SELECT_LOGIN as the result code.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.require.GetUserInfoRequireEntiy;
import com.beltara.o2o.newo2o.entities.user.UserInfoEntity;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.StringUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 绑定手机号关联已有账号
 */
@ContentView(R.layout.activity_bind)
public class BindActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 验证码显示TIME_LONG秒才能重新发送
     */
    private static final int TIME_LONG = 60;
    /**
     * 本界面的倒计时秒数，0 表示没有倒计时
     */
    private int current = 0;

    @ViewInject(R.id.tv_back_login)
    private TextView tv_back_login;

    /**
     * 判断是那个界面调用登陆界面发的比对码
     */
    private static int SELECT_LOGIN = 0;
    /**
     * 用户用户名输入框
     */
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    /**
     * 接收验证码输入框
     */
    @ViewInject(R.id.et_code)
    private EditText et_code;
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
    /**
     * 登录按钮
     */
    @ViewInject(R.id.btn_login)
    private Button btn_login;

    /**
     * Intent类及其意图
     */
    private Intent mIntent;

    private UserInfoEntity userInfoEntity;
    @Override
    protected void initView() {
        // The send button starts enabled. After that, only an empty phone, a finished countdown or
        // a failure with no countdown running enables it again, so one countdown loop runs at a
        // time.
        tv_code.setEnabled(true);
    }

    @Override
    protected void setEvent() {
        tv_code.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_back_login.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        userInfoEntity = new UserInfoEntity();
        /*创建对象*/
        mIntent = new Intent();
        // SELECT_LOGIN is static, so this value is shared by every instance. It defaults to 0 and
        // becomes the result code in setResult.
        SELECT_LOGIN =  getIntent().getIntExtra("SELECT_LOGIN", 0);
        // requreEntity is created by its field initializer at construction, so it exists here. The
        // type and uuid set now stay on it when getCode and bindUser add their fields, so the bind
        // request carries them.
        requreEntity.setType(getIntent().getStringExtra("loginType"));
        requreEntity.setUuid(getIntent().getStringExtra("uuid"));
    }



    @Override
    protected void getMessage(Message msg, int what) {
        switch (what) {
            case Constans.GET_CODE:
                tv_code.setTextColor(getResources().getColor(R.color.text66));
                current = TIME_LONG;
                // A new Handler ticks once a second. With TIME_LONG 60, the first tick shows
                // "59s". The sixtieth tick shows "0s", then resets the text, the colour and the
                // enabled state. The post after that sees current 0 and stops.
                final Handler delayedHandler = new Handler();
                delayedHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(current>0){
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
                JSON.parseObject((String) msg.obj).getString("Code");
                break;
            case Constans.BIND_USER:
                // The parsed user is handed back to the caller in the result intent and is not
                // saved here.
                userInfoEntity = JSON.parseObject((String)msg.obj,UserInfoEntity.class);

                mIntent.putExtra("userBean",userInfoEntity);
                setResult(SELECT_LOGIN, mIntent);
                finish();

                break;
            // 服务器拒绝（验证码错误等）或请求失败；没有倒计时时发送按钮恢复可点
            case 996:
            case 999:
                if (current == 0) {
                    tv_code.setEnabled(true);
                }
                new AlertDialog(context, "提示", (String) msg.obj).show();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //验证码发送
            case R.id.tv_code:
                // Disabled before validation, so a second tap cannot send another code request
                // while this one is pending.
                tv_code.setEnabled(false);
                checkCodeEdit();
                break;
            case R.id.btn_login:
                checkEdit();
                break;
            case R.id.tv_back_login:
                finish();
                break;

        }
    }

    /**
     * 判断编辑框输入
     */
    private void checkCodeEdit() {
        String phoneNumber = et_phone.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(phoneNumber)) {
            tv_code.setEnabled(true);
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            getCode(phoneNumber);
        }
    }
    /**
     * 判断编辑框输入
     */
    private void checkEdit() {
        // Checks run in order and stop at the first failure with a toast. For example, with phone
        // and code filled and passwords "a1" and "a2", the mismatch toast shows and no request is
        // sent.
        String mobile = et_phone.getText().toString().trim();
        String validateCode = et_code.getText().toString().trim();
        String newPassWord = et_new_password.getText().toString().trim();
        String twicePassWord = et_twice_password.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(mobile)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isNullOrEmpty(validateCode)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isNullOrEmpty(newPassWord)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isNullOrEmpty(twicePassWord)) {
            Toast.makeText(context, "请输再次输入密码", Toast.LENGTH_SHORT).show();
        } else if (!newPassWord.equals(twicePassWord)) {
            Toast.makeText(context, "两次输入的密码不同", Toast.LENGTH_SHORT).show();
        } else {
            bindUser(mobile, validateCode, newPassWord);
        }
    }

    /**
     * One request object serves both calls, so any field set by an earlier call stays set for
     * later ones.
     */
    GetUserInfoRequireEntiy requreEntity = new GetUserInfoRequireEntiy();
    /**
     * 向服务器请求获取验证码
     *
     * @param phoneNumber 手机号码
     */
    private void getCode(String phoneNumber) {

        requreEntity.setPhoneNumber(phoneNumber);
        requreEntity.setPhoneNumber(phoneNumber);
        UserController.getInstance().getValidateCode(handler,context,
                requreEntity, Constans.GET_CODE);
    }

    private void bindUser(String mobile, String validateCode, String password) {
        // The phone for binding goes into its own field, separate from the phone number getCode
        // sets.
        requreEntity.setMobil(mobile);
        requreEntity.setValidateCode(validateCode);
        requreEntity.setPassword(password);
        UserController.getInstance().bindUser(handler,context,requreEntity,
                Constans.BIND_USER);
    }
}
