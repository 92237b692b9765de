/*
 * Holds one user record as a serializable bean. Each value is kept exactly as it was handed to its
 * setter and is returned unchanged by its getter, with no parsing, checks or defaults. Every field
 * except ImgList is a String, so amounts, counts, ids, flags and times go in and come out as text,
 * and callers convert them. Because the class implements Serializable, a whole instance, including
 * the elements of ImgList, can be written out and restored in one piece.
 */
package com.beltara.o2o.newo2o.entities.user;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a field changes that value, and bytes written under the old shape then fail to
 * deserialize with InvalidClassException.
 */
public class UserInfoEntity implements Serializable{

    /**
     * Like every field here it starts as null. Nothing in the class fills in a default, so each
     * getter returns null until its matching setter has run.
     */
    private String TOUSERTYPE;

    /**
     * The only field that is not a String. It stays null until setImgList is called, so callers
     * that iterate it must check for null first. Its elements are serialized along with the
     * entity, so they must themselves be Serializable, or writing the object throws
     * NotSerializableException.
     */
    private List<ImgListEntity> ImgList;
    /**
     * Money values such as this one and BALANCEMONEY are held as text, so their format and
     * precision are whatever the setter received. The class never parses them, so a non-numeric
     * value only fails when a caller converts it for arithmetic.
     */
    private String ALLOWCHARGE;
    private String BALANCEMONEY;
    private String BANKNAME;
    private String BANKNUMBER;
    private String BANKUSER;
    /**
     * Dates and times, such as this one, CREATTIME and the audit times, are plain strings. This
     * class enforces no format on them.
     */
    private String BIRTHDAY;
    private String CITYID;
    private String CODE;
    private String COUNTYID;
    private String CREATTIME;
    private String DELETEID;
    private String DELETETIME;
    private String EMAIL;
    /**
     * The FIR fields here and the SEC fields below form two parallel groups, each holding content,
     * an auditor id and a time. Each field is set on its own, and nothing ties the two groups
     * together or orders them.
     */
    private String FIRAUDITCONTENT;
    private String FIRAUDITORID;
    private String FIRAUDITTIME;
    private String GROUPID;
    private String HFAREN;
    private String HNAME;
    private String HTEL;
    private String ID;
    /**
     * Flag-like fields such as ISDELETE, ISEFFECT, ISMASTER and ISREC are Strings, not booleans,
     * so any check must compare text. A null value here is distinct from every set value,
     * including an empty string.
     */
    private String ISDELETE;
    private String ISEFFECT;
    private String ISMASTER;
    private String ISREC;

    public String getTOUSERTYPE() {
        return TOUSERTYPE;
    }

    public void setTOUSERTYPE(String TOUSERTYPE) {
        this.TOUSERTYPE = TOUSERTYPE;
    }

    /**
     * Returns the stored reference itself. Changes made through the returned list are therefore
     * seen by this entity and by anyone else holding the same list.
     */
    public List<ImgListEntity> getImgList() {
        return ImgList;
    }

    /**
     * Keeps the caller's list rather than copying it, unlike UserWalletEntity.setUserRewardList,
     * which appends into a list it owns. Passing null sets the field back to null.
     */
    public void setImgList(List<ImgListEntity> imgList) {
        ImgList = imgList;
    }

    /**
     * Field declarations continue here after the first accessors. Where a field is declared in the
     * class body does not change how it behaves.
     */
    private String JOINMONEY;
    private String LOCKMONEY;
    private String LOGINIP;
    private String LOGINTIME;
    private String MEMBERNAME;
    private String MEMBERSTATUS;
    private String MOBILE;
    private String MONEY;
    private String PID;
    /**
     * Together with CITYID and COUNTYID this holds a region id as text. The class does not check
     * that the three values agree with one another.
     */
    private String PROVIINCEID;
    private String PWDVERIFY;
    private String QRCODE;
    /**
     * Counts such as this one, SCORE, TOTALSCORE and USEREXP are also text. An empty or
     * non-numeric value only fails at the point where a caller parses it.
     */
    private String REFERRALCOUNT;
    private String REFUNDMONEY;
    private String SALEMONEY;
    private String SCORE;
    private String SECAUDITCONTENT;
    private String SECAUDITORID;
    private String SECAUDITTIME;
    private String SEX;
    private String TOTALSCORE;
    private String UPDATETIME;
    private String USEREXP;
    private String USERID;
    private String USERLEVEL;
    private String USERNAME;
    private String USERPWD;
    private String USERTYPE;
    private String VERIFY;
    private String WDMONEY;
    private String WXUUID;

    /**
     * Each getter from here on returns its field unchanged, and each setter overwrites it with no
     * validation, trimming or null check. An empty string and null therefore stay distinct.
     */
    public String getALLOWCHARGE() {
        return ALLOWCHARGE;
    }

    public void setALLOWCHARGE(String ALLOWCHARGE) {
        this.ALLOWCHARGE = ALLOWCHARGE;
    }

    public String getBALANCEMONEY() {
        return BALANCEMONEY;
    }

    public void setBALANCEMONEY(String BALANCEMONEY) {
        this.BALANCEMONEY = BALANCEMONEY;
    }

    public String getBANKNAME() {
        return BANKNAME;
    }

    public void setBANKNAME(String BANKNAME) {
        this.BANKNAME = BANKNAME;
    }

    public String getBANKNUMBER() {
        return BANKNUMBER;
    }

    public void setBANKNUMBER(String BANKNUMBER) {
        this.BANKNUMBER = BANKNUMBER;
    }

    public String getBANKUSER() {
        return BANKUSER;
    }

    public void setBANKUSER(String BANKUSER) {
        this.BANKUSER = BANKUSER;
    }

    public String getBIRTHDAY() {
        return BIRTHDAY;
    }

    public void setBIRTHDAY(String BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }

    public String getCITYID() {
        return CITYID;
    }

    public void setCITYID(String CITYID) {
        this.CITYID = CITYID;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getCOUNTYID() {
        return COUNTYID;
    }

    public void setCOUNTYID(String COUNTYID) {
        this.COUNTYID = COUNTYID;
    }

    public String getCREATTIME() {
        return CREATTIME;
    }

    public void setCREATTIME(String CREATTIME) {
        this.CREATTIME = CREATTIME;
    }

    public String getDELETEID() {
        return DELETEID;
    }

    public void setDELETEID(String DELETEID) {
        this.DELETEID = DELETEID;
    }

    public String getDELETETIME() {
        return DELETETIME;
    }

    public void setDELETETIME(String DELETETIME) {
        this.DELETETIME = DELETETIME;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getFIRAUDITCONTENT() {
        return FIRAUDITCONTENT;
    }

    public void setFIRAUDITCONTENT(String FIRAUDITCONTENT) {
        this.FIRAUDITCONTENT = FIRAUDITCONTENT;
    }

    public String getFIRAUDITORID() {
        return FIRAUDITORID;
    }

    public void setFIRAUDITORID(String FIRAUDITORID) {
        this.FIRAUDITORID = FIRAUDITORID;
    }

    public String getFIRAUDITTIME() {
        return FIRAUDITTIME;
    }

    public void setFIRAUDITTIME(String FIRAUDITTIME) {
        this.FIRAUDITTIME = FIRAUDITTIME;
    }

    public String getGROUPID() {
        return GROUPID;
    }

    public void setGROUPID(String GROUPID) {
        this.GROUPID = GROUPID;
    }

    public String getHFAREN() {
        return HFAREN;
    }

    public void setHFAREN(String HFAREN) {
        this.HFAREN = HFAREN;
    }

    public String getHNAME() {
        return HNAME;
    }

    public void setHNAME(String HNAME) {
        this.HNAME = HNAME;
    }

    public String getHTEL() {
        return HTEL;
    }

    public void setHTEL(String HTEL) {
        this.HTEL = HTEL;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getISDELETE() {
        return ISDELETE;
    }

    public void setISDELETE(String ISDELETE) {
        this.ISDELETE = ISDELETE;
    }

    public String getISEFFECT() {
        return ISEFFECT;
    }

    public void setISEFFECT(String ISEFFECT) {
        this.ISEFFECT = ISEFFECT;
    }

    public String getISMASTER() {
        return ISMASTER;
    }

    public void setISMASTER(String ISMASTER) {
        this.ISMASTER = ISMASTER;
    }

    public String getISREC() {
        return ISREC;
    }

    public void setISREC(String ISREC) {
        this.ISREC = ISREC;
    }

    public String getJOINMONEY() {
        return JOINMONEY;
    }

    public void setJOINMONEY(String JOINMONEY) {
        this.JOINMONEY = JOINMONEY;
    }

    public String getLOCKMONEY() {
        return LOCKMONEY;
    }

    public void setLOCKMONEY(String LOCKMONEY) {
        this.LOCKMONEY = LOCKMONEY;
    }

    public String getLOGINIP() {
        return LOGINIP;
    }

    public void setLOGINIP(String LOGINIP) {
        this.LOGINIP = LOGINIP;
    }

    public String getLOGINTIME() {
        return LOGINTIME;
    }

    public void setLOGINTIME(String LOGINTIME) {
        this.LOGINTIME = LOGINTIME;
    }

    public String getMEMBERNAME() {
        return MEMBERNAME;
    }

    public void setMEMBERNAME(String MEMBERNAME) {
        this.MEMBERNAME = MEMBERNAME;
    }

    public String getMEMBERSTATUS() {
        return MEMBERSTATUS;
    }

    public void setMEMBERSTATUS(String MEMBERSTATUS) {
        this.MEMBERSTATUS = MEMBERSTATUS;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getMONEY() {
        return MONEY;
    }

    public void setMONEY(String MONEY) {
        this.MONEY = MONEY;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    /**
     * The getter and setter names mirror the field's spelling exactly. Renaming either one changes
     * the JavaBeans property name that is derived from it.
     */
    public String getPROVIINCEID() {
        return PROVIINCEID;
    }

    public void setPROVIINCEID(String PROVIINCEID) {
        this.PROVIINCEID = PROVIINCEID;
    }

    public String getPWDVERIFY() {
        return PWDVERIFY;
    }

    public void setPWDVERIFY(String PWDVERIFY) {
        this.PWDVERIFY = PWDVERIFY;
    }

    public String getQRCODE() {
        return QRCODE;
    }

    public void setQRCODE(String QRCODE) {
        this.QRCODE = QRCODE;
    }

    public String getREFERRALCOUNT() {
        return REFERRALCOUNT;
    }

    public void setREFERRALCOUNT(String REFERRALCOUNT) {
        this.REFERRALCOUNT = REFERRALCOUNT;
    }

    public String getREFUNDMONEY() {
        return REFUNDMONEY;
    }

    public void setREFUNDMONEY(String REFUNDMONEY) {
        this.REFUNDMONEY = REFUNDMONEY;
    }

    public String getSALEMONEY() {
        return SALEMONEY;
    }

    public void setSALEMONEY(String SALEMONEY) {
        this.SALEMONEY = SALEMONEY;
    }

    public String getSCORE() {
        return SCORE;
    }

    public void setSCORE(String SCORE) {
        this.SCORE = SCORE;
    }

    public String getSECAUDITCONTENT() {
        return SECAUDITCONTENT;
    }

    public void setSECAUDITCONTENT(String SECAUDITCONTENT) {
        this.SECAUDITCONTENT = SECAUDITCONTENT;
    }

    public String getSECAUDITORID() {
        return SECAUDITORID;
    }

    public void setSECAUDITORID(String SECAUDITORID) {
        this.SECAUDITORID = SECAUDITORID;
    }

    public String getSECAUDITTIME() {
        return SECAUDITTIME;
    }

    public void setSECAUDITTIME(String SECAUDITTIME) {
        this.SECAUDITTIME = SECAUDITTIME;
    }

    public String getSEX() {
        return SEX;
    }

    public void setSEX(String SEX) {
        this.SEX = SEX;
    }

    public String getTOTALSCORE() {
        return TOTALSCORE;
    }

    public void setTOTALSCORE(String TOTALSCORE) {
        this.TOTALSCORE = TOTALSCORE;
    }

    public String getUPDATETIME() {
        return UPDATETIME;
    }

    public void setUPDATETIME(String UPDATETIME) {
        this.UPDATETIME = UPDATETIME;
    }

    public String getUSEREXP() {
        return USEREXP;
    }

    public void setUSEREXP(String USEREXP) {
        this.USEREXP = USEREXP;
    }

    /**
     * USERID is a field separate from ID and PID. Each is set independently, and nothing here
     * relates them.
     */
    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getUSERLEVEL() {
        return USERLEVEL;
    }

    public void setUSERLEVEL(String USERLEVEL) {
        this.USERLEVEL = USERLEVEL;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getUSERPWD() {
        return USERPWD;
    }

    public void setUSERPWD(String USERPWD) {
        this.USERPWD = USERPWD;
    }

    public String getUSERTYPE() {
        return USERTYPE;
    }

    public void setUSERTYPE(String USERTYPE) {
        this.USERTYPE = USERTYPE;
    }

    public String getVERIFY() {
        return VERIFY;
    }

    public void setVERIFY(String VERIFY) {
        this.VERIFY = VERIFY;
    }

    public String getWDMONEY() {
        return WDMONEY;
    }

    public void setWDMONEY(String WDMONEY) {
        this.WDMONEY = WDMONEY;
    }

    public String getWXUUID() {
        return WXUUID;
    }

    /**
     * Like every setter here it performs a single assignment with no side effects, so the setters
     * may be called in any order.
     */
    public void setWXUUID(String WXUUID) {
        this.WXUUID = WXUUID;
    }
}
