package com.talnora.platform.login.comm.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login-button switch: its code and each login kind's settings (JSON object text holding
 * "order"). rawdata is the whole switch text, which also holds "mac", "efun" and "phonelogin".
 */
public class SwitchLoginBean {
	private String code = "";
	private String google = "";
	private String fb = "";
	private String twitter = "";
	private String vk = "";
	/**
	 * rawdata keeps the text exactly as given, even when parsing fails.
	 */
	private final String rawdata;

	public SwitchLoginBean(String json) {
		rawdata = json;
		try {
			// Invalid JSON leaves the four kinds and code at "", and optString gives "" for
			// missing keys, so their getters never return null.
			JSONObject switchJson = new JSONObject(json);
			code = switchJson.optString("code");
			google = switchJson.optString("google");
			fb = switchJson.optString("fb");
			twitter = switchJson.optString("twitter");
			vk = switchJson.optString("vk");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getCode() {
		return code;
	}

	public String getGoogle() {
		return google;
	}

	public String getFb() {
		return fb;
	}

	public String getTwitter() {
		return twitter;
	}

	public String getVk() {
		return vk;
	}

	public String getRawdata() {
		return rawdata;
	}
}
