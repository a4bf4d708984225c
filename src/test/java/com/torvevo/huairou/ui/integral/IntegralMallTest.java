/*
 * Drives the points mall screens under Robolectric against a stub HTTP server held by the
 * HostsRule. Each test checks what a screen shows from the stubbed replies and which parameters it
 * sends. A test builds one activity, often from an Intent with the extras the screen before it
 * would pass, and waits with HostsRule.waitFor for the asynchronous requests and view updates. It
 * then checks recorded requests, views, toasts and started intents. setUp logs a user in through
 * UserTestSupport before each test, and the tests follow the flow: product detail hands a Product
 * to OrderCommitActivity, and the order list hands orderFormId 31 to OrderDetailActivity.
 */
package com.torvevo.huairou.ui.integral;

import static com.torvevo.huairou.ui.user.UserTestSupport.click;
import static com.torvevo.huairou.ui.user.UserTestSupport.tap;
import static com.torvevo.huairou.ui.user.UserTestSupport.shown;
import static com.torvevo.huairou.ui.user.UserTestSupport.text;
import static com.torvevo.huairou.ui.user.UserTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.integral.activity.IntegralMainActivity;
import com.torvevo.huairou.ui.integral.activity.IntegralSearchActivity;
import com.torvevo.huairou.ui.integral.activity.MyOrderListActivity;
import com.torvevo.huairou.ui.integral.activity.OrderCommitActivity;
import com.torvevo.huairou.ui.integral.activity.OrderDetailActivity;
import com.torvevo.huairou.ui.integral.activity.ProductDetailActivity;
import com.torvevo.huairou.ui.integral.bean.Product;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20 to 25: the points mall, search, a product, redeeming it, my orders and confirming receipt. */
@RunWith(RobolectricTestRunner.class)
public class IntegralMallTest {
	/**
	 * Records the requests the app makes during each test; hosts.last(path) reads back the latest
	 * one to a path, and the waits below treat null as none sent yet.
	 */
	@Rule
	public HostsRule hosts = new HostsRule();

	@Before
	public void setUp() {
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
	}

	@Test
	public void mallListsProductsAndFiltersByCategory() throws Exception {
		Activity activity = Robolectric.buildActivity(IntegralMainActivity.class).setup().get();
		// The screen sends the category and list requests by itself after setup, and both must
		// have been recorded before the category button is tapped.
		HostsRule.waitFor(() -> hosts.last("/amc/client/getCommodityCate") != null && hosts.last("/amc/client/listCommodity") != null);
		click(activity, R.id.all);
		// Tapping the category button opens a PopupWindow; the application shadow keeps the latest
		// one, and its content view holds the first-level list lv1.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView categories = (ListView) popup.getContentView().findViewById(R.id.lv1);
		assertEquals(3, categories.getAdapter().getCount()); // 全部分类 + 2
		categories.performItemClick(null, 2, 2); // 文具: no children, all of it
		// The filtered request goes out asynchronously, so the test waits for one with cateId 2
		// instead of reading the last request at once, which could still be the first, unfiltered
		// one.
		HostsRule.waitFor(() -> "2".equals(hosts.last("/amc/client/listCommodity").param("cateId")));
		Request req = hosts.last("/amc/client/listCommodity");
		assertEquals("2", req.param("cateId"));
		assertEquals("1", req.param("isAllCommodity"));
		assertEquals("文具", text(activity, R.id.all));
	}

	@Test
	public void recreatedMallStillOpensMyProducts() throws Exception {
		ActivityController<IntegralMainActivity> controller = Robolectric.buildActivity(IntegralMainActivity.class).setup();
		// recreate tears the activity down and builds a new instance, and controller.get() now
		// returns that instance, so the click and the pager lookup below reach the new views.
		controller.recreate();
		click(controller.get(), R.id.my);
		// Page 1 of the home pager must be selected by the my button, even after recreation.
		assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.home_viewpager)).getCurrentItem());
	}

	@Test
	public void searchNeedsAKeywordAndSendsIt() throws Exception {
		Activity activity = Robolectric.buildActivity(IntegralSearchActivity.class).setup().get();
		// The first submit, with the field still empty, is expected to end at the toast below.
		click(activity, R.id.search_commit);
		assertEquals("关键词不能为空", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.input_search, "杯");
		shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.input_search)); // the user typed into it
		click(activity, R.id.search_commit);
		HostsRule.waitFor(() -> hosts.last("/amc/client/listCommodity") != null);
		assertEquals("杯", hosts.last("/amc/client/listCommodity").param("commodityName"));
	}

	@Test
	public void productPageShowsTheLoadedProductAndGoesToRedeem() throws Exception {
		// commodityId goes in as an int extra, and the detail request below must carry it as the
		// string 21.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("commodityId", 21);
		Activity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		// Polls until product_remain can be found before the request and the texts are read.
		HostsRule.waitFor(() -> activity.findViewById(R.id.product_remain) != null);
		assertEquals("21", hosts.last("/amc/client/getCommodityDetailed").param("commodityId"));
		assertEquals("保温杯", text(activity, R.id.product_name));
		assertEquals("剩余9件", text(activity, R.id.product_remain));
		click(activity, R.id.go_change);
		// getNextStartedActivity takes the intent the redeem button started; it must carry the
		// Product under the key product, the same key the next two tests give OrderCommitActivity.
		Intent redeem = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderCommitActivity.class.getName(), redeem.getComponent().getClassName());
		assertEquals(21, ((Product) redeem.getSerializableExtra("product")).getId());
	}

	@Test
	public void redeemSendsTheOrderWithTheDefaultAddress() throws Exception {
		// Builds by hand the Product that the detail screen would pass, so this test does not
		// depend on the detail request.
		Product product = new Product();
		product.setId(21);
		product.setName("保温杯");
		product.setPrice(50);
		product.setDeliveryType(2);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCommitActivity.class).putExtra("product", product);
		Activity activity = Robolectric.buildActivity(OrderCommitActivity.class, intent).setup().get();
		// Submit is pressed only once the contact name from the default address reply is shown, so
		// the order carries that address.
		HostsRule.waitFor(() -> "张三".equals(text(activity, R.id.linkMan)));
		click(activity, R.id.product_commit);
		// Both the request and the success toast are awaited before the sent fields are read.
		HostsRule.waitFor(() -> hosts.last("/amc/client/addOrderForm") != null);
		HostsRule.waitFor(() -> "订单提交成功".equals(ShadowToast.getTextOfLatestToast()));
		Request req = hosts.last("/amc/client/addOrderForm");
		assertEquals("21", req.param("commodityId"));
		// The quantity is 1 because nothing on the screen was changed before submitting.
		assertEquals("1", req.param("commodityNumber"));
		assertEquals("青春路1号", req.param("address"));
		assertEquals("张三", req.param("linkMan"));
		assertEquals("13800000002", req.param("phoneNumber"));
	}

	@Test
	public void redeemedOrderKeepsSubmitDisabled() throws Exception {
		Product product = new Product();
		product.setId(21);
		// Only the id and delivery type are set, since this test checks the button state and not
		// the sent fields.
		product.setDeliveryType(2);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCommitActivity.class).putExtra("product", product);
		Activity activity = Robolectric.buildActivity(OrderCommitActivity.class, intent).setup().get();
		HostsRule.waitFor(() -> "张三".equals(text(activity, R.id.linkMan)));
		click(activity, R.id.product_commit);
		HostsRule.waitFor(() -> "订单提交成功".equals(ShadowToast.getTextOfLatestToast()));
		HostsRule.waitFor(() -> true); // onFinished
		assertFalse(activity.findViewById(R.id.product_commit).isClickable()); // no second order
	}

	@Test
	public void myOrdersListAndOpenAnOrder() throws Exception {
		Activity activity = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.loadmore_recycler_view);
		// Rows appear only after the list reply is bound, so the wait needs both a first child and
		// its order_name view.
		HostsRule.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.order_name) != null);
		assertEquals("保温杯", ((TextView) list.getChildAt(0).findViewById(R.id.order_name)).getText().toString());
		assertEquals("已发货", ((TextView) list.getChildAt(0).findViewById(R.id.order_status)).getText().toString());
		tap(list.getChildAt(0));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The id is read with default 0, so a missing orderFormId extra fails the check.
		assertEquals(31, detail.getIntExtra("orderFormId", 0));
	}

	@Test
	public void shippedOrderIsConfirmedAndTheListTold() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderFormId", 31);
		Activity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		// Waiting for the status text ensures the detail reply has been shown before the express
		// number and the confirm bar are checked.
		HostsRule.waitFor(() -> "已发货".equals(text(activity, R.id.order_status)));
		assertEquals("SF001", text(activity, R.id.expressSerialNumber));
		assertTrue(shown(activity.findViewById(R.id.lin_confirm)));
		click(activity, R.id.confirm);
		// Waits for both the confirm request and a broadcast; the first broadcast's action must be
		// success, which is how the list is told.
		HostsRule.waitFor(() -> hosts.last("/amc/client/confirmTakeDelivery") != null && !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		assertEquals("31", hosts.last("/amc/client/confirmTakeDelivery").param("orderFormId"));
		assertEquals("success", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}
}
