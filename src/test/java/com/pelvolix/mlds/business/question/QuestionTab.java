package com.pelvolix.mlds.business.question;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.main.view.MainActivity;

/** The signed-in home screen with its 问答论坛 tab (问答) open and its lists loaded */
class QuestionTab {

	static MainActivity open() throws Exception {
		AppRun.signIn();
		MainActivity main = AppRun.open(MainActivity.class, new Intent());
		Tap.text(main, "问答");
		// The lists load after the tab is tapped, so this waits for a question title.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("新员工培训怎么安排？"), 10000));
		return main;
	}
}
