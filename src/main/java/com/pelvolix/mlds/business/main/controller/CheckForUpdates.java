/*
 * Decides whether a server version string is newer than the installed one. checkApkVersion first
 * rejects either string that has no nonzero digit, then compareVersion compares the dot-separated
 * segments as numbers, reading each one through getVersion.
 */
package com.pelvolix.mlds.business.main.controller;

public class CheckForUpdates {

	/**
	 * 是否需要更新APK
	 * @param urlVersion
	 * @param version
	 * @return
	 */
	public boolean checkApkVersion(String urlVersion, String version) {
		int appVer;
		boolean bResult = false;
		appVer = getVersion(urlVersion);
		if (appVer != -1) {
			int phoneVer = getVersion(version);
			if (phoneVer != -1)
				bResult = (compareVersion(urlVersion, version) > 0) ? true : false;
		}
		return bResult;
	}

	/**
	 * 按点分段逐段比较版本号
	 * @param a
	 * @param b
	 * @return
	 */
	private int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		int n = Math.max(pa.length, pb.length);
		for (int i = 0; i < n; i++) {
			// A missing segment, or one with no digits, counts as 0. So "1.10" against "1.9.5"
			// returns 1 at the second segment (10 > 9), and "2.0" equals "2".
			int va = (i < pa.length) ? Math.max(getVersion(pa[i]), 0) : 0;
			int vb = (i < pb.length) ? Math.max(getVersion(pb[i]), 0) : 0;
			if (va != vb)
				return (va > vb) ? 1 : -1;
		}
		return 0;
	}

	/**
	 * 获取版本号的数字
	 * @param s
	 * @return
	 */
	private int getVersion(String s) {
		int ver = 0;
		int nLen = s.length();
		int nTmp = 0;
		for (int i = 0; i < nLen; i++) {
			nTmp = s.charAt(i) - '0';
			if ((nTmp <= 9) && (nTmp >= 0)) {
				ver = ver * 10 + nTmp;
			}
		}
		// -1 marks a string with no nonzero digit, such as "0.0", and checkApkVersion then reports
		// no update. Non-digit characters are skipped, so "v3b1" gives 31.
		if (ver == 0)
			ver = -1;

		return ver;
	}

}
