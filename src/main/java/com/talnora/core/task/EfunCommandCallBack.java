package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

/** Called on the UI thread when a command has finished, also when its request failed. */
public interface EfunCommandCallBack {
	/**
	 * When every URL failed, the command's response is "" and its bytes are empty.
	 */
	void cmdCallBack(EfunCommand command);
}
