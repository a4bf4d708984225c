/*
 * Drives the self-media screens under Robolectric and checks what they show and what they ask the
 * host for. Each test builds one activity and waits with HostsRule.waitFor until the asynchronous
 * reply has reached its views. It then asserts on view text, on the next started activity, or on
 * the parameters of the last recorded request to a path. The last test depends on the order of its
 * steps: a search, then a load-more, then a new keyword, so the page number can be seen to go to 2
 * and back to 1.
 */
package com.torvevo.huairou.ui.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.NewsTestSupport;
import com.torvevo.huairou.ui.user.UserTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 19, 20 and 21: a self-media channel, my subscriptions, and finding more by category. */
@RunWith(RobolectricTestRunner.class)
public class MediaSubTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	@Test
	public void channelShowsItsHeaderAndOneTabPerCategoryPlusIntro() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaDetailActivity.class).putExtra("id", 81);
		Activity detail = Robolectric.buildActivity(MediaDetailActivity.class, intent).setup().get();
		TabLayout tabs = detail.findViewById(R.id.base_tablayout);
		// The tabs are built from the channel reply, so the test waits for three of them: two
		// category tabs plus the intro tab checked below at index 2.
		HostsRule.waitFor(() -> tabs.getTabCount() == 3);
		assertEquals("怀柔发布", UserTestSupport.text(detail, R.id.media_anthor_title));
		assertEquals("12人订阅", UserTestSupport.text(detail, R.id.media_sub_count));
		assertEquals("+ 订阅", UserTestSupport.text(detail, R.id.sub));
		assertEquals("简介", tabs.getTabAt(2).getText().toString());
	}

	@Test
	public void mySubscriptionsListTheChannelsAndOpenOne() throws Exception {
		Activity mine = Robolectric.buildActivity(MySubMediaActivity.class).setup().get();
		RecyclerView list = mine.findViewById(R.id.loadmore_recycler_view);
		HostsRule.waitFor(() -> NewsTestSupport.shows(list, "怀柔发布"));
		// Clicking row 0 of the list must start the detail screen with the channel's id as the
		// "id" extra, the same extra the first test builds its intent with.
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent next = shadowOf(mine).getNextStartedActivity();
		assertEquals(MediaDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(81, next.getIntExtra("id", 0));
	}

	@Test
	public void moreMediaLoadsTheFirstCategorysChannels() throws Exception {
		Activity more = Robolectric.buildActivity(MoreSubMediaActivity.class).setup().get();
		RecyclerView list = more.findViewById(R.id.more_view);
		HostsRule.waitFor(() -> NewsTestSupport.shows(list, "12人订阅"));
		// The test expects categoryId 7 for the first category, which is what the more-media
		// screen sends on its first load.
		assertEquals("7", hosts.last("/listSelfMediaFreChannel").param("categoryId"));
	}

	@Test
	public void editingTheSearchAfterALoadMoreAsksForThePageOneAgain() throws Exception {
		MoreSubMediaActivity more = Robolectric.buildActivity(MoreSubMediaActivity.class).setup().get();
		UserTestSupport.type(more, R.id.media_search, "怀");
		HostsRule.waitFor(() -> hosts.last("/searchSelfMedia") != null);
		more.onLoadMoreListener.onLoadMore(); // scrolled to the end of the results
		// Waiting for pageNo 2 proves the load-more reached the host before the keyword changes;
		// without this wait, the next assertion could pass on the first request alone.
		HostsRule.waitFor(() -> "2".equals(hosts.last("/searchSelfMedia").param("pageNo")));
		UserTestSupport.type(more, R.id.media_search, "怀柔");
		HostsRule.waitFor(() -> "怀柔".equals(hosts.last("/searchSelfMedia").param("keyWord")));
		// A changed keyword must restart from page 1 rather than carry on from page 2.
		assertEquals("1", hosts.last("/searchSelfMedia").param("pageNo"));
	}
}
