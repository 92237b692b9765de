/*
 * Holds one coupon entry of an order's DecopnlList: three strings with plain getters and setters
 * and no checks, each null until set.
 */
package com.beltara.o2o.newo2o.entities.order;

public class DecopnlListEntity {
    private String DecopnNumeber;
    private String DecopnState;
    /**
     * Kept as text, and no date parsing happens here.
     */
    private String ValidityTime;

    public String getDecopnNumeber() {
        return DecopnNumeber;
    }

    public void setDecopnNumeber(String decopnNumeber) {
        DecopnNumeber = decopnNumeber;
    }

    public String getDecopnState() {
        return DecopnState;
    }

    public void setDecopnState(String decopnState) {
        DecopnState = decopnState;
    }

    public String getValidityTime() {
        return ValidityTime;
    }

    public void setValidityTime(String validityTime) {
        ValidityTime = validityTime;
    }
}
