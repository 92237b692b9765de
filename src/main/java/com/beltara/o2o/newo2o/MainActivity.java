/*
 * Hosts the app's main screen: a tab host with home, shop, order and user tabs, plus the push,
 * version-check and scan-result handling around it. BaseActivity.onCreate runs initView (location
 * permission request, tab setup), then setEvent, then initDate, which starts two asynchronous
 * flows whose replies come back through the shared handler into getMessage. One flow polls the
 * push SDK for a client id until one exists and then sends it with SavePhoneInfo. The other
 * fetches the server's version code and starts an UpdateManager when the installed code is lower.
 * QR scan results arrive in onActivityResult and open a WebViewActivity.
 */
package com.beltara.o2o.newo2o;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.igexin.sdk.PushManager;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.app.MyApplication;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.ui.home.MainFragment;
import com.beltara.o2o.newo2o.ui.home.WebViewActivity;
import com.beltara.o2o.newo2o.ui.order.OrderFragment;
import com.beltara.o2o.newo2o.ui.shop.ShopFragment;
import com.beltara.o2o.newo2o.ui.user.UserFragment;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.UpdateManager;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * app 主界面
 * */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    //更新版本的URL地址
    private String urlString = Constans.at("http://downloads.example/apk/app.apk");
    /**
     * Empty until the push SDK reports a client id; the 10010 poll in getMessage reads and fills
     * it.
     */
    private String clientId = "";
    private long mExitTime;
    /**
     * Reassigned for each tab, and each addTab keeps the view it was given, so every tab gets its
     * own freshly inflated indicator.
     */
    private View indicator;
    @ViewInject(R.id.main_tabhost)
    public FragmentTabHost fragmentTabHost;

    public String bigType = "";
    public String bigTypeName = "";

    @Override
    protected void initView() {
        // The request uses code 1 and is asynchronous, so tab setup below does not wait for the
        // user's answer.
        int permission = ContextCompat.checkSelfPermission(this,
                "android.permission.ACCESS_COARSE_LOCATION");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 1);
        }
        setFragment();
        
    }

    @Override
    protected void setEvent() {

    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void initDate() {
        // Starts the client-id poll; the message is handled on the main thread by getMessage, case
        // 10010.
        handler.sendEmptyMessage(10010);
        GetAPPVersion();
    }

    @Override
    protected void getMessage(Message msg, int what) {
        switch (msg.what) {
            case Constans.SAVE_PHONE_INFO://注册推送
                PushManager.getInstance().turnOnPush(context);
                PushManager.getInstance().setHeartbeatInterval(this.getApplicationContext(), 60);
                break;
            case Constans.GETAPPVERSION:
                // msg.obj must be a numeric String; anything else throws here. Example: installed
                // version code 5 and server reply "6" gives 5 < 6, so the update manager is
                // created; a reply of "5" or lower does nothing.
                int code = Integer.parseInt((String) msg.obj);
                if (UpdateManager.getVersionCode(context) < code) {
                    new UpdateManager(context, urlString,"sdyg","com.beltara.o2o.newo2o");
                }
                break;
            case 10010:
                // Poll step: ask the push SDK for the id if none is held; if it is still empty,
                // retry in 3000 ms, otherwise send it and drop any queued 10010. Example: an id
                // that first appears on the third try is sent about 6 seconds after the first
                // attempt.
                if (TextUtils.isEmpty(clientId)) {
                    clientId = PushManager.getInstance().getClientid(MainActivity.this);
                    if (TextUtils.isEmpty(clientId)) {
                        handler.sendEmptyMessageDelayed(10010, 3000);
                    } else {
                        SavePhoneInfo(clientId);
                        handler.removeMessages(10010);
                    }
                } else {
                    // Reached only if 10010 arrives when an id is already held; the id is sent
                    // again.
                    SavePhoneInfo(clientId);
                    handler.removeMessages(10010);
                }
                break;
            default:
                break;
        }
    }


    /**
     * The handler and Constans.GETAPPVERSION go to the controller, so its reply comes back into
     * getMessage under that code.
     */
    private void GetAPPVersion() {
        UserController.getInstance().GetAPPVersion(handler, context, Constans.GETAPPVERSION);
    }

    private void setFragment() {
        // setup must run before any addTab; tab fragments are shown inside main_realtabcontent.
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.main_realtabcontent);
        fragmentTabHost.getTabWidget().setDividerDrawable(null);
        fragmentTabHost.getTabWidget().setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.tab_higt));
        indicator = getIndicatorView("首页", getResources().getDrawable(R.drawable.tab_home_selctor));
        // The tags "home", "shop", "order" and "mine" are the ids later passed to onTabChanged;
        // each fragment class is created by the tab host with no arguments.
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec("home").setIndicator(indicator), MainFragment.class, null);
        indicator = getIndicatorView("商家", getResources().getDrawable(R.drawable.tab_shop_selctor));
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec("shop").setIndicator(indicator), ShopFragment.class, null);
        indicator = getIndicatorView("订单", getResources().getDrawable(R.drawable.tab_order_selctor));
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec("order").setIndicator(indicator), OrderFragment.class, null);
        indicator = getIndicatorView("我的", getResources().getDrawable(R.drawable.tab_user_selctor));
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec("mine").setIndicator(indicator), UserFragment.class, null);
        fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                fragmentTabHost.setCurrentTabByTag(tabId);
            }
        });
    }


    private View getIndicatorView(String title, Drawable drawable) {
        // setCompoundDrawables draws with the drawable's current bounds, so without this the icon
        // would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Inflated with a null root, so each call returns a new, unattached view that the tab
        // widget can take.
        View v = getLayoutInflater().inflate(R.layout.main_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_text);
        tv.setCompoundDrawables(null, drawable, null, null);
        tv.setText(title);
        return v;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // parseActivityResult returns null for request codes that are not the scanner's, sending
        // those results to the else branch.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Contents are null when the scan was cancelled, and then nothing is opened.
            if (result.getContents() != null) {
                String ScanResult = result.getContents();// 得到二维码扫描内容
                System.out.println("扫描的信息" + ScanResult);
                //调转页面
                Intent intents = new Intent(context, WebViewActivity.class);
                // The scanned text is passed as the "url" extra as it is, whatever it contains.
                intents.putExtra("url", ScanResult);
                startActivity(intents);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void SavePhoneInfo(String clientId) {
        UserController.getInstance().SavePhoneInfo(handler, context, clientId);
    }

    //===============手机软件事件============
    //检测按下事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press opens the dialog and returns true, so the default
        // back handling does not finish the activity; repeat events from a held key go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                AlertDialog alertDialog = new AlertDialog(context, "提示", "是否退出易达商城?", new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        // A confirmed answer finishes the activity and ends the process; a
                        // negative answer does nothing here.
                        if (isPositive) {
                            finish();
                            System.exit(0);
                        }
                    }
                });
                alertDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location is initialised after any permission result, whether granted or denied and
        // whatever the request code.
        MyApplication.getInstance().initLocation();
    }
}
