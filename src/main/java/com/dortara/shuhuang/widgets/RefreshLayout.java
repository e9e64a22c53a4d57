package com.dortara.shuhuang.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps the content child given in the layout and adds a loading view and an error view. Only one
 * of the three shows at a time; tapping the error view shows the loading view and asks the
 * listener to retry.
 */
public class RefreshLayout extends FrameLayout implements View.OnClickListener {
    private View contentView;
    private ProgressBar loadingView;
    private TextView errorView;
    private RetryListener listener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, loadingParams);

        errorView = new TextView(context);
        errorView.setText("加载失败，点击重试");
        errorView.setTextColor(Color.parseColor("#666666"));
        errorView.setTextSize(15);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(this);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated child comes after the two views added in the constructor.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingView && child != errorView) {
                contentView = child;
                break;
            }
        }
    }

    public void setOnRefreshListener(RetryListener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showFinish() {
        show(contentView);
    }

    public void showError() {
        show(errorView);
    }

    private void show(View view) {
        if (contentView != null) {
            contentView.setVisibility(view == contentView ? View.VISIBLE : View.INVISIBLE);
        }
        loadingView.setVisibility(view == loadingView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(view == errorView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            showLoading();
            listener.onRetry();
        }
    }

    public interface RetryListener {
        void onRetry();
    }
}
