/*
 * Holds one record as plain mutable state in private int, double, String, Object and list fields,
 * each with a getter that returns the stored value and a setter that replaces it, with no
 * validation, copying or conversion. No method reads one field to derive another, so no call order
 * is required, and fields never set keep Java defaults: 0 for int, 0.0 for double and null for
 * references. The class implements no interface, so it cannot be written to a Parcel through these
 * methods. ImgListEntity is not imported, so it resolves to a class of that name in this user
 * package, not the shop one that SetMealEntity uses.
 */
package com.beltara.o2o.newo2o.entities.user;

import java.util.List;

public class MediaListEntity {
    /**
     * Declared as Object, so it holds whatever was set, such as a String, a Number or null; a
     * caller must test the runtime type before casting, because a wrong cast fails with
     * ClassCastException.
     */
    private Object CITYID;
    /**
     * USERID, ID and PID are separate ints; setting one never changes another.
     */
    private int USERID;
    private String USERNAME;
    /**
     * Times are kept either as text (CREATTIME, UPDATETIME) or as Object (DELETETIME, LOGINTIME
     * and the audit times); nothing here parses them, so the format is whatever the setter
     * received.
     */
    private String CREATTIME;
    private int DELETEID;
    private Object DELETETIME;
    private Object EMAIL;
    private Object FIRAUDITCONTENT;
    private int FIRAUDITORID;
    private Object FIRAUDITTIME;
    private Object GROUPID;
    private Object HFAREN;
    private Object HNAME;
    private Object HTEL;
    private int ID;
    /**
     * These are ints, not booleans, and no range is enforced; a value never set reads as 0, the
     * same as an explicit 0.
     */
    private int ISDELETE;
    private int ISEFFECT;
    private int ISMASTER;
    private int ISREC;
    private Object LOGINIP;
    private Object LOGINTIME;
    private String MOBILE;
    private String MEMBERNAME;
    /**
     * MONEY and the other amounts below are doubles, so sums round in binary: adding 0.1 ten times
     * gives 0.9999999999999999, not 1.0.
     */
    private double MONEY;
    private int PID;
    private Object PROVIINCEID;
    private Object PWDVERIFY;
    private Object QRCODE;
    private int REFERRALCOUNT;
    private double REFUNDMONEY;
    private double SALEMONEY;
    private int SCORE;
    private Object SECAUDITCONTENT;
    private int SECAUDITORID;
    private Object SECAUDITTIME;
    private int SEX;
    private int TOTALSCORE;
    private String UPDATETIME;
    private int USEREXP;
    private String USERPWD;
    private int USERTYPE;
    private String VERIFY;
    private int ALLOWCHARGE;
    private double BALANCEMONEY;
    private Object BANKNAME;
    private Object BANKNUMBER;
    private Object BANKUSER;
    private Object BIRTHDAY;
    private Object CODE;
    private Object CONTACTPHONE;
    private Object COUNTYID;
    private double JOINMONEY;
    private double LOCKMONEY;
    private int MEMBERSTATUS;
    private int USERLEVEL;
    private double WDMONEY;
    /**
     * Held by reference and may be null; getImgList returns the same list, so adding to it changes
     * this object's contents.
     */
    private List<ImgListEntity> ImgList;

    /**
     * Returns the stored Object unchanged, or null when it was never set.
     */
    public Object getCITYID() {
        return CITYID;
    }

    /**
     * Accepts any object, including null, and replaces the previous value without checks.
     */
    public void setCITYID(Object CITYID) {
        this.CITYID = CITYID;
    }

    public int getUSERID() {
        return USERID;
    }

    public void setUSERID(int USERID) {
        this.USERID = USERID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getCREATTIME() {
        return CREATTIME;
    }

    public void setCREATTIME(String CREATTIME) {
        this.CREATTIME = CREATTIME;
    }

    public int getDELETEID() {
        return DELETEID;
    }

    public void setDELETEID(int DELETEID) {
        this.DELETEID = DELETEID;
    }

    public Object getDELETETIME() {
        return DELETETIME;
    }

    public void setDELETETIME(Object DELETETIME) {
        this.DELETETIME = DELETETIME;
    }

    public Object getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(Object EMAIL) {
        this.EMAIL = EMAIL;
    }

    public Object getFIRAUDITCONTENT() {
        return FIRAUDITCONTENT;
    }

    public void setFIRAUDITCONTENT(Object FIRAUDITCONTENT) {
        this.FIRAUDITCONTENT = FIRAUDITCONTENT;
    }

    public int getFIRAUDITORID() {
        return FIRAUDITORID;
    }

    public void setFIRAUDITORID(int FIRAUDITORID) {
        this.FIRAUDITORID = FIRAUDITORID;
    }

    public Object getFIRAUDITTIME() {
        return FIRAUDITTIME;
    }

    public void setFIRAUDITTIME(Object FIRAUDITTIME) {
        this.FIRAUDITTIME = FIRAUDITTIME;
    }

    public Object getGROUPID() {
        return GROUPID;
    }

    public void setGROUPID(Object GROUPID) {
        this.GROUPID = GROUPID;
    }

    public Object getHFAREN() {
        return HFAREN;
    }

    public void setHFAREN(Object HFAREN) {
        this.HFAREN = HFAREN;
    }

    public Object getHNAME() {
        return HNAME;
    }

    public void setHNAME(Object HNAME) {
        this.HNAME = HNAME;
    }

    public Object getHTEL() {
        return HTEL;
    }

    public void setHTEL(Object HTEL) {
        this.HTEL = HTEL;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * Returns the raw int; callers decide what each value means.
     */
    public int getISDELETE() {
        return ISDELETE;
    }

    public void setISDELETE(int ISDELETE) {
        this.ISDELETE = ISDELETE;
    }

    public int getISEFFECT() {
        return ISEFFECT;
    }

    public void setISEFFECT(int ISEFFECT) {
        this.ISEFFECT = ISEFFECT;
    }

    public int getISMASTER() {
        return ISMASTER;
    }

    public void setISMASTER(int ISMASTER) {
        this.ISMASTER = ISMASTER;
    }

    public int getISREC() {
        return ISREC;
    }

    public void setISREC(int ISREC) {
        this.ISREC = ISREC;
    }

    public Object getLOGINIP() {
        return LOGINIP;
    }

    public void setLOGINIP(Object LOGINIP) {
        this.LOGINIP = LOGINIP;
    }

    public Object getLOGINTIME() {
        return LOGINTIME;
    }

    public void setLOGINTIME(Object LOGINTIME) {
        this.LOGINTIME = LOGINTIME;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public double getMONEY() {
        return MONEY;
    }

    public void setMONEY(double MONEY) {
        this.MONEY = MONEY;
    }

    public int getPID() {
        return PID;
    }

    public void setPID(int PID) {
        this.PID = PID;
    }

    public Object getPROVIINCEID() {
        return PROVIINCEID;
    }

    public void setPROVIINCEID(Object PROVIINCEID) {
        this.PROVIINCEID = PROVIINCEID;
    }

    public Object getPWDVERIFY() {
        return PWDVERIFY;
    }

    public void setPWDVERIFY(Object PWDVERIFY) {
        this.PWDVERIFY = PWDVERIFY;
    }

    public Object getQRCODE() {
        return QRCODE;
    }

    public void setQRCODE(Object QRCODE) {
        this.QRCODE = QRCODE;
    }

    public int getREFERRALCOUNT() {
        return REFERRALCOUNT;
    }

    public void setREFERRALCOUNT(int REFERRALCOUNT) {
        this.REFERRALCOUNT = REFERRALCOUNT;
    }

    public double getREFUNDMONEY() {
        return REFUNDMONEY;
    }

    public void setREFUNDMONEY(double REFUNDMONEY) {
        this.REFUNDMONEY = REFUNDMONEY;
    }

    public double getSALEMONEY() {
        return SALEMONEY;
    }

    public void setSALEMONEY(double SALEMONEY) {
        this.SALEMONEY = SALEMONEY;
    }

    public int getSCORE() {
        return SCORE;
    }

    public void setSCORE(int SCORE) {
        this.SCORE = SCORE;
    }

    public Object getSECAUDITCONTENT() {
        return SECAUDITCONTENT;
    }

    public void setSECAUDITCONTENT(Object SECAUDITCONTENT) {
        this.SECAUDITCONTENT = SECAUDITCONTENT;
    }

    public int getSECAUDITORID() {
        return SECAUDITORID;
    }

    public void setSECAUDITORID(int SECAUDITORID) {
        this.SECAUDITORID = SECAUDITORID;
    }

    public Object getSECAUDITTIME() {
        return SECAUDITTIME;
    }

    public void setSECAUDITTIME(Object SECAUDITTIME) {
        this.SECAUDITTIME = SECAUDITTIME;
    }

    public int getSEX() {
        return SEX;
    }

    public void setSEX(int SEX) {
        this.SEX = SEX;
    }

    public int getTOTALSCORE() {
        return TOTALSCORE;
    }

    public void setTOTALSCORE(int TOTALSCORE) {
        this.TOTALSCORE = TOTALSCORE;
    }

    public String getUPDATETIME() {
        return UPDATETIME;
    }

    public void setUPDATETIME(String UPDATETIME) {
        this.UPDATETIME = UPDATETIME;
    }

    public int getUSEREXP() {
        return USEREXP;
    }

    public void setUSEREXP(int USEREXP) {
        this.USEREXP = USEREXP;
    }

    public String getUSERPWD() {
        return USERPWD;
    }

    public void setUSERPWD(String USERPWD) {
        this.USERPWD = USERPWD;
    }

    public int getUSERTYPE() {
        return USERTYPE;
    }

    public void setUSERTYPE(int USERTYPE) {
        this.USERTYPE = USERTYPE;
    }

    /**
     * Returns the live list, not a copy; a caller that must not affect this record should copy it
     * first.
     */
    public List<ImgListEntity> getImgList() {
        return ImgList;
    }

    public void setImgList(List<ImgListEntity> ImgList) {
        this.ImgList = ImgList;
    }

    public String getVERIFY() {
        return VERIFY;
    }

    public void setVERIFY(String VERIFY) {
        this.VERIFY = VERIFY;
    }

    public int getALLOWCHARGE() {
        return ALLOWCHARGE;
    }

    public void setALLOWCHARGE(int ALLOWCHARGE) {
        this.ALLOWCHARGE = ALLOWCHARGE;
    }

    public double getBALANCEMONEY() {
        return BALANCEMONEY;
    }

    public void setBALANCEMONEY(double BALANCEMONEY) {
        this.BALANCEMONEY = BALANCEMONEY;
    }

    /**
     * Typed Object like the other bank fields, so the caller gets back exactly what was set,
     * whatever its class.
     */
    public Object getBANKNAME() {
        return BANKNAME;
    }

    public void setBANKNAME(Object BANKNAME) {
        this.BANKNAME = BANKNAME;
    }

    public Object getBANKNUMBER() {
        return BANKNUMBER;
    }

    public void setBANKNUMBER(Object BANKNUMBER) {
        this.BANKNUMBER = BANKNUMBER;
    }

    public Object getBANKUSER() {
        return BANKUSER;
    }

    public void setBANKUSER(Object BANKUSER) {
        this.BANKUSER = BANKUSER;
    }

    /**
     * As with the other Object fields, nothing here converts the value to a date; it comes back in
     * whatever form it was set.
     */
    public Object getBIRTHDAY() {
        return BIRTHDAY;
    }

    public void setBIRTHDAY(Object BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }

    public Object getCODE() {
        return CODE;
    }

    public void setCODE(Object CODE) {
        this.CODE = CODE;
    }

    public Object getCONTACTPHONE() {
        return CONTACTPHONE;
    }

    public void setCONTACTPHONE(Object CONTACTPHONE) {
        this.CONTACTPHONE = CONTACTPHONE;
    }

    public Object getCOUNTYID() {
        return COUNTYID;
    }

    public void setCOUNTYID(Object COUNTYID) {
        this.COUNTYID = COUNTYID;
    }

    public double getJOINMONEY() {
        return JOINMONEY;
    }

    public void setJOINMONEY(double JOINMONEY) {
        this.JOINMONEY = JOINMONEY;
    }

    public double getLOCKMONEY() {
        return LOCKMONEY;
    }

    public void setLOCKMONEY(double LOCKMONEY) {
        this.LOCKMONEY = LOCKMONEY;
    }

    /**
     * Stored as an int with no range check; 0 stands both for an unset field and for an explicit
     * 0.
     */
    public int getMEMBERSTATUS() {
        return MEMBERSTATUS;
    }

    public void setMEMBERSTATUS(int MEMBERSTATUS) {
        this.MEMBERSTATUS = MEMBERSTATUS;
    }

    public String getMEMBERNAME() {
        return MEMBERNAME;
    }

    public void setMEMBERNAME(String MEMBERNAME) {
        this.MEMBERNAME = MEMBERNAME;
    }

    public int getUSERLEVEL() {
        return USERLEVEL;
    }

    public void setUSERLEVEL(int USERLEVEL) {
        this.USERLEVEL = USERLEVEL;
    }

    /**
     * Returns the double as stored; == on doubles compares exact values, so 0.1 + 0.2 == 0.3 is
     * false when amounts are compared.
     */
    public double getWDMONEY() {
        return WDMONEY;
    }

    public void setWDMONEY(double WDMONEY) {
        this.WDMONEY = WDMONEY;
    }
}
