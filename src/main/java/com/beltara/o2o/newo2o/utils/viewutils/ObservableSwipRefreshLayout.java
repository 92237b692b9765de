/*
 * Adds scroll reporting to a SwipeRefreshLayout. After inflation it picks the first child that is
 * not an ImageView as the content and listens to that child's scrolling. On API 23 and later it
 * uses the view's own listener; before that it uses the window's view tree observer. Both paths go
 * through report, which skips unchanged positions and remembers the last one.
 */
package com.beltara.o2o.newo2o.utils.viewutils;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 下拉刷新布局，另外把它里面滚动内容（如 ScrollView）的滚动位置通过 OnScrollChangedCallback 报出来
 * （t 为内容的 scrollY，首页标题栏渐变用）。
 */
public class ObservableSwipRefreshLayout extends SwipeRefreshLayout {

    public interface OnScrollChangedCallback {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedCallback callback;
    /**
     * Stays null if no child other than an ImageView exists.
     */
    private View content;
    /**
     * Both start at 0, so a first report of (0, 0) is skipped.
     */
    private int lastX;
    private int lastY;

    public ObservableSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 第一个子 View 是刷新用的圆形进度图标，内容是其后的那个
        for (int i = 0; i < getChildCount() && content == null; i++) {
            // The loop stops at the first child that is not an ImageView.
            if (!(getChildAt(i) instanceof ImageView)) {
                content = getChildAt(i);
            }
        }
        // With no such child, no listener is attached and scrolling is never reported.
        if (content == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            content.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int l, int t, int oldl, int oldt) {
                    report(l, t);
                }
            });
        } else {
            // This observer fires for scrolls anywhere in the window, so report filters out calls
            // where the content did not move.
            getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    report(content.getScrollX(), content.getScrollY());
                }
            });
        }
    }

    private void report(int l, int t) {
        // For example, with last (0, 120), a new (0, 120) is dropped, while (0, 150) calls back
        // with (0, 150, 0, 120).
        if (l == lastX && t == lastY) {
            return;
        }
        int oldl = lastX;
        int oldt = lastY;
        lastX = l;
        lastY = t;
        if (callback != null) {
            callback.onScroll(l, t, oldl, oldt);
        }
    }
}
