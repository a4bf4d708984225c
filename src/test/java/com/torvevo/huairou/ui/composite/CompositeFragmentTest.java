/*
 * Covers the home tab against canned replies. For CompositeFragment it checks the column tabs for
 * the stored node, adding a column through the subscribe panel, the header weather and its link,
 * and the city picker shown when no node is stored. It also covers a service column's content list
 * and the older HomeFragment's sections, points toasts and sign-in. MediaTestSupport shows each
 * fragment in a host activity, and HostsRule.waitFor polls until background replies reach the
 * views before the requests are read. The node stored in ConfigKeep keys the column, home and
 * weather requests.
 */
package com.torvevo.huairou.ui.composite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.Node;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.db.ColumnDao;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.NewsTestSupport;
import com.torvevo.huairou.ui.home.HomeFragment;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.huairou.ui.weather.activity.WeatherActivity;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Jobs 1-4, 16 and 25-27: the home tab's column tabs, the first-start city pick, the header weather, the subscribe
 * panel, a service column's list; the old home's sections, sign-in and open-app points. */
@RunWith(RobolectricTestRunner.class)
public class CompositeFragmentTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	/**
	 * A fresh node with code 110116 named 怀柔区; tests store it first so their requests are sent for
	 * it.
	 */
	private static Node node() {
		Node node = new Node();
		node.setNodeCode("110116");
		node.setName("怀柔区");
		return node;
	}

	@Test
	public void tabsAreTheSubscribedColumnsOfTheNodeWithTheSecondSelected() throws Exception {
		ConfigKeep.setNode(node());
		Activity activity = MediaTestSupport.show(new CompositeFragment());
		TabLayout tabs = activity.findViewById(R.id.column_tab_layout);
		HostsRule.waitFor(() -> tabs.getTabCount() > 0);

		Request req = hosts.last("/amc/client/listSubscribeColumn");
		assertEquals("110116", req.param("nodeCode"));
		// The column request names content types 0, 6 and 11 as one comma-joined string.
		assertEquals("0,6,11", req.param("contentType"));
		// local 地图 first, then the default-subscribed columns; 民生 is not subscribed
		assertEquals(3, tabs.getTabCount());
		assertEquals("地图", tabs.getTabAt(0).getText().toString());
		assertEquals("要闻", tabs.getTabAt(1).getText().toString());
		assertEquals("图片", tabs.getTabAt(2).getText().toString());
		// Index 1 (要闻) is selected rather than the local 地图 tab at index 0.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.column_view_pager)).getCurrentItem());
	}

	@Test
	public void subscribingAColumnInThePanelAddsItsTabAtTheEnd() throws Exception {
		ConfigKeep.setNode(node());
		Activity activity = MediaTestSupport.show(new CompositeFragment());
		TabLayout tabs = activity.findViewById(R.id.column_tab_layout);
		HostsRule.waitFor(() -> tabs.getTabCount() == 3);
		// The panel's grid exists only once the panel is open, so the test waits for it before
		// looking it up.
		UserTestSupport.tap(activity.findViewById(R.id.sub));
		HostsRule.waitFor(() -> activity.findViewById(R.id.unsub_grid) != null);

		GridView unsub = activity.findViewById(R.id.unsub_grid);
		// Exactly one column is unsubscribed, so it is item 0 and becomes the fourth tab.
		assertEquals(1, unsub.getAdapter().getCount());
		// Clicking with a freshly built row view fires the grid's item listener as a tap on item
		// 0.
		unsub.performItemClick(unsub.getAdapter().getView(0, null, unsub), 0, 0);
		UserTestSupport.tap(activity.findViewById(R.id.sub_finish));
		// Closing the panel with sub_finish adds the new column's tab after the existing three.
		HostsRule.waitFor(() -> tabs.getTabCount() == 4);
		assertEquals("民生", tabs.getTabAt(3).getText().toString());
		// The choice is stored: column 13 for node 110116 is kept with its user-subscribed flag
		// set.
		assertTrue(new ColumnDao().finalAllByNodeCode("110116").stream().anyMatch(c -> c.getId() == 13 && c.isUserSubscribe()));
		// the stored columns outlive the test (xUtils keeps the database open): drop them
		new ColumnDao().deleteByNodeCode("110116");
	}

	@Test
	public void headerShowsTheNodesWeatherAndOpensTheWeatherPageWithItsCityCode() throws Exception {
		ConfigKeep.setNode(node());
		Activity activity = MediaTestSupport.show(new CompositeFragment());
		TextView temp = activity.findViewById(R.id.home_w_tempeture);
		// The temperature reads low/high with a degree sign, -3/8°, once the weather replies are
		// handled.
		HostsRule.waitFor(() -> "-3/8°".equals(temp.getText().toString()));
		assertEquals("晴", ((TextView) activity.findViewById(R.id.home_W_info)).getText().toString());
		// 怀柔区 is looked up without its 区
		assertEquals("怀柔", hosts.last("/weather/getCityAddByName").param("cityName"));
		// The city code found by name drives the current-weather request and is passed on to
		// WeatherActivity.
		assertEquals("101011600", hosts.last("/weather/getCurrentWeatherByCityCode").param("cityCode"));

		UserTestSupport.tap(activity.findViewById(R.id.cl_rl_weather_city));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeatherActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101011600", next.getStringExtra("cityCode"));
	}

	@Test
	public void withoutANodeTheCityPickerOpensAndThePickedCityLoadsItsTabs() throws Exception {
		// No node is stored here, so the fragment shows the city grid instead of loading columns.
		Activity activity = MediaTestSupport.show(new CompositeFragment());
		GridView grid = activity.findViewById(R.id.city_grid);
		HostsRule.waitFor(() -> grid.getAdapter().getCount() == 2);
		// Picking the first city stores its node code and shows its name on the city button, after
		// which the columns are requested for it.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

		assertEquals("110116", ConfigKeep.getNodeCode());
		assertEquals("怀柔区", ((TextView) activity.findViewById(R.id.choose_city_btn)).getText().toString());
		HostsRule.waitFor(() -> hosts.last("/amc/client/listSubscribeColumn") != null);
		assertEquals("110116", hosts.last("/amc/client/listSubscribeColumn").param("nodeCode"));
	}

	@Test
	public void serviceColumnShowsTheColumnsContents() throws Exception {
		// AttentionFragment.openMoreColunm("旅游", 39) → OpenHandler.openMultipleContent
		Column column = new Column();
		// A NEWS column with id 39 is passed as the column extra; its name becomes the screen
		// title.
		column.setName("旅游");
		column.setId(39);
		column.setType(Column.Type.NEWS);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleContentListActivity.class);
		intent.putExtra("column", column);
		Activity activity = Robolectric.buildActivity(MultipleContentListActivity.class, intent).setup().get();

		HostsRule.waitFor(() -> hosts.last("/amc/client/getColumnHomePageData") != null
				&& NewsTestSupport.shows(activity.getWindow().getDecorView(), "怀柔区春季植树活动启动"));
		// The column's id is sent as the column parameter.
		assertEquals("39", hosts.last("/amc/client/getColumnHomePageData").param("column"));
		assertEquals("旅游", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertTrue(NewsTestSupport.shows(activity.getWindow().getDecorView(), "雁栖湖环湖步道开放"));
	}

	@Test
	public void oldHomeShowsSectionsByTemplateGivesOpenAppPointsAndSignsIn() throws Exception {
		ConfigKeep.setNode(node());
		// The logged-in test user's memberId, 1001, is what the points and sign requests must
		// carry.
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
		Activity host = MediaTestSupport.show(new HomeFragment());
		ImageView sign = host.findViewById(R.id.fragment_home_iv_sign);
		// not signed today (getSigntime); the open-app points come as a toast
		HostsRule.waitFor(() -> UserTestSupport.shown(sign) && ShadowToast.getLatestToast() != null);
		assertEquals("110116", hosts.last("/amc/client/getHomePageData").param("nodeCode"));
		// a style 9 column is the channel labels; template 31 puts 怀柔要闻's items in news rows
		assertTrue(MediaTestSupport.shows(host, "资讯"));
		assertTrue(MediaTestSupport.shows(host, "怀柔要闻"));
		assertTrue(MediaTestSupport.shows(host, "雁栖湖畔新景"));
		assertEquals("1001", hosts.last("/amc/client/addScoreByOpenClient").param("memberId"));
		// The toast's tv_points shows the 2 points the open-app request earned.
		assertEquals("2", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_points)).getText().toString());

		UserTestSupport.tap(sign);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Tapping the dialog's sign row sends the sign request and closes the dialog; afterwards
		// the button is hidden and the toast shows 5 points.
		UserTestSupport.tap(dialog.findViewById(R.id.dialog_userbookin_text_rl));
		HostsRule.waitFor(() -> !dialog.isShowing());
		assertEquals("1001", hosts.last("/amc/client/sign").param("memberId"));
		assertFalse(UserTestSupport.shown(sign));
		assertEquals("5", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_points)).getText().toString());
	}

	@Test
	public void aRowOfTwoItemsOpensNothingWhenTappedBesideThem() throws Exception {
		ConfigKeep.setNode(node());
		Activity host = MediaTestSupport.show(new HomeFragment());
		HostsRule.waitFor(() -> MediaTestSupport.shows(host, "青龙峡"));
		// template 4 (two a row): 慕田峪长城 and 红螺寺 in the first row, 青龙峡 alone in the second
		ArrayList<View> found = new ArrayList<>();
		// Finds the label and climbs to the RecyclerView's direct child, which is the whole row.
		host.getWindow().getDecorView().findViewsWithText(found, "青龙峡", View.FIND_VIEWS_WITH_TEXT);
		View row = found.get(0);
		while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
		// Earlier started intents are cleared, so only the row tap could produce one.
		shadowOf(host).clearNextStartedActivities();
		row.performClick(); // the empty right half: no second item there
		assertNull(shadowOf(host).getNextStartedActivity());
	}
}
