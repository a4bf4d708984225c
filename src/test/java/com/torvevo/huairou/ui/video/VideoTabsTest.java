/*
 * Robolectric tests cover the video section's tab strips, the subcolumn grid and the e-paper page.
 * The top strip holds three fixed tabs and adds the columns from listSubscribeColumn, so a failed
 * request still leaves three. A parent's subcolumns come from listChannelByParentId, shown as tabs
 * in one fragment and as grid cells in another. A cell opens VideoChildListActivity with the child
 * column's id. The city node stored before each test is sent as nodeCode; clearing it leaves that
 * parameter empty until a city is stored.
 */
package com.torvevo.huairou.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.video.activity.VideoChildListActivity;
import com.torvevo.huairou.ui.video.fragment.ChildTabFragment;
import com.torvevo.huairou.ui.video.fragment.ChildTabPageFragment;
import com.torvevo.huairou.ui.video.fragment.VideoFragment;
import com.torvevo.huairou.ui.video.fragment.WebFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1, 3, 4 and 13: the 视听 tab strip, subcolumn tabs, the subcolumn grid, the e-paper. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabsTest {
	@Rule
	public HostsRule hosts = new HostsRule("hosts/media", "hosts");

	@Before
	public void node() {
		MediaTestSupport.node();
	}

	private static String tab(TabLayout tabs, int i) {
		// Callers wait for the tab count first, because getTabAt returns null past the last tab.
		return tabs.getTabAt(i).getText().toString();
	}

	@Test
	public void tvRadioAndLiveComeFirstThenTheVideoColumns() throws Exception {
		Activity activity = MediaTestSupport.show(new VideoFragment());
		TabLayout tabs = activity.findViewById(R.id.column_tab_layout);
		// Four tabs means the three fixed ones plus the one column in the reply.
		HostsRule.waitFor(() -> tabs.getTabCount() == 4);
		assertEquals("9", hosts.last("/listSubscribeColumn").param("contentType"));
		assertEquals("电视 电台 直播 纪录片", tab(tabs, 0) + " " + tab(tabs, 1) + " " + tab(tabs, 2) + " " + tab(tabs, 3));
	}

	@Test
	public void withoutTheServerTheFixedTabsStillShow() throws Exception {
		System.setProperty("http.proxyPort", "1"); // nothing answers there: the request fails
		Activity activity = MediaTestSupport.show(new VideoFragment());
		TabLayout tabs = activity.findViewById(R.id.column_tab_layout);
		// When the column request fails, only the three fixed tabs appear.
		HostsRule.waitFor(() -> tabs.getTabCount() == 3);
		assertEquals("电视", tab(tabs, 0));
	}

	@Test
	public void onAFirstStartTheCityPickedLaterLoadsItsColumns() throws Exception {
		ConfigKeep.setNode(null); // no city yet: the picker shows over the home tab
		Activity activity = MediaTestSupport.show(new VideoFragment());
		HostsRule.waitFor(() -> hosts.last("/listSubscribeColumn") != null);
		// With no city stored, the request still goes out, with an empty nodeCode.
		assertEquals("", hosts.last("/listSubscribeColumn").param("nodeCode"));
		MediaTestSupport.node(); // the city picker stores the picked city
		// Storing a city makes the fragment ask again without being rebuilt. The wait ends when a
		// request carrying the stored code is recorded.
		HostsRule.waitFor(() -> "110116".equals(hosts.last("/listSubscribeColumn").param("nodeCode")));
		TabLayout tabs = activity.findViewById(R.id.column_tab_layout);
		HostsRule.waitFor(() -> tabs.getTabCount() == 4);
	}

	@Test
	public void subcolumnsBecomeTabs() throws Exception {
		Activity activity = MediaTestSupport.show(ChildTabPageFragment.newInstance(50));
		TabLayout tabs = activity.findViewById(R.id.column_tab_layout);
		HostsRule.waitFor(() -> tabs.getTabCount() == 2);
		assertEquals("50", hosts.last("/listChannelByParentId").param("parentId"));
		assertEquals("纪实", tab(tabs, 0));
		assertEquals("人文", tab(tabs, 1));
	}

	@Test
	public void aSubcolumnCellOpensItsVideoList() throws Exception {
		Activity activity = MediaTestSupport.show(ChildTabFragment.newInstance(50));
		RecyclerView grid = activity.findViewById(R.id.base_recycler_view);
		// The grid holds the two subcolumns of parent 50.
		HostsRule.waitFor(() -> grid.getAdapter().getItemCount() == 2);
		assertTrue(MediaTestSupport.shows(activity, "人文"));
		grid.getChildAt(0).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		// The first cell is subcolumn 51. Its extras route to a plain video list rather than to
		// another grid.
		assertEquals(51, next.getIntExtra("columnId", 0));
		// The default of true makes a missing extra fail the check.
		assertFalse(next.getBooleanExtra("existSubcolumn", true));
		Activity list = Robolectric.buildActivity(VideoChildListActivity.class, next).setup().get();
		HostsRule.waitFor(() -> MediaTestSupport.shows(list, "雁栖湖航拍"));
		assertTrue(MediaTestSupport.shows(list, "纪实"));
		assertEquals("51", hosts.last("/getColumnHomePageData").param("column"));
	}

	@Test
	public void aRecreatedSubcolumnGridStillAsksForItsColumn() throws Exception {
		// a grid cell of a column that has subcolumns itself
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoChildListActivity.class)
				.putExtra("columnId", 50).putExtra("columnName", "纪录片").putExtra("existSubcolumn", true);
		ActivityController<VideoChildListActivity> list = Robolectric.buildActivity(VideoChildListActivity.class, intent).setup();
		HostsRule.waitFor(() -> MediaTestSupport.shows(list.get(), "人文"));
		list.recreate(); // e.g. a rotation
		// Recreation must send a second listChannelByParentId request for the same parent.
		// Counting the requests tells the new fetch apart from the first one.
		HostsRule.waitFor(() -> hosts.requests().stream().filter(r -> r.path.endsWith("/listChannelByParentId")).count() == 2
				&& MediaTestSupport.shows(list.get(), "人文"));
		assertEquals("50", hosts.last("/listChannelByParentId").param("parentId"));
	}

	@Test
	public void theEPaperOpensItsHomePage() {
		Activity activity = MediaTestSupport.show(WebFragment.newInstance());
		WebView web = activity.findViewById(R.id.webview);
		// The fragment loads the e-paper home URL straight away, without any request through
		// HostsRule.
		assertEquals("https://epaper.example/?appkey=YOUR_APP_KEY", shadowOf(web).getLastLoadedUrl());
	}
}
