package com.talnora.os.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Caches the display metrics of the last Activity passed in, shared by every caller.
 */
public class EfunUIHelper {

    private static EfunUIHelper efunUIHelper;
    private static Display defaultDisplay;
    private static DisplayMetrics outMetrics;
    private boolean isInMuliMode;

    private EfunUIHelper() {
        outMetrics = new DisplayMetrics();
    }

    /**
     * The context must be an Activity or the cast throws; the metrics are refreshed on every call,
     * not just the first.
     */
    public static EfunUIHelper getInstance(Context act) {
        if (efunUIHelper == null) {
            efunUIHelper = new EfunUIHelper();
        }
        init((Activity) act);
        return efunUIHelper;
    }

    /**
     * Returns the metrics as last measured, which are all zero if no Activity call has happened
     * yet.
     */
    @Deprecated
    public static EfunUIHelper getInstance() {
        if (efunUIHelper == null) {
            efunUIHelper = new EfunUIHelper();
        }
        return efunUIHelper;
    }

    public static void init(Activity act) {
        defaultDisplay = act.getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(outMetrics);
    }

    public int getPxWidth() {
        return outMetrics.widthPixels;
    }

    public int getPxHeight() {
        return outMetrics.heightPixels;
    }

    public boolean isPortrait() {
        double mWidth = outMetrics.widthPixels;
        double mHeight = outMetrics.heightPixels;
        // A square screen counts as portrait.
        return mHeight > mWidth || mHeight >= mWidth;
    }

    public boolean isAndroid24() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return true;
        else
            return false;
    }

    public boolean isInMultiMode() {
        return isInMuliMode;
    }

    public void setInMultiMode(boolean isMultiMode) {
        this.isInMuliMode = isMultiMode;
    }

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in current View setId.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        // Compare-and-set loop so that concurrent callers never get the same id.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }


}
