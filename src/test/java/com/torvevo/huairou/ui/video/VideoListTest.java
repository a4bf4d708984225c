/*
 * Robolectric tests cover video listings with the media reply set: a column list with a like sent
 * from a row, a recommended column with its item total, and the video detail with its tabs. Before
 * each test, MediaTestSupport.node stores a city node. Fragments are hosted through
 * MediaTestSupport.show, and activities are built from intents. Each test waits on visible text or
 * a tab count, then checks the request parameter that chose the content.
 */
package com.torvevo.huairou.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.video.activity.TvAudioEssActivity;
import com.torvevo.huairou.ui.video.activity.VideoDetailActivity;
import com.torvevo.huairou.ui.video.fragment.VideoListFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2, 7 and 8: a video column (with a like from the list), a recommended column, the video detail. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
	@Rule
	public HostsRule hosts = new HostsRule("hosts/media", "hosts");

	@Before
	public void node() {
		MediaTestSupport.node();
	}

	@Test
	public void aColumnListsItsVideosAndALikeFromTheRowIsSentAndCounted() throws Exception {
		Activity activity = MediaTestSupport.show(VideoListFragment.newInstance(21));
		RecyclerView list = activity.findViewById(R.id.loadmore_recycler_view);
		HostsRule.waitFor(() -> MediaTestSupport.shows(activity, "雁栖湖航拍"));
		// Column 21 from newInstance reaches the request as its "column" parameter.
		assertEquals("21", hosts.last("/getColumnHomePageData").param("column"));

		TextView zan = list.getChildAt(0).findViewById(R.id.video_zan); // style 191 rows carry share and like
		assertEquals("5", zan.getText().toString());
		zan.performClick();
		// Clicking the like sends addTopDataByContent for content 4401, and the row's count goes
		// from 5 to 6 without a reload.
		HostsRule.waitFor(() -> MediaTestSupport.shows(activity, "6"));
		assertEquals("4401", hosts.last("/addTopDataByContent").param("contentId"));
	}

	@Test
	public void aRecommendedColumnListsItsItemsAndShowsTheTotal() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvAudioEssActivity.class)
				.putExtra("type", 1).putExtra("id", 31).putExtra("title", "纪录片精选");
		Activity activity = Robolectric.buildActivity(TvAudioEssActivity.class, intent).setup().get();
		// The header joins the title extra with the reply's item count, here two items.
		HostsRule.waitFor(() -> MediaTestSupport.shows(activity, "纪录片精选(2)"));
		assertTrue(MediaTestSupport.shows(activity, "怀柔新闻联播"));
		assertEquals("31", hosts.last("/getColumnHomePageData").param("column"));
	}

	@Test
	public void theDetailShowsTheVideoWithIntroRelatedAndEpisodeTabs() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
				.putExtra("id", 401).putExtra("countID", 21).putExtra("is_special_content", true);
		Activity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
		TabLayout tabs = activity.findViewById(R.id.video_detail_tab);
		// The detail builds three tabs once its content has loaded.
		HostsRule.waitFor(() -> tabs.getTabCount() == 3);
		assertEquals("21", hosts.last("/getVideoContentById").param("cId"));
		assertTrue(MediaTestSupport.shows(activity, "雁栖湖航拍"));
		assertEquals("相关视频", tabs.getTabAt(1).getText().toString());
		tabs.getTabAt(2).select();
		// The episode tab's label gets its count only after the tab is selected and its list has
		// loaded.
		HostsRule.waitFor(() -> "选集(2)".equals(String.valueOf(tabs.getTabAt(2).getText())));
		assertEquals("401", hosts.last("/listContentByEssenceChannel").param("contentId"));
	}
}
