/*
 * Shows the splash layout and, once initDate runs, posts a delayed GO_HOME message to its own
 * Handler. When that message fires two seconds later, goHome opens MainActivity and finishes this
 * screen, so Back does not return to it. onDestroy clears every pending message, so leaving
 * earlier cancels the jump.
 */
package com.beltara.o2o.newo2o.ui.splash;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.beltara.o2o.newo2o.MainActivity;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.ui.user.LoginActivity;

import org.xutils.view.annotation.ContentView;

/**
 * Splash screen that waits SPLASH_DELAY_MILLIS and then opens MainActivity, unless it was left
 * first; nothing here ever sends GO_LOGIN.
 */
@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {
    private static final long SPLASH_DELAY_MILLIS = 2000;
    private static final int GO_HOME = 1000;
    private static final int GO_LOGIN = 1001;

    /**
     * 是否已经登录
     */
    private boolean isLogin = false;


    /**
     * Built with the no-argument constructor while the activity is constructed, so it delivers on
     * the thread that builds the activity. It dispatches on msg.what, and unknown codes fall to
     * default and are ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_LOGIN:
                    goLogin();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };


    @Override
    protected void getMessage(Message message,int what) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {
        init();
    }

    private void init() {
        mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // 2 秒内离开时不再打开下一个界面
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void goHome() {
        startActivity(new Intent(context, MainActivity.class));
        // Finishing takes the splash off the back stack once the next screen is open.
        finish();
    }

    private void goLogin() {
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

}
