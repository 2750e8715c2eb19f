package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * Registers an account (with the captcha code; 1022 when it is missing or wrong) or, given a phone
 * number, a phone account (with the SMS code).
 */
public class EfunUserRegisterCmd extends EfunCommand {

	public EfunUserRegisterCmd(Context context, String userName, String password, String s3, String advertisersName,
			String partnerName, String platForm, String verCode) {
		// Account registration: phone and code go empty and the captcha answer goes in verCode; an
		// empty or wrong verCode gives 1022.
		this(context, userName, password, s3, advertisersName, partnerName, platForm, "", "");
		params.put("verCode", verCode);
	}

	/**
	 * Phone registration sends no verCode; the SMS code goes as "code" along with the number.
	 */
	public EfunUserRegisterCmd(Context context, String userName, String password, String s3, String advertisersName,
			String partnerName, String platForm, String countryCodePhoneNum, String verificationCode) {
		super(context, "user/register");
		params.put("userName", userName);
		params.put("password", password);
		params.put("s3", s3);
		params.put("advertisersName", advertisersName);
		params.put("partnerName", partnerName);
		params.put("platForm", platForm);
		params.put("phone", countryCodePhoneNum);
		params.put("code", verificationCode);
	}
}
