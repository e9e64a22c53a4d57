/* Small replacement for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), written from the app's calls. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one scrolling child. Pulling the child down while it is at its top, and letting go past the
 * header's height, refreshes; pulling it up at its bottom loads more. The child stays moved aside,
 * with a label in the gap, until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int triggerDistance;
    private final int touchSlop;
    private final TextView header;
    private final TextView footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    /** 1 while the child is pulled down, -1 while pulled up, 0 otherwise. */
    private int direction;
    private float startY;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = label(context, Gravity.TOP);
        footer = label(context, Gravity.BOTTOM);
    }

    private TextView label(Context context, int gravity) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.GRAY);
        label.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, gravity));
        return label;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(header);
        addView(footer);
        if (content != null) {
            setOffset(0);
        }
    }

    /**
     * Sets the listener and returns nothing, unlike the SmartRefreshLayout library, whose
     * setOnRefreshListener and setOnLoadMoreListener return the layout so that calls can be
     * chained.
     */
    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Always marks the layout refreshing and calls the listener at once, even when a refresh is
     * already under way; the library starts a refresh only from its idle state and returns whether
     * it did.
     */
    @Override
    public void autoRefresh() {
        refreshing = true;
        moveTo(triggerDistance);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        moveTo(0);
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        moveTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loading) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            direction = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && direction == 0) {
            startDrag(ev.getY());
        }
        return direction != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                direction = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (direction == 0) {
                    startDrag(ev.getY());
                } else {
                    // Half the finger's travel, never past the start in the other direction.
                    setOffset(direction * Math.max(0, direction * (ev.getY() - startY)) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    /** Starts a pull when the finger has moved past the slop towards an edge the child is at. */
    private void startDrag(float y) {
        if (y - startY > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
            direction = 1;
        } else if (startY - y > touchSlop && loadMoreListener != null && !content.canScrollVertically(1)) {
            direction = -1;
        } else {
            return;
        }
        startY = y;
    }

    private void release() {
        float offset = content.getTranslationY();
        if (direction > 0 && offset >= triggerDistance) {
            autoRefresh();
        } else if (direction < 0 && -offset >= triggerDistance) {
            loading = true;
            moveTo(-triggerDistance);
            loadMoreListener.onLoadMore(this);
        } else {
            moveTo(0);
        }
        direction = 0;
    }

    private void moveTo(float offset) {
        if (content == null) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(content.getTranslationY(), offset);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    /** Moves the child by offset and keeps the labels in the gap it leaves. */
    private void setOffset(float offset) {
        content.setTranslationY(offset);
        header.setTranslationY(offset - triggerDistance);
        footer.setTranslationY(offset + triggerDistance);
        header.setText(refreshing ? "正在刷新..." : offset >= triggerDistance ? "释放立即刷新" : "下拉刷新");
        footer.setText(loading ? "正在加载..." : -offset >= triggerDistance ? "释放立即加载" : "上拉加载更多");
    }
}
