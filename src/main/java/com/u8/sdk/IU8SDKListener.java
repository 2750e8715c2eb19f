package com.u8.sdk;

import com.u8.sdk.verify.UToken;

/**
 * IU8SDKListener
 */
public interface IU8SDKListener {
	/**
	 * 初始化结果回调
	 * @param initResult 渠道sdk初始化的结果
	 */
	public void onInitResult(InitResult initResult);
	
	/**
	 * 登录结果回调
	 * @param result 登录信息的JSON字符串
	 */
	public void onLoginResult(String result);

	/**
	 * 切换账号回调
	 */
	public void onSwitchAccount();

	/**
	 * 切换账号回调（带数据）
	 */
	public void onSwitchAccount(String data);
	
	/**
	 * 注销回调
	 */
	public void onLogout();
	/**
	 * 支付结果回调
	 * @param result 支付结果
	 */
	public void onPayResult(PayResult result);
	
	/**
	 * Delivers the token from the authentication step.
	 */
	public void onAuthResult(UToken uToken);
	
	/**
	 * 通用结果回调
	 * @param status 状态码
	 * @param msg 附带数据
	 */
	public void onResult(int status, String msg);


	/**
	 * 调用Unity方法
	 * @param methodName 方法名
	 * @param msg 传递参数
	 */
	public void CallUnity(String methodName, String msg);

	/**
	 *  动态权限请求
	 *
	 */
	public void onPermission(String data);
	/**
	 *  动态权限通过回调
	 *
	 */
	public void onPermissionEnd(String data);

	/**
	 *  悬浮窗开关
	 *
	 */
	public void onWindow(String data);

	/**
	 *  跳转市场
	 *
	 */
	public void AppScheme(String data);

	/**
	 *  直播页面偏好
	 *
	 */
	public void SetZhiBoState(String data);
}
