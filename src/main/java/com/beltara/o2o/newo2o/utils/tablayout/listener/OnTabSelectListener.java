/*
 * Receives the tab index from CommonTabLayout clicks, split by whether the tab was already
 * current.
 */
package com.beltara.o2o.newo2o.utils.tablayout.listener;

/**
 * 点击标签：切到另一个标签时 onTabSelect，点击当前标签时 onTabReselect。
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
