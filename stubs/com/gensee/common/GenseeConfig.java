/* Stand-in for the Gensee live-class SDK's GenseeConfig: the global switches the app sets before joining. */
package com.gensee.common;

public class GenseeConfig {
	public static boolean thirdCertificationAuth;
	public static boolean isDocDataPng;
}
