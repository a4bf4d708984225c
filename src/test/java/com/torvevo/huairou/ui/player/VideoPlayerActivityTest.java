/*
 * Starts both player screens with the same kind of intent. For the plain player it checks that the
 * VideoView got the URL and is already playing; for the auto-play screen it checks that a wide
 * video turns the screen to landscape.
 */
package com.torvevo.huairou.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.VideoView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.MediaTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the full-screen player plays the URL it is opened with (OpenHandler.openVideoPlayer / openAutoVideoPlayer). */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
	private static final String URL = "http://media.example/comment-video.mp4";

	/**
	 * Puts the URL both in the "uri" extra and in the intent data, so each screen gets it
	 * whichever of the two it reads.
	 */
	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", "评论视频").putExtra("uri", URL)
				.setData(Uri.parse(URL));
	}

	@Test
	public void theGivenUrlPlaysAtOnceUnderItsTitle() {
		Activity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent(VideoPlayerActivity.class)).setup().get();
		VideoView video = activity.findViewById(R.id.player_video_view);
		assertEquals(URL, shadowOf(video).getVideoURIString());
		// isPlaying is true straight after setup, so playback starts without any tap.
		assertTrue(video.isPlaying());
		assertTrue(MediaTestSupport.shows(activity, "评论视频"));
	}

	@Test
	public void aWideVideoAutoPlaysInLandscape() {
		// 1280 by 720 is wider than it is tall, which is the case the landscape assertion covers.
		Intent intent = intent(VideoAutoPlayActivity.class).putExtra("video_width", 1280).putExtra("video_height", 720);
		Activity activity = Robolectric.buildActivity(VideoAutoPlayActivity.class, intent).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(URL, shadowOf((VideoView) activity.findViewById(R.id.player_video_view)).getVideoURIString());
	}
}
