package com.talnora.os.callback;

/**
 * Reports whether the device is bound, along with the bound user name.
 */
public interface CheckMAcBindOrNot extends EfunUiRequestCallback {
	public void onFinish(boolean isBind, String userName);
}
