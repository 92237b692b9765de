package com.beltara.o2o.newo2o.utils.tablayout.listener;

/**
 * CommonTabLayout 的一个标签：标题和选中、未选中时的图标（0 为无图标）。
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
