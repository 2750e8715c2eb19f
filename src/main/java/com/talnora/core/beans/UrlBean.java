/*
 * An immutable pair of login base URLs. EfunDynamicUrl fills it from the efunLoginPreferredUrl and
 * efunLoginSpareUrl string settings, which read as "" when unset.
 */
package com.talnora.core.beans;

/** The login server's base URLs. */
public class UrlBean {
	private final String efunLoginPreferredUrl;
	private final String efunLoginSpareUrl;

	public UrlBean(String efunLoginPreferredUrl, String efunLoginSpareUrl) {
		this.efunLoginPreferredUrl = efunLoginPreferredUrl;
		this.efunLoginSpareUrl = efunLoginSpareUrl;
	}

	public String getEfunLoginPreferredUrl() {
		return efunLoginPreferredUrl;
	}

	public String getEfunLoginSpareUrl() {
		return efunLoginSpareUrl;
	}
}
