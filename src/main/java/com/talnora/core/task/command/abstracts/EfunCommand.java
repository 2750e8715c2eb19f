/*
 * A subclass supplies the path and fills params. The caller sets the base URLs, language, progress
 * message and callback, and EfunCommandExecute then runs execute() on a worker thread. The command
 * goes back to the callback on the UI thread, where the reply is read through getResponse or
 * getRawResponseData.
 */
package com.talnora.core.task.command.abstracts;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A server request: its parameters go as a form POST to the preferred URL plus the command's path,
 * and to the spare URL when that fails. The reply is kept as text and as bytes; after a failure
 * both are empty.
 */
public abstract class EfunCommand {
	/**
	 * This limit is used for both connecting and reading, so an unreachable preferred host can
	 * hold up the request for about 15 seconds before the spare is tried.
	 */
	private static final int TIMEOUT_MS = 15000;

	protected final Context context;
	protected final String path;
	protected final Map<String, String> params = new LinkedHashMap<String, String>();
	private String commandMsg;
	private String language;
	private String preferredUrl;
	private String sparedUrl;
	private EfunCommandCallBack callback;
	private String response = "";
	private byte[] rawResponseData = new byte[0];

	protected EfunCommand(Context context, String path) {
		this.context = context;
		this.path = path;
	}

	/** Runs the request (blocking); called off the UI thread by EfunCommandExecute. */
	public void execute() {
		// params is a field, so a repeated run overwrites the same "language" entry instead of
		// adding another one. A null language sends no such entry.
		if (language != null) {
			params.put("language", language);
		}
		for (String base : new String[] { preferredUrl, sparedUrl }) {
			// A null or empty base is skipped. With neither URL set nothing is sent, and the
			// response fields keep their current values.
			if (TextUtils.isEmpty(base)) {
				continue;
			}
			try {
				post(EfunStringUtil.checkUrl(base) + path);
				// The method returns after the first success, so the spare base is only tried
				// after an IOException.
				return;
			} catch (IOException e) {
				EfunLogUtil.logE("request " + base + path + " failed: " + e);
			}
		}
	}

	private void post(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(EfunStringUtil.map2strData(params).getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, counts as a failure and moves
			// on to the spare base.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			// Both response fields are written only after the whole body has been read.
			rawResponseData = body.toByteArray();
			response = new String(rawResponseData, "UTF-8");
		} finally {
			// This also runs when an IOException propagates, so the connection is released before
			// the next base is tried.
			conn.disconnect();
		}
	}

	public void setCommandMsg(String commandMsg) {
		this.commandMsg = commandMsg;
	}

	public String getCommandMsg() {
		return commandMsg;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setPreferredUrl(String preferredUrl) {
		this.preferredUrl = preferredUrl;
	}

	public void setSparedUrl(String sparedUrl) {
		this.sparedUrl = sparedUrl;
	}

	public void setCallback(EfunCommandCallBack callback) {
		this.callback = callback;
	}

	public EfunCommandCallBack getCallback() {
		return callback;
	}

	public String getResponse() {
		return response;
	}

	public byte[] getRawResponseData() {
		return rawResponseData;
	}
}
