/*
 * Checks the comment screens against canned replies. HtmlCommentActivity loads its page template
 * and then pushes the comment list into it. CommentEditTextActivity sends a comment and closes.
 * CommentActivity and CommentPublishDialog read and save the comments on a tip. Each test builds
 * the intent the way its OpenHandler call would, then reads back the requests the app sent.
 */
package com.torvevo.huairou.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Node;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.ui.NewsTestSupport;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 13 and the comment screens OpenHandler opens: the comment page, writing a comment, a tip's comments. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	/**
	 * A fresh fixture on each call. It carries both an id (101) and a contentId (1101), so
	 * requests are checked against getRealId rather than either literal.
	 */
	private static Content article() {
		Content content = new Content();
		content.setId(101);
		content.setContentId(1101);
		content.setContentType(5);
		content.setTitle("怀柔科学城新进展");
		content.setIsAllowComment(true);
		return content;
	}

	@Test
	public void commentPageAsksForTheContentsCommentsAndLoadsTheCommentTemplate() throws Exception {
		// OpenHandler.openCommentActivity
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlCommentActivity.class);
		intent.putExtra("content", article());
		// start() runs the fragment: the template is loaded before the comments' reply is handled
		Activity activity = Robolectric.buildActivity(HtmlCommentActivity.class, intent).create().start().get();
		WebView web = activity.findViewById(R.id.webView);
		// The screen is only created and started, not resumed, and the template URL is checked
		// before the reply replaces the last loaded URL.
		assertEquals("file:///android_asset/newsDetail.html", shadowOf(web).getLastLoadedUrl());
		// then the reply is pushed into the page
		HostsRule.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:setBody("));
		// The reply's comment text arrives inside the setBody call, not as a separate load.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("写得好"));

		Request req = hosts.last("/amc/client/newListCommentByContentIdAndType");
		assertEquals(String.valueOf(article().getRealId()), req.param("contentId"));
		assertEquals("5", req.param("type"));
	}

	@Test
	public void writtenCommentIsSentAndTheScreenCloses() throws Exception {
		// OpenHandler.openCommentPublish(context, content, true)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentEditTextActivity.class);
		intent.putExtra("content", article());
		intent.putExtra("emojo", true);
		Activity activity = Robolectric.buildActivity(CommentEditTextActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.et_comment)).setText("支持科学城");
		// The screen finishes once the send is handled, so waiting for isFinishing also waits for
		// the add request and its toast.
		UserTestSupport.click(activity, R.id.btn_send);
		HostsRule.waitFor(activity::isFinishing);

		Request req = hosts.last("/amc/client/addCommentData");
		assertEquals("支持科学城", req.param("comment"));
		assertEquals(String.valueOf(article().getRealId()), req.param("contentId"));
		// The content type goes out as 5, the article's contentType.
		assertEquals("5", req.param("contentType"));
		assertEquals("评论成功,审核通过后显示", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tipCommentsComeFromTheMediaServerAndANewOneIsSaved() throws Exception {
		// The node's media-server address and token are set before the screen starts, since the
		// tip comments come from that server.
		Node node = new Node();
		node.setNodeCode("110116");
		node.setName("怀柔区");
		node.setMmsUrl("http://mms.example:38080/mms");
		node.setMmsToken("t-huairou");
		ConfigKeep.setNode(node);
		// OpenHandler.openBaoliaoCommentActivity(context, 66)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
		intent.putExtra("isBaoliao", true);
		intent.putExtra("baoliao_id", 66);
		Activity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		// The list fills after the getComments reply, so the test waits for one comment's text
		// before reading the request.
		HostsRule.waitFor(() -> NewsTestSupport.shows(activity.getWindow().getDecorView(), "路灯已经修好了"));
		assertEquals("66", hosts.last("/disclose/getComments.jspa").param("discloseMaterialId"));
		assertTrue(NewsTestSupport.shows(activity.getWindow().getDecorView(), "网友乙"));

		// OpenHandler.openBaoCommentPublish builds the dialog so (the login gate is OpenHandler's)
		CommentPublishDialog dialog = new CommentPublishDialog(activity);
		dialog.setBaoliao_id(66);
		dialog.setBaoliao();
		dialog.show();
		((EditText) dialog.findViewById(R.id.et_comment)).setText("谢谢");
		dialog.findViewById(R.id.btn_send).performClick();
		// The dialog closes once sending is handled, and only then is the saveComment request
		// read.
		HostsRule.waitFor(() -> !dialog.isShowing());
		Request save = hosts.last("/disclose/saveComment.jspa");
		assertEquals("66", save.param("discloseMaterialId"));
		assertEquals("谢谢", save.param("commentContent"));
	}
}
