/*
 * The reason text is fixed at construction. Only the checked flag changes, and it stays false
 * until setChecked is called.
 */
package com.beltara.o2o.newo2o.entities.order;

/**
 * 退款原因：文字和是否选中。
 */
public class SubmitTuiEntity {

    private String name;
    private boolean checked;

    public SubmitTuiEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
