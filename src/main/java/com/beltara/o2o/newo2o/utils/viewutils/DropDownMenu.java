/*
 * Builds its whole view tree in setDropDownMenu, which must run before any other method because
 * tabBar, mask and popupContainer are created there. Tab clicks go to switchMenu and mask clicks
 * to closeMenu, and both keep current, the visible popup, the container and the mask in step. Tab
 * index i pairs with popupViews index i.
 */
package com.beltara.o2o.newo2o.utils.viewutils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;

import java.util.List;

/**
 * 下拉筛选菜单：上面一排标签，下面是内容。点一个标签，在内容上方弹出它的视图（最多占 2/3 高），
 * 其余部分盖一层半透明遮罩；再点同一个标签或点遮罩就收起。
 * 结构：竖直排列的 [标签栏, 分隔线, FrameLayout(内容, 遮罩, 弹出层)]。
 */
public class DropDownMenu extends LinearLayout {

    private LinearLayout tabBar;
    private FrameLayout popupContainer;
    private View mask;
    /**
     * Must have the same order and count as the tab texts, since it is indexed by tab position.
     */
    private List<View> popupViews;
    /** 当前打开的标签，-1 为都收起 */
    private int current = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        this.popupViews = popupViews;
        // Existing children are removed, so calling this again rebuilds everything.
        removeAllViews();
        tabBar = new LinearLayout(getContext());
        tabBar.setBackgroundColor(Color.WHITE);
        // The tab bar is a fixed 44dp tall, and the tabs share its width equally.
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        for (int i = 0; i < tabTexts.size(); i++) {
            tabBar.addView(buildTab(tabTexts.get(i), i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        FrameLayout body = new FrameLayout(getContext());
        // Height 0 with weight 1 lets the body fill whatever the bar and the line leave.
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // FrameLayout draws children in the order they are added, so the content goes first and
        // the mask and popup layer sit above it.
        body.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mask = new View(getContext());
        mask.setBackgroundColor(Color.parseColor("#88000000"));
        mask.setVisibility(GONE);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        body.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Caps the popup layer at two thirds of the height offered; for example, 900px available
        // allows at most 600px. Shorter popups keep their own height.
        popupContainer = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = MeasureSpec.getSize(heightMeasureSpec) * 2 / 3;
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
            }
        };
        popupContainer.setBackgroundColor(Color.WHITE);
        popupContainer.setVisibility(GONE);
        // All popups start hidden, and at most one is made visible at a time.
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popupContainer.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        body.addView(popupContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 改当前打开的标签的文字（没有打开的标签时不改）。
     */
    public void setTabText(String text) {
        if (current != -1) {
            setTabText(text, current);
        }
    }

    /**
     * Child 0 of each tab is its title, and position must be a valid tab index.
     */
    public void setTabText(String text, int position) {
        ((TextView) ((ViewGroup) tabBar.getChildAt(position)).getChildAt(0)).setText(text);
    }

    public void closeMenu() {
        // Closing when nothing is open does nothing, which lets switchMenu call this
        // unconditionally.
        if (current == -1) {
            return;
        }
        markTab(current, false);
        popupViews.get(current).setVisibility(GONE);
        popupContainer.setVisibility(GONE);
        mask.setVisibility(GONE);
        current = -1;
    }

    private void switchMenu(int position) {
        // Tapping the open tab closes it instead of reopening it.
        if (position == current) {
            closeMenu();
            return;
        }
        // Resets the previously open tab's color, arrow and popup before the new one opens.
        closeMenu();
        current = position;
        markTab(position, true);
        popupViews.get(position).setVisibility(VISIBLE);
        popupContainer.setVisibility(VISIBLE);
        mask.setVisibility(VISIBLE);
    }

    /** 标签 = 文字 + 箭头，打开时变主题色、箭头朝上 */
    private View buildTab(String text, final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);
        TextView title = new TextView(getContext());
        title.setText(text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setSingleLine(true);
        TextView arrow = new TextView(getContext());
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        arrow.setPadding(dp(4), 0, 0, 0);
        tab.addView(title);
        tab.addView(arrow);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(position);
            }
        });
        // The tab is not in tabBar yet, so the ViewGroup overload is used rather than the index
        // one.
        markTab(tab, false);
        return tab;
    }

    private void markTab(int position, boolean open) {
        markTab((ViewGroup) tabBar.getChildAt(position), open);
    }

    private void markTab(ViewGroup tab, boolean open) {
        // The title and arrow share one color: themcolor when open, text22 when closed.
        int color = ContextCompat.getColor(getContext(), open ? R.color.themcolor : R.color.text22);
        ((TextView) tab.getChildAt(0)).setTextColor(color);
        TextView arrow = (TextView) tab.getChildAt(1);
        arrow.setText(open ? "▲" : "▼");
        arrow.setTextColor(color);
    }

    private int dp(int value) {
        // Converts dp to pixels with truncation; for example, 44dp at density 2 gives 88.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
