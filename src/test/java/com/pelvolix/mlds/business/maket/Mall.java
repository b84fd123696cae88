package com.pelvolix.mlds.business.maket;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.maket.controller.FirstNetRequestController;
import com.pelvolix.mlds.business.maket.controller.GdNetRequestController;
import com.pelvolix.mlds.business.maket.view.SureOrderActivity;
import com.pelvolix.mlds.business.maket.view.firstpage.MaketActivity;
import com.pelvolix.mlds.business.maket.view.goodsDetails.GoodsDetailsActivity;

import org.robolectric.util.ReflectionHelpers;

/** The points mall as the app opens it: 我的 tab, 积分商城, then a goods item and its order */
class Mall {

	/** The mall's first page with its goods loaded */
	static MaketActivity open() throws Exception {
		// a new process starts without the mall's request controllers (singletons that keep the last goods)
		ReflectionHelpers.setStaticField(FirstNetRequestController.class, "firstRequestController", null);
		ReflectionHelpers.setStaticField(GdNetRequestController.class, "gdNetRequestController", null);
		AppRun.signIn();
		MainActivity main = AppRun.open(MainActivity.class, new Intent());
		Tap.text(main, "我的");
		// The entry appears only after the 我的 tab has loaded.
		assertTrue(AppRun.waitFor(() -> Tap.find(main.getWindow().getDecorView(), "积分商城") != null, 10000));
		Tap.text(main, "积分商城");
		MaketActivity mall = AppRun.next(MaketActivity.class, 10000);
		// 笔记本 in the list marks the goods as loaded; callers tap it.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(mall).contains("笔记本"), 10000));
		return mall;
	}

	/** A goods item's details, tapped on the first page */
	static GoodsDetailsActivity goods(MaketActivity mall, String name) throws Exception {
		Tap.row(mall, name);
		return AppRun.next(GoodsDetailsActivity.class, 10000);
	}

	/** The order confirmation of the goods, from 立即兑换 */
	static SureOrderActivity order(GoodsDetailsActivity goods) throws Exception {
		Tap.text(goods, "立即兑换");
		SureOrderActivity order = AppRun.next(SureOrderActivity.class, 10000);
		// This text marks the confirmation page as filled in.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(order).contains("个人承担运费"), 10000));
		return order;
	}

	/** Types digits on the password pad (1..9 in the first nine keys, 0 in the eleventh) */
	static void typePassword(String digits) {
		GridView keys = (GridView) Tap.popup().findViewById(R.id.pwdview_keybord_gv);
		for (char digit : digits.toCharArray()) {
			// '1' → 0, '9' → 8, '0' → 10; position 9 is never typed.
			int key = digit == '0' ? 10 : digit - '1';
			// The key's position is passed as both position and id.
			keys.performItemClick(keys.getChildAt(key), key, key);
		}
	}
}
