package com.talnora.core.url;

import android.content.Context;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;

/** Server URLs, taken from the settings (nothing is downloaded). */
public class EfunDynamicUrl {

	public static UrlBean getUrlBean(Context context) {
		// Reads both settings on every call; either may be "".
		return new UrlBean(EfunResConfiguration.getLoginPreferredUrl(context), EfunResConfiguration.getLoginSpareUrl(context));
	}

	/** The setting named key (e.g. "useterms"); "" when there is none. */
	public static String getDynamicUrl(Context context, String key) {
		// Any string resource name works here, not only URL keys.
		return EfunResourceUtil.findStringByName(context, key);
	}
}
