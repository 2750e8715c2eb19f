/*
 * Process-wide holder, reached through a lazily created static instance, for the Facebook, Twitter
 * and Google sign-in proxies, the login listener, a CheckMacBindCallbackParam, the user-agreement
 * choice and the multi-window flag. Callers store objects here in one place and read them in
 * another; the class itself only stores and returns them. onDestroyProxyManager drops the
 * instance, so the next getInstance call builds an empty one and every stored value is lost.
 */
package com.talnora.os.control;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.bean.CheckMacBindCallbackParam;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.facebook.efun.EfunFacebookProxy;

public class ProxyManager {
	/**
	 * AGREE and DISAGREE are the values meant for userAgreement; the field starts at 0, which is
	 * neither.
	 */
	public static final int AGREE = 1;
	public static final int DISAGREE = 2;
	private boolean isInMultiWindowMode;

	/**
	 * Creates the instance on the first call. The public field and setProxyManager can also
	 * replace or clear it, and getProxyManager returns it without creating one, so that call may
	 * return null.
	 */
	public static ProxyManager getInstance() {
		if (proxyManager == null) {
			proxyManager = new ProxyManager();
		}
		return proxyManager;
	}


	private ProxyManager(){
		
	}
	public static void onDestroyProxyManager() {
		proxyManager = null;
	}
	public static ProxyManager proxyManager;

	public static ProxyManager getProxyManager() {
		return proxyManager;
	}

	public static void setProxyManager(ProxyManager proxyManager) {
		ProxyManager.proxyManager = proxyManager;
	}

	private EfunFacebookProxy efunFacebookProxy;
	private EfTwitterProxy efTwitterProxy;
	private GoogleSignIn googleSignIn;
	private OnEfunLoginListener efunLoginListener;
	private CheckMacBindCallbackParam checkMacBindCallbackParam;
	private int userAgreement;
	
	
	public EfTwitterProxy getEfTwitterProxy() {
		return efTwitterProxy;
	}

	public void setEfTwitterProxy(EfTwitterProxy efTwitterProxy) {
		this.efTwitterProxy = efTwitterProxy;
	}
	public EfunFacebookProxy getEfunFacebookProxy() {
		return efunFacebookProxy;
	}

	public void setEfunFacebookProxy(EfunFacebookProxy efunFacebookProxy) {
		this.efunFacebookProxy = efunFacebookProxy;
	}

	public GoogleSignIn getGoogleSignIn() {
		return googleSignIn;
	}

	public void setGoogleSignIn(GoogleSignIn googleSignIn) {
		this.googleSignIn = googleSignIn;
	}

	public OnEfunLoginListener getEfunLoginListener() {
		return efunLoginListener;
	}

	public void setEfunLoginListener(OnEfunLoginListener efunLoginListener) {
		this.efunLoginListener = efunLoginListener;
	}

	public CheckMacBindCallbackParam getCheckMacBindCallbackParam() {
		return checkMacBindCallbackParam;
	}

	public void setCheckMacBindCallbackParam(
			CheckMacBindCallbackParam checkMacBindCallbackParam) {
		this.checkMacBindCallbackParam = checkMacBindCallbackParam;
	}

	public int getUserAgreement() {
		return userAgreement;
	}

	public void setUserAgreement(int userAgreement) {
		this.userAgreement = userAgreement;
	}

	public boolean isInMultiWindowMode() {
		return isInMultiWindowMode;
	}

	public void setInMultiWindowMode(boolean inMultiWindowMode) {
		isInMultiWindowMode = inMultiWindowMode;
	}
}
