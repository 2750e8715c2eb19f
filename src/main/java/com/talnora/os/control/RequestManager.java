/*
 * Routes login, registration, binding and password requests from the SDK's screens to backend
 * commands and third-party sign-in proxies, then turns the JSON replies into toasts, typed UI
 * callbacks and saved account state. requestEntrance stores the request type and argument array in
 * fields, may stop for a storage permission, lazily loads an optional event listener, and hands
 * off to handleRequest, which refreshes URLs, names and language before switching on the type.
 * Each request method builds a command, attaches a callback and runs it asynchronously. Successful
 * logins go through onFinishLogin and then sdkNotifyChange, which read the stored type and values
 * when the reply arrives.
 */
package com.talnora.os.control;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ef.twitter.EfTwitterProxy;
import com.ef.twitter.User;
import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.bean.CheckMacBindCallbackParam;
import com.talnora.os.bean.LoadUserMsgParam;
import com.talnora.os.bean.LoginResultBean;
import com.talnora.os.callback.BindEmailCallback;
import com.talnora.os.callback.CheckAccountCallbackExistence;
import com.talnora.os.callback.CheckBindEmailPhoneCallback;
import com.talnora.os.callback.CheckMAcBindOrNot;
import com.talnora.os.callback.EfunUiRequestCallback;
import com.talnora.os.callback.GetMacLoginUidCallBack;
import com.talnora.os.callback.GetVercodeCallback;
import com.talnora.os.callback.MacBindCallback;
import com.talnora.os.callback.PasswordRetrievalCallback;
import com.talnora.os.callback.RegisterCallback;
import com.talnora.os.callback.ResetPasswordCallback;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.ui.fragment.BaseFragment;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunJsonParseUtil;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.execute.EfunBindCmd;
import com.talnora.platform.login.comm.execute.EfunBindEmailPhoneCmd;
import com.talnora.platform.login.comm.execute.EfunChangePasswordCmd;
import com.talnora.platform.login.comm.execute.EfunChangePwdWithCodeCmd;
import com.talnora.platform.login.comm.execute.EfunCheckLoginNameCmd;
import com.talnora.platform.login.comm.execute.EfunForgetPasswordCmd;
import com.talnora.platform.login.comm.execute.EfunGetCodeByLoginNameCmd;
import com.talnora.platform.login.comm.execute.EfunGetVerCodeCmd;
import com.talnora.platform.login.comm.execute.EfunGetVerificationCodeByPhoneCmd;
import com.talnora.platform.login.comm.execute.EfunGetVerificationCodeCmd;
import com.talnora.platform.login.comm.execute.EfunHasBindEfunCmd;
import com.talnora.platform.login.comm.execute.EfunLoadUserMsgCmd;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.platform.login.comm.execute.EfunUserLoginCmd;
import com.talnora.platform.login.comm.execute.EfunUserRegisterCmd;
import com.talnora.vk.sdk.callback.VkLoginCallback;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.efun.EfunFacebookProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most request methods share one shape: build a command, choose the progress text, copy language
 * and both URLs from the fields, attach a callback that branches on the reply's code, and execute.
 * A callback is only called when requestCallback implements the interface that method expects; a
 * requestCallback of any other type is skipped without notice.
 */
public class RequestManager {
	/**
	 * Type of the most recent requestEntrance call. Command callbacks read it when the reply
	 * arrives, not when the command was sent, so a newer request started before a reply changes
	 * how efunLogin, efunThirdPlatformLoginOrReg, onFinishLogin and sdkNotifyChange treat that
	 * reply.
	 */
	private int requestType;
	/**
	 * Argument array of the most recent request. sdkNotifyChange indexes it again after success to
	 * save credentials, so the layout each request type uses in handleRequest must stay in step
	 * with those reads.
	 */
	private String[] values;
	/**
	 * SDK language in its configured case, passed to every command through setLanguage. showDialog
	 * overwrites it with the lower-cased form until the next handleRequest resets it.
	 */
	private String language;
	/**
	 * Lower-cased SDK language, used as the prefix of resource names such as the progress and
	 * network-error texts; when it is empty the unprefixed names are looked up instead.
	 */
	private String sdkLanguage;
	/**
	 * Read from Efun.db under ADS_ADVERTISERS_NAME and kept once non-empty; while it is empty it
	 * is read again on every request.
	 */
	private String advertisersName;
	/**
	 * Read from Efun.db under ADS_PARTNER_NAME with the same keep-once-non-empty rule as
	 * advertisersName.
	 */
	private String partnerName;
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static RequestManager requestManager;
	/**
	 * Optional event hook created by class name in requestEntrance. It stays null when no usable
	 * class name is configured, and sdkNotifyChange then fires no login or register events.
	 */
	protected AdsEventListener mEvent;
	/**
	 * Primary and spare login service URLs handed to every command; handleRequest refreshes them
	 * from the dynamic UrlBean, with the resource configuration as fallback.
	 */
	private String preferredUrl;
	private String sparedUrl;
	
	/**
	 * Creates the instance on the first call and returns that same instance on every later call,
	 * so all fields of this class are shared by every caller.
	 */
	public static RequestManager getInstance() {
		if (requestManager == null) {
			requestManager = new RequestManager();
		}
		return requestManager;
	}
	
	/**
	 * Records requestType and values in the fields before anything else so that later callbacks
	 * can read them, then applies the permission gate and listener loading before dispatching.
	 * context is cast to Activity for the MAC-related types here and after every successful login
	 * in sdkNotifyChange, so those paths need an Activity.
	 */
	public void requestEntrance(Context context, int requestType, String[] values, EfunUiRequestCallback requestCallback) {
		this.values = values;
		this.requestType = requestType;
		
		// mac相关请求需要先申请存储权限，request_method为权限请求码
		if( requestType == Constants.RequestType.MAC_LOGIN ||
			requestType == Constants.RequestType.GET_MAC_LOGIN_USER_ID || requestType == Constants.RequestType.CHECK_MAC_BIND_OR_NOT ) {
			// Picks the permission request code: the MAC login code by default, a separate code
			// for CHECK_MAC_BIND_OR_NOT, and for that type a further code when values holds
			// exactly one marker string. For example values = {"check_mac_before_login"} selects
			// REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT_BEFORE_LOGIN, while any other
			// single value keeps the plain check code.
			int request_method = Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_MAC_LOGIN;
			if( requestType == Constants.RequestType.CHECK_MAC_BIND_OR_NOT) {
				request_method = Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT;
				
				if( values != null && values.length == 1 ) {
					if( values[0].equals("check_mac_upgrade") ) {
						request_method = Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT;
					}else if( values[0].equals("check_mac_before_login")) {
						request_method = Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT_BEFORE_LOGIN;
					}
				}
			}
			// When this returns false the request is dropped here; nothing in this class resumes
			// it, so a retry has to come through a new requestEntrance call.
			boolean hasPermission = PermissionUtil.requestPermissions_STORAGE((Activity)context , request_method);
			if( !hasPermission )
				return;
		}
		
        // The listener is loaded only while mEvent is null, so a failed attempt is tried again on
        // each request and a successful one is kept for the singleton's lifetime. The class name
        // comes from the string resource efunEventListenerName and must start with "com."; the
        // class must implement AdsEventListener and have an accessible no-argument constructor.
        if (mEvent == null) {
            String eventlistener = EfunResourceUtil.findStringByName(context, "efunEventListenerName");
            if (!TextUtils.isEmpty(eventlistener) && eventlistener.startsWith("com.")) {
                Class<AdsEventListener> clazz = null;
                try {
                    clazz = (Class<AdsEventListener>) Class.forName(eventlistener);
                } catch (ClassNotFoundException e) {
                	// Lookup and creation failures are only logged; mEvent stays null and the
                	// request still goes on to handleRequest.
                	Log.e("efun", "com.talnora.os.control.RequestManager==>ClassNotFoundException:"+e.getMessage());
                	e.printStackTrace();
                }
                if (clazz != null) {
                    try {
                        mEvent = clazz.newInstance();
                    } catch (InstantiationException e) {
                    	Log.e("efun", "com.talnora.os.control.RequestManager==>InstantiationException:"+e.getMessage());
                	    e.printStackTrace();
                    } catch (IllegalAccessException e) {
                    	Log.e("efun", "com.talnora.os.control.RequestManager==>IllegalAccessException:"+e.getMessage());
                	    e.printStackTrace();
                    }
                }
            }
        }
		handleRequest(context, requestType, values, requestCallback);
	}
	
	/**
	 * Refreshes the per-request settings, then dispatches on requestType. Each case reads a fixed
	 * layout from values, so a shorter array throws ArrayIndexOutOfBoundsException here; the types
	 * that read no values also accept null.
	 */
	private void handleRequest(final Context context,final int requestType,final String[] values,final EfunUiRequestCallback requestCallback) {
		
		// Values from the dynamic UrlBean win and empty ones fall back to the resource
		// configuration. When getUrlBean returns null the previous request's URLs stay in place,
		// and the fallback runs only if they are still empty.
		UrlBean urls = EfunDynamicUrl.getUrlBean(context);
		if (urls != null) {
			preferredUrl = urls.getEfunLoginPreferredUrl();
			sparedUrl = urls.getEfunLoginSpareUrl();
		}
		
		if (TextUtils.isEmpty(preferredUrl)) {
			preferredUrl = EfunResConfiguration.getLoginPreferredUrl(context);
		}
		if (TextUtils.isEmpty(sparedUrl)) {
			sparedUrl = EfunResConfiguration.getLoginSpareUrl(context);
		}
		
		// Advertiser and partner names are loaded lazily from Efun.db and reused across requests
		// once they are non-empty.
		if(TextUtils.isEmpty(advertisersName)){
			advertisersName = EfunDatabase.getSimpleString(context, "Efun.db", "ADS_ADVERTISERS_NAME");
		}
		if(TextUtils.isEmpty(partnerName)){
			partnerName = EfunDatabase.getSimpleString(context, "Efun.db", "ADS_PARTNER_NAME");
		}
		// Both language fields are recomputed on every request: language keeps the configured case
		// for setLanguage while sdkLanguage is lower-cased for resource names. A configured "EN"
		// gives language "EN" and progress text from the key en_progress_msg.
		language = EfunResConfiguration.getSDKLanguage(context);
		sdkLanguage = EfunResConfiguration.getSDKLanguage(context).toLowerCase(); 
		switch (requestType) {
		// MAC_LOGIN reads no values; the id comes from the device inside macLogin.
		case Constants.RequestType.MAC_LOGIN:
			macLogin(context);
			break;
		// The Google, Facebook and Twitter cases take their proxy from ProxyManager; each login
		// method only logs when that proxy is null.
		case Constants.RequestType.GOOGLE_LOGIN:
			googleLogin(context, ProxyManager.getInstance().getGoogleSignIn());
			break;
		case Constants.RequestType.FACEBOOK_LOGIN:
			facebookLogin(context, ProxyManager.getInstance().getEfunFacebookProxy());
			break;
		case Constants.RequestType.TWITTER_LOGIN:
			twitterLogin(context,ProxyManager.getInstance().getEfTwitterProxy());
			break;
		case Constants.RequestType.VK_LOGIN:
			vkLogin(context);
			break;
		// EFUN_LOGIN expects values = {userName, password}; sdkNotifyChange later saves this same
		// array as the stored account.
		case Constants.RequestType.EFUN_LOGIN:
			String userName = values[0];
			String password = values[1];
			efunLogin(context, userName, password, advertisersName, partnerName);
			break;
		// PHONE_LOGIN expects values = {countryCode-phone, password}. The first element must
		// contain a "-" because sdkNotifyChange splits it: "852-12345678" is stored as code "852"
		// and number "12345678", and a value without a dash throws when the second part is read.
		case Constants.RequestType.PHONE_LOGIN:
			String counrtyCodePhoneNum = values[0];
			String password2 = values[1];
			efunLogin(context, counrtyCodePhoneNum, password2, advertisersName, partnerName);
			break;
		// EMAIL_GET_VERCODE expects {userName, password, email}; the phone argument is sent as an
		// empty string.
		case Constants.RequestType.EMAIL_GET_VERCODE:
			String userName2 = values[0];
			String password3 = values[1];
			String email = values[2];
			getVercodeByEmail(context, userName2, password3, email, "", requestCallback);
			break;
		// BIND_EMAIL expects {account, verificationCode, email} and likewise sends an empty phone.
		case Constants.RequestType.BIND_EMAIL:
			String account2 = values[0];
			String ver_code2 = values[1];
			String email2 = values[2];
			efunAccountBindEmailorPhone(context, account2, ver_code2, email2, "", requestCallback);
			break;
		// EFUN_REGISTER expects {userName, password, verificationCode}; the code may be empty on a
		// first attempt, see efunRegister. On success the whole three-element array is passed to
		// saveValuesByEfunDES.
		case Constants.RequestType.EFUN_REGISTER:
			String userName3 = values[0];
			String password4 = values[1];
			String ver_code3 = values[2];
			efunRegister(context, userName3, password4, ver_code3, advertisersName, partnerName, "android", requestCallback);
			break;
		case Constants.RequestType.CHECK_ACCOUNT_REGISTERED:
			String account3 = values[0];
			checkAccountExistence(context, account3, requestCallback);
			break;
		// PHONE_GET_VERCODE expects {countryCode-phone}.
		case Constants.RequestType.PHONE_GET_VERCODE:
			String countryCodePhoneNum = values[0];
			efunPhoneGetVerificationCode(context, countryCodePhoneNum, requestCallback);
			break;
		// PHONE_REGISTER expects {countryCode-phone, password, verificationCode}, with the same
		// dash rule as PHONE_LOGIN for saving.
		case Constants.RequestType.PHONE_REGISTER:
			String countryCodePhoneNum2 = values[0];
			String password5 = values[1];
			String verificationCode2 = values[2];
			phoneRegister(context, countryCodePhoneNum2, password5, verificationCode2, advertisersName, partnerName, "android", requestCallback);
			break;
		// GET_MAC_LOGIN_USER_ID ignores values; it sends the value from getLocalMacAddress with
		// the platform name "mac".
		case Constants.RequestType.GET_MAC_LOGIN_USER_ID:
			String macAddress =  EfunLocalUtil.getLocalMacAddress(context);
			String thirdPlate = "mac";
			String platForm = "android";
			getMacLoginUserId(context, macAddress, advertisersName, partnerName, platForm, thirdPlate, requestCallback);
			break;	
		// RESET_PASSWORD expects {userName, oldPassword, newPassword, sign}. sign goes through to
		// sdkNotifyChange, where "EFUN_CHANGE_PWD" selects the account store and any other value
		// the phone store, which splits values[0] on "-".
		case Constants.RequestType.RESET_PASSWORD:
			String userName4 = values[0];
			String oldPassword = values[1];
			String newPassword = values[2];
			String sign = values[3];
			efunResetPassword(context, userName4, oldPassword, newPassword, sign, requestCallback);
			break;
		// CHECK_BIND_EMAIL expects {account, password}; the password is checked by a login command
		// before the bound email and phone are loaded.
		case Constants.RequestType.CHECK_BIND_EMAIL:
			String account4 = values[0];
			String loginPassword = values[1];
			checkBindEmail(context, account4, loginPassword, advertisersName, partnerName, requestCallback);
			break;
		case Constants.RequestType.CHECK_BIND_EMAIL_PHONE:
			String account5 = values[0];
			checkAccountBindEmailOrPhone(context, account5, requestCallback);
			break;
		// GET_VERCODE_BY_ACCOUNT expects {account, type}; type is forwarded unchanged.
		case Constants.RequestType.GET_VERCODE_BY_ACCOUNT:
			String account6 = values[0];
			String type = values[1];
			getVercodeByAccount(context, account6, type, requestCallback);
			break;
		// PASSWORD_RETRIEVAL expects {account, newPassword, verificationCode, type, sign}.
		// values[0] and values[1] are the pair saved on success, and sign "phone" makes values[0]
		// be split on "-".
		case Constants.RequestType.PASSWORD_RETRIEVAL:
			String account7 = values[0];
			String newPassword3 = values[1];
			String vercode = values[2];
			String type7 = values[3];
			String sign7 = values[4];
			efunRetrievePassword(context, account7, newPassword3, vercode, type7,sign7, requestCallback);
			break;
		// BIND_EFUN expects {account, password, thirdPlateId}. The fixed sign "efun" makes
		// sdkNotifyChange save values[0] and values[1] as an account without splitting.
		case Constants.RequestType.BIND_EFUN:
			String account = values[0];
			String password6 = values[1];
			String thirdPlateId = values[2];
			String sign8 = "efun";
			macBindEfunAccountOrPhone(context, thirdPlateId, account, password6, "", "mac", "android", advertisersName, partnerName,"","",sign8, requestCallback);
			break;
		// BIND_PHONE expects {countryCode-phone, password, thirdPlateId, code}. The user name is
		// sent empty with the phone in its own argument, and the fixed sign "phone" makes
		// sdkNotifyChange split values[0].
		case Constants.RequestType.BIND_PHONE:
			String phone = values[0];
			String password9 = values[1];
			String thirdPlateId9 = values[2];
			String code = values[3];
			String sign9 = "phone";
			macBindEfunAccountOrPhone(context, thirdPlateId9, "", password9, "", "mac", "android", advertisersName, partnerName,phone, code,sign9, requestCallback);
			break;
		// values is not read here; for this type it only chose the permission code in
		// requestEntrance.
		case Constants.RequestType.CHECK_MAC_BIND_OR_NOT:
			CheckMacHasBound(context , partnerName , requestCallback);
			break;
		case Constants.RequestType.REQUEST_VERCODE_BITMAP:
			requestVercodeBitmap(context,requestCallback);
			break;
		// BACK sends no request: it reports a LoginParameters carrying only code "1101" to the
		// login listener, when one is set.
		case Constants.RequestType.BACK:
			LoginParameters loginParameters = new LoginParameters();
			loginParameters.setCode("1101");
			if(ProxyManager.getInstance().getEfunLoginListener() != null){
				ProxyManager.getInstance().getEfunLoginListener().onFinishLoginProcess(loginParameters);
			}
			break;
		// Unknown types are only logged, so the caller gets no callback and no toast.
		default:
			EfunLogUtil.logI("RequestManager 无法识别此请求类型！");
			break;
		}
	}

	/**
	 * 检查登录名称是否已存在
	 * @param context Context
	 * @param userName String
	 * @param requestCallback EfunUiRequestCallback
	 */
	private void checkAccountExistence(final Context context, String userName, final EfunUiRequestCallback requestCallback) {
		EfunCheckLoginNameCmd command = new EfunCheckLoginNameCmd(context.getApplicationContext(), userName);
		// Progress text key: sdkLanguage + "_progress_msg", or "progress_msg" when the language is
		// empty; the later request methods pick their text the same way.
		String msg;
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		} else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		command.setCommandMsg(msg);
		command.setLanguage(language);
		command.setPreferredUrl(preferredUrl);
		command.setSparedUrl(sparedUrl);
		// Outcomes: true or false through CheckAccountCallbackExistence for the two known codes,
		// the server message as a toast for any other code, and the network-error toast for an
		// empty reply or unparsable JSON.
		command.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					if (!TextUtils.isEmpty(response)) {
						JSONObject json = new JSONObject(response);
						String code = json.optString("code");
						String message = json.optString("message");
						// 1001：账号不存在    1006：账号已经存在
						if (!TextUtils.isEmpty(code) && "1006".equals(code)) {
							if (requestCallback != null && requestCallback instanceof CheckAccountCallbackExistence) {
								((CheckAccountCallbackExistence)requestCallback).onFinishCheck(true);
							}
						} else if ("1001".equals(code)) {
							if (requestCallback != null && requestCallback instanceof CheckAccountCallbackExistence) {
								((CheckAccountCallbackExistence)requestCallback).onFinishCheck(false);
							}
						} else {
							// Codes other than the two known ones leave the callback uncalled, so
							// the UI sees only this toast.
							Toast.makeText(context, message, Toast.LENGTH_LONG).show();
						}
					} else {
						showToastSysError(context);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToastSysError(context);
				}
			}

		});
		EfunCommandExecute.getInstance().asynExecute(context, command);
	}
	
	/**
	 * 检查是否绑定Mac
	 * @param context Context
	 * @param partnerName String
	 * @param requestCallback EfunUiRequestCallback
	 */
	private void CheckMacHasBound(final Context context, String partnerName,final EfunUiRequestCallback requestCallback){
		//1001：账号不存在（没有绑定）
		//1015：有mac绑定
		//1000：没有绑定
		EfunHasBindEfunCmd command = new EfunHasBindEfunCmd(context.getApplicationContext(), partnerName, false);
		String msg;
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		command.setCommandMsg(msg);
		command.setLanguage(language);
		command.setPreferredUrl(preferredUrl);
		command.setSparedUrl(sparedUrl);
		
		// Both unbound codes report false and the bound code reports true, each with the reply's
		// userName field, which is "" when absent because optString defaults to an empty string.
		command.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					if (!TextUtils.isEmpty(response)) {
						JSONObject json = new JSONObject(response);
						String code = json.optString("code");
						String message = json.optString("message");
						String userName = json.optString("userName");
						if (!TextUtils.isEmpty(code) && "1000".equals(code)) {
							if (requestCallback != null && requestCallback instanceof CheckMAcBindOrNot) {
								((CheckMAcBindOrNot)requestCallback).onFinish(false, userName);
							}
						} else if ("1015".equals(code)) {
							if (requestCallback != null && requestCallback instanceof CheckMAcBindOrNot) {
								((CheckMAcBindOrNot)requestCallback).onFinish(true, userName);
							}
						}else if("1001".equals(code)){
							if (requestCallback != null && requestCallback instanceof CheckMAcBindOrNot) {
								((CheckMAcBindOrNot)requestCallback).onFinish(false, userName);
							}
						} else {
							// Other codes are toasted and logged without a callback.
							Toast.makeText(context, message, Toast.LENGTH_LONG).show();
							EfunLogUtil.logE(message);
						}
					}else {
						showToastSysError(context);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToastSysError(context);
				}
			}

		});
		EfunCommandExecute.getInstance().asynExecute(context, command);
	}
	
	/**
	 * 根据登录名、密码、邮箱或手机号获取验证码
	 * @param context Context
	 * @param userName String
	 * @param password String
	 * @param email String
	 * @param phoneNum String
	 * @param requestCallback EfunUiRequestCallback
	 */
	private void getVercodeByEmail(final Context context, String userName, String password, String email, 
			String phoneNum, final EfunUiRequestCallback requestCallback) {
		// EfunGetVerificationCodeCmd takes phoneNum before email, the reverse of this method's
		// parameter order; the last argument is always true here.
		EfunGetVerificationCodeCmd command = new EfunGetVerificationCodeCmd(context.getApplicationContext(), userName, password, phoneNum, email, true);
		String msg;
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		command.setCommandMsg(msg);
		command.setLanguage(language);
		command.setPreferredUrl(preferredUrl);
		command.setSparedUrl(sparedUrl);
		
		command.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					if (!TextUtils.isEmpty(response)) {
						JSONObject json = new JSONObject(response);
						String code = json.optString("code");
						String message = json.optString("message");
						// The server message is toasted on both outcomes, before the boolean
						// callback runs.
						Toast.makeText(context, message, Toast.LENGTH_LONG).show();
						// 1000：验证码获取成功 
						if (!TextUtils.isEmpty(code) && "1000".equals(code)) {
							if (requestCallback != null && requestCallback instanceof GetVercodeCallback) {
								((GetVercodeCallback)requestCallback).onFinish(true);
							}
						} else {
							if (requestCallback != null && requestCallback instanceof GetVercodeCallback) {
								((GetVercodeCallback)requestCallback).onFinish(false);
							}
						}
					} else {
						showToastSysError(context);
					}
				} catch (JSONException e) {
					// A JSON parse failure is only printed; neither a toast nor the callback
					// follows.
					e.printStackTrace();
				}
			}

		});
		EfunCommandExecute.getInstance().asynExecute(context, command);
	}
	
	/**
	 * 账号利用验证码绑定邮箱或手机号
	 * @param context Context
	 * @param account String
	 * @param verCode String
	 * @param email String
	 * @param phoneNum String
	 * @param requestCallback EfunUiRequestCallback
	 */
	private void efunAccountBindEmailorPhone(final Context context, String account, String verCode, String email, 
			String phoneNum, final EfunUiRequestCallback requestCallback) {
		// EfunBindEmailPhoneCmd also takes phoneNum before email.
		EfunBindEmailPhoneCmd command = new EfunBindEmailPhoneCmd(context.getApplicationContext(), account, verCode, phoneNum, email);
		
		String msg;
		
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		
		command.setCommandMsg(msg);
		command.setLanguage(language);
		command.setPreferredUrl(preferredUrl);
		command.setSparedUrl(sparedUrl);
		
		command.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					if (!TextUtils.isEmpty(response)) {
						JSONObject json = new JSONObject(response);
						String code = json.optString("code");
						String message = json.optString("message");
						// 1000：绑定成功
						if (!TextUtils.isEmpty(code) && "1000".equals(code)) {
							if (requestCallback != null && requestCallback instanceof BindEmailCallback) {
								((BindEmailCallback)requestCallback).onFinish();
							}
						}else{
							// On any other code only the message is toasted; BindEmailCallback is
							// called on success alone.
							Toast.makeText(context,message, Toast.LENGTH_LONG).show();
						}
					} else {
						showToastSysError(context);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
		EfunCommandExecute.getInstance().asynExecute(context, command);
	}
	
	/**
	 * mac绑定efun账号或手机号
	 * @param context Context
	 * @param thirdPlateId String
	 * @param userName String
	 * @param password String
	 * @param email String
	 * @param thirdPlate String
	 * @param platForm String
	 * @param advertiser String
	 * @param partner String
	 * @param phone String
	 * @param code String
	 * @param signStr String
	 * @param requestCallback EfunUiRequestCallback
	 */
	private void macBindEfunAccountOrPhone(final Context context, String thirdPlateId, String userName, 
			final String password, String email, String thirdPlate, String platForm, String advertiser, String partner, 
			String phone, final String code, final String signStr, final EfunUiRequestCallback requestCallback) {
		// Arguments go to EfunBindCmd in parameter order; for BIND_EFUN phone and code are empty,
		// for BIND_PHONE userName is empty.
		EfunBindCmd command = new EfunBindCmd(context.getApplicationContext(), thirdPlateId, userName, password, email, thirdPlate, platForm, advertiser, partner,phone,code);
		
		String msg;
		
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		
		command.setCommandMsg(msg);
		command.setLanguage(language);
		command.setPreferredUrl(preferredUrl);
		command.setSparedUrl(sparedUrl);
		
		command.setCallback(new EfunCommandCallBack() {
			
			@Override
			public void cmdCallBack(EfunCommand command) {
				String response = command.getResponse();
				// The reply is parsed into a LoginResultBean; a null bean or a null or empty code
				// falls to the network-error toast.
				LoginResultBean loginResultBean = EfunJsonParseUtil.parseLoginResult(response);
				if (loginResultBean!=null && loginResultBean.getCode() != null && !"".equals(loginResultBean.getCode())) {
					String resultCode = loginResultBean.getCode();
					String resultMessage = loginResultBean.getMessage();
					if ("1000".equals(resultCode)) {
						// On success sdkNotifyChange runs first: it saves the bound credentials,
						// publishes a CheckMacBindCallbackParam with hasBound true and records the
						// bound name, all before MacBindCallback receives the password. Its second
						// argument here is the verification code passed in, not the reply code.
						sdkNotifyChange(context, code, signStr, loginResultBean.getEvent());
						if (requestCallback != null && requestCallback instanceof MacBindCallback) {
							((MacBindCallback)requestCallback).onFinish(password);
						}
					}else {
						Toast.makeText(context, resultMessage, Toast.LENGTH_LONG).show();
					}
				}else {
					showToastSysError(context);
				}
				
			}
		});
		
		EfunCommandExecute.getInstance().asynExecute(context, command);
	}
	
	/**
	 * 通过绑定的邮箱或手机号重置密码
	 * @param context Context
	 * @param account String
	 * @param newPassword String
	 * @param vercode String
	 * @param type String
	 * @param sign String
	 * @param requestCallback EfunUiRequestCallback
	 */
	private void efunRetrievePassword(final Context context, String account, final String newPassword, 
			String vercode, String type, final String sign, final EfunUiRequestCallback requestCallback) {
		// EfunChangePwdWithCodeCmd takes type before newPassword and vercode, unlike this method's
		// parameter order.
		EfunChangePwdWithCodeCmd command = new EfunChangePwdWithCodeCmd(context.getApplicationContext(), account, type, newPassword, vercode);
		
		String msg;
		
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		
		command.setCommandMsg(msg);
		command.setLanguage(language);
		command.setPreferredUrl(preferredUrl);
		command.setSparedUrl(sparedUrl);
		
		command.setCallback(new EfunCommandCallBack() {
			
			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					if (!TextUtils.isEmpty(response)) {
						JSONObject json = new JSONObject(response);
						String code = json.optString("code");
						String message = json.optString("message");
						if (!TextUtils.isEmpty(code) && "1000".equals(code)) {
							// sdkNotifyChange saves values[0] with values[1] as the new pair,
							// splitting values[0] when sign is "phone", before
							// PasswordRetrievalCallback receives the new password.
							sdkNotifyChange(context, code, sign, "");
							if (requestCallback != null && requestCallback instanceof PasswordRetrievalCallback) {
								((PasswordRetrievalCallback)requestCallback).onFinish(newPassword);
							}
						}else {
							Toast.makeText(context,message, Toast.LENGTH_LONG).show();
						}
					}else {
						showToastSysError(context);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		EfunCommandExecute.getInstance().asynExecute(context, command);
	}
	
	/**
	 * 根据账号获取验证码
	 * @param context Context
	 * @param account String
	 * @param type String
	 * @param requestCallback EfunUiRequestCallback
	 */
	private void getVercodeByAccount(final Context context, String account, String type, final EfunUiRequestCallback requestCallback) {
		// type is forwarded unchanged to EfunGetCodeByLoginNameCmd.
		EfunGetCodeByLoginNameCmd command = new EfunGetCodeByLoginNameCmd(context.getApplicationContext(), account, type);
		String msg;
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		} else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		
		command.setCommandMsg(msg);
		command.setLanguage(language);
		command.setPreferredUrl(preferredUrl);
		command.setSparedUrl(sparedUrl);
		
		command.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					if (!TextUtils.isEmpty(response)) {
						JSONObject json = new JSONObject(response);
						String code = json.optString("code");
						String message = json.optString("message");
						// As in the email variant, the message is toasted on both outcomes and a
						// parse failure is only printed.
						Toast.makeText(context, message, Toast.LENGTH_LONG).show();
						// 1000：重置密码验证码获取成功 
						if (!TextUtils.isEmpty(code) && "1000".equals(code)) {
							if (requestCallback != null && requestCallback instanceof GetVercodeCallback) {
								((GetVercodeCallback)requestCallback).onFinish(true);
							}
						} else {
							if (requestCallback != null && requestCallback instanceof GetVercodeCallback) {
								((GetVercodeCallback)requestCallback).onFinish(false);
							}
						}
					} else {
						showToastSysError(context);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
		EfunCommandExecute.getInstance().asynExecute(context, command);
	}
	
	/**
	 * 检查账号所绑定的邮箱或手机号请求
	 * @param context Context
	 * @param account String
	 * @param password String
	 * @param advertisersName String
	 * @param partnerName String
	 * @param requestCallback EfunUiRequestCallback
	 */
	private void checkBindEmail(final Context context, final String account, String password, String advertisersName,String partnerName, final EfunUiRequestCallback requestCallback) {
		// Checks the password by running a full login command. Success only chains into
		// checkAccountBindEmailOrPhone with the same account and callback; onFinishLogin is not
		// called, so no session or credentials are stored.
		EfunUserLoginCmd efunCommon = new EfunUserLoginCmd(context.getApplicationContext(), account, password,advertisersName,partnerName);
		String msg;
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		
		efunCommon.setCommandMsg(msg);
		efunCommon.setLanguage(language);
		efunCommon.setPreferredUrl(preferredUrl);
		efunCommon.setSparedUrl(sparedUrl);
		
		efunCommon.setCallback(new EfunCommandCallBack() {
			
			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					LoginResultBean loginResultBean = EfunJsonParseUtil.parseLoginResult(response);
					if (loginResultBean!=null && loginResultBean.getCode() != null && !"".equals(loginResultBean.getCode())) {
						String resultCode = loginResultBean.getCode();
						String resultMessage = loginResultBean.getMessage();
						if ("1000".equals(resultCode)) {
							// Second round trip: the bound email and phone are loaded only after
							// the password check returned 1000.
							checkAccountBindEmailOrPhone(context, account, requestCallback);
						}else {
							Toast.makeText(context, resultMessage, Toast.LENGTH_LONG).show();
						}
					}else {
						showToastSysError(context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		EfunCommandExecute.getInstance().asynExecute(context, efunCommon);
	}
	
	/**
	 * 检查账号绑定的邮箱或手机号
	 * @param context Context
	 * @param userName String
	 * @param requestCallback EfunUiRequestCallback
	 */
	private void checkAccountBindEmailOrPhone(final Context context, String userName, final EfunUiRequestCallback requestCallback) {
		// Loads the profile for userName; reached directly for CHECK_BIND_EMAIL_PHONE and as the
		// second step of checkBindEmail.
		EfunLoadUserMsgCmd efunLoadUserMsgCmd = new EfunLoadUserMsgCmd(context.getApplicationContext(),userName);
		
		String msg;
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		} else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		efunLoadUserMsgCmd.setCommandMsg(msg);
		efunLoadUserMsgCmd.setLanguage(language);
		efunLoadUserMsgCmd.setPreferredUrl(preferredUrl);
		efunLoadUserMsgCmd.setSparedUrl(sparedUrl);
		
		efunLoadUserMsgCmd.setCallback(new EfunCommandCallBack() {
			
			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					LoadUserMsgParam loadUserMsgParam = EfunHelper.strToLoadUserMsgParam(response);
					// A null code passes the empty-string test and then fails the 1000 test, so it
					// ends in the message toast rather than the network-error toast.
					if (loadUserMsgParam!=null && !"".equals(loadUserMsgParam.getCode())) {
						String resultCode = loadUserMsgParam.getCode();
						String resultMessage = loadUserMsgParam.getMessage();
						//1000：获取成功
						if ("1000".equals(resultCode)) {
							// A missing email or phone is reported as "", so the callback receives
							// empty strings instead of null.
							if (requestCallback != null && requestCallback instanceof CheckBindEmailPhoneCallback) {
								((CheckBindEmailPhoneCallback)requestCallback).onFinish(loadUserMsgParam.getEmail()!=null?loadUserMsgParam.getEmail():"",loadUserMsgParam.getPhone()!=null?loadUserMsgParam.getPhone():"");
							}
						}else {
							Toast.makeText(context, resultMessage, Toast.LENGTH_LONG).show();
						}
					}else {
						showToastSysError(context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		EfunCommandExecute.getInstance().asynExecute(context, efunLoadUserMsgCmd);
	}
	
	/**
	 * mac登录
	 * @param context Context
	 */
	private void macLogin(Context context) {
		// Uses the value from getLocalMacAddress as the third-party id with platform "mac";
		// because requestType is MAC_LOGIN, efunThirdPlatformLoginOrReg then also counts MAC
		// logins and stores the returned user id.
		String thirdPlateId = EfunLocalUtil.getLocalMacAddress(context.getApplicationContext());
		String thirdPlate = "mac";
		String platForm = "android";
		efunThirdPlatformLoginOrReg(context, thirdPlateId, advertisersName, partnerName, platForm, thirdPlate);
	}
	
	/**
	 * Efun账号注册
	 * @param context Context
	 * @param userName String
	 * @param password String
	 * @param ver_code String
	 * @param advertisersName String
	 * @param partnerName String
	 * @param platForm String
	 * @param requestCallback EfunUiRequestCallback
	 */
	private void efunRegister(final Context context, final String userName, final String password, final String ver_code, String advertisersName, 
			String partnerName, String platForm, final EfunUiRequestCallback requestCallback) {
		// The fourth constructor argument is sent empty; ver_code may be empty as well, which the
		// 1022 branch below handles.
		EfunUserRegisterCmd efunCommon = new EfunUserRegisterCmd(context.getApplicationContext(), userName, password, "", advertisersName, partnerName, platForm,ver_code);
		String msg;
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		
		efunCommon.setCommandMsg(msg);
		efunCommon.setLanguage(language);
		efunCommon.setPreferredUrl(preferredUrl);
		efunCommon.setSparedUrl(sparedUrl);
		
		efunCommon.setCallback(new EfunCommandCallBack() {
			
			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					LoginResultBean loginResultBean = EfunJsonParseUtil.parseLoginResult(response);
					if (loginResultBean!=null && !"".equals(loginResultBean.getCode())) {
						String resultCode = loginResultBean.getCode();
						String resultMessage = loginResultBean.getMessage();
						// RegisterCallback.onSuccess fires before onFinishLogin. Since requestType
						// is EFUN_REGISTER, onFinishLogin stores the session but skips the login
						// listener, and sdkNotifyChange keeps the Activity open.
						if ("1000".equals(resultCode)) {
							if (requestCallback != null && requestCallback instanceof RegisterCallback) {
								((RegisterCallback)requestCallback).onSuccess(userName, password);
							}
							onFinishLogin(context, loginResultBean, resultCode, userName,"efun");
						}else if( "1022".equals(resultCode) ){
							// On 1022 a fresh image is fetched and delivered through
							// RegisterCallback.onFail. The server message is toasted only when a
							// code had been entered, so a first attempt with an empty code just
							// shows the image.
							if( !TextUtils.isEmpty(ver_code))
								Toast.makeText(context, resultMessage, Toast.LENGTH_SHORT).show();
							requestVercodeBitmap(context, requestCallback);
						}else {
							Toast.makeText(context, resultMessage, Toast.LENGTH_SHORT).show();
						}
					}else {
						showToastSysError(context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});
		EfunCommandExecute.getInstance().asynExecute(context, efunCommon);
	}
	
	/**
	 * 手机号获取验证码
	 * @param context Context
	 * @param countryCodePhoneNum String
	 * @param requestCallback EfunUiRequestCallback
	 */
	private void efunPhoneGetVerificationCode(final Context context, String countryCodePhoneNum, final EfunUiRequestCallback requestCallback) {
		// Unlike the other code requests, the reply is parsed as a LoginResultBean. The message is
		// toasted on both outcomes and the result is also logged.
		EfunGetVerificationCodeByPhoneCmd efunCommon = new EfunGetVerificationCodeByPhoneCmd(context.getApplicationContext(), countryCodePhoneNum);
		
		String msg;
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		
		efunCommon.setCommandMsg(msg);
		efunCommon.setLanguage(language);
		efunCommon.setPreferredUrl(preferredUrl);
		efunCommon.setSparedUrl(sparedUrl);
		
		efunCommon.setCallback(new EfunCommandCallBack() {

			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					LoginResultBean loginResultBean = EfunJsonParseUtil.parseLoginResult(response);
					if (loginResultBean!=null && !"".equals(loginResultBean.getCode())) {
						String resultCode = loginResultBean.getCode();
						String resultMessage = loginResultBean.getMessage();
						Toast.makeText(context, resultMessage, Toast.LENGTH_LONG).show();
						// 1000 : 验证码获取成功
						if ("1000".equals(resultCode)) {
							EfunLogUtil.logI("获取验证码成功");
							if (requestCallback != null && requestCallback instanceof GetVercodeCallback) {
								((GetVercodeCallback)requestCallback).onFinish(true);
							}
						} else {
							if (requestCallback != null && requestCallback instanceof GetVercodeCallback) {
								((GetVercodeCallback)requestCallback).onFinish(false);
							}
							EfunLogUtil.logI("获取验证码失败：resultCode="+resultCode+" ,resultMessage="+resultMessage);
						}
					}else {
						showToastSysError(context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});
		EfunCommandExecute.getInstance().asynExecute(context, efunCommon);
	}
	
	/**
	 * 手机号注册
	 * @param context Context
	 * @param countryCodePhoneNum String
	 * @param password String
	 * @param verificationCode String
	 * @param advertisersName String
	 * @param partnerName String
	 * @param platForm String
	 * @param requestCallback EfunUiRequestCallback
	 */
	private void phoneRegister(final Context context, final String countryCodePhoneNum, final String password, String verificationCode, String advertisersName, 
			String partnerName, String platForm, final EfunUiRequestCallback requestCallback) {
		// Registers with an empty user name and the country-code phone further down the argument
		// list; success reports the phone as the account name and finishes with login type
		// "phone_login".
		EfunUserRegisterCmd efunCommon = new EfunUserRegisterCmd(context.getApplicationContext(), "", password, "", advertisersName, partnerName, platForm, countryCodePhoneNum, verificationCode);
		String msg;
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		
		efunCommon.setCommandMsg(msg);
		efunCommon.setLanguage(language);
		efunCommon.setPreferredUrl(preferredUrl);
		efunCommon.setSparedUrl(sparedUrl);
		
		efunCommon.setCallback(new EfunCommandCallBack() {

			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					LoginResultBean loginResultBean = EfunJsonParseUtil.parseLoginResult(response);
					if (loginResultBean!=null && !"".equals(loginResultBean.getCode())) {
						String resultCode = loginResultBean.getCode();
						String resultMessage = loginResultBean.getMessage();
						if ("1000".equals(resultCode)) {
							if (requestCallback != null && requestCallback instanceof RegisterCallback) {
								((RegisterCallback)requestCallback).onSuccess(countryCodePhoneNum, password);
							}
							onFinishLogin(context, loginResultBean, resultCode,countryCodePhoneNum,"phone_login");
						}else {
							Toast.makeText(context, resultMessage, Toast.LENGTH_LONG).show();
						}
					}else {
						showToastSysError(context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});
		EfunCommandExecute.getInstance().asynExecute(context, efunCommon);
	}
	
	/**
	 * 手机号找回密码
	 * @param context Context
	 * @param countryCodePhoneNum String
	 * @param verificationCode String
	 */
	private void efunPhoneRetrievePassword(final Context context, String countryCodePhoneNum, String verificationCode) {
		// Sends the phone and verification code with empty user name and email. On 1000
		// sdkNotifyChange runs with a null sign, so what it saves depends on the current
		// requestType.
		EfunForgetPasswordCmd efunCommon = new EfunForgetPasswordCmd(context.getApplicationContext(), "", "", countryCodePhoneNum, verificationCode);
		
		String msg;
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage + "_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context,"progress_msg");
		}
		
		efunCommon.setCommandMsg(msg);
		efunCommon.setLanguage(language);
		efunCommon.setPreferredUrl(preferredUrl);
		efunCommon.setSparedUrl(sparedUrl);
		
		efunCommon.setCallback(new EfunCommandCallBack() {

			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					LoginResultBean loginResultBean = EfunJsonParseUtil.parseLoginResult(response);
					if (loginResultBean!=null && !"".equals(loginResultBean.getCode())) {
						String resultCode = loginResultBean.getCode();
						String resultMessage = loginResultBean.getMessage();
						Toast.makeText(context, resultMessage, Toast.LENGTH_SHORT).show();
						if ("1000".equals(resultCode)) {
							sdkNotifyChange(context, resultCode, null, loginResultBean.getEvent());
						}
					}else {
						showToastSysError(context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		EfunCommandExecute.getInstance().asynExecute(context, efunCommon);
	}
	
	/**
	 * 通过email找回密码
	 * @param context Context
	 * @param userName String
	 * @param email String
	 */
	private void efunRetrievePasswordByEmail(final Context context, String userName, String email){
		// Uses the two-argument EfunForgetPasswordCmd constructor. Here sdkNotifyChange runs
		// before the toast, the reverse of the phone variant.
		EfunForgetPasswordCmd efunCommon = new EfunForgetPasswordCmd(context.getApplicationContext(), userName, email);
		
		String msg;
		if(!TextUtils.isEmpty(sdkLanguage)){
			msg = EfunResourceUtil.findStringByName(context, language+"_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context,"progress_msg");
		}
		
		efunCommon.setCommandMsg(msg);
		efunCommon.setLanguage(language);
		efunCommon.setPreferredUrl(preferredUrl);
		efunCommon.setSparedUrl(sparedUrl);
		
		efunCommon.setCallback(new EfunCommandCallBack() {
			
			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					LoginResultBean loginResultBean = EfunJsonParseUtil.parseLoginResult(response);
					if (loginResultBean!=null && !"".equals(loginResultBean.getCode())) {
						String resultCode = loginResultBean.getCode();
						String resultMessage = loginResultBean.getMessage();
						if ("1000".equals(resultCode)) {
							sdkNotifyChange(context, resultCode, null, loginResultBean.getEvent());
						}
						Toast.makeText(context, resultMessage, Toast.LENGTH_SHORT).show();
					}else {
						showToastSysError(context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		EfunCommandExecute.getInstance().asynExecute(context, efunCommon);
	}
	
	/**
	 * Efun账号登录
	 * @param context Context
	 * @param userName String
	 * @param password String
	 * @param advertisersName String
	 * @param partnerName String
	 */
	private void efunLogin(final Context context, final String userName, final String password, String advertisersName, String partnerName) {
		// Shared by EFUN_LOGIN and PHONE_LOGIN; the callback reads requestType when the reply
		// arrives to choose login type "phone_login" or "efun".
		EfunUserLoginCmd efunCommon = new EfunUserLoginCmd(context.getApplicationContext(), userName, password,advertisersName,partnerName);
		
		String msg;
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		
		efunCommon.setCommandMsg(msg);
		efunCommon.setLanguage(language);
		efunCommon.setPreferredUrl(preferredUrl);
		efunCommon.setSparedUrl(sparedUrl);
		
		efunCommon.setCallback(new EfunCommandCallBack() {
			
			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					LoginResultBean loginResultBean = EfunJsonParseUtil.parseLoginResult(response);
					if (loginResultBean!=null && loginResultBean.getCode()!=null && !"".equals(loginResultBean.getCode())) {
						String resultCode = loginResultBean.getCode();
						String resultMessage = loginResultBean.getMessage();
						if ("1000".equals(resultCode)) {//1000
							//account login
							if( requestType == Constants.RequestType.PHONE_LOGIN) {
								onFinishLogin(context, loginResultBean, resultCode,userName,"phone_login");
								// recordFirstLoginType runs after onFinishLogin and writes only
								// when no first login type is stored yet.
								recordFirstLoginType(context, "phone_login");
							}else {
								onFinishLogin(context, loginResultBean, resultCode, userName,"efun");
								recordFirstLoginType(context, "efun");
							}
						}else {
							Toast.makeText(context, resultMessage, Toast.LENGTH_LONG).show();
						}
					}else {
						showToastSysError(context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		EfunCommandExecute.getInstance().asynExecute(context, efunCommon);
	}
	

	
	/**
	 * 第三方平台登录或注册
	 * @param context Context
	 * @param thirdPlateId String
	 * @param advertisersName String
	 * @param partnerName String
	 * @param platForm String
	 * @param thirdPlate String
	 */
	private void efunThirdPlatformLoginOrReg(final Context context, final String thirdPlateId, String advertisersName, 
			String partnerName, final String platForm, final String thirdPlate) {
		
		// The stored facebook_business_ids value, written by facebookLogin, is sent with every
		// third-party login, whether MAC, Google, Twitter, VK or Facebook.
		final String apps =EfunDatabase.getSimpleString(context.getApplicationContext(), "Efun.db","facebook_business_ids");
		EfunThirdPlatLoginOrRegCmd2 efunCommon = new EfunThirdPlatLoginOrRegCmd2(
				context.getApplicationContext(), thirdPlateId,advertisersName,partnerName, platForm,thirdPlate,apps);
		
		String msg;
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		
		efunCommon.setCommandMsg(msg);
		efunCommon.setLanguage(language);
		efunCommon.setPreferredUrl(preferredUrl);
		efunCommon.setSparedUrl(sparedUrl);
		
		efunCommon.setCallback(new EfunCommandCallBack() {
			
			@Override
			public void cmdCallBack(EfunCommand command) {
				// command is null-checked here; a null command, a null bean or an empty code all
				// show the network-error toast.
				if(command!=null){
					String response = command.getResponse();
					
					LoginResultBean loginResultBean = EfunJsonParseUtil.parseLoginResult(response);
					if (loginResultBean!=null && !TextUtils.isEmpty(loginResultBean.getCode())) {
						String resultCode = loginResultBean.getCode();
						String resultMessage = loginResultBean.getMessage();
						
						//account login
						if ("1000".equals(resultCode)||
							"1006".equals(resultCode)) { //1000||1006
							// Both 1000 and 1006 count as a completed login here.
							// recordFirstLoginType runs first, then the MAC bookkeeping, then
							// onFinishLogin.
							recordFirstLoginType(context, thirdPlate);
							if( requestType == Constants.RequestType.MAC_LOGIN ) {
								// MAC_LOGIN only: mac_login_count is read, increased by one and
								// saved, and the returned user id is saved as efun_mac_userid,
								// both before onFinishLogin, which for login types ends by
								// finishing the Activity.
								EfunDatabase.saveSimpleInteger(context, "Efun.db", "mac_login_count", EfunDatabase.getSimpleInteger(context, "Efun.db", "mac_login_count")+1);
								EfunDatabase.saveSimpleInfo(context, "Efun.db", "efun_mac_userid", "" + loginResultBean.getUserId());
							}
							// thirdPlateId is passed as the account id, so it is what
							// setLoginParams and the login listener receive as thirdPlateId.
							onFinishLogin(context, loginResultBean, resultCode, thirdPlateId,thirdPlate);
						}else {
							Toast.makeText(context, resultMessage, Toast.LENGTH_LONG).show();
						}
					}else {
						showToastSysError(context);
					}
				}else{
					showToastSysError(context);
				}
			}
		});
		
		EfunCommandExecute.getInstance().asynExecute(context, efunCommon);
	}
	

	
	/**
	 * 获取 mac登录的uid
	 * @param context Context
	 * @param thirdPlateId String
	 * @param advertisersName String
	 * @param partnerName String
	 * @param platForm String
	 * @param thirdPlate String
	 * @param requestCallback EfunUiRequestCallback
	 */
	private void getMacLoginUserId(final Context context, final String thirdPlateId, String advertisersName, 
			String partnerName, final String platForm, final String thirdPlate, final EfunUiRequestCallback requestCallback) {
		// Sends the same login-or-register command as efunThirdPlatformLoginOrReg but stops at the
		// reply: nothing is saved and no login is completed.
		final String apps =EfunDatabase.getSimpleString(context, "Efun.db","facebook_business_ids");
		EfunThirdPlatLoginOrRegCmd2 efunCommon = new EfunThirdPlatLoginOrRegCmd2(
				context.getApplicationContext(), thirdPlateId,advertisersName,partnerName, platForm,thirdPlate,apps);
		
		String msg;
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		
		efunCommon.setCommandMsg(msg);
		efunCommon.setLanguage(language);
		efunCommon.setPreferredUrl(preferredUrl);
		efunCommon.setSparedUrl(sparedUrl);
		
		efunCommon.setCallback(new EfunCommandCallBack() {
			
			@Override
			public void cmdCallBack(EfunCommand command) {
				if(command!=null){
					String response = command.getResponse();
					
					LoginResultBean loginResultBean = EfunJsonParseUtil.parseLoginResult(response);
					if (loginResultBean!=null && !TextUtils.isEmpty(loginResultBean.getCode())) {
						String resultCode = loginResultBean.getCode();
						String resultMessage = loginResultBean.getMessage();
						
						//account login
						if ("1000".equals(resultCode)|| "1006".equals(resultCode)) { //1000||1006
							// On 1000 or 1006 only the user id is returned, converted with
							// String.valueOf, through GetMacLoginUidCallBack.
							if (requestCallback != null && requestCallback instanceof GetMacLoginUidCallBack) {
								((GetMacLoginUidCallBack)requestCallback).onFinish(String.valueOf(loginResultBean.getUserId()));
							}
						}else {
							Toast.makeText(context, resultMessage, Toast.LENGTH_LONG).show();
						}
					}else {
						showToastSysError(context);
					}
				}else{
					showToastSysError(context);
				}
			}
		});
		
		EfunCommandExecute.getInstance().asynExecute(context, efunCommon);
	}
	
	/**
	 * Efun账号重置密码
	 * @param context Context
	 * @param userName String
	 * @param password String
	 * @param newPassword String
	 * @param sign String
	 * @param requestCallback EfunUiRequestCallback
	 */
	private void efunResetPassword(final Context context, String userName, final String password, 
			final String newPassword, final String sign, final EfunUiRequestCallback requestCallback) {
		// EfunChangePasswordCmd gets the old and new passwords.
		EfunChangePasswordCmd efunCommon = new EfunChangePasswordCmd(context.getApplicationContext(), userName, password, newPassword);
		
		String msg;
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		
		efunCommon.setCommandMsg(msg);
		efunCommon.setLanguage(language);
		efunCommon.setPreferredUrl(preferredUrl);
		efunCommon.setSparedUrl(sparedUrl);
		
		efunCommon.setCallback(new EfunCommandCallBack() {
			
			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String response = command.getResponse();
					LoginResultBean loginResultBean = EfunJsonParseUtil.parseLoginResult(response);
					if (loginResultBean!=null && !"".equals(loginResultBean.getCode())) {
						String resultCode = loginResultBean.getCode();
						String resultMessage = loginResultBean.getMessage();
						if ("1000".equals(resultCode)) {//1000
							// sdkNotifyChange saves the new password under the account or phone
							// store chosen by sign, then ResetPasswordCallback receives the new
							// password.
							sdkNotifyChange(context, resultCode, sign, loginResultBean.getEvent());
							if (requestCallback != null && requestCallback instanceof ResetPasswordCallback) {
								((ResetPasswordCallback)requestCallback).onFinish(newPassword);
							}
						}else {
							Toast.makeText(context, resultMessage, Toast.LENGTH_SHORT).show();
						}
					}else {
						showToastSysError(context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		EfunCommandExecute.getInstance().asynExecute(context, efunCommon);
		
	}
	
	/**
	 * Fetches the raw verification image bytes and hands the decoded Bitmap to
	 * RegisterCallback.onFail, the only path by which an image reaches the UI.
	 */
	private void requestVercodeBitmap(final Context context, final EfunUiRequestCallback requestCallback){
		EfunGetVerCodeCmd getVerCodeCmd =  new EfunGetVerCodeCmd(context.getApplicationContext());
		getVerCodeCmd.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				byte[] data = command.getRawResponseData();
				try {
					// Empty data produces no callback and no toast; null data throws inside the
					// try and shows the network-error toast. BitmapFactory.decodeByteArray returns
					// null for bytes it cannot decode, and that null is still passed to onFail.
					if(data.length>0){
						Bitmap verCodeBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						if(requestCallback!=null && requestCallback instanceof RegisterCallback){
							((RegisterCallback)requestCallback).onFail(verCodeBitmap);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToastSysError(context);
				}
			}
		});
		EfunCommandExecute.getInstance().asynExecute(context, getVerCodeCmd);
	}
	
	
	/**
	 * google登录请求
	 * @param context Context
	 * @param googleSignIn GoogleSignIn
	 */
	private void googleLogin(final Context context, final GoogleSignIn googleSignIn) {
		// A stored google_id skips Google sign-in entirely and goes straight to the backend; only
		// a first login shows the Google UI.
		if(googleSignIn != null) {
			final String googleId = EfunDatabase.getSimpleString(context.getApplicationContext(), "Efun.db", "google_id");
			
			if(TextUtils.isEmpty(googleId)){ //第一次登陆   没有存储相应的信息 直接去请求登陆
				googleSignIn.startSignIn(new GoogleSignIn.GoogleSignInCallBack(){
					@Override
					public void success(String googleUserId, String badminId, String primaryId) {
						EfunLogUtil.logI("google login success, googleId = "+ googleUserId);
						// The id is saved before the backend login, so it is kept even if that
						// request fails and the next attempt skips sign-in.
						EfunDatabase.saveSimpleInfo(context, "Efun.db", "google_id", googleUserId);
						String thirdPlateId = googleUserId;
						String thirdPlate = "google";
						String platForm = "android";
						
						efunThirdPlatformLoginOrReg(context, thirdPlateId, advertisersName, partnerName, platForm, thirdPlate);
					}

					@Override
					public void failure() {
						// Failure shows a fixed English text instead of a language resource.
						Toast.makeText(context, "google login fail! please contact GM", Toast.LENGTH_LONG).show();
						Log.e("efun", "google login fail!");
					}
				});
			} else { //登填过，直接去登陆
				efunThirdPlatformLoginOrReg(context, googleId, advertisersName, partnerName, "android", "google");
			}
		} else {
			EfunLogUtil.logE("googleSignIn = null");						
		}
	}
	
	/**
	 * facebook 登录请求
	 * @param context Context
	 * @param efunFacebookProxy EfunFacebookProxy
	 */
	private void facebookLogin(final Context context, final EfunFacebookProxy efunFacebookProxy) {
		if (null != efunFacebookProxy) {
			// Same cached-id shortcut as Google, keyed by fb_id. A first login takes two steps,
			// the Facebook login and then requestBusinessId, and context is cast to Activity for
			// both.
			final String fbId = EfunDatabase.getSimpleString(context, "Efun.db", "fb_id");
			if(TextUtils.isEmpty(fbId)){ //第一次登陆   没有存储相应的信息 直接去请求登陆
				efunFacebookProxy.fbLogin((Activity)context,new EfunFacebookProxy.EfunFbLoginCallBack(){
					@Override
					public void onSuccess(final EfunFacebookProxy.User user) {
						EfunLogUtil.logI("fb login success, fbUserId="+user.getUserId());
						
						efunFacebookProxy.requestBusinessId((Activity)context,new EfunFacebookProxy.EfunFbBusinessIdCallBack(){
							@Override
							public void onSuccess(String businessId) {
								Log.i("efun", "facebook:Success Login get businessId");
								// Both ids are saved only once the business id arrives, and the
								// business ids are written before efunThirdPlatformLoginOrReg
								// reads them back from Efun.db.
								EfunDatabase.saveSimpleInfo(context, "Efun.db", "facebook_business_ids", businessId);
								EfunDatabase.saveSimpleInfo(context, "Efun.db", "fb_id", user.getUserId());
								String thirdPlateId = user.getUserId();
								String thirdPlate = "fb";
								String platForm = "android";
								
								efunThirdPlatformLoginOrReg(context, thirdPlateId, advertisersName, partnerName, platForm, thirdPlate);
							}
							
							@Override
							public void onError() {
								// Every failure path, cancel included, shows the same localized
								// toast_facebook_login_Error text through toast().
								toast(context, "toast_facebook_login_Error");
							}
							
						});
					}
					
					@Override
					public void onError(String errorMessage) {
						toast(context, "toast_facebook_login_Error");
					}
					
					@Override
					public void onCancel() {
						toast(context, "toast_facebook_login_Error");
					}
				});
			} else { //登填过，直接去登陆
				efunThirdPlatformLoginOrReg(context, fbId, advertisersName, partnerName, "android", "fb");
			}
		} else {
			EfunLogUtil.logE("efunFacebookProxy = null");
		}			
	}

	/**
	 * twitter 登录请求
	 * @param context Context
	 * @param efTwitterProxy EfTwitterProxy
	 */
	private void twitterLogin(final Context context, final EfTwitterProxy efTwitterProxy) {
		if (null != efTwitterProxy) {
			// A cached twitter_id skips the Twitter login; otherwise the user id is turned into a
			// string with + "" and saved before the backend login.
			final String twittreId = EfunDatabase.getSimpleString(context, "Efun.db", "twitter_id");
			
			if(TextUtils.isEmpty(twittreId)){ //第一次登陆   没有存储相应的信息 直接去请求登陆
				efTwitterProxy.loginWithTwitter((Activity)context, new EfTwitterProxy.TwitterCallback(){

					public void success(User user) {
						EfunLogUtil.logI("twitter login success, twitterId="+user.getId());
						
						String efunTwitterId = user.getId()+"";
						EfunDatabase.saveSimpleInfo(context, "Efun.db", "twitter_id", efunTwitterId);
						
						String thirdPlateId = efunTwitterId;
						String thirdPlate = "twitter";
						String platForm = "android";
						
						efunThirdPlatformLoginOrReg(context, thirdPlateId, advertisersName, partnerName, platForm, thirdPlate);
					}

					public void failure(String exception) {
						// The failure text from the proxy is shown as it is, without a language
						// resource.
						Toast.makeText(context, exception, Toast.LENGTH_LONG).show();
					}
				});
		    } else { //登填过，直接去登陆
				efunThirdPlatformLoginOrReg(context, twittreId, advertisersName, partnerName, "android", "twitter");
			}
		} else {
			EfunLogUtil.logE(" EfunLogUtil.logE(efTwitterProxy = null");			
		}
	}

	/**
	 * vk登录请求
	 * @param context Context
	 */
	private void vkLogin(final Context context) {
		// There is no proxy null check here: VkManager is used directly, and only loginCallback is
		// implemented in this class.
		String vkId = EfunDatabase.getSimpleString(context, "Efun.db", "vk_id");
		if(!TextUtils.isEmpty(vkId)){ //登填过，直接去登陆
			String thirdPlateId = vkId;
			String thirdPlate = "vk";
			String platForm = "android";
			
			efunThirdPlatformLoginOrReg(context, thirdPlateId, advertisersName, partnerName, platForm, thirdPlate);
		} else {		
			VkManager.getInstance().vkLogin((Activity)context, new VkLoginCallback() {			
				@Override
				public void loginCallback(String uid) {
					// The uid is stored as vk_id before the backend request, so later VK logins
					// skip VkManager.
					EfunDatabase.saveSimpleInfo(context, "Efun.db", "vk_id", uid);
					
					String thirdPlateId = uid;
					String thirdPlate = "vk";
					String platForm = "android";
					
					efunThirdPlatformLoginOrReg(context, thirdPlateId, advertisersName, partnerName, platForm, thirdPlate);
				}
			});
		}
	}

	
	/**
	 * Creates and shows a ProgressDialog kept in the static BaseFragment.dialog. It also
	 * overwrites the language field with the lower-cased value, which then goes to setLanguage on
	 * commands until handleRequest resets it.
	 */
	protected void showDialog(Context context) {
		BaseFragment.dialog = new ProgressDialog(context);
		language = EfunResConfiguration.getSDKLanguage(context).toLowerCase();
		String msg;
		if (!TextUtils.isEmpty(language)) {
			msg = EfunResourceUtil.findStringByName(context, language+"_progress_msg");
		}else {
			msg = EfunResourceUtil.findStringByName(context, "progress_msg");
		}
		BaseFragment.dialog.setMessage(msg);
		BaseFragment.dialog.show();
	}
	
	/**
	 * Dismisses whatever BaseFragment.dialog currently holds, so it must follow showDialog or
	 * another assignment of that field.
	 */
	protected void dismiss() {
		BaseFragment.dialog.dismiss();
	}
	
	/**
	 * Looks up sdkLanguage + "_" + key, or key alone when the language is empty; sdkLanguage "en"
	 * with key "toast_facebook_login_Error" reads en_toast_facebook_login_Error.
	 */
	public void toast(Context context, String key){
		String msg;
		if(!TextUtils.isEmpty(sdkLanguage)){
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_"+key);
		}else {
			msg = EfunResourceUtil.findStringByName(context, key);
		}
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Used for every empty reply, missing result code and reported parse failure, so the
	 * notify_internet_time_out text appears for more cases than timeouts.
	 */
	private void showToastSysError(Context context) {
		String msg;
		if (!TextUtils.isEmpty(sdkLanguage)) {
			msg = EfunResourceUtil.findStringByName(context, sdkLanguage+"_notify_internet_time_out");
		}else {
			msg = EfunResourceUtil.findStringByName(context, "notify_internet_time_out");
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 当登录成功后
	 * @param context Context
	 * @param loginResultBean LoginResultBean
	 * @param resultCode String
	 * @param thirdPlateId String
	 * @param loginType String
	 */
	private void onFinishLogin(final Context context, LoginResultBean loginResultBean, String resultCode, String thirdPlateId, final String loginType){
		// Saves login status, login type and user id to Efun.db and registers the session with
		// EfunLoginPlatform before any listener runs.
		EfunDatabase.saveSimpleInteger(context, "Efun.db", "login_status", Constants.LoginStatus.HAS_LOGIN);
		EfunDatabase.saveSimpleInfo(context, "Efun.db", "login_type_key", loginType);
		//已经登录上，存储用户的id
		EfunDatabase.saveSimpleInfo(context, "Efun.db", "efun_user_id", loginResultBean.getUserId()+"");
		// userId and timestamp become strings by appending ""; thirdPlateId is the account name
		// for Efun and phone logins and the provider id for the others.
		EfunLoginPlatform.getInstance().setLoginParams(
				context,
				loginResultBean.getUserId()+"",
				thirdPlateId,
				loginResultBean.getTimestamp()+"",
				loginResultBean.getSign(), loginType);
		
		//通知回调LoginListener（注册请求除外）
		if( requestType != Constants.RequestType.EFUN_REGISTER && requestType != Constants.RequestType.PHONE_REGISTER){
			if(ProxyManager.getInstance().getEfunLoginListener()!=null){
				// The bean first gets thirdPlateId and loginType, then each field is copied into a
				// new LoginParameters for the listener.
				loginResultBean.setThirdPlateId(thirdPlateId);
				loginResultBean.setLoginType(loginType);
				LoginParameters parameters = new LoginParameters();
				parameters.setCode(loginResultBean.getCode());
				parameters.setMessage(loginResultBean.getMessage());
				parameters.setEmailMsn(loginResultBean.getEmailMsn());
				parameters.setLoginType(loginResultBean.getLoginType());
				parameters.setRegion(loginResultBean.getRegion());
				parameters.setStatus(loginResultBean.getStatus());
				parameters.setSign(loginResultBean.getSign());
				parameters.setThirdPlateId(loginResultBean.getThirdPlateId());
				parameters.setUserId(loginResultBean.getUserId());
				parameters.setUserIconUrl(loginResultBean.getUserIconUrl());
				parameters.setTimestamp(loginResultBean.getTimestamp());
				ProxyManager.getInstance().getEfunLoginListener().onFinishLoginProcess(parameters);
			}else{
				EfunLogUtil.logE("ProxyManager.getInstance().getEfunLoginListener() is null");
			}
		}
		
		// sdkNotifyChange runs last and, for login types, finishes the Activity, so anything that
		// needs the Activity must happen before this call.
		sdkNotifyChange(context, resultCode, null, loginResultBean.getEvent());
	}
	
	/**
	 * 根据请求类型处理当前事件并保存账号信息
	 * @param context Context
	 * @param code String
	 * @param sign String
	 * @param event String
	 */
	private void sdkNotifyChange(final Context context, String code,
			String sign, String event) {
		// Switches on the requestType field rather than a parameter, so the same call saves
		// different things depending on the request that started the flow. The login and register
		// group fires the optional event, saves credentials from values, counts the login and
		// finishes the Activity except after registration.
		switch (requestType) {
		case Constants.RequestType.MAC_LOGIN:
		case Constants.RequestType.GOOGLE_LOGIN:
		case Constants.RequestType.FACEBOOK_LOGIN:
		case Constants.RequestType.TWITTER_LOGIN:
		case Constants.RequestType.VK_LOGIN:
		case Constants.RequestType.EFUN_LOGIN:
		case Constants.RequestType.PHONE_LOGIN:
		case Constants.RequestType.EFUN_REGISTER:
		case Constants.RequestType.PHONE_REGISTER:
			// mEvent stays null when no efunEventListenerName is set; the account is still saved.
			if (mEvent != null && "login".equals(event)) {
				// The event string comes from the reply; a value other than "login" or "register"
				// fires no event.
				mEvent.loginEvent(context, requestType);
				EfunLogUtil.logD("当前事件为：" + event);
			} else if (mEvent != null && "register".equals(event)) {
				mEvent.registerEvent(context, requestType);
				EfunLogUtil.logD("当前事件为：" + event);
			}
			//saves the account and password after login or register successfully
			if( requestType== Constants.RequestType.EFUN_LOGIN ||
					requestType == Constants.RequestType.EFUN_REGISTER){
				// For EFUN_LOGIN this stores {userName, password}; for EFUN_REGISTER it stores the
				// full three-element array, verification code included.
				EfunHelper.saveValuesByEfunDES(context,values);
			}
			if( requestType== Constants.RequestType.PHONE_LOGIN ||
					requestType == Constants.RequestType.PHONE_REGISTER){
				// The country-code phone is split on "-" and stored as {code, number, password}:
				// "852-12345678" with "pw" becomes {"852", "12345678", "pw"}. A value with more
				// dashes keeps only its first two parts.
				String[] phonePwd = values[0].split("-");
				EfunHelper.savePhoneValuesByEfunDES(context,new String[]{phonePwd[0],
						phonePwd[1],values[1]				
				});
						
			}
			// saveLoginCount runs for registrations too; only the finish() that follows is skipped
			// for them.
			EfunLoginUtils.getInstance().saveLoginCount(context);
			if( requestType != Constants.RequestType.EFUN_REGISTER && requestType != Constants.RequestType.PHONE_REGISTER ){
				((Activity) context).finish();
			}
			break;
		case Constants.RequestType.RESET_PASSWORD:
			// sign "EFUN_CHANGE_PWD" stores {userName, newPassword} from values[0] and values[2];
			// any other sign, null included, splits values[0] on "-" as a phone.
			if("EFUN_CHANGE_PWD".equals(sign)){
				String userName = values[0];
				String newPWD = values[2];
				EfunHelper.saveValuesByEfunDES(context, new String[]{userName,newPWD});
			}else {
				String[] phonePwd = values[0].split("-");
				String newPwd = values[2];
				EfunHelper.savePhoneValuesByEfunDES(context,new String[]{phonePwd[0],
						phonePwd[1],newPwd				
				});
			}
			break;
			
		case Constants.RequestType.PASSWORD_RETRIEVAL:
		case Constants.RequestType.BIND_EFUN:
		case Constants.RequestType.BIND_PHONE:
			// values[0] and values[1] are read as the account or phone and its password. Only sign
			// "phone" splits values[0], and PASSWORD_RETRIEVAL passes its own sign, so its phone
			// case also needs sign "phone".
			String userNameOrPhone = values[0];
			String newPwd = values[1];
			if("phone".equals(sign)){
				String[] phoneParts = userNameOrPhone.split("-");
				EfunHelper.savePhoneValuesByEfunDES(context,new String[]{phoneParts[0],
						phoneParts[1],newPwd				
				});
			}else {
				EfunHelper.saveValuesByEfunDES(context, new String[]{userNameOrPhone,newPwd});
			}
			// For the two bind types the bound name is also published through ProxyManager with
			// hasBound true and saved through saveBindUserName; for BIND_PHONE that name is the
			// full country-code phone, not its split parts.
			if( requestType == Constants.RequestType.BIND_PHONE || requestType == Constants.RequestType.BIND_EFUN){
				//绑定成功 写入到相应的变量中 
				CheckMacBindCallbackParam checkMacBindCallbackParam = new CheckMacBindCallbackParam();
				checkMacBindCallbackParam.setHasBound(true);
				checkMacBindCallbackParam.setUserName(userNameOrPhone);
				ProxyManager.getInstance().setCheckMacBindCallbackParam(checkMacBindCallbackParam);
				
				EfunLoginUtils.getInstance().saveBindUserName(context,userNameOrPhone);
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Write-once: stores loginType as first_login_type only when nothing is stored yet, so later
	 * logins of other types leave it unchanged.
	 */
	private void recordFirstLoginType(Context context, String loginType) {
		String firstLoginType = EfunDatabase.getSimpleString(context, "Efun.db", "first_login_type");
		if (TextUtils.isEmpty(firstLoginType)) {
			EfunDatabase.saveSimpleInfo(context, "Efun.db", "first_login_type", loginType);
		}
	}
	
}
