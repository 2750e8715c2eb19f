/*
 * Stand-in for the Twitter sign-in proxy: Twitter sign-in is an outside service and is not rebuilt
 * here. loginWithTwitter signs in at once and answers with a Twitter user id made on first use and
 * kept in SharedPreferences, so it is stable for the install; without onCreate's key and secret it
 * answers failure.
 */
package com.ef.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

public class EfTwitterProxy {
    private SharedPreferences prefs;

    public void onCreate(Context context, String key, String secret) {
        if (key != null && key.length() > 0 && secret != null && secret.length() > 0) {
            prefs = context.getSharedPreferences("twitter_standin", Context.MODE_PRIVATE);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void loginWithTwitter(Activity activity, TwitterCallback callback) {
        if (prefs == null) {
            callback.failure("twitter is not set up: no API key and secret");
            return;
        }
        long id = prefs.getLong("user_id", 0);
        if (id == 0) {
            id = 1000000000L + (new Random().nextLong() & 0xFFFFFFFFFL);
            prefs.edit().putLong("user_id", id).commit();
        }
        callback.success(new User(id));
    }

    public interface TwitterCallback {
        void success(User user);

        void failure(String exception);
    }
}
