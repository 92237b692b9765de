/*
 * Adds pull-to-load-more to a SwipeRefreshLayout that wraps a ListView. On inflate it takes the
 * first direct ListView child, adds a hidden "loading" footer row and listens to its scrolling. A
 * pull gesture or setRefesh() calls the listener's onRefresh(). Scrolling onto the last data row
 * calls onLoad() once and shows the footer. Further loads are blocked until setLoading(false), and
 * until the list leaves the bottom and arrives there again.
 */
package com.beltara.o2o.newo2o.utils.viewutils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ListViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;

/**
 * 下拉刷新 + 上拉加载更多。它里面的 ListView（直接子 View）就是它管的列表：
 * 下拉或 setRefesh() 调 onRefresh()；列表滚到最后一行时显示“正在加载...”并调 onLoad()，
 * 直到 setLoading(false) 前不会再调；加载完仍停在底部时，要离开底部再回来才会再次加载。
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoad();
    }

    /**
     * Kept so setRefesh() and the scroll listener can call onRefresh() and onLoad() directly.
     */
    private OnRefreshListener listener;
    private ListView listView;
    private View footerRow;
    /**
     * True from the moment onLoad() fires until the caller passes false to setLoading(); while
     * true, no further onLoad() fires.
     */
    private boolean loading;
    /**
     * Bottom state from the previous scroll callback, so that a load fires only when the list
     * changes from not-at-bottom to at-bottom.
     */
    private boolean atBottom;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(final OnRefreshListener listener) {
        this.listener = listener;
        // Bridges the pull gesture to the interface's onRefresh().
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /**
     * 显示刷新圈并调 onRefresh()。
     */
    public void setRefesh() {
        setRefreshing(true);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * 显示或隐藏列表底部的“正在加载...”。
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        footerRow.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first ListView among the direct children is used, because the loop stops once
        // one is found.
        for (int i = 0; i < getChildCount() && listView == null; i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
            }
        }
        // 页脚一开始就加上（早期系统只能在 setAdapter 之前加），不加载时它的内容隐藏、高度为 0
        FrameLayout footer = new FrameLayout(getContext());
        footerRow = buildFooterRow();
        footer.addView(footerRow);
        // Added with no data and not selectable, so tapping the footer does not act as a row
        // click.
        listView.addFooterView(footer, null, false);
        // Applies the current flag, false at this point, so the footer row starts GONE.
        setLoading(loading);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 最后一行（页脚之前那一行）进入视野，且列表已经往下滚过（不是一屏就放得下的短列表）
                boolean bottom = totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount - 1
                        && ListViewCompat.canScrollList(listView, -1);
                boolean arrived = bottom && !atBottom;
                atBottom = bottom;
                // No load starts while one is already running or while a refresh is showing.
                if (arrived && !loading && !isRefreshing() && listener != null) {
                    setLoading(true);
                    listener.onLoad();
                }
            }
        });
    }

    private View buildFooterRow() {
        // The padding is 10dp in pixels, for example 20px at xhdpi.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        row.setPadding(pad, pad, pad, pad);
        row.addView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(getContext());
        text.setText("正在加载...");
        text.setTextColor(ContextCompat.getColor(getContext(), R.color.text89));
        text.setPadding(pad, 0, 0, 0);
        row.addView(text);
        return row;
    }
}
