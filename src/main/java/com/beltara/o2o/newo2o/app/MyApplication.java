/*
 * Process-wide setup: onCreate publishes the instance for getInstance, then initialises xUtils and
 * the push SDK. It also keeps a list of open activities and, on request, takes a single location
 * fix whose coordinates it stores as strings in PrefUtils.
 */
package com.beltara.o2o.newo2o.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.igexin.sdk.PushManager;
import com.beltara.o2o.newo2o.utils.NetWorkUtils;
import com.beltara.o2o.newo2o.utils.PrefUtils;

import org.xutils.x;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用入口：初始化 xUtils 和个推，记录打开的界面
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * Pruned only when addActivity runs, so finished activities can stay here until the next call.
     */
    private List<Activity> activityList = new ArrayList<Activity>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        x.Ext.init(this);
        PushManager.getInstance().initialize(this);
    }

    /**
     * 记下打开的界面，同时去掉已经结束的
     */
    public void addActivity(Activity activity) {
        // Example: with [A finishing, B] and C passed in, A is removed through the iterator, which
        // avoids the concurrent-modification error a for-each removal would cause, and the list
        // becomes [B, C].
        for (Iterator<Activity> it = activityList.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activityList.add(activity);
    }

    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtils.isNetworkAvailable(context);
    }

    /**
     * 定位权限结果之后定位一次，经纬度（bd09ll）存入 PrefUtils，商家距离用
     */
    public void initLocation() {
        final LocationClient client = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first callback makes this a one-shot fix; any other result type
                // is ignored and leaves the stored values unchanged.
                client.stop();
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    // Concatenating with "" turns each double into its decimal text, e.g. 31.5
                    // becomes "31.5".
                    PrefUtils.getInstance().setLat(location.getLatitude() + "");
                    PrefUtils.getInstance().setLon(location.getLongitude() + "");
                }
            }
        });
        client.start();
    }
}
