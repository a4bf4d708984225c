package com.torvevo.huairou.ui.news;

import static org.junit.Assert.assertEquals;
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

/** Job 6: an article opened as OpenHandler.openContent(NEWS) opens it. */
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
		HostsRule.waitFor(() -> holder.getChildCount() > 0);

		Request req = hosts.last("/amc/client/getImageTextContentById");
		assertEquals("101", req.param("contentId"));
		assertEquals("0", req.param("fromFlag"));
		WebView web = holder.findViewById(R.id.webView_text);
		// templateStyle.theme "2" → 002.html
		assertEquals("file:///android_asset/detail_news/002.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_comment_publish).getVisibility());
	}
}
