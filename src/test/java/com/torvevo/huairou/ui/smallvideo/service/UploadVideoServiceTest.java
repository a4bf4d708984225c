/*
 * Publishes a short video through the publish screen, then follows it to the upload and to the
 * archiving request. The first test writes a small file and registers the upload service's binder,
 * so the screen's bind reaches it. It fills in title, detail and tag, returns the file as the
 * chooser's result, and presses upload. It then waits for the uploaded bytes and checks the
 * programXml sent to addProgram.jspa. The second test stops before any upload: with no tag picked
 * among the new labels, the screen refuses with a toast.
 */
package com.torvevo.huairou.ui.smallvideo.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.smallvideo.activity.PublishSmallVideoActivity;
import com.torvevo.huairou.ui.user.UserTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 21: a published short video is uploaded to the server the media server names, then archived. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoServiceTest {
	@Rule
	public HostsRule hosts = new HostsRule("hosts/media", "hosts/baoliao", "hosts");

	@Test
	public void aPublishedVideoReachesTheUploadServerAndIsArchivedWithItsServerPath() throws Exception {
		MediaTestSupport.node();
		Context context = RuntimeEnvironment.getApplication();
		UserTestSupport.loggedIn(context);
		// Ten known bytes let the test compare the uploaded copy exactly.
		byte[] bytes = "0123456789".getBytes(StandardCharsets.UTF_8);
		File video = new File(context.getCacheDir(), "spring.mp4");
		Files.write(video.toPath(), bytes);
		// Robolectric connects a bound service only to the binder registered for it
		UploadVideoService uploader = Robolectric.buildService(UploadVideoService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context, UploadVideoService.class), uploader.onBind(null));
		// SmallVideoFragment's publish button
		Activity activity = Robolectric.buildActivity(PublishSmallVideoActivity.class).setup().get();
		ViewGroup tags = activity.findViewById(R.id.tags_grid);
		// The three tags come from a reply, so the test waits for them before picking one.
		HostsRule.waitFor(() -> tags.getChildCount() == 3);
		UserTestSupport.type(activity, R.id.publish_small_video_title, "春天");
		UserTestSupport.type(activity, R.id.small_video_content_detail, "雁栖湖的春天");
		tags.getChildAt(0).performClick();
		UserTestSupport.click(activity, R.id.publish_choice_video);
		// The video chooser started by the button is answered directly with RESULT_OK and the
		// file's Uri, as if the user had picked it.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(video)));
		UserTestSupport.click(activity, R.id.baoliao_uploading_btn);
		// The test waits for the screen to finish before checking the toast and the upload.
		HostsRule.waitFor(activity::isFinishing);

		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// the service does not wait for the receiver to store what it sent
		HostsRule.waitFor(() -> hosts.uploaded("/upload/1-spring.mp4").length() == bytes.length);
		assertArrayEquals(bytes, Files.readAllBytes(hosts.uploaded("/upload/1-spring.mp4").toPath()));
		String xml = hosts.last("/addProgram.jspa").param("programXml");
		// The archived program's XML must carry the title as content, source 2, and the server
		// path the file was stored under.
		assertTrue(xml, xml.contains("<content>春天</content><source>2</source><video>/upload/1-spring.mp4</video>"));
		// The keyword must be the label of the first tag, the one picked above.
		assertTrue(xml, xml.contains("<keyword>路况</keyword>"));
	}

	@Test
	public void aTagPickedBeforeTheLabelsAreChangedIsNotSent() throws Exception {
		MediaTestSupport.node();
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(PublishSmallVideoActivity.class).setup().get();
		ViewGroup tags = activity.findViewById(R.id.tags_grid);
		HostsRule.waitFor(() -> tags.getChildCount() == 3);
		UserTestSupport.type(activity, R.id.publish_small_video_title, "春天");
		UserTestSupport.type(activity, R.id.small_video_content_detail, "雁栖湖的春天");
		View picked = tags.getChildAt(0);
		picked.performClick();
		UserTestSupport.click(activity, R.id.baoliao_change_lable_btn);
		// Change-label replaces the tag views, so a new first child marks the reload, and the
		// earlier pick belongs to a view that is no longer shown.
		HostsRule.waitFor(() -> tags.getChildCount() == 3 && tags.getChildAt(0) != picked); // the new tags, none picked
		UserTestSupport.click(activity, R.id.baoliao_uploading_btn);
		// With none of the new tags picked, the upload is refused with this toast instead of being
		// sent.
		assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
	}
}
