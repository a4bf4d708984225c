/*
 * Drives the launch flow under Robolectric against canned host replies from HostsRule. It covers
 * the splash's privacy dialog, its permission request, and the start-ad request and countdown that
 * lead to MainActivity. It also covers the main screen's tabs and back-key exit, and which screen
 * OpenHandler and the push receiver open for each content type. Main-looper time is advanced by
 * hand with idleFor, while HostsRule.waitFor polls until background replies have reached the
 * views. Tests read the last request a host path received to check the parameters the app sent.
 */
package com.torvevo.huairou.ui.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Node;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.receiver.JPushReceiver;
import com.torvevo.huairou.ui.audio.AudioDetailVerticalActivity;
import com.torvevo.huairou.ui.gallery.activity.GalleryDetailActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.huodong.HuodongDetailRocketActivity;
import com.torvevo.huairou.ui.liveroom.LiveRoomTemplateActivity;
import com.torvevo.huairou.ui.news.NewsDetailTemplateActivity;
import com.torvevo.huairou.ui.special.SpecialActivity;
import com.torvevo.huairou.ui.survey.SurveyDetailActivity;
import com.torvevo.huairou.ui.user.UserLoginActivity;
import com.torvevo.huairou.ui.video.activity.VideoDetailUpDownActivity;
import com.torvevo.huairou.ui.vote.VoteDetailActivity;
import com.torvevo.huairou.ui.web.WebLinkActivity;
import com.torvevo.stubs.hosts.HostsServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The start: consent, permissions, the splash ad with its countdown, the main screen; opening each content type. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** {@code start/}: the detail page template (theme 1) that the template types follow; else {@code hosts/}. */
	@Rule
	public HostsRule hosts = new HostsRule("start", "hosts");

	/** Taps a button of the privacy dialog that the splash shows. */
	private static void answerPrivacy(int button) {
		// The splash shows its dialog during setup, so the latest dialog is taken to be the
		// privacy one.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		// Running the main looper's pending tasks lets the work posted by the click finish before
		// the dialog state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	/**
	 * Moves the main looper's clock forward and runs the timers that fall due, so the countdown is
	 * stepped without real waiting.
	 */
	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void refusingConsentClosesTheSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		answerPrivacy(DialogInterface.BUTTON_NEGATIVE);

		// Refusal must finish the splash, leave consent unstored and request no permission at all.
		assertTrue(splash.isFinishing());
		assertFalse(ConfigKeep.getAgreeAgreementPrivacy());
		assertNull(shadowOf(splash).getLastRequestedPermission());
	}

	@Test
	public void consentAndPermissionsLeadThroughTheAdCountdownToTheMainScreen() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		answerPrivacy(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ConfigKeep.getAgreeAgreementPrivacy());

		// The splash may ask for more than these three permissions, so the check uses containsAll
		// rather than equality.
		ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
		String[] asked = request.requestedPermissions;
		assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.CAMERA,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
		// Every asked permission is granted both in the shadow application and in the result
		// callback, so later permission checks agree with the reported result.
		int[] granted = new int[asked.length];
		Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
		shadowOf(splash.getApplication()).grantPermissions(asked);
		splash.onRequestPermissionsResult(request.requestCode, asked, granted);
		// Robolectric records the permission request itself as a started intent with
		// ACTION_REQUEST_PERMISSIONS; popping it leaves MainActivity as the next started screen
		// checked later.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());

		View progress = splash.findViewById(R.id.progress_bar);
		// The progress bar going away marks the start-ad reply as handled, and at that point no
		// screen has been started yet.
		HostsRule.waitFor(() -> progress.getVisibility() == View.GONE);
		assertNotNull(hosts.last("/amc/client/getStartAd").param("code"));
		assertNull(shadowOf(splash).peekNextStartedActivity());

		// after the 3 s cover the two ads (3 s + 2 s) run with their countdown
		idleFor(SplashActivity.WELCOME_COVER_DURATION);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.daojishi_ll).getVisibility());
		TextView countdown = splash.findViewById(R.id.daojishi_miaoshu);
		// The countdown starts at 5, the two ad durations added (3 + 2), and drops by one each
		// second, so after idleFor(1000) it reads 4.
		assertEquals("5", countdown.getText().toString());
		idleFor(1000);
		assertEquals("4", countdown.getText().toString());
		assertNull(shadowOf(splash).peekNextStartedActivity());

		// The remaining 4 s run the countdown out (5 s in all after the cover), at which point
		// MainActivity is started and the splash finishes.
		idleFor(4000);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void startAdAnswered404OpensTheMainScreenOnce() throws Exception {
		// a host stand-in without reply files answers the ad request 404
		HostsServer none = new HostsServer(RuntimeEnvironment.getApplication().getCacheDir());
		// Port 0 lets the system pick a free port, and useAsProxy sends the app's requests to this
		// server, which has no reply files.
		none.start(0);
		none.useAsProxy();
		try {
			// Consent and the permissions are set before setup, so the test begins at the ad
			// request without answering the dialog or a permission request.
			ConfigKeep.setAgreeAgreementPrivacy();
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
					Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			View progress = splash.findViewById(R.id.progress_bar);
			HostsRule.waitFor(() -> progress.getVisibility() == View.GONE);
			assertNotNull(none.requests().get(0).param("code"));

			// With no ad shown, 7 s of looper time is enough for MainActivity to start; the second
			// read returning null shows it was started only once.
			idleFor(7000);
			assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
			assertNull(shadowOf(splash).getNextStartedActivity());
		} finally {
			none.stop();
		}
	}

	@Test
	public void mainScreenHasFiveTabsSwitchesPagesAndExitsOnDoubleBack() throws Exception {
		// A node is stored first, and its code 110116 is what the column request is later checked
		// to carry.
		Node node = new Node();
		node.setNodeCode("110116");
		node.setName("怀柔区");
		ConfigKeep.setNode(node);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabLayout tabs = main.findViewById(R.id.main_tab_layout);
		ViewPager pager = main.findViewById(R.id.main_view_pager);

		String[] titles = new String[tabs.getTabCount()];
		for (int i = 0; i < titles.length; i++) {
			// Each tab's title sits in its custom view's main_tab_title, not in the tab's own
			// text.
			titles[i] = ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.main_tab_title)).getText().toString();
		}
		assertEquals(Arrays.asList("首页", "视听", "活动", "发现", "我的"), Arrays.asList(titles));
		// the first tab loads its columns
		TabLayout columns = main.findViewById(R.id.column_tab_layout);
		HostsRule.waitFor(() -> columns.getTabCount() > 0);
		assertEquals("110116", hosts.last("/amc/client/listSubscribeColumn").param("nodeCode"));

		// Selecting a tab moves the pager to the same index, checked going to 3 and back to 0.
		tabs.getTabAt(3).select();
		assertEquals(3, pager.getCurrentItem());
		tabs.getTabAt(0).select();
		assertEquals(0, pager.getCurrentItem());

		// The same ACTION_DOWN event is sent twice: the first press only shows the toast, and the
		// second press finishes the screen.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void openContentStartsTheScreenOfEachType() throws Exception {
		// template types follow the style of getDetailPageTemplate (theme 1); a lottery asks a guest to log in
		Object[][] table = {
				{ Content.Type.NEWS, NewsDetailTemplateActivity.class },
				{ Content.Type.GALLERY, GalleryDetailActivity.class },
				{ Content.Type.VOTE, VoteDetailActivity.class },
				{ Content.Type.SURVEY, SurveyDetailActivity.class },
				{ Content.Type.EXPLICIKLINK, WebLinkActivity.class },
				{ Content.Type.LOTTERY, UserLoginActivity.class },
				{ Content.Type.VIDEO, VideoDetailUpDownActivity.class },
				{ Content.Type.AUDIO, AudioDetailVerticalActivity.class },
				{ Content.Type.SPECIAL, SpecialActivity.class },
				{ Content.Type.LIVEROOM, LiveRoomTemplateActivity.class },
				{ Content.Type.ACTIVITY, HuodongDetailRocketActivity.class },
		};
		// Each table row pairs a content type with the screen openContent must start for it, and
		// the type's name is the assertion message so a failing row is named. A bare Activity
		// serves as the starting context, and its shadow records every started intent.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		for (Object[] row : table) {
			Content content = new Content();
			content.setType((Content.Type) row[0]);
			// Every row uses the same id 1234; only the type varies.
			content.setId(1234);
			OpenHandler.openContent(activity, content);
			final Intent[] started = new Intent[1];
			// Some types may start their screen only after a reply, so the check polls. The
			// one-element array carries the popped intent out of the lambda, and popping keeps a
			// row from seeing the previous row's intent.
			HostsRule.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
			assertEquals(row[0].toString(), ((Class<?>) row[1]).getName(), started[0].getComponent().getClassName());
		}
		// The template types ask for the detail page template, and the last such request must
		// carry type 1.
		assertEquals("1", hosts.last("/amc/client/getDetailPageTemplate").param("type"));
	}

	@Test
	public void tappedPushNotificationOpensItsContent() throws Exception {
		// as JPush hands a tapped notification to the app's receiver
		Intent tapped = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
				.putExtra("cn.jpush.android.EXTRA", "{\"id\":101,\"contentId\":1101,\"contentType\":5}");
		// The receiver is called directly with the application as context, so the started screen
		// is read from the application's shadow.
		new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), tapped);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NewsDetailTemplateActivity.class.getName(), opened.getComponent().getClassName());
		// The extra's id (101), not its contentId (1101), arrives as cid, while 1101 is what the
		// play-data request sends.
		assertEquals(101, opened.getIntExtra("cid", 0));
		// The play-data request goes out in the background, hence the wait before reading its
		// parameter.
		HostsRule.waitFor(() -> hosts.last("/amc/client/addPlayDataByContent") != null);
		assertEquals("1101", hosts.last("/amc/client/addPlayDataByContent").param("contentId"));
	}
}
