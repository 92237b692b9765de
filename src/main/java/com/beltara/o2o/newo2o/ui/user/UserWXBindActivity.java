/*
 * Binds the user's WeChat account after an SMS check. Tapping tv_code requests a code for the
 * stored phone, and a 60-second resend countdown starts when the reply arrives. Tapping tv_sure
 * with a code asks for confirmation and then runs ShareSDK WeChat authorization. onComplete takes
 * the WeChat user id and sends it with the code, and getMessage handles the reply by saving the
 * returned user info under USER_INFO and closing the screen. The fields pd, validateCode and uuid
 * are shared across these asynchronous steps, so initView must create pd before any click.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.require.GetUserInfoRequireEntiy;
import com.beltara.o2o.newo2o.entities.user.UserInfoEntity;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.StringUtil;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_wxbind)
public class UserWXBindActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    @ViewInject(R.id.et_code)
    private EditText et_code;

    @ViewInject(R.id.tv_code)
    private TextView tv_code;

    @ViewInject(R.id.tv_sure)
    TextView tv_sure;

    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;

    /**
     * Seconds left on the resend countdown. Zero, the int default, means no countdown is running,
     * which the 998/999 branch checks before it re-enables tv_code.
     */
    private int current;
    private int TIME_LONG = 60;


    @Override
    protected void getMessage(Message msg,int what) {
        switch (what){
            //验证码
            case Constans.GET_VALIDATECODE:
                // Starts once the code request succeeds: current is set to 60, and each run one
                // second apart drops it by one and shows the rest, so 60 becomes 59, shown as
                // "59s". At 0 the button is re-enabled and its label and colour are restored. The
                // next run finds current at 0 and stops reposting.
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
                                //发送验证码
                                tv_code.setEnabled(true);
                                tv_code.setText("发送验证码");
                                tv_code.setTextColor(getResources().getColor(R.color.themcolor));
                            }
                            delayedHandler.postDelayed(this, 1000);
                        }
                    }
                }, 1000);
                break;

            //绑定微信返回提示；请求失败（999）时没有倒计时则发送按钮恢复可点
            case 998:
            case 999:
                // Ends the wait begun in authorize for a bind reply that failed. The message text
                // in msg.obj is shown as it arrives.
                pd.dismiss();
                if (current == 0) {
                    tv_code.setEnabled(true);
                }
                new AlertDialog(context, "提示",  (String) msg.obj).show();

                break;

            //绑定成功
            case Constans.SUMBMIT_LOGIN:
                if (pd.isShowing()) {
                    pd.cancel();
                }
                // The reply replaces the cached user. If it carries no WeChat id, the uuid taken
                // in onComplete is stored instead, so UserWalletActivity, which reads USER_INFO
                // again on resume, sees the account as bound.
                userInfoEntity = JSON.parseObject((String) msg.obj, UserInfoEntity.class);
                if (TextUtils.isEmpty(userInfoEntity.getWXUUID())){
                    userInfoEntity.setWXUUID(uuid);
                }
                sharedPreferencesUtils.setObject("USER_INFO", userInfoEntity);
                // Only the positive button closes the screen.
                new AlertDialog(context, "提示", "绑定成功", new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if (isPositive){
                            finish();
                        }
                    }
                }).show();

                break;

            //手机号修改
            case Constans.SET_MEMBER_INFO:
                // Either button closes the screen.
                new AlertDialog(context, "提示", "更改成功", new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        finish();
                    }
                }).show();
                userInfoEntity.setMOBILE(phoneNumber);
                PrefUtils.getInstance().setUserPhone(userInfoEntity.getMOBILE());
                sharedPreferencesUtils.setObject("USER_INFO", UserInfoEntity.class);
                break;

        }
    }

    @Override
    protected void initView() {
        // Must run before any click, because authorize, the reply branches and the failure
        // callbacks all call pd.
        pd = new ProgressDialog(context);
    }

    @Override
    protected void setEvent() {
        tv_code.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }


    @Override
    protected void initDate() {
        initTitle("绑定微信");
        tv_phone.setText(PrefUtils.getInstance().getUserPhone());
        userInfoEntity = sharedPreferencesUtils.getObject("USER_INFO", UserInfoEntity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //获取短信验证码
            case R.id.tv_code:
                // Disabled so the code cannot be requested again while one is pending. The
                // countdown in getMessage, or a failed request, re-enables it.
                tv_code.setEnabled(false);
                GetUserInfoRequireEntiy getUserInfoRequireEntiy = new GetUserInfoRequireEntiy();
                getUserInfoRequireEntiy.setPhoneNumber(PrefUtils.getInstance().getUserPhone());
                UserController.getInstance().getValidateCode(handler, context, getUserInfoRequireEntiy,Constans.GET_VALIDATECODE);
                break;


            case R.id.tv_sure:
                // Kept in a field because it is sent later, from onComplete, after the WeChat
                // authorization round trip.
                validateCode = et_code.getText().toString().trim();
                if (StringUtil.isNullOrEmpty(validateCode)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                new AlertDialog(context, "提示", "进行绑定微信", new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if (isPositive){
                            // Authorization starts only after the user confirms. An empty code
                            // never gets this far because of the check above.
                            wx = ShareSDK.getPlatform(Wechat.NAME);
                            authorize(wx);
                        }
                    }
                }).show();

                break;
        }
    }

    String validateCode;

    //授权第三方绑定
    private void authorize(Platform plat) {
        // The dialog stays up until the reply (SUMBMIT_LOGIN, 998 or 999) arrives, or authorization
        // fails or is cancelled.
        pd.setMessage("正在授权第三方绑定...");
        pd.show();
        if (plat != null) {
            //判断指定平台是否已经完成授权
            if (plat.isAuthValid()) {
                // A still-valid authorization is removed first, so a fresh one is done and
                // onComplete reads the current WeChat account.
                plat.removeAccount(true);
            }
            // Registers this activity so that onComplete, onError or onCancel receives the result.
            plat.setPlatformActionListener(this);
            // true不使用SSO授权，false使用SSO授权
            plat.SSOSetting(false);
            //获取用户资料
            plat.showUser(null);
        }
    }


    // 第三方平台授权成功
    @Override
    public void onComplete(Platform platform, final int i, final HashMap<String, Object> hashMap) {
        // 成功回调
        uuid = platform.getDb().getUserId();
        // uuid defaults to the platform user id. The stored openid is used instead only when
        // loginType is "1".
        if (loginType.equals("1")) {
            uuid = platform.getDb().get("openid");
        }

        exportData = platform.getDb().exportData();
        // Sends the entered code together with the WeChat id. The reply is handled as
        // SUMBMIT_LOGIN.
        UserController.getInstance().SumbmitLogin(handler,context,validateCode,uuid,Constans.SUMBMIT_LOGIN);
    }


    // 第三方平台授权失败
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Both failure paths close the progress dialog and report. The code in et_code is kept, so
        // tv_sure can be tapped again.
        pd.dismiss();
        new AlertDialog(context, "提示", throwable.toString()).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        pd.dismiss();
        new AlertDialog(context, "提示", "您取消了微信绑定！").show();
    }

    private Platform qq;
    private Platform wx;
    private ProgressDialog pd;
    private String loginType = "";
    /**
     * WeChat id from the last successful authorization, read again when the bind reply lacks one.
     */
    private String uuid = "";
    private String exportData;
    private String phoneNumber;
    UserInfoEntity userInfoEntity;
}
