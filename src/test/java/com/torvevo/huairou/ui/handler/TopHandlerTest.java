/*
 * Calls TopHandler.handleTop twice on one Content and checks the like request, the callback result
 * and the toasts. The callback writes into a one-element array, because a lambda can only change
 * an effectively final holder. The second call idles only the main looper, and the final request
 * count shows that it sent nothing.
 */
package com.torvevo.huairou.ui.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.bean.Content;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Liking an item: the like is sent once and kept; a second like is refused on the phone. */
@RunWith(RobolectricTestRunner.class)
public class TopHandlerTest {

	@Rule
	public HostsRule hosts = new HostsRule();

	@Test
	public void likeGoesOutOnceThenIsRefusedLocally() throws Exception {
		Content content = new Content();
		content.setId(9);
		content.setContentId(321);
		content.setContentType(1);
		final Boolean[] liked = new Boolean[1];

		// liked[0] starts as null, so waiting for a non-null value waits for the callback itself
		// rather than for a particular result.
		TopHandler.handleTop(content, success -> liked[0] = success);
		HostsRule.waitFor(() -> liked[0] != null);
		assertTrue(liked[0]);
		Request req = hosts.last("/amc/client/addTopDataByContent");
		assertEquals("321", req.param("contentId"));
		assertEquals("1", req.param("contentType"));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

		TopHandler.handleTop(content, success -> liked[0] = success);
		// No reply is awaited here, because the refusal toast is expected without any request
		// going out.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已经点过赞了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, hosts.requests().stream().filter(r -> r.path.endsWith("/addTopDataByContent")).count());
	}
}
