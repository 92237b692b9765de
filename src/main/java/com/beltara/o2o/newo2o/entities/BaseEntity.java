/*
 * Outer envelope of a backend response with all four fields kept as strings, so data_total also
 * arrives as text and the caller must parse data again into its own type.
 */
package com.beltara.o2o.newo2o.entities;

/**
 * 接口返回的外层数据：resultNo "1" 为成功，resultMsg 为提示信息，
 * data 为数据（对象或数组时 fastjson 给出它的 JSON 文本），data_total 为总条数。
 */
public class BaseEntity {

    private String resultNo;
    private String resultMsg;
    /**
     * Stays null when the response has no data key.
     */
    private String data;
    private String data_total;

    public String getResultNo() {
        return resultNo;
    }

    public void setResultNo(String resultNo) {
        this.resultNo = resultNo;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData_total() {
        return data_total;
    }

    public void setData_total(String data_total) {
        this.data_total = data_total;
    }
}
