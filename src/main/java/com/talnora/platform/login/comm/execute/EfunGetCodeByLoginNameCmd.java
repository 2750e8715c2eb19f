package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

/** Asks for a password-reset code sent to the account's bound phone (type "1") or email (type "0"). */
public class EfunGetCodeByLoginNameCmd extends EfunCommand {

	public EfunGetCodeByLoginNameCmd(Context context, String account, String type) {
		super(context, "user/codeByName");
		// Only the account name is sent; the code goes to whatever that account has bound.
		params.put("userName", account);
		params.put("type", type);
	}
}
