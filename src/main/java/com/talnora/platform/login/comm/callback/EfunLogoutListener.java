package com.talnora.platform.login.comm.callback;

/** Told when a logout has finished. */
public interface EfunLogoutListener {
	/**
	 * Reached from the login platform's logout callback, so it runs each time that callback does.
	 */
	void afterLogout();
}
