package com.talnora.core.tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;

import java.nio.charset.Charset;
import java.util.UUID;

/** Device and app information. */
public class EfunLocalUtil {

    /** What newer platforms report instead of the real Wi-Fi MAC. */
    private static final String FAKE_MAC = "02:00:00:00:00:00";
    /** ANDROID_ID that many old devices share. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    /**
     * Device id for the guest ("mac") login: the Wi-Fi MAC where the platform gives a real one,
     * else an id made once per install and kept in "Efun.db".
     */
    public static String getLocalMacAddress(Context context) {
        String mac = null;
        try {
            // The application context keeps the WifiManager from being tied to an activity; the
            // service may be null where there is no Wi-Fi.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            mac = info == null ? null : info.getMacAddress();
        } catch (Exception e) {
            EfunLogUtil.logE("getLocalMacAddress: " + e);
        }
        // A real MAC is returned without being saved, so the id changes if the platform later
        // hides it.
        if (!TextUtils.isEmpty(mac) && !FAKE_MAC.equals(mac)) {
            return mac;
        }
        String saved = EfunDatabase.getSimpleString(context, "Efun.db", "efun_local_mac_id");
        if (TextUtils.isEmpty(saved)) {
            // Made once per install; clearing app data makes a new one that differs from the
            // earlier guest id.
            saved = UUID.randomUUID().toString();
            EfunDatabase.saveSimpleInfo(context, "Efun.db", "efun_local_mac_id", saved);
        }
        return saved;
    }

    /** The host app's versionName, "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A stable per-device UUID: derived from ANDROID_ID, or made once and kept in "Efun.db" where
     * the platform gives no usable ANDROID_ID.
     */
    public static String getEfunUUid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Rejected ids fall back to a saved random UUID, kept under a key apart from the mac id.
        if (!TextUtils.isEmpty(androidId) && !SHARED_ANDROID_ID.equals(androidId)) {
            // A name-based UUID, so the same ANDROID_ID always gives the same UUID.
            return UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))).toString();
        }
        String saved = EfunDatabase.getSimpleString(context, "Efun.db", "efun_uuid");
        if (TextUtils.isEmpty(saved)) {
            saved = UUID.randomUUID().toString();
            EfunDatabase.saveSimpleInfo(context, "Efun.db", "efun_uuid", saved);
        }
        return saved;
    }
}
