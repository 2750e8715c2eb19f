/*
 * Stand-in for the Facebook sign-in proxy: Facebook sign-in is an outside service and is not
 * rebuilt here. fbLogin signs in at once and answers with a Facebook user id made on first use and
 * kept in SharedPreferences, so it is stable for the install; requestBusinessId answers, for a
 * signed-in user, with a business id kept the same way; fbLogout signs out.
 */
package com.facebook.efun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

public class EfunFacebookProxy {
    private static final String PREFS = "facebook_standin";
    private final SharedPreferences prefs;

    public EfunFacebookProxy(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void initFbSdk(Context context) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void fbLogin(Activity activity, EfunFbLoginCallBack callBack) {
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = String.valueOf(100000000000000L + (new Random().nextLong() & 0xFFFFFFFFFFFL));
        }
        prefs.edit().putString("user_id", userId).putBoolean("signed_in", true).commit();
        callBack.onSuccess(new User(userId));
    }

    public void requestBusinessId(Activity activity, EfunFbBusinessIdCallBack callBack) {
        if (!prefs.getBoolean("signed_in", false)) {
            callBack.onError();
            return;
        }
        String businessId = prefs.getString("business_id", null);
        if (businessId == null) {
            businessId = Long.toHexString(new Random().nextLong() & Long.MAX_VALUE);
            prefs.edit().putString("business_id", businessId).commit();
        }
        callBack.onSuccess(businessId);
    }

    public void fbLogout(Activity activity) {
        prefs.edit().putBoolean("signed_in", false).commit();
    }

    public interface EfunFbLoginCallBack {
        void onSuccess(User user);

        void onError(String errorMessage);

        void onCancel();
    }

    public interface EfunFbBusinessIdCallBack {
        void onSuccess(String businessId);

        void onError();
    }

    public static class User {
        private final String userId;

        User(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
