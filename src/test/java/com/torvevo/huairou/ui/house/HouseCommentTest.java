/*
 * Opens the comment list and the comment-publishing screen for property item 31, and checks the
 * SOAP bodies they post to /services.php. soap() reads back the last such body with its escaped
 * angle brackets restored, so assertions can match tag text such as the CID element. The
 * publishing tests log a user in first. They then type into the comment field through
 * UserTestSupport and read the toasts, the recorded requests and the activity result.
 */
package com.torvevo.huairou.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.house.activity.HouseNewsCommentActivity;
import com.torvevo.huairou.ui.house.activity.NewsPublishCommentActivity;
import com.torvevo.huairou.ui.user.UserTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

/** Jobs 17 and 18: a property item's comments, read and written over SOAP on cms.example:81. */
@RunWith(RobolectricTestRunner.class)
public class HouseCommentTest {
	@Rule
	public HostsRule hosts = new HostsRule("hosts/house", "hosts");

	private final Context context = RuntimeEnvironment.getApplication();

	/** The last SOAP request's body, its escaped payload read back as XML text. */
	private String soap() {
		// Only &lt; and &gt; are restored. Other escapes such as &amp; stay as they are, so
		// expected text cannot depend on them.
		return hosts.last("/services.php").body.replace("&lt;", "<").replace("&gt;", ">");
	}

	@Test
	public void commentsOfTheItemAreListed() throws Exception {
		// HouseNewsDetailActivity's news_detail_look_comment
		Intent intent = new Intent(context, HouseNewsCommentActivity.class).putExtra("newsId", "31");
		// The list screen gets newsId as a String extra, while the publishing screens below get it
		// as an int.
		Activity activity = Robolectric.buildActivity(HouseNewsCommentActivity.class, intent).setup().get();
		HostsRule.waitFor(() -> MediaTestSupport.shows(activity, "价格还算合理"));

		assertTrue(MediaTestSupport.shows(activity, "老王"));
		String body = soap();
		// The id is nested inside a SHINYV element, so the check matches the exact tag sequence
		// rather than the bare number.
		assertTrue(body, body.contains("contentComment") && body.contains("<SHINYV><CID>31</CID></SHINYV>"));
	}

	@Test
	public void emptyCommentIsRefusedAndAWrittenOneIsPublished() throws Exception {
		UserTestSupport.loggedIn(context);
		// HouseNewsDetailActivity's news_detail_publish_comment
		Intent intent = new Intent(context, NewsPublishCommentActivity.class)
				.putExtra("newsId", 31).putExtra("newsTitle", "雁栖湖畔新盘开售");
		Activity activity = Robolectric.buildActivity(NewsPublishCommentActivity.class, intent).setup().get();
		// A publish with an empty field must be refused on the phone, with a toast and no request.
		activity.findViewById(R.id.news_publish_comment_title_publish).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		// requests() covers every recorded request, so this also requires that the screen sent
		// nothing while it was set up.
		assertTrue(hosts.requests().isEmpty());

		UserTestSupport.type(activity, R.id.news_publish_comment_text, "想去看房");
		activity.findViewById(R.id.news_publish_comment_title_publish).performClick();
		HostsRule.waitFor(activity::isFinishing);

		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// Result code 1 is the value the screen sets before finishing. It differs from RESULT_OK,
		// which is -1.
		assertEquals(1, shadowOf(activity).getResultCode());
		String body = soap();
		// The comment travels as Base64 of its UTF-8 bytes, so the expected element is built the
		// same way rather than as literal text.
		String comment = Base64.getEncoder().encodeToString("想去看房".getBytes("UTF-8"));
		assertTrue(body, body.contains("publishComment") && body.contains("<USERID>1001</USERID>"));
		assertTrue(body, body.contains("<CID>31</CID><COMMENT>" + comment + "</COMMENT>"));
		// Only the closing MOBILETYPE tag is matched, so this check holds whatever device type
		// value precedes it.
		assertTrue(body, body.contains("</MOBILETYPE></SHINYV>"));
	}

	@Test
	public void anEmojiTypedIntoTheCommentIsRemoved() throws Exception {
		UserTestSupport.loggedIn(context);
		Intent intent = new Intent(context, NewsPublishCommentActivity.class)
				.putExtra("newsId", 31).putExtra("newsTitle", "雁栖湖畔新盘开售");
		Activity activity = Robolectric.buildActivity(NewsPublishCommentActivity.class, intent).setup().get();
		UserTestSupport.type(activity, R.id.news_publish_comment_text, "想去看房😀");
		// The emoji is removed as it is typed, without any publish click. This leaves only the
		// plain text in the field and shows the refusal toast.
		assertEquals("想去看房", UserTestSupport.text(activity, R.id.news_publish_comment_text));
		assertEquals("暂不支持输入表情", ShadowToast.getTextOfLatestToast());
	}
}
