package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

/** Binds a guest or third-party user (by its userid) to a new account or phone number, keeping the userid. */
public class EfunBindCmd extends EfunCommand {

	public EfunBindCmd(Context context, String thirdPlateId, String userName, String password, String email, String thirdPlate,
			String platForm, String advertiser, String partner, String phone, String code) {
		super(context, "user/bind");
		// thirdPlateId is the existing guest or third-party id whose userid is kept.
		params.put("thirdPlateId", thirdPlateId);
		params.put("userName", userName);
		params.put("password", password);
		params.put("email", email);
		params.put("thirdPlate", thirdPlate);
		params.put("platForm", platForm);
		// Sent under other names than the arguments: advertiser as advertisersName, partner as
		// partnerName.
		params.put("advertisersName", advertiser);
		params.put("partnerName", partner);
		params.put("phone", phone);
		params.put("code", code);
	}
}
