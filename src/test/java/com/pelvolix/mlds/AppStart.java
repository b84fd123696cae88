package com.pelvolix.mlds;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.view.GuideActivity;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.main.view.StartActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the stand-in server on a data folder (-Ddata=..., stubs/data by default), the app
 * from its launcher StartActivity through its own flow (the guide on a first open, then the login screen).
 * Prints the texts of the screen reached and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The data folder comes from -Ddata and defaults to stubs/data.
		AppRun.server(new File(System.getProperty("data", "stubs/data")));
		// The launcher is built without AppRun.open, so the guide is reached only through the
		// app's own start.
		Robolectric.buildActivity(StartActivity.class).setup();
		GuideActivity guide = AppRun.next(GuideActivity.class, 5000);
		System.out.println("[guide] " + AppRun.texts(guide));
		// swipe to the guide's last page and tap its button
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
		// Jumps to the last page without animation (count - 1).
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		// The condition is never true, so this is a 200 ms pause that keeps the main looper
		// running.
		AppRun.waitFor(() -> false, 200);
		Tap.text(guide, guide.getString(R.string.main_guide_start_txt));
		Activity login = AppRun.next(LoginActivity.class, 5000);
		// Gives the login screen 1.5 s of looper time to load before it is read and drawn.
		AppRun.waitFor(() -> false, 1500);
		System.out.println("[screen] " + login.getClass().getSimpleName());
		for (String text : AppRun.texts(login)) {
			System.out.println("[text] " + text);
		}
		File png = new File("target/start.png");
		AppRun.png(login, png);
		System.out.println("[png] " + png.getAbsolutePath());
	}
}
