package com.talnora.platform.login.comm.bean;

/** The switches the server gave. */
public class SwitchParameters {
	/**
	 * Null when the switch request failed or its reply had no "login" entry.
	 */
	private final SwitchLoginBean switchLoginBean;

	public SwitchParameters(SwitchLoginBean switchLoginBean) {
		this.switchLoginBean = switchLoginBean;
	}

	/** The login-button switch, or null when it was not received. */
	public SwitchLoginBean getSwitchLoginBean() {
		return switchLoginBean;
	}
}
