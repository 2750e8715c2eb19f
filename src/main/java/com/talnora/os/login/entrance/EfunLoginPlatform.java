/*
 * Entry point for the login flow: init loads the login switches, login hands the caller's listener
 * to ProxyManager and opens the PageContainer activity, and logout clears stored login state and
 * signs out of VK and Facebook where needed. Values persist in the Efun.db store through
 * EfunDatabase, and setLoginParams also copies its arguments into public static fields.
 */
package com.talnora.os.login.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.efun.EfunFacebookProxy;

public class EfunLoginPlatform {

	private static EfunLoginPlatform efunLoginPlatform;
	public static String plat_uid;
	public static String plat_userName;
	public static String plat_timeStamp;
	public static String plat_sign;
	public static String plat_loginType;

	private EfunLoginPlatform() {
	}

	// 调用 getInstance 方法返回一个该对象的实例对象
	public static EfunLoginPlatform getInstance() {
		if (null == efunLoginPlatform) {
			efunLoginPlatform = new EfunLoginPlatform();
		}
		return efunLoginPlatform;
	}

	// 初始化
	@Deprecated
	public void init(Context context, String preferredUrl, String spareUrl) {
		// Both URL arguments are ignored; only the context reaches init.
		init(context);

	}

	public void setShowRoldeParams(Context mContext, String showRoleId,
			String showRoleName) {
		// The role name is stored with the role id itself as the key, not under a fixed key.
		EfunDatabase.saveSimpleInfo(mContext, "Efun.db", showRoleId,
				showRoleName);
	}

	public void init(Context cxt) {

		EfunLoginUtils.getInstance().initLoginSwitch(cxt);
	}

	// 登录
	public void login(Context context, OnEfunLoginListener loginListener) {
		EfunLogUtil.logI(" ***************** ae-new-ui-4.1.13 *****************");
		if(EfunLoginUtils.getInstance().getLoginBean(context)==null&&!EfunLoginUtils.getInstance().isDefault()){
			// 没有登录记录且尚未设置默认登录时，设置一个默认的登录
			EfunLoginUtils.getInstance().setDefaultLogin(context);
		}
		
		// The listener is stored before the activity starts, so it is already in place when
		// PageContainer runs.
		ProxyManager.getInstance().setEfunLoginListener(loginListener);
		Intent intent = new Intent(context, PageContainer.class);
		context.startActivity(intent);

	}

	@Deprecated
	public void login(Context context, String userName,
			OnEfunLoginListener loginListener) {

		// The userName argument is ignored.
		login(context, loginListener);

	}

	public void setLoginParams(Context mContext, String plat_uid,
			String plat_userName, String plat_timeStamp, String plat_sign,
			String plat_loginType) {
		EfunLoginPlatform.plat_uid = plat_uid;
		EfunLoginPlatform.plat_userName = plat_userName;
		EfunLoginPlatform.plat_timeStamp = plat_timeStamp;
		EfunLoginPlatform.plat_sign = plat_sign;
		EfunLoginPlatform.plat_loginType = plat_loginType;

		// Stores uid, sign and timestamp joined by underscores, so uid 42, sign ab and timestamp
		// 100 give 42_ab_100; userName and loginType are kept only in the static fields.
		EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "efun_login_info",
				plat_uid + "_" + plat_sign + "_" + plat_timeStamp);
	}

	// 登出
	public void logout(Context mContext, EfunUICallBack.EfunUiLogoutCallBack efunUiLogoutCallBack) {
		// The logged-out status and the four blanked social ids are written before any SDK
		// sign-out, so they are saved even if a later sign-out call throws.
		EfunDatabase.saveSimpleInteger(mContext, "Efun.db", "login_status", Constants.LoginStatus.HAS_LOGINOUT);
		EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "vk_id", "");
		EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "twitter_id", "");
		EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "fb_id", "");
		EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "google_id", "");

		if ( EfunLoginUtils.getInstance().getVkOrder()!= null) {
			VkManager.getInstance().vkLoginOut();
		}
		String account_login_type = EfunDatabase.getSimpleString(mContext,
				"Efun.db", "login_type_key");
		// Facebook sign-out runs only when the stored login type is fb, and it casts the context
		// to Activity, so this path needs an Activity context.
		if ("fb".equals(account_login_type)) {
			EfunFacebookProxy efunFacebookProxy = new EfunFacebookProxy(
					mContext);
			efunFacebookProxy.fbLogout((Activity) mContext);

		}
		// The callback runs after the sign-out calls return.
		efunUiLogoutCallBack.callback();
	}

	/**
	 * Both accountSetting overloads have empty bodies and do nothing.
	 */
	@Deprecated
	public void accountSetting(Context context,
			EfunUICallBack.EfunUiLogoutCallBack efunUiLogoutCallBack) {
		
	}

	@Deprecated
	public void accountSetting(Context context,
			EfunUICallBack.EfunUiLogoutCallBack efunUiLogoutCallBack,
			EfunUICallBack.EfunUiCancelCallback efunUiCancelCallback) {

	}

}
