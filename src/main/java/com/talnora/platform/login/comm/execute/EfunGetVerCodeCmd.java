package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.res.EfunResConfiguration;

/** Fetches the captcha image (getRawResponseData) that the next account registration must quote; the URLs come from the settings. */
public class EfunGetVerCodeCmd extends EfunCommand {

	public EfunGetVerCodeCmd(Context context) {
		super(context, "user/captcha");
		// Preferred and spare URLs are set here from the settings, so callers need not set them
		// before executing.
		setPreferredUrl(EfunResConfiguration.getLoginPreferredUrl(context));
		setSparedUrl(EfunResConfiguration.getLoginSpareUrl(context));
	}
}
