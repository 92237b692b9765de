/*
 * Gives every screen a fixed startup sequence and shared helpers. onCreate sets a no-title
 * portrait window, registers the activity with MyApplication, injects annotated views, sets
 * context and preferences, and then calls the subclass hooks initView, setEvent and initDate in
 * that order. The handler passes every message to the abstract getMessage, so controllers that
 * post to it reach subclass code. onStart registers a USER_LOGOUT receiver once and onDestroy
 * unregisters it; the receiver shows a dialog that clears stored login data. A single Toast is
 * reused by the toast helpers.
 */
package com.beltara.o2o.newo2o.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.PushMessage;
import com.beltara.o2o.newo2o.ui.user.LoginActivity;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.NetWorkUtils;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Null until onCreate assigns this activity, so it must not be used during field
     * initialisation.
     */
    protected Context context;
    public SharedPreferencesUtils sharedPreferencesUtils;
    public  LinearLayout titleBack;
    public String LOGACTIVITAG;
    private Toast mToast;//防止连续弹出
    public static final String USER_LOGOUT = "com.beltara.o2o.newo2o.app.USER_LOGOUT";
    protected LogoutBroadcastReceiver logoutBroadcastReceiver;
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and runs
     * getMessage there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getMessage(msg, msg.what);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why this comes
        // before super.onCreate and view injection.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MyApplication.getInstance().addActivity(this);
        // Reads the subclass's @ContentView and @ViewInject annotations; it must run before
        // initView, or the injected fields would still be null.
        x.view().inject(this);
        context = this;
        sharedPreferencesUtils = new SharedPreferencesUtils(context);
        LOGACTIVITAG = this.getClass().getName();
        // The hooks run in this order each time the activity is created, after context and
        // sharedPreferencesUtils are set.
        initView();
        setEvent();
        initDate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (logoutBroadcastReceiver != null) {//已注册过（回到本界面时再次 onStart），onDestroy 时注销
            return;
        }
        logoutBroadcastReceiver = new LogoutBroadcastReceiver();
        IntentFilter intentFilterDizhi = new IntentFilter(USER_LOGOUT);
        try {
            // A failed registration is only printed; the field stays non-null, so later onStart
            // calls do not retry it.
            registerReceiver(logoutBroadcastReceiver, intentFilterDizhi);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Needs a layout with iv_btn_finish and et_column_name; the back button finishes the screen,
     * and appending "" shows a null title as the text "null".
     */
    public void initTitle(String title) {
        findViewById(R.id.iv_btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTv = (TextView) findViewById(R.id.et_column_name);
        titleTv.setText(title + "");
    }

    /**
     * Starts cls with an empty intent and, when isFinish is true, closes this screen so Back does
     * not return to it.
     */
    public void startActivity(Class cls, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    protected abstract void initView();

    protected abstract void setEvent();

    protected abstract void initDate();

    protected abstract void getMessage(Message msg, int what);


    /**
     * 检测网络是否可用
     */
    protected void checkNetwork() {
        if (!NetWorkUtils.isNetworkAvailable(context)) {

            Toast.makeText(context, "没有可用的网络连接!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 短时toast处理
     * @param text
     * @param context
     */
    public void showShortToast(String text, Context context) {
        // The first call creates the toast with the given context; later calls only change its
        // text and duration, so a new message replaces the one on screen instead of queueing
        // behind it.
        if (null == mToast) {
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * 长时toast处理
     * @param text
     * @param context
     */
    public void showLongToast(String text, Context context) {
        if (null == mToast) {
            mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }


    /**
     * 退出取消toast
     */
    public void cancelToast() {
        if (null != mToast) {
            mToast.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Inner, not static, so that it can call the enclosing activity's startActivity.
     */
    class LogoutBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {

            // The broadcast must carry a PushMessage under "pushMessage"; its title and content
            // fill the dialog.
            PushMessage pushMessage = (PushMessage) intent.getSerializableExtra("pushMessage");
            AlertDialog alertDialog = new AlertDialog(context, pushMessage.getTitle(), pushMessage.getContent(), true, "重新登录", 1, new AlertDialog.OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(int requestCode, boolean isPositive) {
                    // Both answers clear the login flag, user id and phone; the positive one opens
                    // LoginActivity with NEW_TASK and CLEAR_TASK so that earlier screens are
                    // removed, and the negative one turns push off.
                    if(isPositive) {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        PrefUtils.getInstance().setLoginStatue(false);
                        PrefUtils.getInstance().setUserId("");
                        PrefUtils.getInstance().setUserPhone("");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        PrefUtils.getInstance().setLoginStatue(false);
                        PrefUtils.getInstance().setUserId("");
                        PrefUtils.getInstance().setUserPhone("");
                        PushManager.getInstance().turnOffPush(context);
                    }
                }
            });
            alertDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Hides any toast still showing before the screen goes away.
        cancelToast();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the single registration in onStart.
        unregisterReceiver(logoutBroadcastReceiver);
        super.onDestroy();
    }
}
