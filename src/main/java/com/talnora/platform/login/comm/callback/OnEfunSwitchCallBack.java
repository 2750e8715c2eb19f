package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.SwitchParameters;

/** Given the server's switches (their beans are null when the request failed). */
public interface OnEfunSwitchCallBack {
	/**
	 * parameters itself is never null; check getSwitchLoginBean() for null instead.
	 */
	void switchCallBack(SwitchParameters parameters);
}
