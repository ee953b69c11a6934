// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: a layout wrapping one content view, with pull-to-refresh and load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The first child that is not the header or the footer is the content. Pulling the content down
 * past the threshold while it is at its top starts a refresh; pulling it up while it is at its end,
 * or scrolling it to its end, starts a load-more (see {@link #autoLoadMore()}). Each stays on until
 * finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean pureScrollMode = false;
    private boolean overScrollBounce = true;
    private boolean refreshing;
    private boolean loadingMore;

    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;

    private View header;
    private View footer;

    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private int drag = DRAG_NONE;
    private float dragOffset;

    private View lastScrollTarget;
    private int lastScrollOffset;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View target = findScrollTarget();
                    if (target == null) return;
                    int offset = scrollOffset(target);
                    boolean scrolledDown = target == lastScrollTarget && offset > lastScrollOffset;
                    lastScrollTarget = target;
                    lastScrollOffset = offset;
                    if (scrolledDown && !target.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(View newHeader) {
        if (header != null) removeView(header);
        header = newHeader;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /** Pure scroll mode: the content only bounces; neither refresh nor load-more starts. */
    @Override
    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        pureScrollMode = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        overScrollBounce = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Sets the listener for both; load-more becomes enabled unless setEnableLoadMore was called. */
    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        if (!manualLoadMore) enableLoadMore = listener != null;
        return this;
    }

    /** Starts a refresh now (header shown, listener called) when refreshing is possible. */
    @Override
    public boolean autoRefresh() {
        if (!canRefresh() || refreshing || loadingMore) return false;
        refreshing = true;
        showHeader(true);
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    /**
     * Starts a load-more now (footer shown, listener called) when loading more is possible. The
     * layout calls it when its content is scrolled down to its end or pulled up there.
     */
    @Override
    public boolean autoLoadMore() {
        if (!canLoadMore() || refreshing || loadingMore) return false;
        loadingMore = true;
        showFooter(true);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        showHeader(false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loadingMore = false;
        showFooter(false);
        return this;
    }

    private boolean canRefresh() {
        return enableRefresh && !pureScrollMode;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !pureScrollMode && loadMoreListener != null;
    }

    private void showHeader(boolean show) {
        if (show && header == null) setRefreshHeader(new MaterialHeader(getContext()));
        if (header != null) {
            header.setVisibility(show ? VISIBLE : GONE);
            if (show) header.bringToFront();
        }
    }

    private void showFooter(boolean show) {
        if (show && footer == null) {
            footer = new ProgressBar(getContext());
            int size = (int) (32 * getResources().getDisplayMetrics().density);
            addView(footer, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        if (footer != null) {
            footer.setVisibility(show ? VISIBLE : GONE);
            if (show) footer.bringToFront();
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    /** The view that scrolls the content: the content itself or the first scrolling view inside it. */
    private View findScrollTarget() {
        return findScrollable(getContent());
    }

    private static View findScrollable(View view) {
        if (view == null || view.getVisibility() != VISIBLE) return null;
        if (view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int scrollOffset(View target) {
        if (target instanceof ScrollingView) {
            return ((ScrollingView) target).computeVerticalScrollOffset();
        }
        if (target instanceof AbsListView) {
            AbsListView list = (AbsListView) target;
            View first = list.getChildAt(0);
            return list.getFirstVisiblePosition() * 100000 - (first == null ? 0 : first.getTop());
        }
        return target.getScrollY();
    }

    private boolean atTop() {
        View target = findScrollTarget();
        return target == null || !target.canScrollVertically(-1);
    }

    private boolean atEnd() {
        View target = findScrollTarget();
        return target == null || !target.canScrollVertically(1);
    }

    private boolean mayDrag(int direction) {
        if (refreshing || loadingMore) return false;
        boolean action = direction == DRAG_DOWN ? canRefresh() : canLoadMore();
        return action || (pureScrollMode && overScrollBounce);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                dragOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && mayDrag(DRAG_DOWN) && atTop()) {
                        drag = DRAG_DOWN;
                    } else if (dy < -touchSlop && mayDrag(DRAG_UP) && atEnd()) {
                        drag = DRAG_UP;
                    }
                }
                break;
            default:
                break;
        }
        return drag != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (drag == DRAG_NONE) {
                    if (dy > touchSlop && mayDrag(DRAG_DOWN) && atTop()) drag = DRAG_DOWN;
                    else if (dy < -touchSlop && mayDrag(DRAG_UP) && atEnd()) drag = DRAG_UP;
                }
                if (drag == DRAG_DOWN) dragOffset = Math.max(0, dy / 2);
                else if (drag == DRAG_UP) dragOffset = Math.min(0, dy / 2);
                if (content != null) content.setTranslationY(dragOffset);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (content != null) content.setTranslationY(0);
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && drag == DRAG_DOWN && dragOffset >= triggerDistance) {
                    autoRefresh();
                } else if (released && drag == DRAG_UP && -dragOffset >= triggerDistance) {
                    autoLoadMore();
                }
                drag = DRAG_NONE;
                dragOffset = 0;
                return true;
            }
            default:
                return true;
        }
    }
}
