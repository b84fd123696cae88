/*
 * Opens my orders from the mall's first page and checks the order list's tabs and its one order.
 * It then opens that order's details, all against replies from stubs/data.
 */
package com.pelvolix.mlds.business.maket;

import static org.junit.Assert.assertTrue;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.maket.view.firstpage.MaketActivity;
import com.pelvolix.mlds.business.maket.view.myorder.MyOrderActivity;
import com.pelvolix.mlds.business.maket.view.oderdetails.OrderDetailsActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

/** 积分商城: my orders from the first page, an order's details */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Test
	public void ordersOpenDetails() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		MaketActivity mall = Mall.open();
		// The my-order link is clicked directly by its id rather than found by text.
		mall.findViewById(R.id.maket_my_order_tv).performClick();
		MyOrderActivity orders = AppRun.next(MyOrderActivity.class, 10000);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(orders).contains("保温杯"), 10000));
		// A one-item order at 300 points, so the summary line shows both the count and the total.
		assertTrue(AppRun.texts(orders).toString(), AppRun.texts(orders).containsAll(List.of("全部", "待收货", "订单号：M20160401007", "共1件商品，合计：300积分")));
		// Only checks that the list was requested; its fields are not examined.
		assertTrue(server.last("/mlds/mall/myOrderList") != null);

		Tap.row(orders, "保温杯");
		OrderDetailsActivity order = AppRun.next(OrderDetailsActivity.class, 10000);
		List<String> shown = AppRun.texts(order);
		assertTrue(shown.toString(), shown.containsAll(List.of("订单详情", "保温杯", "单价：300")));
		assertTrue(shown.toString(), shown.toString().contains("订单编号：M20160401007"));
	}
}
