/*
 * Shared parameter object for several account requests; each caller sets only the fields its
 * request uses, and the rest stay null. All fields are plain strings with no checks, so phone
 * number and code formats are not validated here.
 */
package com.beltara.o2o.newo2o.entities.require;

/**
 * 登录、注册、验证码、找回密码的请求参数。
 */
public class GetUserInfoRequireEntiy {

    private String phoneNumber;
    private String validateCode;
    private String userName;
    private String password;
    /**
     * Kept separate from phoneNumber; setting one does not set the other.
     */
    private String mobil;
    private String type;
    /**
     * A plain string that is not generated here; the caller supplies it.
     */
    private String uuid;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobil() {
        return mobil;
    }

    public void setMobil(String mobil) {
        this.mobil = mobil;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
