/*
 * Serializable holder of three strings (language, area description and screen), set together
 * through the constructor or one at a time through setters, with no validation.
 */
package com.talnora.os.bean;

import java.io.Serializable;

public class ContactCsBean implements Serializable{

private String language;
private String areaDesc;
private String screen;

public String getLanguage() {
return language;
}

public ContactCsBean(String language, String areaDesc,
		String screen) {
	super();
	this.language = language;
	this.areaDesc = areaDesc;
	this.screen = screen;
}

public void setLanguage(String language) {
this.language = language;
}

public String getAreaDesc() {
return areaDesc;
}

public void setAreaDesc(String areaDesc) {
this.areaDesc = areaDesc;
}

public String getScreen() {
return screen;
}

public void setScreen(String screen) {
this.screen = screen;
}

}
