/*
 * Runs one permission request on behalf of another activity and reports the outcome as its result
 * code. A caller uses startActivityForResult, which packs the permission names into the intent.
 * The first onResume checks them with PermissionsChecker and either finishes at once with
 * PERMISSIONS_GRANTED or asks the system and waits for onRequestPermissionsResult. Both paths end
 * in finishWith, which sets the result before finishing.
 */
package com.calsato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

/**
 * Asks for the permissions it is started with and finishes with PERMISSIONS_GRANTED or
 * PERMISSIONS_DENIED as its result.
 */
public class PermissionsActivity extends FragmentActivity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "com.calsato.activity.permissions";
    /**
     * onRequestPermissionsResult does not compare against this code, since this activity makes
     * only one request.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * Set in onCreate and cleared on the first onResume, so that resuming after the system dialog
     * closes does not request again.
     */
    private boolean isRequireCheck;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRequireCheck) {
            // Cleared before the request because the permission dialog pauses and resumes this
            // activity; left set, onResume would loop on the request.
            isRequireCheck = false;
            // The intent must carry this extra, as startActivityForResult puts it there;
            // lacksPermissions iterates over the array.
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            if (new PermissionsChecker(this).lacksPermissions(permissions)) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                finishWith(PERMISSIONS_GRANTED);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array counts as denied; otherwise every entry must be granted, e.g.
        // {GRANTED, DENIED} gives true, then false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
        finishWith(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
    }

    private void finishWith(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
