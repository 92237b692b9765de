/*
 * Builds equal-width text tabs from tab entities and tracks one current index. Clicks route
 * through setCurrentTab, which recolors every tab and invalidates, and dispatchDraw then draws the
 * indicator under the current child. The listener is told only after the state has changed.
 */
package com.beltara.o2o.newo2o.utils.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.utils.tablayout.listener.CustomTabEntity;
import com.beltara.o2o.newo2o.utils.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 一排等宽的文字标签，当前标签为主题色，下面画一条指示线。
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Kept across setTabData calls, so rebuilding the tabs keeps the same selected index.
     */
    private int currentTab;
    private OnTabSelectListener listener;
    private final Paint indicatorPaint = new Paint();
    /**
     * This is 2dp converted to pixels, for example 6px at density 3.
     */
    private final int indicatorHeight;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.themcolor));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // Old tabs are discarded, so each call fully replaces the bar.
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setText(tabEntities.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the current tab only reports a reselect and leaves the colors
                    // unchanged.
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        // The state and colors update before onTabSelect, so the listener already
                        // reads the new tab as current.
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            // A width of 0 with weight 1 gives each tab an equal share of the layout width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(currentTab);
    }

    /**
     * Performs no range check and no listener call. An index past the last tab leaves every tab in
     * the unselected color and draws no indicator.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.themcolor : R.color.text66));
        }
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt returns null for an out-of-range index, such as a stale currentTab after
        // fewer tabs, so nothing is drawn in that case.
        View tab = getChildAt(currentTab);
        if (tab != null) {
            // The strip spans the current tab from its left edge to its right edge along the
            // bottom of this layout.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
