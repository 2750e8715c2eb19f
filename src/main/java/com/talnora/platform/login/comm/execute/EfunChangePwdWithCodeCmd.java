package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

/** Sets a new password with the code sent to the account's bound phone (type "1") or email (type "0"). */
public class EfunChangePwdWithCodeCmd extends EfunCommand {

	public EfunChangePwdWithCodeCmd(Context context, String account, String type, String newPassword, String vercode) {
		super(context, "user/resetPwdWithCode");
		params.put("userName", account);
		// type picks where the code went: "1" bound phone, "0" bound email, as with
		// EfunGetCodeByLoginNameCmd.
		params.put("type", type);
		params.put("newPassword", newPassword);
		params.put("code", vercode);
	}
}
