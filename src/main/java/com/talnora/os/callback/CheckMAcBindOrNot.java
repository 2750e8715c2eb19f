package com.talnora.os.callback;

/**
 * Reports whether the device is bound, along with its uid.
 */
public interface CheckMAcBindOrNot extends EfunUiRequestCallback {
	public void onFinish(boolean isBind, String uid);
}
