/*
 * Tab item whose only data is its title, set once in the constructor and returned from
 * getTabTitle.
 */
package com.beltara.o2o.newo2o.entities;

import com.beltara.o2o.newo2o.utils.tablayout.listener.CustomTabEntity;

/**
 * 只有文字的标签。
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
