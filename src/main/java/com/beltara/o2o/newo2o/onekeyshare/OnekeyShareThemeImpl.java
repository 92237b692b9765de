/*
 * Holds the share content and panel state, opens the platform page that matches the screen
 * orientation, and listens to each share. show stores the context and builds a page; the page asks
 * getCells for its items; a tapped cell comes back to onCellClick. The platform then reports its
 * result here, which shows a toast and passes the result on to the callback if one is set.
 */
package com.beltara.o2o.newo2o.onekeyshare;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.beltara.o2o.newo2o.onekeyshare.themes.classic.land.PlatformPageLand;
import com.beltara.o2o.newo2o.onekeyshare.themes.classic.port.PlatformPagePort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 分享面板的数据和动作：面板格子（各平台和自定义按钮），点选平台后分享并把结果交给回调
 */
public class OnekeyShareThemeImpl implements PlatformActionListener {
    final Platform.ShareParams shareParams = new Platform.ShareParams();
    final ArrayList<CustomerLogo> customerLogos = new ArrayList<CustomerLogo>();
    boolean disableSSO;
    PlatformActionListener callback;
    /**
     * Set by show; getContext and the toasts read it, so show must run before either of them.
     */
    private Context context;

    /** 按屏幕方向打开竖屏或横屏的平台页 */
    void show(Context context) {
        this.context = context;
        // Landscape picks the landscape page; every other orientation value falls back to the
        // portrait page.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            new PlatformPageLand(this).onCreate();
        } else {
            new PlatformPagePort(this).onCreate();
        }
    }

    public Context getContext() {
        return context;
    }

    /** 面板格子：各平台（Platform），然后自定义按钮（CustomerLogo） */
    public ArrayList<Object> getCells() {
        ArrayList<Object> cells = new ArrayList<Object>();
        // Platforms come first, in the order ShareSDK returns them, then custom buttons in the
        // order added. The page maps grid positions to this list by index.
        Collections.addAll(cells, ShareSDK.getPlatformList());
        cells.addAll(customerLogos);
        return cells;
    }

    public void onCellClick(View view, Object cell) {
        if (cell instanceof CustomerLogo) {
            ((CustomerLogo) cell).listener.onClick(view);
        } else {
            Platform platform = (Platform) cell;
            // The SSO flag and this listener are set just before share, so each tap uses the
            // current flag and reports back here.
            platform.SSOSetting(disableSSO);
            platform.setPlatformActionListener(this);
            platform.share(shareParams);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        // The callback is optional; the toast appears whether or not one is set.
        if (callback != null) {
            callback.onComplete(platform, action, res);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onError(platform, action, throwable);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onCancel(platform, action);
        }
    }
}
