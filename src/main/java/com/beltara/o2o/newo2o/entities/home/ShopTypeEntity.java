/*
 * Immutable pair of a display name and an icon resource id, both fixed in the constructor since
 * there are no setters.
 */
package com.beltara.o2o.newo2o.entities.home;

/**
 * 首页、推荐商家页的分类图标：名称和图标资源。
 */
public class ShopTypeEntity {

    private String name;
    private int icon;

    public ShopTypeEntity(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
