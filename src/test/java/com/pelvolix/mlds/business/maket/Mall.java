package com.pelvolix.mlds.business.maket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.maket.view.SureOrderActivity;
import com.pelvolix.mlds.business.maket.view.firstpage.MaketActivity;
import com.pelvolix.mlds.business.maket.view.goodsDetails.GoodsDetailsActivity;

import org.robolectric.RuntimeEnvironment;

/** The points mall as the app opens it: 我的 tab, 积分商城, then a goods item and its order */
class Mall {

	/** The mall's first page with its goods loaded */
	static MaketActivity open() throws Exception {
		AppRun.signIn();
		MainActivity main = AppRun.open(MainActivity.class, new Intent());
		main.findViewById(R.id.rb5).performClick();
		assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.scoreMarket) != null, 10000));
		main.findViewById(R.id.scoreMarket).performClick();
		MaketActivity mall = next(MaketActivity.class);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(mall).contains("笔记本"), 10000));
		return mall;
	}

	/** A goods item's details, tapped on the first page */
	static GoodsDetailsActivity goods(MaketActivity mall, String name) throws Exception {
		Tap.row(mall, name);
		return next(GoodsDetailsActivity.class);
	}

	/** The order confirmation of the goods, from 立即兑换 */
	static SureOrderActivity order(GoodsDetailsActivity goods) throws Exception {
		Tap.text(goods, "立即兑换");
		SureOrderActivity order = next(SureOrderActivity.class);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(order).contains("个人承担运费"), 10000));
		return order;
	}

	/** Types digits on the password pad (1..9 in the first nine keys, 0 in the eleventh) */
	static void typePassword(String digits) {
		GridView keys = (GridView) Tap.popup().findViewById(R.id.pwdview_keybord_gv);
		for (char digit : digits.toCharArray()) {
			int key = digit == '0' ? 10 : digit - '1';
			keys.performItemClick(keys.getChildAt(key), key, key);
		}
	}

	/**
	 * The next started activity; the mall's two requests each start the next page when both replies
	 * are in, which, with the data of an earlier run still held, starts it twice: the later one, started
	 * when both replies are in, is the page to use
	 */
	static <T extends Activity> T next(Class<T> type) throws Exception {
		T activity = AppRun.next(type, 10000);
		AppRun.waitFor(() -> false, 500);
		Intent again = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		if (again != null && again.getComponent().getClassName().equals(type.getName())) {
			activity = AppRun.next(type, 10000);
		}
		return activity;
	}
}
