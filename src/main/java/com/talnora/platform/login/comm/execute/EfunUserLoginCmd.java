/*
 * Puts the four strings into the "user/login" parameters. A phone account passes its joined
 * "countryCode-phone" text as userName, because this request has no separate phone key.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

/** Signs in with an account (or "countryCode-phone") and password. */
public class EfunUserLoginCmd extends EfunCommand {

	public EfunUserLoginCmd(Context context, String userName, String password, String advertisersName, String partnerName) {
		super(context, "user/login");
		params.put("userName", userName);
		params.put("password", password);
		params.put("advertisersName", advertisersName);
		params.put("partnerName", partnerName);
	}
}
