/*
 * Stand-in for the Baidu location SDK (a device service no registry serves): one location fix
 * (type, coordinates, city when the option asks for the address).
 */
package com.baidu.location;

public class BDLocation {
    /** GPS 定位结果 */
    public static final int TypeGpsLocation = 61;
    /** 网络定位结果 */
    public static final int TypeNetWorkLocation = 161;

    int locType;
    double latitude;
    double longitude;
    String city;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 城市名（如 "成都市"）；未要求地址时为 null */
    public String getCity() {
        return city;
    }
}
