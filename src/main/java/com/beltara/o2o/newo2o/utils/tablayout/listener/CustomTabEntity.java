/*
 * Supplies the title text that CommonTabLayout shows for one tab.
 */
package com.beltara.o2o.newo2o.utils.tablayout.listener;

/**
 * CommonTabLayout 的一个标签：标题。
 */
public interface CustomTabEntity {
    String getTabTitle();
}
