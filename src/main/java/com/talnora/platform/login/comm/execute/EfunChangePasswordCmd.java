/*
 * Builds a "user/changePwd" request that carries the three strings under userName, oldPassword and
 * newPassword; an executor such as EfunCommandExecute sends it.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

/** Changes an account's password, given the old one. */
public class EfunChangePasswordCmd extends EfunCommand {

	public EfunChangePasswordCmd(Context context, String userName, String oldPassword, String newPassword) {
		super(context, "user/changePwd");
		params.put("userName", userName);
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
	}
}
