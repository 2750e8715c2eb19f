package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

/** Binds an email (or phone) to an account with the code sent to it. */
public class EfunBindEmailPhoneCmd extends EfunCommand {

	public EfunBindEmailPhoneCmd(Context context, String account, String verCode, String phoneNum, String email) {
		super(context, "user/bindEmail");
		params.put("userName", account);
		// verCode travels as "code" and must be the value sent to that email or phone.
		params.put("code", verCode);
		params.put("phone", phoneNum);
		params.put("email", email);
	}
}
