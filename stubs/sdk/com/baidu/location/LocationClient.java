/*
 * Stand-in for the Baidu location SDK (a device service no registry serves). start() takes one
 * network fix as the device would: after about 300 ms, from a background thread, delivered to the
 * listeners on the main looper. The fix comes from the system property "baidu.location"
 * ("lat,lng,city", default 30.6598,104.0633,成都市), in the bd09ll coordinates the app asks for;
 * the city only when the option asks for the address.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        final boolean needAddress = option.isNeedAddress;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                }
                String[] fix = System.getProperty("baidu.location", "30.6598,104.0633,成都市").split(",", 3);
                final BDLocation location = new BDLocation();
                location.locType = BDLocation.TypeNetWorkLocation;
                location.latitude = Double.parseDouble(fix[0].trim());
                location.longitude = Double.parseDouble(fix[1].trim());
                location.city = needAddress ? fix[2].trim() : null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // stop() 之后到达的结果不再交给监听
                        if (started) {
                            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                                listener.onReceiveLocation(location);
                            }
                        }
                    }
                });
            }
        }, "LocationClient").start();
    }

    public void stop() {
        started = false;
    }
}
