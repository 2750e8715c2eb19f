package com.talnora.os.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Builds page backgrounds from drawable resources.
 */
public class BitmapUtil {

    /**
     * The named drawable drawn into a bitmap of width x height px; null when there is no such
     * drawable. A size of 0 or less returns the drawable as it is.
     */
    public static Drawable createDrawable(Context context, String drawableName, int width, int height) {
        int id = EfunResourceUtil.findDrawableIdByName(context, drawableName);
        // findDrawableIdByName gives 0 for an unknown name; getDrawable(0) would throw, hence the
        // early null.
        if (id == 0) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(id);
        if (width <= 0 || height <= 0) {
            return drawable;
        }
        // ARGB_8888 takes 4 bytes per pixel: a 1080 x 1920 background costs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
