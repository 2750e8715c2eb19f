/*
 * Maps resource names to ids in the host package at run time. Each typed finder makes one
 * getIdentifier call with a fixed resource type, and findStringByName also resolves the text.
 */
package com.talnora.core.tools;

import android.content.Context;

/**
 * Resource lookups by name in the host package. Id lookups give 0 for a missing name;
 * findStringByName gives "" for a missing name.
 */
public class EfunResourceUtil {

    private static int findIdByName(Context context, String name, String type) {
        // getIdentifier searches only the package named by context.getPackageName() and returns 0
        // when nothing matches.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String findStringByName(Context context, String name) {
        int id = findStringIdByName(context, name);
        // The 0 check comes first because getString throws NotFoundException for id 0.
        if (id == 0) {
            return "";
        }
        return context.getResources().getString(id);
    }

    public static int findStringIdByName(Context context, String name) {
        return findIdByName(context, name, "string");
    }

    public static int findDrawableIdByName(Context context, String name) {
        return findIdByName(context, name, "drawable");
    }

    public static int findColorIdByName(Context context, String name) {
        return findIdByName(context, name, "color");
    }

    public static int findAnimIdByName(Context context, String name) {
        return findIdByName(context, name, "anim");
    }

    public static int findArrayIdByName(Context context, String name) {
        return findIdByName(context, name, "array");
    }

    public static int findLayoutIdByName(Context context, String name) {
        return findIdByName(context, name, "layout");
    }

    public static int findViewIdByName(Context context, String name) {
        return findIdByName(context, name, "id");
    }
}
