/*
 * Menu row whose constructors cover three cases: name only, name with an initial checked state, or
 * name with an id. Any field a constructor does not set stays null or false.
 */
package com.beltara.o2o.newo2o.entities.shop;

/**
 * 下拉菜单里的一行（分类、排序）：名称、分类 id，checked 为本地的选中状态。
 */
public class PopAllEntity {

    private String id;
    private String name;
    private boolean checked;

    public PopAllEntity() {
    }

    public PopAllEntity(String name) {
        this.name = name;
    }

    public PopAllEntity(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    /**
     * Takes the name first and then the id, which is the reverse of the field order.
     */
    public PopAllEntity(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
