package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

/** Told the result when the login UI finishes (code "1000"/"1006" signed in, "1101" closed). */
public interface OnEfunLoginListener {
	/**
	 * code is text, so compare it as a string, e.g. "1000".equals(code).
	 */
	void onFinishLoginProcess(LoginParameters parameters);
}
