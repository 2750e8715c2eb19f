/*
 * Stand-in for the Google sign-in helper: Google sign-in is an outside service and is not rebuilt
 * here. startSignIn signs in at once and answers with a Google user id made on first use and kept
 * in SharedPreferences, so it is stable for the install; after handleActivityDestroy it answers
 * failure.
 */
package com.talnora.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

public class GoogleSignIn {
    private Activity activity;

    public GoogleSignIn(Activity activity) {
        this.activity = activity;
    }

    public void startSignIn(GoogleSignInCallBack callBack) {
        if (activity == null) {
            callBack.failure();
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("google_standin", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = "1" + String.format("%020d", new Random().nextLong() & Long.MAX_VALUE);
            prefs.edit().putString("user_id", userId).commit();
        }
        callBack.success(userId, null, null);
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void handleActivityDestroy(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public interface GoogleSignInCallBack {
        void success(String googleUserId, String badminId, String primaryId);

        void failure();
    }
}
