package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

/** Signs in a guest ("mac") or third-party user by its id, creating the user on its first sign-in. */
public class EfunThirdPlatLoginOrRegCmd2 extends EfunCommand {

	public EfunThirdPlatLoginOrRegCmd2(Context context, String thirdPlateId, String advertisersName, String partnerName, String platForm,
			String thirdPlate, String apps) {
		super(context, "user/thirdLogin");
		// thirdPlateId is the user's id on that platform, such as the device MAC for a "mac"
		// guest.
		params.put("thirdPlateId", thirdPlateId);
		params.put("advertisersName", advertisersName);
		params.put("partnerName", partnerName);
		params.put("platForm", platForm);
		// thirdPlate names the kind of id, "mac" for a guest.
		params.put("thirdPlate", thirdPlate);
		params.put("apps", apps);
	}
}
