/*
 * Turns a login response string into a LoginResultBean, returning null when there is nothing to
 * parse or the text is not a JSON object.
 */
package com.talnora.os.utils;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.bean.LoginResultBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析类
 */

public class EfunJsonParseUtil {
    /**
     * 登陆结果json解析
     *
     * @param result 待解析String
     */
    public static LoginResultBean parseLoginResult(String result) {
        LoginResultBean efunLoginResult = null;
        JSONObject jsonObject = null;
        // Null or empty input skips parsing and yields null.
        if (!TextUtils.isEmpty(result)) {
            try {
                jsonObject = new JSONObject(result);
                efunLoginResult = new LoginResultBean();
                // Absent fields take defaults rather than failing: empty strings for text and -1
                // for timestamp and userid, the latter read from the lowercase key.
                efunLoginResult.setCode(jsonObject.optString("code", ""));
                efunLoginResult.setMessage(jsonObject.optString("message", ""));
                efunLoginResult.setSign(jsonObject.optString("sign", ""));
                efunLoginResult.setTimestamp(jsonObject.optLong("timestamp", -1));
                efunLoginResult.setUserId(jsonObject.optLong("userid", -1));
                efunLoginResult.setEvent(jsonObject.optString("event", ""));
            } catch (JSONException e) {
                EfunLogUtil.logI("JsonObject Exception");
            }
        }
        return efunLoginResult;
    }
}
