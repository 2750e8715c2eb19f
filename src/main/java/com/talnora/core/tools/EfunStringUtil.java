package com.talnora.core.tools;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class EfunStringUtil {

    /** Adds a trailing "/" to a non-empty URL that lacks one. */
    public static String checkUrl(String url) {
        // null and "" come back unchanged.
        if (TextUtils.isEmpty(url) || url.endsWith("/")) {
            return url;
        }
        return url + "/";
    }

    /** Builds "k1=v1&k2=v2" with UTF-8 URL-encoded values; null values become "". */
    public static String map2strData(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys are appended as given, without encoding, so they must be plain form-safe names.
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                // URLEncoder turns a space into "+": "a b&c" becomes "a+b%26c".
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        return sb.toString();
    }
}
