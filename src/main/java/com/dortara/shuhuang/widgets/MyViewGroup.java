package com.dortara.shuhuang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Container of the reader's ad views. It tells its listener when a touch gesture on it starts
 * (true) and when it ends (false); the touches still go to the ad views inside.
 */
public class MyViewGroup extends FrameLayout {
    private OnStateChangeListener listener;

    public MyViewGroup(Context context) {
        super(context);
    }

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    listener.onStateChange(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    listener.onStateChange(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnStateChangeListener {
        void onStateChange(boolean started);
    }
}
