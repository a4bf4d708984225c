/*
 * Exercises the live room screens under Robolectric with a stub HTTP server set up from
 * hosts/liveroom and hosts and, for bullets, a local WebSocket BulletServer. open() builds
 * LiveRoomTemplateActivity with the extras the list would pass and waits for its tabs and guest
 * speech; most tests start from it. It keeps the activity and its controller in fields so the
 * lifecycle can be driven later. Bullet tests either run the WebSocketService the room requested
 * against BulletServer, or skip the socket by broadcasting WEBSOCKET_ACTION. They then draw the
 * DanmakuView on an off-screen canvas while advancing the clock until the bullet is reported
 * shown. closeSocket runs after every test and leaves the service marked closed.
 */
package com.torvevo.huairou.ui.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.bili.MyViewHolder;
import com.torvevo.huairou.ui.comment.CommentEditTextActivity;
import com.torvevo.huairou.ui.liveroom.bullet.BulletScreenView;
import com.torvevo.huairou.ui.liveroom.bullet.WSBulletInfo;
import com.torvevo.huairou.ui.liveroom.bullet.WebSocketService;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.huairou.utils.AudioRecorder;
import com.torvevo.huairou.view.HorizontalListView;
import com.torvevo.huairou.wxapi.WXPayEntryActivity;
import com.torvevo.stubs.hosts.BulletServer;

import org.java_websocket.WebSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

/** Jobs 14 to 19: the live room list, the room, bullets (WebSocket and Yunba), gifts and rewards, voice and text comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LiveRoomTest {
	@Rule
	public HostsRule hosts = new HostsRule("hosts/liveroom", "hosts");
	/**
	 * Set by open() so a test can reach the room and drive its lifecycle after opening it; both
	 * stay null in tests that never call open().
	 */
	private Activity room;
	private ActivityController<LiveRoomTemplateActivity> roomController;

	@Before
	public void setUp() {
		MediaTestSupport.node();
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication()).setPhotoUrl("");
	}

	@After
	public void closeSocket() {
		// Runs after every test, including those that never started the service.
		WebSocketService.closeWebsocket(false);
		// its onClose is posted to a main looper that the next test no longer runs
		ReflectionHelpers.setStaticField(WebSocketService.class, "isClosed", true);
	}

	/** Opens room 42 as OpenHandler does and waits for its three tabs and the guest speech. */
	private LiveRoomTemplateActivity open() throws Exception {
		// roomId 42 is the id the bullet socket path and the list test expect; the title is what
		// the room shows in its header.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomTemplateActivity.class).putExtra("roomId", 42)
				.putExtra("countID", 7).putExtra("title", "雁栖湖音乐节直播").putExtra("theme_style", 1);
		roomController = Robolectric.buildActivity(LiveRoomTemplateActivity.class, intent).setup();
		LiveRoomTemplateActivity activity = roomController.get();
		room = activity;
		TabLayout tabs = activity.findViewById(R.id.live_room_tab_layout);
		// Three tabs and the guest speech text together show that both the room info and guest
		// list replies have been applied.
		HostsRule.waitFor(() -> tabs.getTabCount() == 3 && MediaTestSupport.shows(activity, "欢迎大家来到雁栖湖"));
		return activity;
	}

	@Test
	public void theListShowsRoomsByTagAndOpensThePlainRoom() throws Exception {
		// MediaTestSupport.show returns the activity holding the fragment, from which views and
		// started intents are read.
		Activity activity = MediaTestSupport.show(new LiveFragment());
		HostsRule.waitFor(() -> MediaTestSupport.shows(activity, "雁栖湖音乐节直播") && MediaTestSupport.shows(activity, "文化"));
		// The first list request found among all recorded ones must ask for page 1, and the
		// latest, before any tag is picked, sends an empty tags value.
		assertEquals("1", hosts.requests().stream().filter(r -> r.path.endsWith("/listLiveroomsByTags")).findFirst().get().param("pageNo"));
		assertEquals("", hosts.last("/listLiveroomsByTags").param("tags"));
		// style 141 rows: each room's own state and count
		assertTrue(MediaTestSupport.shows(activity, "直播中") && MediaTestSupport.shows(activity, "120人次"));
		assertTrue(MediaTestSupport.shows(activity, "预告") && MediaTestSupport.shows(activity, "35人次"));
		HorizontalListView tags = activity.findViewById(R.id.tags_listview);
		// Picking position 2 of the tag strip must make the list request again with tags set to
		// 文化, as the wait below checks.
		tags.performItemClick(null, 2, 2);
		HostsRule.waitFor(() -> "文化".equals(hosts.last("/listLiveroomsByTags").param("tags")));
		android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.live_fragment_listView);
		HostsRule.waitFor(() -> list.getChildCount() > 0);
		UserTestSupport.tap(list.getChildAt(0));
		// peekNextStartedActivity waits for the intent without consuming it, and
		// getNextStartedActivity then takes it.
		HostsRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The tapped row opens LiveRoomActivity, not the template activity that open() builds.
		assertEquals(LiveRoomActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(42, started.getIntExtra("roomId", 0));
	}

	@Test
	public void theRoomShowsItsTabsCountersAndGuestsAndSortsThem() throws Exception {
		LiveRoomTemplateActivity activity = open();
		// The countID 7 from open()'s intent reaches the info request as cId.
		assertEquals("7", hosts.last("/getLiveroomInfo").param("cId"));
		assertTrue(MediaTestSupport.shows(activity, "雁栖湖音乐节直播"));
		assertTrue(MediaTestSupport.shows(activity, "聊天室"));
		// The flower counter fills from its own reply, so it is awaited before the money counter
		// is read.
		HostsRule.waitFor(() -> "8".equals(UserTestSupport.text(activity, R.id.flowler_style1)));
		assertEquals("3", UserTestSupport.text(activity, R.id.money_style1));
		// The first guest request sends orderType 0, and the sort button must make the room
		// request the list again with 1.
		assertEquals("0", hosts.last("/listGuestReviewByLiveroomid").param("orderType"));
		UserTestSupport.click(activity, R.id.iv_sort);
		HostsRule.waitFor(() -> "1".equals(hosts.last("/listGuestReviewByLiveroomid").param("orderType")));
	}

	@Test
	public void aBulletGoesOutOverTheWebSocketAndShowsInTheRoomOnceBulletsAreOn() throws Exception {
		BulletServer server = new BulletServer(38765); // the port that the reply's barrageServerUrl names
		server.start();
		try {
			LiveRoomTemplateActivity activity = open();
			DanmakuView danmaku = activity.findViewById(R.id.sv_danmaku);
			List<String> shown = new CopyOnWriteArrayList<>();
			// Records the text of each bullet the view reports shown; the list is copy-on-write
			// because the view may call back from another thread.
			danmaku.setCallback(new DrawHandler.Callback() {
				public void prepared() {
				}

				public void updateTimer(DanmakuTimer timer) {
				}

				public void danmakuShown(BaseDanmaku d) {
					shown.add(d.text.toString());
				}

				public void drawingFinished() {
				}
			});
			// the system runs the service the room started
			Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			// startCommand runs the service once, and the wait then looks for a connection on the
			// resource path that ends in room 42.
			Robolectric.buildService(WebSocketService.class, service).create().startCommand(0, 1);
			HostsRule.waitFor(() -> server.getConnections().stream()
					.anyMatch(c -> "/websocket/server/110116/1/42".equals(c.getResourceDescriptor())));
			// Runs the main looper 30 times with short sleeps so the messages the connecting
			// socket posts are handled before the button is checked.
			for (int i = 0; i < 30; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			assertEquals("弹幕关", activity.player.bullet_btn.getText().toString()); // as the room: bullets hidden
			// Tapping turns bullets on; the comment dialog opened next sends its text, which the
			// server echoes back into the room.
			UserTestSupport.tap(activity.player.bullet_btn);
			assertEquals("弹幕开", activity.player.bullet_btn.getText().toString());
			UserTestSupport.tap(activity.player.bullet_comment);
			Dialog dialog = ShadowDialog.getLatestDialog();
			((TextView) dialog.findViewById(R.id.comment_edit)).setText("大家好");
			UserTestSupport.tap(dialog.findViewById(R.id.comment_publish));
			Canvas screen = new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888));
			// Each pass advances the clock, draws one frame and checks whether the echoed bullet,
			// user name and text joined by a comma, was reported shown.
			HostsRule.waitFor(() -> {
				UserTestSupport.pass(100); // a bullet comes on 2 s after it arrives
				danmaku.draw(screen);
				return shown.contains("小怀,大家好");
			});
			assertTrue(danmaku.isShown());
		} finally {
			// Stopped in finally so the port is free for the next bullet test even when an
			// assertion fails.
			server.stop(1000);
		}
	}

	@Test
	public void aNetworkChangeConnectsTheBulletSocketAgain() throws Exception {
		BulletServer server = new BulletServer(38765);
		server.start();
		try {
			open();
			Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			Robolectric.buildService(WebSocketService.class, service).create().startCommand(0, 1);
			// Any connection means the service is up; the set at that moment is copied so a
			// reconnection shows as a connection not in it.
			HostsRule.waitFor(() -> !server.getConnections().isEmpty());
			List<WebSocket> before = new ArrayList<>(server.getConnections());
			// The connectivity-change action is broadcast as the system sends it on a network
			// change, and the wait passes once a new connection appears.
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
			HostsRule.waitFor(() -> server.getConnections().stream().anyMatch(c -> !before.contains(c)));
		} finally {
			server.stop(1000);
		}
	}

	@Test
	public void aBulletWithCommasShowsItsWholeMessage() throws Exception {
		LiveRoomTemplateActivity activity = open();
		List<String> shown = bulletsShown(activity);
		// A message holding commas must reach the row whole, after the user name and colon.
		receive(activity, shown, "你好,怀柔,欢迎");
		assertEquals(Collections.singletonList("小怀:你好,怀柔,欢迎"), shown);
	}

	@Test
	public void aBulletIsShownOnceAfterTheRoomWasLeftAndReopened() throws Exception {
		LiveRoomTemplateActivity activity = open();
		roomController.pause().stop().restart().resume(); // back from the home screen (restart starts it again)
		List<String> shown = bulletsShown(activity);
		receive(activity, shown, "大家好");
		// Exactly one entry is expected, so a bullet shown twice after the room came back fails.
		assertEquals(Collections.singletonList("小怀:大家好"), shown);
	}

	@Test
	public void aBulletPublishedOverYunbaReachesThePlayersBulletLayer() throws Exception {
		LiveRoomTemplateActivity activity = open();
		// showMessage receives the text a Yunba publish carries; the player's bullet layer adds a
		// child view per bullet, and the newest one is read.
		activity.showMessage("你好怀柔");
		BulletScreenView bullets = activity.player.bullet_view;
		HostsRule.waitFor(() -> bullets.getChildCount() > 0);
		TextView text = bullets.getChildAt(bullets.getChildCount() - 1).findViewById(R.id.bullet_text);
		assertEquals("你好怀柔", text.getText().toString());
	}

	@Test
	public void aPaidFlowerAndARewardGoToWeChatPayWhichAnswersUnpaid() throws Exception {
		LiveRoomTemplateActivity activity = open();
		UserTestSupport.click(activity, R.id.iv_live_room_flower1);
		Dialog flowers = ShadowDialog.getLatestDialog();
		GridView grid = flowers.findViewById(R.id.flower_grid);
		grid.performItemClick(null, 1, 1); // 玫瑰, 1.00 元
		// The plus button raises the count from 1 to 2, so the total is 2 × 1.00 = 2.00 元.
		UserTestSupport.tap(flowers.findViewById(R.id.flower_plus));
		assertEquals("合计：2.00元", ((TextView) flowers.findViewById(R.id.flower_total)).getText().toString());
		UserTestSupport.tap(flowers.findViewById(R.id.flower_sure));
		HostsRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// The flower log must carry the count, WeChat as the pay type and the picked flower in its
		// JSON before the WeChat pay screen is started.
		assertEquals("2", hosts.last("/addFlowersLog").param("number"));
		assertEquals("WeChat", hosts.last("/addFlowersLog").param("payType"));
		assertTrue(hosts.last("/addFlowersLog").param("flowerJson").contains("玫瑰"));
		assertEquals(WXPayEntryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		UserTestSupport.click(activity, R.id.reward_style1);
		Dialog reward = ShadowDialog.getLatestDialog();
		((TextView) reward.findViewById(R.id.reward_custom)).setText("8.5");
		UserTestSupport.tap(reward.findViewById(R.id.reward_sure));
		HostsRule.waitFor(() -> hosts.last("/addDonationLog") != null && shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("8.50", hosts.last("/addDonationLog").param("amount"));
		assertTrue(reward.isShowing()); // unpaid: nothing was sent, the dialog stays
	}

	@Test
	public void aHeldVoiceCommentIsUploadedAndPostedWithItsStream() throws Exception {
		LiveRoomTemplateActivity activity = open();
		UserTestSupport.click(activity, R.id.btn_add_voice);
		View voice = activity.findViewById(R.id.btn_voice);
		// Pressing the voice button starts recording; the file the recorder writes to is then
		// filled by hand through reflection.
		long t = SystemClock.uptimeMillis();
		voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		try (FileOutputStream out = new FileOutputStream(recording(activity))) {
			out.write(new byte[64]); // what the microphone recorded
		}
		// The real sleep and the event time both span 1.1 s, and the finger lifts 10 px above
		// where it went down.
		Thread.sleep(1100);
		voice.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, 90, 0));
		HostsRule.waitFor(() -> hosts.last("/addCommentData") != null);
		assertNotNull(hosts.last("/uploadResource"));
		// The upload goes first, and the comment request must name the uploaded stream by its id
		// 77.
		assertEquals("77", hosts.last("/addCommentData").param("audioStreamId"));
	}

	@Test
	public void aTextCommentAndAReplyToAGuestOpenTheCommentEditor() throws Exception {
		LiveRoomTemplateActivity activity = open();
		UserTestSupport.click(activity, R.id.btn_comment_publish);
		Intent comment = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommentEditTextActivity.class.getName(), comment.getComponent().getClassName());
		// find stops the test at once if guest_comment is missing; the reply editor must get the
		// guest speech's id 501.
		UserTestSupport.tap(find(activity.getWindow().getDecorView(), R.id.guest_comment));
		Intent reply = shadowOf(activity).getNextStartedActivity();
		assertEquals(501, reply.getIntExtra("guestSpeechId", 0));
	}

	/** The file the room's recorder is writing to. */
	private static File recording(LiveRoomTemplateActivity activity) throws ReflectiveOperationException {
		// Reads the room's private recorder, then that recorder's private recordFile, to learn
		// which file the test must write.
		Field recorder = LiveRoomTemplateActivity.class.getDeclaredField("recorder");
		recorder.setAccessible(true);
		Field file = AudioRecorder.class.getDeclaredField("recordFile");
		file.setAccessible(true);
		return (File) file.get(recorder.get(activity));
	}

	/** What each bullet that the room's bullet layer draws reads ("name:message"), except the bundled 主持人 one. */
	private static List<String> bulletsShown(LiveRoomTemplateActivity activity) {
		// mContext is the room's DanmakuContext, whose cacheStuffer keeps the row holders that
		// danmakuShown reads.
		DanmakuContext bullets = ReflectionHelpers.getField(activity, "mContext");
		List<String> shown = new CopyOnWriteArrayList<>();
		((DanmakuView) activity.findViewById(R.id.sv_danmaku)).setCallback(new DrawHandler.Callback() {
			public void prepared() {
			}

			public void updateTimer(DanmakuTimer timer) {
			}

			public void danmakuShown(BaseDanmaku d) {
				// the row view that the room's cache stuffer has just bound and drawn for d
				SparseArray<MyViewHolder> rows = ReflectionHelpers.getField(bullets.cacheStuffer, "holders");
				// The holder is looked up by the bullet's userId; no separator is added, so the
				// colon in the expected strings comes from the row's own texts.
				MyViewHolder row = rows.get(d.userId);
				if (!d.text.toString().startsWith("主持人,")) shown.add(row.username.getText() + "" + row.mText.getText());
			}

			public void drawingFinished() {
			}
		});
		return shown;
	}

	/** The WebSocket service passes on a text bullet of the user as the bullet server sends it; the layer is drawn until it shows. */
	private static void receive(LiveRoomTemplateActivity activity, List<String> shown, String text) throws InterruptedException {
		// The content is the JSON that WSBulletInfo builds for a text bullet with the room title,
		// wrapped with checkStatus true and an empty message field.
		String message = "{\"checkStatus\":true,\"message\":\"\",\"content\":" + WSBulletInfo.getMessageTextJson(text, "雁栖湖音乐节直播") + "}";
		// Broadcasting WEBSOCKET_ACTION delivers the message the way the service would, with no
		// socket involved.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("WEBSOCKET_ACTION").putExtra("message", message));
		DanmakuView danmaku = activity.findViewById(R.id.sv_danmaku);
		Canvas screen = new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888));
		// Draws frames while advancing the clock until the callback has recorded any bullet.
		HostsRule.waitFor(() -> {
			UserTestSupport.pass(100); // a bullet comes on 2 s after it arrives
			danmaku.draw(screen);
			return !shown.isEmpty();
		});
	}

	/**
	 * Asserts the view exists so a missing id fails here and not later with a NullPointerException
	 * inside tap.
	 */
	private static View find(View root, int id) {
		View view = root.findViewById(id);
		assertNotNull(view);
		return view;
	}
}
