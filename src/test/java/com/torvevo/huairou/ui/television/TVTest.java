/*
 * Exercises the TV and radio screens against the media stub hosts, running MediaTestSupport.node()
 * before each test. The channel-list fragment must group channels under their headings and open
 * TVDetailActivity with channel_id and sizenum. The detail screen must play the live stream and
 * ask for today's schedule. Tapping an upcoming program's preview must store a Reservation in
 * ReservationDao and schedule an alarm at the program's start. Deleting the reservation in the
 * appointment screen must cancel that alarm, and AlarmReceiver must turn a reservation alarm into
 * a notification whose intent reopens the channel.
 */
package com.torvevo.huairou.ui.television;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Channel;
import com.torvevo.huairou.bean.Reservation;
import com.torvevo.huairou.db.ReservationDao;
import com.torvevo.huairou.receiver.AlarmReceiver;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.television.activity.TVDetailActivity;
import com.torvevo.huairou.ui.television.fragment.TVListNewFragment;
import com.torvevo.huairou.ui.user.UserAppointActivity;
import com.torvevo.huairou.ui.user.UserTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Jobs 5 and 6: the channel list with its recommended grid, and a channel's live, schedule and reservation (and its deletion). */
@RunWith(RobolectricTestRunner.class)
public class TVTest {
	@Rule
	public HostsRule hosts = new HostsRule("hosts/media", "hosts");

	@Before
	public void node() {
		MediaTestSupport.node();
	}

	@Test
	public void channelsAreGroupedUnderTvAndRadioAndOneOpensItsDetail() throws Exception {
		// newInstance(1) lists type 1, which the list request must carry. The wait covers both a
		// channel row and the recommended block, so every heading asserted below is present.
		Activity activity = MediaTestSupport.show(TVListNewFragment.newInstance(1));
		HostsRule.waitFor(() -> MediaTestSupport.shows(activity, "怀柔广播") && MediaTestSupport.shows(activity, "本周精选"));
		assertEquals("1", hosts.last("/listChannel.jspa").param("type"));
		assertEquals("mms-token", hosts.last("/listChannel.jspa").param("token"));
		assertTrue(MediaTestSupport.shows(activity, "电视直播"));
		assertTrue(MediaTestSupport.shows(activity, "电台直播"));
		assertTrue(MediaTestSupport.shows(activity, "纪录片精选"));

		RecyclerView list = activity.findViewById(R.id.fragment_video_list);
		list.getChildAt(1).performClick(); // row 0 is the 电视直播 header
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TVDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("channel_id", 0));
		assertEquals(2, next.getIntExtra("sizenum", 0));
	}

	@Test
	public void aChannelPlaysLiveListsTodayAndReservesAnUpcomingProgram() throws Exception {
		Channel channel = new Channel();
		channel.setChannel_id(1);
		channel.setChanneType(Channel.TV_VIDEO_LIVE);
		// The same extras the list sends, plus a hand-built channel marked as live TV video.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVDetailActivity.class)
				.putExtra("channel_id", 1).putExtra("channel", channel).putExtra("sizenum", 2);
		Activity activity = Robolectric.buildActivity(TVDetailActivity.class, intent).setup().get();
		HostsRule.waitFor(() -> MediaTestSupport.shows(activity, "怀柔夜话") && MediaTestSupport.shows(activity, "怀柔电视台"));
		// The expected schedule date is computed the same way from the current day, so the test
		// holds on any day it runs.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date());
		assertEquals(today, hosts.last("/getOneDayScheduleByChannelid.jspa").param("date"));
		assertEquals("http://live.broadcast.example/hr1.m3u8", shadowOf((android.widget.VideoView) activity.findViewById(R.id.player_video_view)).getVideoURIString());

		RecyclerView programs = activity.findViewById(R.id.tv_program_list);
		// Row 2 is expected to be the upcoming program, whose preview button is visible; tapping
		// it makes the reservation.
		View preview = programs.getChildAt(2).findViewById(R.id.program_preview);
		assertEquals(View.VISIBLE, preview.getVisibility());
		preview.performClick();

		// Parsed with the same pattern and locale as the schedule times, so it matches the stored
		// start time to the millisecond.
		long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2099-01-01 20:00:00").getTime();
		Reservation reservation = new ReservationDao().isReservated(1, start);
		assertNotNull(reservation);
		assertEquals("怀柔夜话", reservation.getProgram_title());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// peekNextScheduledAlarm returns the next alarm without removing it, so the alarm is still
		// counted by the delete check at the end.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(start, alarm.triggerAtTime);
		assertEquals(AlarmReceiver.ACTION_RESERVATION, shadowOf(alarm.operation).getSavedIntent().getAction());
		// The adapter is refreshed by hand so the row rebinds and shows the reserved label.
		programs.getAdapter().notifyDataSetChanged();
		assertTrue(MediaTestSupport.shows(activity, "已预约"));

		// 我的 → 我的预约 → 编辑 → delete: the alarm goes with the reservation
		Activity appoint = Robolectric.buildActivity(UserAppointActivity.class).setup().get();
		RecyclerView list = appoint.findViewById(R.id.user_appointlist);
		UserTestSupport.tap(appoint.findViewById(R.id.userAddressAdd));
		// Row 0 must be the reservation just stored by the detail screen.
		UserTestSupport.tap(list.getChildAt(0).findViewById(R.id.deleteicon_userappoint));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void reservationAlarmBecomesANotificationThatOpensTheChannel() throws Exception {
		Reservation reservation = new Reservation();
		reservation.setId(3);
		reservation.setProgram_title("怀柔夜话");
		reservation.setChannle_id(1);
		reservation.setChanel_type(Channel.TV_VIDEO_LIVE);
		// as TVDetailActivity's alarm sends it
		Intent alarm = new Intent(AlarmReceiver.ACTION_RESERVATION).putExtra("reservation", reservation);
		new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), alarm);

		// The notification is looked up by 3, the reservation's id, so the receiver must post it
		// under that id.
		Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
		assertEquals("怀柔夜话", shadowOf(notification).getContentText().toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		// Building the activity from the notification's saved intent must request the info of
		// channel 1, the reservation's channel.
		Robolectric.buildActivity(TVDetailActivity.class, open).setup();
		HostsRule.waitFor(() -> hosts.last("/getChannelInfo.jspa") != null);
		assertEquals("1", hosts.last("/getChannelInfo.jspa").param("channelId"));
	}
}
