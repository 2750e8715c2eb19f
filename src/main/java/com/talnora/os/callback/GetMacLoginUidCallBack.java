/*
 * Listener receiving a single uid string once a request finishes.
 */
package com.talnora.os.callback;

public interface GetMacLoginUidCallBack extends EfunUiRequestCallback{
	public void onFinish(String uid);
}
