package com.pelvolix.mlds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;

import standin.PlatformServer;

/** Runs the app in Robolectric against the stand-in server: waits, follows started activities, reads and pictures screens. */
public class AppRun {

	/** The system property that holds how to stop the running server: JVM-wide, as each Robolectric sandbox (e.g. a test in NATIVE graphics) has its own AppRun */
	private static final String SERVER = "standin.server.stop";

	/** The stand-in server on the data folder (ports 80 and 81, where the app's fixed hosts point) */
	public static PlatformServer server(File data) throws Exception {
		// Stops the server a previous run left behind, so ports 80 and 81 are free for the new
		// one.
		Runnable running = (Runnable) System.getProperties().get(SERVER);
		if (running != null) {
			running.run();
		}
		// The app's fixed hosts point at ports 80 and 81, so the server has to take exactly these.
		PlatformServer server = new PlatformServer(data, 80, 81);
		// The stop action is stored as a Runnable. That is a JDK type, the same in every sandbox,
		// so the cast above works whichever sandbox stored it.
		System.getProperties().put(SERVER, (Runnable) server::stop);
		return server;
	}

	/** The state that signing in leaves (LoginHandler.loginSuccess): the site address and the user of stubs/data's user/login */
	public static UserBean signIn() {
		// Sets the same preference and static fields as a real sign-in. Screens that read
		// ZXYApplication.org_name or user_id then see this user.
		PreferencesDB.getInstance().setMlds("http://config.example/mlds");
		UserBean user = new UserBean();
		user.setMy_id("u1001");
		user.setName("张三");
		user.setSid("s1");
		user.setCompany_id("c1");
		user.setLogin_org("示例企业");
		user.setLogin_name("zhangsan");
		user.setPassword("secret1");
		user.save();
		ZXYApplication.org_name = user.getLogin_org();
		ZXYApplication.user_id = user.getMy_id();
		return user;
	}

	/** Types the account and password into the login screen (the company field is not editable) and taps its login button */
	public static void login(LoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.user_account_edit)).setText(account);
		((EditText) login.findViewById(R.id.user_password_edit)).setText(password);
		login.findViewById(R.id.loginBtn).performClick();
	}

	/** The device on a connected Wi-Fi network */
	public static void wifi() {
		// A connected Wi-Fi network that is both available and connected.
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** The device with no network */
	public static void offline() {
		// A null active network is how the connectivity service reports no connection.
		network(null);
	}

	private static void network(NetworkInfo info) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
	}

	/** Starts an activity as the app would, with its intent */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), type);
		// setup() runs create, start and resume. Window focus is then given, as the system would
		// do once the screen shows.
		T activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
		// Runs work already posted to the main looper, so first-frame tasks are done before the
		// test reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Runs the main looper until the condition holds; false after the timeout */
	public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		// With zero or negative millis the condition is never checked and the result is false.
		long end = System.currentTimeMillis() + millis;
		// Each round runs the main looper first, so replies posted from background threads get
		// handled. The 20 ms sleep lets those threads progress.
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Waits for the next activity that the app starts and creates it as the system would */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> type, long millis) throws InterruptedException {
		final Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent from the queue. Each start is returned only
		// once, and earlier unclaimed starts come first.
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
		if (started[0] == null) {
			throw new AssertionError("no activity started, waiting for " + type.getSimpleName());
		}
		// Fails on any other activity rather than waiting for the expected one, because the wrong
		// start has already been taken off the queue.
		if (!started[0].getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + started[0].getComponent().getClassName() + ", not " + type.getName());
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, started[0]).setup().windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** The texts shown on a screen, in view order */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden or gone view drops its whole subtree, even children marked visible.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field shows its hint instead. Texts that are only whitespace are left out,
			// and the rest are trimmed.
			String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint() == null ? "" : text.getHint());
			if (!shown.trim().isEmpty()) {
				texts.add(shown.trim());
			}
		}
		// Pre-order walk, so a parent's text comes before its children's and siblings keep their
		// layout order.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** The screen drawn into a bitmap (pixels in NATIVE graphics) */
	public static Bitmap picture(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// Before layout the size is 0, so a 480x800 frame is used. At ARGB_8888 that is 480*800*4
		// = 1,536,000 bytes.
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Writes a PNG of the screen */
	public static void png(Activity activity, File file) throws Exception {
		Bitmap bitmap = picture(activity);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value has no effect on it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
