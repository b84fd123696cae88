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
				bResult = (appVer > phoneVer) ? true : false;
		}
		return bResult;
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
		if (ver == 0)
			ver = -1;

		return ver;
	}

}
