package com.talnora.core.res;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;

/** SDK settings read from the string resources (res/values/settings.xml). */
public class EfunResConfiguration {

    /** Key in "Efun.db" under which the SDK facade stores the chosen language (e.g. "de_DE"). */
    public static final String SDK_LANGUAGE_KEY = "efun_sdk_language";

    /** The stored SDK language, else the efunLanguage setting; "" when neither is set. */
    public static String getSDKLanguage(Context context) {
        // The stored choice wins over the resource, so a language set at run time outlives a
        // restart.
        String language = EfunDatabase.getSimpleString(context, "Efun.db", SDK_LANGUAGE_KEY);
        if (TextUtils.isEmpty(language)) {
            // Gives "" when the resource is missing too.
            language = EfunResourceUtil.findStringByName(context, "efunLanguage");
        }
        return language;
    }

    /**
     * These getters give "" when the named string resource is missing.
     */
    public static String getLoginPreferredUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunLoginPreferredUrl");
    }

    public static String getLoginSpareUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunLoginSpareUrl");
    }

    public static String getDynamicPreferredUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunDynamicPreUrl");
    }

    public static String getAppPlatform(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunAppPlatform");
    }

    public static String getApplicationId(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunFBApplicationId");
    }
}
