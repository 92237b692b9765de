/*
 * Signs a member in by account and password, by phone and SMS code, or through WeChat
 * authorisation via ShareSDK. Each request goes through UserController with this activity's
 * handler, and getMessage routes the replies. All three success codes go to saveLogin. A WeChat
 * user with no linked member reveals the register/bind panel. Codes 996 and 999 show the server's
 * or the authorisation message as a toast. The WeChat id kept in uuid is passed on to registration
 * or binding, and a successful bind comes back through onActivityResult.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.MainActivity;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.require.GetUserInfoRequireEntiy;
import com.beltara.o2o.newo2o.entities.user.UserInfoEntity;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.StringUtil;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录：账号密码、手机验证码、微信。微信尚未绑定账号时去注册新账号或绑定已有账号。
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements PlatformActionListener {
    /**
     * 绑定已有账号的请求码，BindActivity 把它当作结果码返回
     */
    private static final int SELECT_LOGIN = 1;
    /**
     * 微信的第三方登录类型
     */
    private static final String WX_LOGIN_TYPE = "1";
    /**
     * 验证码显示TIME_LONG秒才能重新发送
     */
    private static final int TIME_LONG = 60;
    /**
     * Seconds left in the resend countdown. 0 means no countdown is running, and the error branch
     * checks this before it re-enables the send button.
     */
    private int current = 0;

    @ViewInject(R.id.et_user_name)
    private EditText et_user_name;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_code)
    private EditText et_code;
    @ViewInject(R.id.tv_code)
    private TextView tv_code;
    @ViewInject(R.id.layout_third)
    private View layout_third;

    /**
     * 微信授权得到的用户id
     */
    private String uuid;

    @Override
    protected void getMessage(Message msg, int what) {
        switch (what) {
            // 验证码已发送：60秒倒计时后才能重新发送
            case Constans.GET_CODE:
                // The button was disabled when the code was requested and is not re-enabled here.
                // The Runnable lowers current once per second, so 60 becomes 59 and shows "59s"
                // after the first second. The button is enabled again on the tick that reaches 0.
                tv_code.setTextColor(getResources().getColor(R.color.text66));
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
                            // The Runnable is posted again even on the tick that reaches 0. The
                            // run after that sees current == 0, skips the block and does not post
                            // again, which ends the loop.
                            delayedHandler.postDelayed(this, 1000);
                        }
                    }
                }, 1000);
                break;
            // 账号密码、验证码、微信登录成功，返回会员资料
            case Constans.MEMBER_LOGIN:
            case Constans.PHONE_LOGIN:
            case Constans.ThirdLogin_Code:
                // All three login paths reply with member JSON that is parsed into the same
                // UserInfoEntity.
                saveLogin(JSON.parseObject((String) msg.obj, UserInfoEntity.class));
                break;
            // 微信尚未绑定账号
            case Constans.ThirdLogin_No_Code:
                // Reveals the register/bind choices. Both hand on the uuid stored in onComplete
                // through thirdIntent.
                layout_third.setVisibility(View.VISIBLE);
                break;
            // 服务器拒绝（密码或验证码错误等）或微信授权失败
            case 996:
            case 999:
                // The button is re-enabled only when no countdown is running. A failed code
                // request can then be retried at once, while an error arriving during a countdown
                // leaves the button disabled until the countdown ends.
                if (current == 0) {
                    tv_code.setEnabled(true);
                }
                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void initView() {
        initTitle("登录");
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {

    }

    @Event({R.id.btn_login, R.id.tv_code, R.id.btn_phone_login, R.id.tv_wechat,
            R.id.tv_third_register, R.id.tv_third_bind, R.id.tv_register})
    private void onClick(View view) {
        // Read on every click, though only the code and phone-login buttons use it. A new request
        // entity is built per click.
        String phoneNumber = et_phone.getText().toString().trim();
        GetUserInfoRequireEntiy requreEntity = new GetUserInfoRequireEntiy();
        switch (view.getId()) {
            case R.id.btn_login:
                String userName = et_user_name.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                if (StringUtil.isNullOrEmpty(userName)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                } else if (StringUtil.isNullOrEmpty(password)) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    requreEntity.setUserName(userName);
                    requreEntity.setPassword(password);
                    UserController.getInstance().memberLogin(handler, context, requreEntity, Constans.MEMBER_LOGIN);
                }
                break;
            case R.id.tv_code:
                if (StringUtil.isNullOrEmpty(phoneNumber)) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled before the request so repeated taps send only one code. It is
                    // enabled again by the countdown or by an error reply.
                    tv_code.setEnabled(false);
                    requreEntity.setPhoneNumber(phoneNumber);
                    UserController.getInstance().getValidateCode(handler, context, requreEntity, Constans.GET_CODE);
                }
                break;
            case R.id.btn_phone_login:
                String validateCode = et_code.getText().toString().trim();
                if (StringUtil.isNullOrEmpty(phoneNumber)) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (StringUtil.isNullOrEmpty(validateCode)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    requreEntity.setPhoneNumber(phoneNumber);
                    requreEntity.setValidateCode(validateCode);
                    UserController.getInstance().phoneLogin(handler, context, requreEntity, Constans.PHONE_LOGIN);
                }
                break;
            // 微信授权，结果回到 onComplete / onError / onCancel
            case R.id.tv_wechat:
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                wx.setPlatformActionListener(this);
                wx.showUser(null);
                break;
            case R.id.tv_third_register:
                startActivity(thirdIntent(UserRegisterActivity.class));
                break;
            case R.id.tv_third_bind:
                // The request code and the "SELECT_LOGIN" extra use the same constant.
                // onActivityResult accepts the result only when the result code also equals it.
                startActivityForResult(thirdIntent(BindActivity.class).putExtra("SELECT_LOGIN", SELECT_LOGIN), SELECT_LOGIN);
                break;
            case R.id.tv_register:
                startActivity(new Intent(context, UserRegisterActivity.class));
                break;
        }
    }

    /**
     * 注册或绑定时带上微信的登录类型和用户id
     */
    private Intent thirdIntent(Class<?> cls) {
        // uuid holds the id from the latest onComplete, so the started page receives the WeChat
        // user whose third login found no linked account.
        return new Intent(context, cls).putExtra("loginType", WX_LOGIN_TYPE).putExtra("uuid", uuid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 绑定成功，BindActivity 返回会员资料
        if (requestCode == SELECT_LOGIN && resultCode == SELECT_LOGIN) {
            // Only the codes are checked, so data must be non-null and must hold a UserInfoEntity
            // under "userBean" whenever the result code matches.
            saveLogin((UserInfoEntity) data.getSerializableExtra("userBean"));
        }
    }

    /**
     * 保存登录的会员并回到应用
     */
    private void saveLogin(UserInfoEntity userInfoEntity) {
        // The whole entity is cached under "USER_INFO", and id, phone, name and the login flag are
        // also written to PrefUtils. MyAccountActivity clears these same keys on logout.
        sharedPreferencesUtils.setObject("USER_INFO", userInfoEntity);
        PrefUtils.getInstance().setUserId(userInfoEntity.getID());
        PrefUtils.getInstance().setUserPhone(userInfoEntity.getMOBILE());
        PrefUtils.getInstance().setUserName(userInfoEntity.getMEMBERNAME());
        PrefUtils.getInstance().setLoginStatue(true);
        // 启动页或退出登录对话框打开时下面没有别的页面，进入首页
        if (isTaskRoot()) {
            startActivity(new Intent(context, MainActivity.class));
        }
        // In both cases this page closes, so the user returns to whatever screen opened login, or
        // lands in MainActivity.
        finish();
    }

    // 微信授权成功：用微信用户id登录
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The id is stored before the request so that a no-account reply can pass it to register
        // or bind.
        uuid = platform.getDb().getUserId();
        UserController.getInstance().thirdLogin(handler, context, WX_LOGIN_TYPE, uuid);
    }

    // 回调可能不在主线程，经 handler 提示
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        handler.obtainMessage(999, "微信授权失败").sendToTarget();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        handler.obtainMessage(999, "您取消了微信登录").sendToTarget();
    }
}
