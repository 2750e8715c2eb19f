package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

/** Reads the email and phone bound to an account. */
public class EfunLoadUserMsgCmd extends EfunCommand {

	public EfunLoadUserMsgCmd(Context context, String userName) {
		super(context, "user/info");
		// The reply holds code, message, email and phone, as read by
		// EfunHelper.strToLoadUserMsgParam.
		params.put("userName", userName);
	}
}
