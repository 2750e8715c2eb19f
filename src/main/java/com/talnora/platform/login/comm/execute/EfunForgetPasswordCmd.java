package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

/** Password help: checks a phone's SMS code, or has a code sent to the email bound to an account. */
public class EfunForgetPasswordCmd extends EfunCommand {

	public EfunForgetPasswordCmd(Context context, String userName, String email, String countryCodePhoneNum, String verificationCode) {
		super(context, "user/forgetPwd");
		params.put("userName", userName);
		params.put("email", email);
		// The phone takes the "countryCode-phone" form.
		params.put("phone", countryCodePhoneNum);
		params.put("code", verificationCode);
	}

	public EfunForgetPasswordCmd(Context context, String userName, String email) {
		// Email flow: phone and code are sent as empty strings, not left out.
		this(context, userName, email, "", "");
	}
}
