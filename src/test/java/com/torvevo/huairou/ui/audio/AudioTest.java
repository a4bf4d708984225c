/*
 * Exercises the audio screens in Robolectric: a column list hosted as a tab fragment, the tabbed
 * detail, and the vertical detail with its description page. Before each test the node is set so
 * requests go to its media server. open builds the detail intent; its id 402 is the content key
 * used for collecting, and its countID reaches the server as the cId parameter. Checks combine the
 * request read back with hosts.last, what the laid-out window shows, HistoryDao rows, and
 * ShadowMediaPlayer data sources set up to fail or to prepare.
 */
package com.torvevo.huairou.ui.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.db.HistoryDao;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.huairou.ui.web.WebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/** Jobs 10, 11 and 12: an audio column, the audio detail with its tabs and collect, the vertical audio detail. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
	@Rule
	public HostsRule hosts = new HostsRule("hosts/media", "hosts");

	@Before
	public void node() {
		MediaTestSupport.node();
	}

	/**
	 * For example, open(AudioDetailActivity.class, 22) leads to a request with cId 22 and a
	 * collection row under 402.
	 */
	private static Intent open(Class<?> screen, int countId) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", 402).putExtra("countID", countId)
				.putExtra("is_special_content", true);
	}

	@Test
	public void anAudioColumnListsItsItems() throws Exception {
		Activity activity = MediaTestSupport.show(AudioListFragment.newInstance(22));
		HostsRule.waitFor(() -> MediaTestSupport.shows(activity, "怀柔新闻联播"));
		// The column given to newInstance is the one asked for.
		assertEquals("22", hosts.last("/getColumnHomePageData").param("column"));
		assertTrue(MediaTestSupport.shows(activity, "20:00")); // style 1114: left-image rows with the duration
	}

	@Test
	public void aColumnRecreatedByTheSystemAsksForItsOwnColumn() throws Exception {
		// the FragmentManager restores a fragment through its no-arg constructor and the arguments it saved
		Fragment restored = Fragment.instantiate(RuntimeEnvironment.getApplication(), AudioListFragment.class.getName(),
				AudioListFragment.newInstance(22).getArguments());
		// show adds the restored instance unchanged, so the column can only come from the saved
		// arguments.
		MediaTestSupport.show(restored);
		HostsRule.waitFor(() -> hosts.last("/getColumnHomePageData") != null);
		assertEquals("22", hosts.last("/getColumnHomePageData").param("column"));
	}

	@Test
	public void theDetailShowsTheAudioWithItsTabsAndCollectsIt() throws Exception {
		Activity activity = Robolectric.buildActivity(AudioDetailActivity.class, open(AudioDetailActivity.class, 22)).setup().get();
		TabLayout tabs = activity.findViewById(R.id.audio_detail_tab);
		// Both tabs mean the detail reply has been applied.
		HostsRule.waitFor(() -> tabs.getTabCount() == 2);
		assertEquals("22", hosts.last("/getAudionContentById").param("cId"));
		assertTrue(MediaTestSupport.shows(activity, "怀柔新闻联播"));

		// Collecting is keyed by the id extra 402, not the countID; the row is absent before the
		// tap and present after it.
		assertNull(new HistoryDao().getOneUserCollection(402));
		UserTestSupport.tap(activity.findViewById(R.id.audio_detail_collect_btn));
		assertNotNull(new HistoryDao().getOneUserCollection(402));
	}

	@Test
	public void aStreamThatCannotBePreparedClosesTheLoadingDialogWithAToast() throws Exception {
		// Makes preparing that audio address throw, so the play tap takes the failure path.
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://media.example/a402.mp3"), new IOException("unreachable"));
		Activity activity = Robolectric.buildActivity(AudioDetailActivity.class, open(AudioDetailActivity.class, 22)).setup().get();
		TabLayout tabs = activity.findViewById(R.id.audio_detail_tab);
		// Waits for the reply before tapping play, since the audio address comes with it.
		HostsRule.waitFor(() -> tabs.getTabCount() == 2);
		UserTestSupport.tap(activity.findViewById(R.id.iv_audio_play_btn));
		// The latest dialog is the loading one the play tap opened; it must be closed again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theVerticalDetailLoadsItsPageAndRelatedGridAndFollowsANewIntent() throws Exception {
		// The controller is kept so that a new intent can be sent to the same activity later.
		ActivityController<AudioDetailVerticalActivity> controller =
				Robolectric.buildActivity(AudioDetailVerticalActivity.class, open(AudioDetailVerticalActivity.class, 22)).setup();
		Activity activity = controller.get();
		GridView grid = activity.findViewById(R.id.mygridview_audio);
		HostsRule.waitFor(() -> grid.getAdapter().getCount() == 1);
		// The related block is shown once the grid has its one item.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_relative).getVisibility());
		WebView web = activity.findViewById(R.id.webView_text);
		assertEquals("file:///android_asset/video_description.html", shadowOf(web).getLastLoadedUrl());
		// a link in the description opens as its own web page, away from the page and its bridge
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.example/share/yssmzc.txt");
		// The page URL is unchanged, so the link did not load in place.
		assertEquals("file:///android_asset/video_description.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Sending countID 23 to the running activity must make it ask for that content.
		controller.newIntent(open(AudioDetailVerticalActivity.class, 23));
		HostsRule.waitFor(() -> "23".equals(hosts.last("/getAudionContentById").param("cId")));
	}

	@Test
	public void playAfterANewIntentPreparesTheNewAudio() throws Exception {
		// Gives the audio a 60000 ms duration and no preparation delay, so preparing it succeeds.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/a402.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<AudioDetailVerticalActivity> controller =
				Robolectric.buildActivity(AudioDetailVerticalActivity.class, open(AudioDetailVerticalActivity.class, 22)).setup();
		Activity activity = controller.get();
		View loading = activity.findViewById(R.id.loading_layout);
		// Play is tapped only after the loading layout is hidden.
		HostsRule.waitFor(() -> !UserTestSupport.shown(loading));
		UserTestSupport.tap(activity.findViewById(R.id.iv_audio_play));
		// Kept to compare with the dialog that the second play opens.
		Dialog first = ShadowDialog.getLatestDialog();

		controller.newIntent(open(AudioDetailVerticalActivity.class, 23));
		HostsRule.waitFor(() -> "23".equals(hosts.last("/getAudionContentById").param("cId")) && !UserTestSupport.shown(loading));
		UserTestSupport.tap(activity.findViewById(R.id.iv_audio_play));
		assertNotSame(first, ShadowDialog.getLatestDialog()); // "正在加载音频": the new content's audio is prepared
	}

	@Test
	public void aDetailThatFailsToLoadLeavesTheTabsOfTheOneBeforeIt() throws Exception {
		Activity earlier = Robolectric.buildActivity(AudioDetailActivity.class, open(AudioDetailActivity.class, 22)).setup().get();
		TabLayout tabs = earlier.findViewById(R.id.audio_detail_tab);
		HostsRule.waitFor(() -> tabs.getTabCount() == 2);
		System.setProperty("http.proxyPort", "1"); // offline while the next detail loads
		Activity next = Robolectric.buildActivity(AudioDetailActivity.class, open(AudioDetailActivity.class, 23)).setup().get();
		TabLayout nextTabs = next.findViewById(R.id.audio_detail_tab);
		// The detail whose requests failed ends with a single tab.
		HostsRule.waitFor(() -> nextTabs.getTabCount() == 1);
		// Points the port back at the rule's server so later requests reach it again.
		System.setProperty("http.proxyPort", String.valueOf(hosts.port()));

		// Selecting the earlier screen's second tab must still move that screen's own pager to
		// page 1.
		tabs.getTabAt(1).select();
		assertEquals(1, ((ViewPager) earlier.findViewById(R.id.audio_detail_viewpager)).getCurrentItem());
	}
}
