package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;

/** Asks whether this device's guest user is bound to an account: 1015 with its userName when it is, 1000 when not, 1001 when the device has no guest user. */
public class EfunHasBindEfunCmd extends EfunCommand {

	public EfunHasBindEfunCmd(Context context, String partnerName, boolean flag) {
		super(context, "user/hasBind");
		// The id is this device's MAC address and thirdPlate is fixed to "mac", so only the
		// device's own guest user is checked.
		params.put("thirdPlateId", EfunLocalUtil.getLocalMacAddress(context));
		params.put("thirdPlate", "mac");
		params.put("partnerName", partnerName);
		params.put("flag", String.valueOf(flag));
	}
}
