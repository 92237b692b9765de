/*
 * Keeps small pieces of user and app state (token, login flag, user details, area, coordinates,
 * search text, category) in the one SharedPreferences file named by PREFERENCE_NAME. Each setter
 * puts one key through the shared editor and commits at once. Each getter reads its key back with
 * a fixed default. The preferences, editor and single instance are static and are built lazily in
 * getInstance, which also makes a new editor on every call, so getInstance must run before any
 * setter is used.
 */
package com.beltara.o2o.newo2o.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltara.o2o.newo2o.app.MyApplication;

/**
 * 存储小数据工具类
 */


public final class PrefUtils {
    public static final String PREFERENCE_NAME = "beltara";
    /**
     * Assigned only in the private constructor, so it is set once, when getInstance first builds
     * the instance.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Replaced on every getInstance call; setters use the editor made last, and because commit
     * follows each put, no pending edits carry over between calls.
     */
    private static SharedPreferences.Editor editor;
    private static PrefUtils mPrefUtils;

    private PrefUtils(Context cxt) {
        // MODE_MULTI_PROCESS asks the platform to reload the file when another process may have
        // changed it.
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static PrefUtils getInstance() {

        if (mPrefUtils == null) {

            // Built from the application object, so the instance holds no activity context.
            mPrefUtils = new PrefUtils(MyApplication.getInstance());
        }
        // Runs on every call, not only the first, so every caller gets a fresh editor bound to the
        // same preferences.
        editor = mSharedPreferences.edit();
        return mPrefUtils;
    }

    /**
     * 设置用户token
     *
     * @param token
     */
    public void setToken(String token) {
        editor.putString("token", token);
        // commit writes synchronously, blocking the calling thread until the file is saved; its
        // boolean result is dropped here and in every other setter.
        editor.commit();
    }

    /**
     * 获取用户token
     *
     * @return
     */
    public String getToken() {
        // Returns null when no token has been saved, as getUserName also does, whereas the other
        // string getters fall back to an empty string or a fixed value.
        return mSharedPreferences.getString("token", null);
    }

    /**
     * 设置用户当前地区Id
     *
     * @param id
     */
    public void setAreaId(String id) {
        editor.putString("areaId", id);
        editor.commit();
    }

    /**
     * 获取用户当前的地区Id
     *
     * @return
     */
    public String getAreaId() {
        // Falls back to the fixed id "7204" until setAreaId is called; getAreaName has its own
        // fixed fallback name.
        return mSharedPreferences.getString("areaId", "7204");
    }

    /**
     * 设置用户当前地区名
     *
     * @param areaName
     */
    public void setAreaName(String areaName) {
        editor.putString("areaName", areaName);
        editor.commit();
    }

    /**
     * 获取用户当前的地区名
     *
     * @return
     */
    public String getAreaName() {
        return mSharedPreferences.getString("areaName", "成都");
    }

    /**
     * 设置用户当前id
     *
     * @param id
     */
    public void setUserId(String id) {
        editor.putString("userId", id);
        editor.commit();
    }

    /**
     * 设置用户手机号码
     *
     * @param userPhone
     */
    public void setUserPhone(String userPhone) {
        editor.putString("userPhone", userPhone);
        editor.commit();
    }

    /**
     * 获取用户当前id
     *
     * @return
     */
    public String getUserId() {
        // An empty string, not null, when no user id has been saved.
        return mSharedPreferences.getString("userId", "");
    }

    /**
     * 获取用户手机号码
     *
     * @return
     */
    public String getUserPhone() {
        return mSharedPreferences.getString("userPhone", "");
    }

    /**
     * 设置用户登录当前状态
     *
     * @param loginStatue
     */
    public void setLoginStatue(boolean loginStatue) {
        editor.putBoolean("login_statue", loginStatue);
        editor.commit();
    }

    /**
     * 设置用户昵称
     *
     * @param userName
     */
    public void setUserName(String userName) {
        editor.putString("userName", userName);
        editor.commit();
    }

    public String getUserName() {
        return mSharedPreferences.getString("userName", null);
    }

    /**
     * 获取用户登录当前状态
     *
     * @return
     */
    public boolean getLoginStatue() {
        // Reads false when nothing has been stored, so a fresh install counts as logged out.
        return mSharedPreferences.getBoolean("login_statue", false);
    }

    /**
     * 保存搜索内容
     * @param searchData
     */
    public void setSearchData(String searchData){
        editor.putString("searchData",searchData);
        editor.commit();
    }

    /**
     * 获取搜索内容
     * @return
     */
    public String getSearchDate(){
        // Reads the same "searchData" key that setSearchData writes; an empty string when nothing
        // has been saved.
        return mSharedPreferences.getString("searchData","");
    }
    /**
     * 保存首页搜索内容
     * @param searchData
     */
    public void setHomeSearchData(String searchData){
        // Uses a separate key from setSearchData, so the two saved searches never overwrite each
        // other.
        editor.putString("HomesearchData",searchData);
        editor.commit();
    }

    /**
     * 获取首页搜索内容
     * @return
     */
    public String getHomeSearchDate(){
        return mSharedPreferences.getString("HomesearchData","");
    }

    /**
     * 保存经度
     * @param lon
     */
    public void setLon(String lon){
        editor.putString("lon",lon);
        editor.commit();
    }

    /**
     * 获取经度
     * @return
     */
    public String getLon(){
        // Coordinates are kept as strings; an empty string means none saved, so callers that parse
        // a number must handle that case.
        return mSharedPreferences.getString("lon","");
    }
    /**
     * 保存纬度
     * @param lat
     */
    public void setLat(String lat){
        editor.putString("lat",lat);
        editor.commit();
    }
    /**
     * 获取纬度
     * @return
     */
    public String getLat(){
        return mSharedPreferences.getString("lat","");
    }

    /**
     * 保存区域列表
     * @param areaList
     */
    public void setAreaList(String areaList){
        // The whole area list is kept as one string, exactly as the caller passes it in.
        editor.putString("areaList",areaList);
        editor.commit();
    }

    /**
     * 获取区域列表
     * @return
     */
    public String getAreaList(){
        return mSharedPreferences.getString("areaList","");
    }

    /**
     * 保存类目id
     * @param bigType
     */
    public void setBigType(String bigType){
        editor.putString("bigType",bigType);
        editor.commit();
    }

    /**
     * 获取类目id
     * @return
     */
    public String getBigType(){
        // Defaults to "0" until a category is saved, paired with the fixed name fallback in
        // getBigTypeName.
        return mSharedPreferences.getString("bigType","0");
    }

    /**
     * 保存类目名称
     * @param bigTypeName
     */
    public void setBigTypeName(String bigTypeName){
        editor.putString("bigTypeName",bigTypeName);
        editor.commit();
    }

    /**
     * 获取类目名称
     * @return
     */
    public String getBigTypeName(){
        return mSharedPreferences.getString("bigTypeName","全部");
    }
}
