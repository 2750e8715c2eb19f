package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

/** Asks whether a login name is taken: code 1006 when it is, 1001 when it is free. */
public class EfunCheckLoginNameCmd extends EfunCommand {

	public EfunCheckLoginNameCmd(Context context, String userName) {
		super(context, "user/checkName");
		// Only userName is sent; a reply of 1006 means the name cannot be registered.
		params.put("userName", userName);
	}
}
