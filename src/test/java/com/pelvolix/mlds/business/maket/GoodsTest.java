/*
 * Checks the mall's first page and a goods item's details against replies from stubs/data, and
 * that opening an entry again does not start a duplicate page. Mall.open is used for the first
 * opening; after a later tap the test waits, then expects the queue of started activities to be
 * empty.
 */
package com.pelvolix.mlds.business.maket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.maket.view.firstpage.MaketActivity;
import com.pelvolix.mlds.business.maket.view.goodsDetails.GoodsDetailsActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;

/** 积分商城: the first page's points and goods, a goods item's details */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

	@Test
	public void firstPageOpensGoods() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		MaketActivity mall = Mall.open();
		assertTrue(AppRun.texts(mall).toString(), AppRun.texts(mall).containsAll(List.of("我的积分", "120.0", "保温杯", "300", "文具")));

		// sorted by points, then by time; 筛选 asks for the goods types to filter by
		Tap.text(mall, "积分");
		// Each sort tap re-requests findGoodsByType; waitFor polls up to 5 s for the latest
		// request to carry desc.
		assertTrue(AppRun.waitFor(() -> "desc".equals(server.last("/mlds/mall/findGoodsByType").fields.get("point_sort")), 5000));
		Tap.text(mall, "时间");
		assertTrue(AppRun.waitFor(() -> "desc".equals(server.last("/mlds/mall/findGoodsByType").fields.get("time_sort")), 5000));
		Tap.text(mall, "筛选");
		assertTrue(AppRun.waitFor(() -> server.last("/mlds/mall/findGoodsType") != null, 5000));

		GoodsDetailsActivity goods = Mall.goods(mall, "笔记本");
		// Opening the details asks for both the product and its comments with the same goods id.
		assertEquals("g1", server.last("/mlds/mall/productDetail").fields.get("goods_id"));
		assertEquals("g1", server.last("/mlds/mall/commentList").fields.get("goods_id"));
		List<String> shown = AppRun.texts(goods);
		assertTrue(shown.toString(), shown.containsAll(List.of("笔记本", "50积分", "库存：10件", "立即兑换")));
	}

	@Test
	public void goodsOpenOnceWhenTappedAgain() throws Exception {
		AppRun.server(new File("stubs/data"));
		MaketActivity mall = Mall.open();
		// Mall.goods takes each started details page off the queue, so after the second tap only a
		// duplicate start would remain.
		Mall.goods(mall, "笔记本").finish();
		Mall.goods(mall, "笔记本");
		AppRun.waitFor(() -> false, 1500);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void mallOpensOnceWhenOpenedAgain() throws Exception {
		AppRun.server(new File("stubs/data"));
		// The mall is then reached again without Mall.open, so the request controllers kept from
		// the first opening stay in place.
		Mall.open().finish();
		MainActivity main = AppRun.open(MainActivity.class, new Intent());
		Tap.text(main, "我的");
		assertTrue(AppRun.waitFor(() -> Tap.find(main.getWindow().getDecorView(), "积分商城") != null, 10000));
		Tap.text(main, "积分商城");
		AppRun.next(MaketActivity.class, 10000);
		AppRun.waitFor(() -> false, 1500);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
