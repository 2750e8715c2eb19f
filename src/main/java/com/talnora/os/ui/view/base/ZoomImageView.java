/*
 * Gives an ImageView a press effect: while enable is true it shrinks to 95% on touch down and
 * returns to full size on release or cancel.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {
    private boolean enable = true;

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With enable false the scale is left untouched, so turning it off mid-press keeps the
        // 0.95 size until it is re-enabled and released.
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
        // Every event still reaches ImageView's own handling, so clicks and pressed state work
        // whatever enable is.
        return super.onTouchEvent(event);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
