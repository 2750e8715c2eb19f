/*
 * Reports whether any permission in a set is not yet granted, asking ContextCompat about each name
 * in turn and stopping at the first denied one.
 */
package com.calsato.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Tells whether any of the given permissions is still missing.
 */
public class PermissionsChecker {

    private final Context context;

    public PermissionsChecker(Context context) {
        // Keeps the application context, so a checker made from an activity does not hold that
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * An empty list returns false, as nothing is lacking.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
