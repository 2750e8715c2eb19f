/*
 * Draws the 26 letters A to Z in equal rows that fill the view's height, and maps a touch's y
 * position to a row. The listener hears a letter only when the touched row changes, so dragging
 * inside one row reports it once. Lifting or cancelling the touch clears the remembered row, so
 * the next touch reports again even on the same letter.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;

/**
 * The A-Z side index of the country list: draws the letters top to bottom and reports the letter
 * under the finger while it touches or drags.
 */
public class LetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last row reported, or -1 when no finger is down.
     */
    private int touched = -1;

    /**
     * @param sign 7 (help center) takes the help center colour, anything else the phone login one
     */
    public LetterListView(Context context, int sign) {
        super(context);
        String color = sign == Constants.WidgetSign.HELP_CENTER ? "ui_btn_help_center" : "ui_btn_phone_login";
        paint.setColor(context.getResources().getColor(EfunResourceUtil.findColorIdByName(context, color)));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets one twenty-sixth of the height. The text size is the smaller of 80% of
        // that cell and 70% of the width; for example, a height of 520 gives cell 20 and size 16
        // unless the width is under about 23.
        float cell = (float) getHeight() / LETTERS.length;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.7f));
        for (int i = 0; i < LETTERS.length; i++) {
            // Baseline at 0.8 of the row, so row 2 of a 20 px cell is drawn at y 56.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            return true;
        }
        // Scales y to a row index; y 130 on a height of 520 gives 6.5, cut to 6, which is "G". A y
        // past the bottom gives 26 or more, and the range check drops it.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index != touched && index >= 0 && index < LETTERS.length) {
            touched = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // Returning true for every event keeps the view receiving the move events that follow the
        // first touch.
        return true;
    }
}
