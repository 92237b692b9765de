/*
 * Reports every scroll offset change of a ScrollView to one optional listener, passing left, top,
 * old left and old top in that order.
 */
package com.beltara.o2o.newo2o.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时回调滚动位置的 ScrollView（详情页的标题栏渐变用）。
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollChanged {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    private OnScrollChanged onScrollChanged;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.onScrollChanged = onScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base ScrollView handling runs before the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        // If no listener is set, scrolling simply goes unreported.
        if (onScrollChanged != null) {
            onScrollChanged.onScroll(l, t, oldl, oldt);
        }
    }
}
