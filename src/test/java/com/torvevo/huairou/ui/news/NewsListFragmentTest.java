package com.torvevo.huairou.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.NewsTestSupport;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/** A news column of the home tab: its first page with the banner. */
@RunWith(RobolectricTestRunner.class)
// a short screen that page 1 fills, so the list's footer does not start a load of page 2
@Config(qualifiers = "w360dp-h200dp")
public class NewsListFragmentTest {
	@Rule
	public HostsRule hosts = new HostsRule("hosts/news", "hosts");

	@Test
	public void firstOpenShowsTheBannerAndAsksForPage1Only() throws Exception {
		ActivityController<MediaTestSupport.Host> screen = MediaTestSupport.build(NewsListFragment.newInstance(21)).create().start();
		// as on a device, the empty list (its footer only) is laid out before the reply comes
		NewsTestSupport.shows(screen.get().getWindow().getDecorView(), "");
		Activity activity = screen.resume().visible().get();
		HostsRule.waitFor(() -> activity.findViewById(R.id.recommend_title) != null);
		TextView banner = activity.findViewById(R.id.recommend_title);
		long end = System.currentTimeMillis() + 1000; // time for a second request, were one sent
		HostsRule.waitFor(() -> System.currentTimeMillis() > end);
		assertTrue(banner.isShown());
		assertEquals("怀柔新城夜景", banner.getText().toString());
		List<Request> asked = hosts.requests().stream().filter(r -> r.path.endsWith("/getColumnHomePageData")).collect(Collectors.toList());
		assertEquals(1, asked.size());
		assertEquals("1", asked.get(0).param("pageNo"));
		assertEquals("21", asked.get(0).param("column"));
	}
}
