package com.beltara.o2o.newo2o.entities;

import com.beltara.o2o.newo2o.utils.tablayout.listener.CustomTabEntity;

/**
 * 只有文字的标签，没有图标（图标为 0）。
 */
public class TabEntity implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
