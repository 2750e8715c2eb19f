/*
 * Carries the login result handed to the game. Most fields can only be written here; only code,
 * message, sign, userId and timestamp can be read back.
 */
package com.talnora.platform.login.comm.bean;

/** What the login UI hands to the game's OnEfunLoginListener. */
public class LoginParameters {
	private String code;
	private String message;
	private String emailMsn;
	private String loginType;
	private String region;
	private String status;
	private String sign;
	private String thirdPlateId;
	/**
	 * A primitive long, so it is 0 when never set.
	 */
	private long userId;
	private String userIconUrl;
	private long timestamp;

	/**
	 * The game reads this to tell the outcome; OnEfunLoginListener lists the codes for signed in
	 * and closed.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setEmailMsn(String emailMsn) {
		this.emailMsn = emailMsn;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setThirdPlateId(String thirdPlateId) {
		this.thirdPlateId = thirdPlateId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserIconUrl(String userIconUrl) {
		this.userIconUrl = userIconUrl;
	}

	/**
	 * Like userId, it stays 0 unless the setter is called.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
