package com.pelvolix.mlds.business.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvolix.mlds.business.main.controller.CheckForUpdates;

import org.junit.Test;

/** The app's rule for offering an update: the server's version against the installed one */
public class CheckForUpdatesTest {

	@Test
	public void onlyAReadableNewerVersionIsOffered() {
		CheckForUpdates check = new CheckForUpdates();
		// An extra trailing part makes 1.0.1 newer than 1.0.
		assertTrue(check.checkApkVersion("1.0.1", "1.0"));
		assertFalse(check.checkApkVersion("1.0", "1.0"));
		assertFalse(check.checkApkVersion("0.9", "1.0"));
		// a config without a version, or an installed version without digits, never asks to update
		assertFalse(check.checkApkVersion("", "1.0"));
		// An installed version with no digits never asks to update.
		assertFalse(check.checkApkVersion("2.0", "dev"));
	}

	@Test
	public void aNewerMajorVersionIsOfferedOverALongerInstalledOne() {
		// the versions compare part by part: 2.0 is newer than 1.9.9
		assertTrue(new CheckForUpdates().checkApkVersion("2.0", "1.9.9"));
	}
}
