/*
 * Sends one asynchronous "switch/init" request for the given type names, using the SDK language
 * and the login URLs. When the reply arrives, its "login" member is stored and also parsed into a
 * SwitchLoginBean. If a callback was given, it receives a SwitchParameters whose bean is null when
 * the reply was empty, had no "login", or was not valid JSON.
 */
package com.talnora.platform.login.comm.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.SwitchLoginBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** Fetches the server's login-button switch and caches it in "Efun.db" under "login" as {"login":"<switch json>"}. */
public class EfunSwitchHelper {

	private static class SwitchCmd extends EfunCommand {
		SwitchCmd(Context context, String typeNames) {
			super(context, "switch/init");
			params.put("typeNames", typeNames);
		}
	}

	public static void switchInitByTypeNames(final Context context, final String typeNames, final OnEfunSwitchCallBack callBack) {
		// The command keeps the application context, while the callback below uses the caller's
		// context to write the store.
		SwitchCmd command = new SwitchCmd(context.getApplicationContext(), typeNames);
		command.setLanguage(EfunResConfiguration.getSDKLanguage(context));
		command.setPreferredUrl(EfunResConfiguration.getLoginPreferredUrl(context));
		command.setSparedUrl(EfunResConfiguration.getLoginSpareUrl(context));
		command.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				SwitchLoginBean loginBean = null;
				try {
					String response = command.getResponse();
					if (!TextUtils.isEmpty(response)) {
						// optString gives "" when the key is missing, and gives the member's JSON
						// text when "login" is a nested object. For example,
						// {"login":{"fb":"..."}} yields the inner object's text.
						String loginSwitch = new JSONObject(response).optString("login");
						if (!TextUtils.isEmpty(loginSwitch)) {
							// Stored wrapped as {"login":"<text>"}, so a reader must take "login"
							// out again. It is written before parsing, so the store is updated
							// even if SwitchLoginBean cannot parse the text.
							EfunDatabase.saveSimpleInfo(context, "Efun.db", "login", new JSONObject().put("login", loginSwitch).toString());
							loginBean = new SwitchLoginBean(loginSwitch);
						}
					}
				} catch (JSONException e) {
					EfunLogUtil.logE("switch reply: " + e.getMessage());
				}
				if (callBack != null) {
					// A fresh SwitchParameters is built on each reply, and its bean is null on any
					// of the failure paths above.
					callBack.switchCallBack(new SwitchParameters(loginBean));
				}
			}
		});
		EfunCommandExecute.getInstance().asynExecute(context, command);
	}
}
