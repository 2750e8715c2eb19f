package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

/** Asks for a code sent by SMS to a phone number ("countryCode-phone"). */
public class EfunGetVerificationCodeByPhoneCmd extends EfunCommand {

	public EfunGetVerificationCodeByPhoneCmd(Context context, String countryCodePhoneNum) {
		super(context, "user/phoneCode");
		// The number must carry its country code, as "countryCode-phone"; no other parameter is
		// sent.
		params.put("phone", countryCodePhoneNum);
	}
}
