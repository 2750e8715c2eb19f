/*
 * initPlugin reads the properties asset on every call and looks up the plug-in class by the
 * decimal form of the type number. It then builds the class reflectively with the Activity that
 * U8SDK holds. Any failure on the way is logged and turned into a null result, so callers must
 * handle null.
 */
package com.u8.sdk;

import android.app.Activity;

import java.io.InputStream;
import java.util.Properties;

/**
 * Creates the plug-ins named in the asset u8_plugins.properties (plug-in type = class name),
 * through their (Activity) constructor.
 */
public class PluginFactory {

    private static final String CONFIG = "u8_plugins.properties";
    private static PluginFactory instance;

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public Object initPlugin(int type) {
        // Relies on U8SDK.init having run. Otherwise activity is null, the NullPointerException is
        // caught below, and null is returned.
        Activity activity = U8SDK.getInstance().getContext();
        Properties config = new Properties();
        try {
            // The asset is reopened and parsed on each call, and nothing is cached between calls.
            InputStream in = activity.getAssets().open(CONFIG);
            try {
                config.load(in);
            } finally {
                // Closed in finally, so the stream is released even when load throws.
                in.close();
            }
            // The key is the type in decimal. For example, type 1 looks up property "1", and a
            // missing key returns null without logging.
            String className = config.getProperty(String.valueOf(type));
            if (className == null) {
                return null;
            }
            // The class needs a public constructor taking one Activity. A missing class, a missing
            // constructor or an exception thrown inside the constructor all end in the catch
            // below.
            return Class.forName(className).getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            android.util.Log.e("U8SDK", "plugin " + type + " not created", e);
            return null;
        }
    }
}
