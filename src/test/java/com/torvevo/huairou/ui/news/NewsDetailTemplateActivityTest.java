/*
 * Opens the two article screens with a content id and checks the request each one makes and how
 * the article reaches its WebView. The template screen adds a WebView to its holder once the reply
 * comes, then loads a local HTML template chosen from the reply's style. The old screen loads a
 * fixed template URI and then serves the article to that page through a JavaScript bridge named
 * "java".
 */
package com.torvevo.huairou.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 6 and 7: an article opened as OpenHandler.openContent(NEWS) opens it; the old article screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTemplateActivityTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	@Test
	public void articleIsAskedForAndShownInTheTemplateItsStyleNames() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailTemplateActivity.class);
		intent.putExtra("cid", 101);
		intent.putExtra("countID", 5);
		intent.putExtra("is_special_content", false);
		NewsDetailTemplateActivity activity = Robolectric.buildActivity(NewsDetailTemplateActivity.class, intent).setup().get();
		LinearLayout holder = activity.findViewById(R.id.lin_webView);
		// The WebView is added to the holder only after the article reply, so a non-empty holder
		// marks that the request was answered.
		HostsRule.waitFor(() -> holder.getChildCount() > 0);

		Request req = hosts.last("/amc/client/getImageTextContentById");
		assertEquals("101", req.param("contentId"));
		assertEquals("0", req.param("fromFlag"));
		WebView web = holder.findViewById(R.id.webView_text);
		// templateStyle.theme "2" → 002.html
		assertEquals("file:///android_asset/detail_news/002.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_comment_publish).getVisibility());
	}

	@Test
	public void oldArticleScreenAsksByCidAndHandsTheArticleToItsPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("cid", 101);
		NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		WebView web = activity.findViewById(R.id.webview);
		HostsRule.waitFor(() -> NewsDetailActivity.news_template_uri.equals(shadowOf(web).getLastLoadedUrl()));
		assertEquals("101", hosts.last("/amc/client/getImageTextContentById").param("contentId"));

		// detail.html, once loaded, asks the bridge "java" for the article
		shadowOf(web).getWebViewClient().onPageFinished(web, NewsDetailActivity.news_template_uri);
		// Robolectric runs no page script, so the test fires onPageFinished itself above and reads
		// the body straight from the registered bridge object.
		String body = ((NewsDetailActivity.JSBridgeInterface) shadowOf(web).getJavascriptInterface("java")).getBody();
		assertTrue(body, body.contains("怀柔科学城新进展"));
		// The loading overlay must be hidden once the page has finished.
		assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
	}
}
