package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

/** Asks for a code sent to an email (or phone) that the account, signed in by its password, wants to bind. */
public class EfunGetVerificationCodeCmd extends EfunCommand {

	public EfunGetVerificationCodeCmd(Context context, String userName, String password, String phoneNum, String email, boolean flag) {
		super(context, "user/emailCode");
		params.put("userName", userName);
		// The password goes with the request because the account has to sign in to ask for a code.
		params.put("password", password);
		params.put("phone", phoneNum);
		params.put("email", email);
		// flag travels as the text "true" or "false".
		params.put("flag", String.valueOf(flag));
	}
}
