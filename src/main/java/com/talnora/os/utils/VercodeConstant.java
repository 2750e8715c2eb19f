/*
 * Holds the module version string as a public constant.
 */
package com.talnora.os.utils;

public class VercodeConstant {
	public static final String VERSION = "4.1.13";
}
