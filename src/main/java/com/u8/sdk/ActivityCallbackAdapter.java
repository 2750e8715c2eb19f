package com.u8.sdk;

import android.content.Intent;

/**
 * Empty lifecycle callbacks that U8SDK forwards from the game Activity; a plug-in overrides the
 * ones it needs.
 */
public class ActivityCallbackAdapter {

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * Does nothing by default. A plug-in that starts activities must override it to see their
     * results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
