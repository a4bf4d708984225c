/*
 * Shows the short-video fragment and waits for the category list and the per-program reply to fill
 * a row. It then starts that row's player and checks that it plays the program's URL.
 */
package com.torvevo.huairou.ui.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.jzvd.JZMediaManager;
import com.torvevo.huairou.ui.jzvd.JZVideoPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


/** Job 20: the approved short videos are listed and play in their rows. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoTest {
	private static final String VIDEO_URL = "http://media.example/s801.mp4";

	@Rule
	public HostsRule hosts = new HostsRule("hosts/media", "hosts");

	@Before
	public void node() {
		MediaTestSupport.node();
	}

	@Test
	public void rowsShowTheApprovedVideosAndOnePlaysInItsRow() throws Exception {
		// ShadowMediaPlayer can only prepare a data source that has media info registered; here
		// that is a 60000 ms duration with no preparation delay, so playback can reach the playing
		// state.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO_URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
		Activity activity = MediaTestSupport.show(new SmallVideoFragment());
		// The row text comes from the program reply, so the test waits for both the getProgram
		// request and the title.
		HostsRule.waitFor(() -> hosts.last("/getProgram.jspa") != null && MediaTestSupport.shows(activity, "春天的怀柔"));
		assertEquals("20", hosts.last("/listApprovedProgramByCategoryId.jspa").param("categoryId"));
		assertEquals("801", hosts.last("/getProgram.jspa").param("programId"));
		assertTrue(MediaTestSupport.shows(activity, "风景"));

		RecyclerView list = activity.findViewById(R.id.recyclerView);
		JZVideoPlayer player = list.getChildAt(0).findViewById(R.id.videoplayer);
		// The row's player receives its URL asynchronously; clicking start before that would leave
		// it with no source to play.
		HostsRule.waitFor(() -> player.dataSourceObjects != null && VIDEO_URL.equals(player.dataSourceObjects[0]));
		player.findViewById(R.id.start).performClick();
		HostsRule.waitFor(() -> player.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING);
		// The shared media manager must hold the same URL as the row's player.
		assertEquals(VIDEO_URL, JZMediaManager.getCurrentDataSource());
	}
}
