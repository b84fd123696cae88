/*
 * Drives the points mall from a goods item's details to the order confirmation page and its
 * password pad. It then checks the fields of the exchange request the server receives and the
 * order details page that follows. Each test starts from the mall opened in openMall against
 * replies from stubs/data, so the server is set up before Mall.open runs. The tests cover a normal
 * exchange, a count costing more points than the user has, a goods item dearer than those points,
 * and a chosen delivery address kept through a cancelled password reset.
 */
package com.pelvolix.mlds.business.maket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.Replies;
import com.pelvolix.mlds.business.maket.bean.AddressBean;
import com.pelvolix.mlds.business.maket.view.SureOrderActivity;
import com.pelvolix.mlds.business.maket.view.firstpage.MaketActivity;
import com.pelvolix.mlds.business.maket.view.goodsDetails.GoodsDetailsActivity;
import com.pelvolix.mlds.business.maket.view.oderdetails.OrderDetailsActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** 积分商城: exchanging goods for points (self pick-up) with the exchange password */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private PlatformServer server;
	private MaketActivity mall;

	@Before
	public void openMall() throws Exception {
		server = AppRun.server(new File("stubs/data"));
		mall = Mall.open();
	}

	@Test
	public void exchangeWithPassword() throws Exception {
		// Opening the order page already posts confirmOrder for the goods, before anything is
		// submitted.
		SureOrderActivity order = Mall.order(Mall.goods(mall, "笔记本"));
		assertEquals("g1", server.last("/mlds/mall/confirmOrder").fields.get("goods_id"));
		Tap.text(order, "提交订单");
		// The condition never holds, so this only lets 1500 ms pass for the pad to appear, and its
		// result is ignored.
		AppRun.waitFor(() -> false, 1500); // the password pad opens after a second
		// Digit d is clicked at grid position d-1 and 0 at position 10, so 123456 clicks positions
		// 0 to 5.
		Mall.typePassword("123456");

		OrderDetailsActivity done = AppRun.next(OrderDetailsActivity.class, 10000);
		PlatformServer.Request sent = server.last("/mlds/mall/exchange");
		assertEquals("g1", sent.fields.get("goods_id"));
		assertEquals("1", sent.fields.get("count"));
		assertEquals("50", sent.fields.get("goods_point"));
		// No address was chosen here, so delivery method 1 is sent; in the address test it becomes
		// 2.
		assertEquals("1", sent.fields.get("delivery_method"));
		// Only requires that the typed digits are not sent as they are.
		assertNotEquals("123456", sent.fields.get("password"));
		assertEquals("M20160505001", server.last("/mlds/mall/orderDeatil").fields.get("order_id"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(done).contains("兑换完成"), 10000));
		assertTrue(AppRun.texts(done).toString(), AppRun.texts(done).toString().contains("M20160505001"));
	}

	@Test
	public void pointsAreCheckedBeforeExchange() throws Exception {
		// 120 points: 3 of the 50-point goods can't be exchanged
		SureOrderActivity order = Mall.order(Mall.goods(mall, "笔记本"));
		((EditText) order.findViewById(R.id.sureorder_num_tv)).setText("3");
		Tap.text(order, "提交订单");
		// 3 × 50 = 150 points against the user's 120, so a toast refuses and nothing is submitted.
		assertEquals(order.getString(R.string.num_total_point), ShadowToast.getTextOfLatestToast());
		AppRun.waitFor(() -> false, 1500);
		assertNull(server.last("/mlds/mall/exchange"));
	}

	@Test
	public void goodsAbovePointsCantBeExchanged() throws Exception {
		// The server is replaced after the mall is open, so the details page gets this goods item
		// at 300 points, above the user's 120.
		server = AppRun.server(Replies.with(folder.newFolder(), "mlds/mall/productDetail", "{\"code\":\"0000\",\"msg\":\"\",\"data\":"
				+ "{\"goods_id\":\"g2\",\"name\":\"保温杯\",\"point\":300,\"stock\":5,\"isSelling\":\"1\",\"list\":[{\"id\":\"i2\",\"image\":\"\"}]}}"));
		GoodsDetailsActivity cup = Mall.goods(mall, "保温杯");
		TextView exchange = (TextView) cup.findViewById(R.id.maket_gd_btn);
		assertEquals(cup.getString(R.string.point_not_enough), exchange.getText().toString());
		// The button is both relabelled and disabled, so tapping it cannot start an order.
		assertFalse(exchange.isEnabled());
	}

	@Test
	public void deliveryAddressStaysAfterForgottenPassword() throws Exception {
		SureOrderActivity order = Mall.order(Mall.goods(mall, "笔记本"));
		// an address chosen in the address list
		order.findViewById(R.id.sureorder_change_address_img).performClick();
		// The address list is not driven; its intent is only taken so a result can be returned as
		// if it had answered.
		Intent addresses = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		AddressBean home = new AddressBean();
		home.setMy_id("a1");
		home.setName("张三");
		home.setPhone("13800000000");
		home.setAddress("北京市海淀区");
		home.setPost_code("100080");
		shadowOf(order).receiveResult(addresses, Activity.RESULT_OK, new Intent().putExtra("address", home));
		// 忘记密码 on the password pad, then back from verifying the user
		Tap.text(order, "提交订单");
		AppRun.waitFor(() -> false, 1500);
		Tap.popup().findViewById(R.id.pwdview_setpwd_tv).performClick();
		Intent verify = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Cancelling the verification returns to the order page with no data, and the chosen
		// address must still be there when submitting again.
		shadowOf(order).receiveResult(verify, Activity.RESULT_CANCELED, null);

		Tap.text(order, "提交订单");
		AppRun.waitFor(() -> false, 1500);
		Mall.typePassword("123456");
		AppRun.next(OrderDetailsActivity.class, 10000);
		PlatformServer.Request sent = server.last("/mlds/mall/exchange");
		assertEquals("2", sent.fields.get("delivery_method"));
		assertEquals("a1", sent.fields.get("address_id"));
	}
}
