package com.torvevo.huairou.ui.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.ui.NewsTestSupport;
import com.torvevo.huairou.ui.search.activity.SearchResultActivity;
import com.torvevo.huairou.ui.search.adapter.SearchResultAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Job 14: searching a word (as SearchActivity passes it), and pull-to-refresh not repeating the results. */
@RunWith(RobolectricTestRunner.class)
// a short screen that the two results fill, so the list's footer does not start a load of page 2
@Config(qualifiers = "w360dp-h200dp")
public class SearchResultActivityTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	@Test
	public void wordIsSearchedAndARefreshReplacesTheResults() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
		intent.putExtra("key_word", "板栗");
		ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class, intent).create().start().resume();
		// as on a device, the empty list (its footer only) is laid out before the reply comes
		NewsTestSupport.shows(screen.get().getWindow().getDecorView(), "");
		SearchResultActivity activity = screen.visible().get();
		SearchResultAdapter adapter = ReflectionHelpers.getField(activity, "adapter");
		HostsRule.waitFor(() -> adapter.getItemCount() == 2);
		assertEquals(1, hosts.requests().stream().filter(r -> r.path.endsWith("/searchContent")).count());
		assertEquals("板栗", hosts.last("/amc/client/searchContent").param("word"));
		assertEquals("怀柔板栗丰收", adapter.getItem(0).getTitle());

		SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(activity, "onRefreshListener");
		refresh.onRefresh();
		HostsRule.waitFor(() -> hosts.requests().stream().filter(r -> r.path.endsWith("/searchContent")).count() == 2);
		long end = System.currentTimeMillis() + 1000; // let the second reply arrive
		HostsRule.waitFor(() -> System.currentTimeMillis() > end);
		assertEquals(2, adapter.getItemCount());
		assertEquals("1", hosts.last("/amc/client/searchContent").param("pageNo"));
	}
}
