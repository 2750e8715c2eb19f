package com.talnora.os.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.LoadUserMsgParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the login UI: localised strings, integer settings, the saved (encrypted) account and
 * phone credentials, the "load user message" reply and the clipboard.
 */
public class EfunHelper {

    /**
     * Localised string: the texts exist only as "<language>_<key>", e.g. "en_us_remind".
     * Returns "" when no SDK language is set.
     */
    public static String getString(Context context, String key) {
        String language = EfunResConfiguration.getSDKLanguage(context);
        // Without a language no key can be formed, so callers get "" instead of a lookup.
        if (TextUtils.isEmpty(language)) {
            EfunLogUtil.logE("sdk has not set the value of language,please check it!");
            return "";
        }
        // Lower-cased so a language stored as "EN_US" still finds "en_us_remind".
        return EfunResourceUtil.findStringByName(context, language.toLowerCase() + "_" + key);
    }

    /**
     * Value of the integer resource of that name; 0 when there is none.
     */
    public static int getIntResByName(Context context, String name) {
        // getIdentifier gives 0 when no integer of that name exists; getInteger(0) would throw, so
        // 0 is returned instead.
        int id = context.getResources().getIdentifier(name, "integer", context.getPackageName());
        return id == 0 ? 0 : context.getResources().getInteger(id);
    }

    /**
     * The saved account: {account, password}, "" where nothing is saved.
     */
    public static String[] getSavedEfunInfo(Context context) {
        return new String[]{
                readDES(context, Constants.DatabaseValue.LOGIN_USERNAME),
                readDES(context, Constants.DatabaseValue.LOGIN_PASSWORD)};
    }

    /**
     * The saved phone account: {countryCode, number, password}, "" where nothing is saved.
     */
    public static String[] getSavedPhoneInfo(Context context) {
        return new String[]{
                readDES(context, Constants.DatabaseValue.PHONE_COUNTRY_CODE),
                readDES(context, Constants.DatabaseValue.PHONE_NUMBER),
                readDES(context, Constants.DatabaseValue.PHONE_LOGIN_PASSWORD)};
    }

    /**
     * Saves values[0] (account) and values[1] (password) encrypted; further elements are ignored.
     */
    public static void saveValuesByEfunDES(Context context, String[] values) {
        // values needs at least two elements or this throws ArrayIndexOutOfBoundsException; the
        // order must match getSavedEfunInfo.
        saveDES(context, Constants.DatabaseValue.LOGIN_USERNAME, values[0]);
        saveDES(context, Constants.DatabaseValue.LOGIN_PASSWORD, values[1]);
    }

    /**
     * Saves {countryCode, number, password} encrypted.
     */
    public static void savePhoneValuesByEfunDES(Context context, String[] values) {
        // values needs at least three elements, in the same order that getSavedPhoneInfo returns
        // them.
        saveDES(context, Constants.DatabaseValue.PHONE_COUNTRY_CODE, values[0]);
        saveDES(context, Constants.DatabaseValue.PHONE_NUMBER, values[1]);
        saveDES(context, Constants.DatabaseValue.PHONE_LOGIN_PASSWORD, values[2]);
    }

    /**
     * Parses the "load user message" reply (code, message, email, phone); null for an empty or
     * invalid reply.
     */
    public static LoadUserMsgParam strToLoadUserMsgParam(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            // optString gives "" for a missing key, so a reply without email or phone still
            // parses; only text that is not a JSON object returns null.
            JSONObject json = new JSONObject(response);
            LoadUserMsgParam param = new LoadUserMsgParam();
            param.setCode(json.optString("code"));
            param.setMessage(json.optString("message"));
            param.setEmail(json.optString("email"));
            param.setPhone(json.optString("phone"));
            return param;
        } catch (JSONException e) {
            EfunLogUtil.logE("strToLoadUserMsgParam: " + e.getMessage());
            return null;
        }
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    private static void saveDES(Context context, String key, String value) {
        // An empty or null value is stored as "" without encrypting, so saving "" clears the
        // entry.
        String data = TextUtils.isEmpty(value) ? "" : EfunCipher.encryptEfunData(value);
        EfunDatabase.saveSimpleInfo(context, Constants.DatabaseValue.EFUN_FILE, key, data);
    }

    private static String readDES(Context context, String key) {
        String data = EfunDatabase.getSimpleString(context, Constants.DatabaseValue.EFUN_FILE, key);
        // An entry that was never stored reads as "" without calling the decrypter.
        return TextUtils.isEmpty(data) ? "" : EfunCipher.decryptEfunData(data);
    }
}
