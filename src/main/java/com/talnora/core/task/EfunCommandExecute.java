package com.talnora.core.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.task.command.abstracts.EfunCommand;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs commands on a background pool and hands each one to its callback on the UI thread. While a
 * command with a message runs, a progress dialog shows that message.
 */
public class EfunCommandExecute {
	private static EfunCommandExecute instance;
	/**
	 * Cached pool: each concurrent command gets a thread, and idle threads are reclaimed.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Main looper, so the dialog is dismissed and callbacks run on the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized EfunCommandExecute getInstance() {
		if (instance == null) {
			instance = new EfunCommandExecute();
		}
		return instance;
	}

	public void asynExecute(Context context, final EfunCommand command) {
		final ProgressDialog dialog;
		// Builds and shows a dialog, so this must be called on the UI thread with a context that
		// can show one, such as an Activity.
		if (!TextUtils.isEmpty(command.getCommandMsg())) {
			dialog = new ProgressDialog(context);
			dialog.setMessage(command.getCommandMsg());
			// Not cancelable: the user waits until the command finishes.
			dialog.setCancelable(false);
			dialog.show();
		} else {
			dialog = null;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				command.execute();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// isShowing skips a dialog that is already gone with its window.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						if (command.getCallback() != null) {
							command.getCallback().cmdCallBack(command);
						}
					}
				});
			}
		});
	}
}
