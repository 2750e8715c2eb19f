/*
 * Applies the same press feedback to a TextView: touch down scales it to 95% on both axes, and up
 * or cancel restores 1.0, as long as enable is true.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 文字点击时缩放效果
 */

public class ZoomTextView extends TextView {
    private boolean enable = true;

    public ZoomTextView(Context context) {
        super(context);
    }

    public ZoomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions such as ACTION_MOVE leave the scale alone, so dragging off the view keeps
        // it shrunk until up or cancel arrives.
        if (enable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setScaleX(0.95f);
                    setScaleY(0.95f);
                    break;
                case MotionEvent.ACTION_UP:
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                    break;
            }
        }
        // The superclass result is returned so the scaling never consumes or blocks a click.
        return super.onTouchEvent(event);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
