/*
 * Wraps any adapter with a pull-down refresh header at position 0 and a load-more footer at the
 * last position. Touch moves resize the header at half the finger distance, and a release past
 * refreshHeight calls refresh(). When scrolling stops on the last data row of a list longer than
 * one screen, the footer is shown and onLoadMore() fires. The flags refreshing and loadingMore
 * block both gestures until refreshComplete() or loadMoreComplete() clears them. Data changes in
 * the inner adapter are forwarded to the wrapper through observer.
 */
package com.beltara.o2o.newo2o.utils.xrecyclerview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;

/**
 * 带下拉刷新和上拉加载更多的 RecyclerView。
 * 给它的 Adapter 会被包一层：位置 0 是刷新头（所以行里的位置要减 1），最后一个是加载更多的页脚。
 * 把头往下拉过一定高度再松手、或调 refresh()，显示刷新圈并调 onRefresh()，refreshComplete() 收起；
 * 内容超过一屏、停在最后一行时显示页脚并调 onLoadMore()，loadMoreComplete()（或 refreshComplete()）结束。
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * These view types are reserved for the wrapper's header and footer, so the inner adapter must
     * not return these values from getItemViewType.
     */
    private static final int TYPE_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;

    private LoadingListener loadingListener;
    private Adapter innerAdapter;
    private LinearLayout header;
    private ProgressBar headerProgress;
    private TextView headerText;
    private FrameLayout footer;
    private View footerRow;
    private ProgressBar footerProgress;
    /**
     * This is the pull distance, dp(60), at which a release refreshes. It is also the fixed height
     * of the header's content row. At xhdpi it is 120px.
     */
    private int refreshHeight;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * A value of -1 means no finger position is recorded. It is set on the first event of a
     * gesture and cleared when the gesture ends.
     */
    private float lastY = -1;

    /**
     * Turns a whole-set change on the inner adapter into a full rebind of the wrapper, whose
     * positions are shifted by the header.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            getAdapter().notifyDataSetChanged();
        }
    };

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = dp(60);
        // 刷新头：高度随下拉变化，内容贴底，拉开多少露出多少
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerText = new TextView(context);
        header.addView(buildRow(headerProgress, headerText), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
        showHeaderState();
        // 页脚：只在加载更多时显示内容，否则高度为 0
        footer = new FrameLayout(context);
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        TextView footerText = new TextView(context);
        footerText.setText("正在加载...");
        footerRow = buildRow(footerProgress, footerText);
        footerRow.setPadding(0, dp(10), 0, dp(10));
        // Hidden, so the footer wraps to zero height until a load starts.
        footerRow.setVisibility(GONE);
        footer.addView(footerRow);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * 刷新头、页脚的进度圈画成主题色（各样式号画法相同）。
     */
    public void setRefreshProgressStyle(int style) {
        tint(headerProgress);
    }

    public void setLoadingMoreProgressStyle(int style) {
        tint(footerProgress);
    }

    /**
     * 显示刷新头的刷新圈并调 onRefresh()。
     */
    public void refresh() {
        refreshing = true;
        // Opens the header to full height so the spinner shows, even when refresh is started from
        // code rather than by a pull.
        setHeaderHeight(refreshHeight);
        showHeaderState();
        if (loadingListener != null) {
            loadingListener.onRefresh();
        }
    }

    /**
     * 收起刷新头，也结束正在进行的加载更多。
     */
    public void refreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
        showHeaderState();
        // Ends both operations together. A caller that only calls refreshComplete() also releases
        // loadingMore.
        loadMoreComplete();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        footerRow.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        innerAdapter = adapter;
        // Registered on the inner adapter, so inner notifyDataSetChanged() calls reach the
        // wrapper.
        innerAdapter.registerAdapterDataObserver(observer);
        super.setAdapter(new WrapAdapter());
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Fills lastY when the gesture's DOWN event was not delivered here, so the first move has
        // a base to measure from.
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                // An upward move is allowed only while the header is open, so pushing up shrinks
                // it; setHeaderHeight clamps the height at 0.
                if (canPull() && (dy > 0 || headerHeight() > 0)) {
                    // Pull resistance of one half: a finger move of 240px adds 120px, which at
                    // xhdpi just reaches refreshHeight.
                    setHeaderHeight((int) (headerHeight() + dy / 2));
                    showHeaderState();
                    if (headerHeight() > 0) {
                        // Consumes the move while the header is open, so the list does not also
                        // scroll under the finger.
                        return true;
                    }
                }
                break;
            // UP, CANCEL and every other action end the drag. Releasing at or beyond refreshHeight
            // refreshes; releasing short of it snaps the header back to 0.
            default:
                lastY = -1;
                if (canPull() && headerHeight() > 0) {
                    if (headerHeight() >= refreshHeight) {
                        refresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        // Checks only when scrolling has come to rest, and only with a LinearLayoutManager, since
        // the last visible position comes from it.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingMore || refreshing
                || !(lm instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        // 最后一行（页脚前一个）已显示，且内容超过一屏
        if (last >= lm.getItemCount() - 2 && lm.getItemCount() > lm.getChildCount()) {
            loadingMore = true;
            footerRow.setVisibility(VISIBLE);
            // Scrolls to the footer so the newly shown loading row comes into view.
            scrollToPosition(lm.getItemCount() - 1);
            loadingListener.onLoadMore();
        }
    }

    /** 列表在顶部（刷新头在屏上）且不在刷新中时才能下拉 */
    private boolean canPull() {
        return loadingListener != null && !refreshing && header.getParent() != null;
    }

    private int headerHeight() {
        return header.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // Negative heights from pushing up are clamped to 0.
        lp.height = Math.max(height, 0);
        header.setLayoutParams(lp);
    }

    private void showHeaderState() {
        headerProgress.setVisibility(refreshing ? VISIBLE : GONE);
        // The label depends on state: refreshing, pulled past the threshold, or still short of it.
        headerText.setText(refreshing ? "正在刷新..." : headerHeight() >= refreshHeight ? "释放立即刷新" : "下拉刷新");
    }

    private LinearLayout buildRow(ProgressBar progress, TextView text) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        row.addView(progress);
        text.setTextColor(ContextCompat.getColor(getContext(), R.color.text89));
        text.setPadding(dp(8), 0, 0, 0);
        row.addView(text);
        return row;
    }

    private void tint(ProgressBar bar) {
        // mutate() gives this bar its own drawable copy, so the color filter does not recolor
        // other bars that share the resource.
        Drawable d = bar.getIndeterminateDrawable().mutate();
        d.setColorFilter(ContextCompat.getColor(getContext(), R.color.themcolor), PorterDuff.Mode.SRC_IN);
        bar.setIndeterminateDrawable(d);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 位置 0 为刷新头，最后为页脚，中间是原 Adapter 的行 */
    private class WrapAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return innerAdapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return innerAdapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // The single header view is wrapped each time. onBindViewHolder skips it, so no
                // inner binding touches it.
                return new ViewHolder(header) {
                };
            }
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(footer) {
                };
            }
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Only data rows are bound. For example, wrapped position 5 binds inner row 4.
            if (position > 0 && position < getItemCount() - 1) {
                innerAdapter.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
