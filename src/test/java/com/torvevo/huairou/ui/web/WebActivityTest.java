/*
 * Starts each of the three web screens under Robolectric with a hand-built intent and checks what
 * it loads or shows. HostsRule records the requests the screens send. The link test reads back the
 * last request to a path and then checks what came from the reply.
 */
package com.torvevo.huairou.ui.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Web pages opened with the intents OpenHandler builds (openWeb, openWebLink, openWebBox). */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	@Rule
	public HostsRule hosts = new HostsRule();

	@Test
	public void webActivityLoadsTheUrlOfTheIntent() {
		String url = "http://app.example/share/yssmzc.txt";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.setData(Uri.parse(url));
		// setup() takes the activity through create, start and resume, so the URL must already be
		// loaded when the assert runs.
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

		WebView webView = activity.findViewById(R.id.web_view);
		// getLastLoadedUrl is the shadow's record of the most recent load, so any later load would
		// replace it.
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void webLinkAsksForTheLinkOfTheContentAndShowsIt() throws Exception {
		// openContent(EXPLICIKLINK) → openWebLink(context, content, 0): the content id goes as EXTRA_ID
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebLinkActivity.class);
		intent.putExtra(WebLinkActivity.EXTRA_ID, 77);
		intent.putExtra(WebLinkActivity.EXTRA_fromFlag, 0);
		WebLinkActivity activity = Robolectric.buildActivity(WebLinkActivity.class, intent).setup().get();

		WebView webView = activity.findViewById(R.id.web_view);
		// The URL arrives only after the getOuterLinkById reply, so the test waits for a load
		// before it reads the request.
		HostsRule.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
		Request req = hosts.last("/amc/client/getOuterLinkById");
		// Request parameters are read as strings, so the int extras 77 and 0 must arrive as "77"
		// and "0".
		assertEquals("77", req.param("contentId"));
		assertEquals("0", req.param("fromFlag"));
		// The intent carries only the id and the flag, so the URL and the title can only come from
		// the reply.
		assertEquals("http://app.example/link/77.html", shadowOf(webView).getLastLoadedUrl());
		assertEquals("外链标题", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
	}

	@Test
	public void webBoxShowsTitleAndRichText() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBoxActivity.class);
		intent.putExtra(WebBoxActivity.EXTRA_TITLE, "广告");
		intent.putExtra(WebBoxActivity.EXTRA_RICH_TEXT, "<p>春季<b>优惠</b></p>");
		WebBoxActivity activity = Robolectric.buildActivity(WebBoxActivity.class, intent).setup().get();

		assertEquals("广告", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
		// The rich text is HTML whose tags are dropped when shown, so "<p>春季<b>优惠</b></p>" reads
		// as "春季优惠". trim() allows for whitespace around the paragraph.
		assertEquals("春季优惠", ((TextView) activity.findViewById(R.id.web_box_text)).getText().toString().trim());
	}
}
