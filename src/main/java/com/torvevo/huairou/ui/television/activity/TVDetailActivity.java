/*
 * Plays a TV or radio channel alongside its three-day schedule. initChannel reads the channel from
 * the intent. loadChannel then fetches the channel info to start live playback and makes sure
 * today's schedule loads, and each tab selection loads that day's programs. channel and
 * datePosition are shared state: each async callback compares them with the values captured at
 * request time, so late responses for an old channel or day are dropped. Schedule rows call back
 * through the three listener classes to go live, replay a past program or toggle a reservation,
 * which is stored in ReservationDao and paired with an AlarmManager alarm keyed by the reservation
 * id.
 */
package com.torvevo.huairou.ui.television.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.MMSApi;
import com.torvevo.huairou.bean.Channel;
import com.torvevo.huairou.bean.Program;
import com.torvevo.huairou.bean.Reservation;
import com.torvevo.huairou.bean.Stream;
import com.torvevo.huairou.db.ReservationDao;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.receiver.AlarmReceiver;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.player.VideoPlayer;
import com.torvevo.huairou.ui.television.adapter.ProgramListAdapter;
import com.torvevo.huairou.ui.television.fragment.SelectChannelFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 电视/电台频道（extras "channel"、"channel_id"、"sizenum"；预约提醒以 action RESERVATION 打开）：
 * 直播，前天到今天的节目单，回看/回听过去的节目，预约今天未播的节目（到点由 AlarmReceiver 提醒），换台，评论。
 */
@ContentView(R.layout.activity_tv_detail)
public class TVDetailActivity extends BaseActivity {

    /** 节目单日期：前天、昨天、今天，今天为 2（ProgramListAdapter 只在 2 上显示直播和预约） */
    private static final int TODAY = 2;

    @ViewInject(R.id.video_player)
    private VideoPlayer player;
    @ViewInject(R.id.title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_select_channel)
    private TextView btnSelectChannel;
    @ViewInject(R.id.tv_date_tab)
    private TabLayout dateTab;
    @ViewInject(R.id.tv_program_list)
    private RecyclerView programList;
    @ViewInject(R.id.tv_select_channel_container)
    private View selectChannelContainer;

    /**
     * Current channel. Callbacks compare it by reference with the object they started for, so a
     * switch must assign a new object rather than edit this one.
     */
    private Channel channel;
    /**
     * URL of the current channel's first bit stream, or null when it has none; only the
     * channel-info response sets it.
     */
    private String liveUrl;
    /**
     * Schedule of the day last loaded; ReviewListener looks up the replayed program's row index in
     * it.
     */
    private List<Program> programs;
    private ProgramListAdapter adapter;
    private ReservationDao reservationDao;
    /**
     * Day whose schedule was last requested; a schedule response for any other day is ignored.
     */
    private int datePosition = TODAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnLifeCycleChangeListener(player);
        setOnClickBackKeyListener(player);
        reservationDao = new ReservationDao();
        // The listeners are inner classes, so their clicks act on this activity's player, adapter
        // and current channel.
        adapter = new ProgramListAdapter(this, new LiveListener(), new ReviewListener(), new ReservationListener());
        programList.setLayoutManager(new LinearLayoutManager(this));
        programList.setAdapter(adapter);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        // Tab i shows dayOf(i) as MM-dd: position 0 is two days back and 1 is yesterday, while
        // position 2 is labelled 今天 and is the only tab added as selected.
        for (int i = 0; i <= TODAY; i++) {
            dateTab.addTab(dateTab.newTab().setText(i == TODAY ? "今天" : format.format(dayOf(i).getTime())), i == TODAY);
        }
        // Attached after the tabs are added, so the initial selection of today triggers no load;
        // loadChannel loads today itself.
        dateTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadSchedule(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // sizenum 1 hides channel switching; any other or missing value keeps the button.
        if (getIntent().getIntExtra("sizenum", 0) == 1) {
            btnSelectChannel.setVisibility(View.GONE);
        }
        initChannel(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent() returns the newest one.
        setIntent(intent);
        initChannel(intent);
    }

    private void initChannel(Intent intent) {
        channel = (Channel) intent.getSerializableExtra("channel");
        if (channel == null) {
            channel = new Channel();
        }
        // The channel_id extra overrides the serialized channel's id; when that extra is absent,
        // the id already on the channel is kept.
        channel.setChannel_id(intent.getIntExtra("channel_id", channel.getChannel_id()));
        loadChannel();
    }

    /**
     * 换台：换成所选频道，回到今天的直播
     */
    public void changeChannel(Channel newChannel) {
        selectChannelContainer.setVisibility(View.GONE);
        channel = newChannel;
        loadChannel();
    }

    /**
     * Calendar for a tab position counted back from now: position 0 adds 0 − 2 = −2 days, 1 gives
     * yesterday and 2 gives today.
     */
    private static Calendar dayOf(int position) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, position - TODAY);
        return day;
    }

    /**
     * 频道信息（名称、码流、分享地址、评论数），到达后播直播并取今天的节目单
     */
    private void loadChannel() {
        tvTitle.setText(channel.getChannel_name());
        // Captured so that a response for a channel the user has since left is dropped.
        final Channel requested = channel;
        try {
            MMSApi.getChannelInfo(channel.getChannel_id(), new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    if (requested != channel) {
                        return;
                    }
                    Channel info = JsonParser.getChannelInfo(result);
                    channel.setChannel_name(info.getChannel_name());
                    channel.setPlay_name(info.getPlay_name());
                    channel.setChannel_share(info.getChannel_share());
                    channel.setBitStreams(info.getBitStreams());
                    channel.setCommentCount(info.getCommentCount());
                    tvTitle.setText(channel.getChannel_name());
                    List<Stream> streams = channel.getBitStreams();
                    // Only the first stream is played; with no streams liveUrl becomes null and
                    // playLive still runs with it.
                    liveUrl = streams != null && streams.size() > 0 ? streams.get(0).getPlayUrl() : null;
                    playLive();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("频道加载失败");
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // select() on a tab that is already selected fires onTabReselected, which does nothing, so
        // in that case today's schedule is loaded directly.
        TabLayout.Tab today = dateTab.getTabAt(TODAY);
        if (today.isSelected()) {
            loadSchedule(TODAY);
        } else {
            today.select();
        }
    }

    private void playLive() {
        // Also resets the adapter's live and review flags, so the rows stop marking a replayed
        // program.
        player.setSource(channel.getChannel_name(), liveUrl, channel.getChanne_img(), true);
        adapter.setIsLive(true);
        adapter.setIsReview(false);
        adapter.notifyDataSetChanged();
    }

    private void loadSchedule(final int position) {
        datePosition = position;
        final Channel requested = channel;
        // Date of the chosen tab as yyyy-MM-dd; position 1 sends yesterday's date.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(dayOf(position).getTime());
        try {
            MMSApi.getOneDayScheduleByChannelid(channel.getChannel_id(), date, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // Both values are read when the response arrives, so the result is dropped if
                    // the user picked another day or channel meanwhile.
                    if (position != datePosition || requested != channel) {
                        return;
                    }
                    programs = JsonParser.getOneDayScheduleByChannelid(result);
                    adapter.setChannel(channel);
                    adapter.setDatePosition(position);
                    // Clears any replay highlight, since that index belonged to the previous list.
                    adapter.setCureentIndex(-1);
                    adapter.setPrograms(programs);
                    adapter.notifyDataSetChanged();
                    if (programs != null) {
                        // Scrolls to each playing program in turn, so if several are flagged the
                        // last one wins.
                        for (int i = 0; i < programs.size(); i++) {
                            if (programs.get(i).isPlaying()) {
                                programList.scrollToPosition(i);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("节目单加载失败");
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Event(R.id.iv_common_title_back)
    private void onClickBack(View view) {
        finish();
    }

    @Event(R.id.tv_select_channel)
    private void onClickSelectChannel(View view) {
        // A second tap closes the panel and keeps the fragment for the next time.
        if (selectChannelContainer.getVisibility() == View.VISIBLE) {
            selectChannelContainer.setVisibility(View.GONE);
            return;
        }
        // The fragment is added once and reused on later opens, keeping the channel type it was
        // created with.
        if (getSupportFragmentManager().findFragmentById(R.id.tv_select_channel_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.tv_select_channel_container,
                    SelectChannelFragment.newInstance(channel.getChanneType() == Channel.TV_AUDIO_LIVE ? Channel.TV_AUDIO_LIVE : Channel.TV_VIDEO_LIVE)).commit();
        }
        selectChannelContainer.setVisibility(View.VISIBLE);
    }

    @Event(R.id.tv_comment)
    private void onClickComment(View view) {
        OpenHandler.openTVCommentPublish(this, channel);
    }

    /**
     * “直播”：回到频道直播
     */
    public class LiveListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            playLive();
        }
    }

    /**
     * “回看”/“回听”：取节目的码流播放，节目单标出正在回看的那条
     */
    public class ReviewListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each schedule row's tag holds its Program, which the row adapter must set.
            final Program program = (Program) v.getTag();
            try {
                MMSApi.getProgramInfo(program.getProgramid(), new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        List<Stream> streams = JsonParser.getProgramInfo(result).getStreamList();
                        // No streams shows a toast and leaves the current playback running.
                        if (streams == null || streams.isEmpty()) {
                            showToast("暂无回看");
                            return;
                        }
                        player.setSource(program.getName(), streams.get(0).getPlayUrl(), channel.getChanne_img(), true);
                        adapter.setIsLive(false);
                        adapter.setIsReview(true);
                        // Highlights the replayed program by its index in the loaded schedule.
                        adapter.setCureentIndex(programs.indexOf(program));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        showToast("回看加载失败");
                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * “预约”：未预约的存一条预约并定好开播时的提醒；已预约的取消
     */
    public class ReservationListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Program program = (Program) v.getTag();
            try {
                // Channel id plus start time identify a reservation, so each tap on the same
                // program toggles it.
                long startMs = program.getStartTimeFormatMS();
                Reservation reservation = reservationDao.isReservated(channel.getChannel_id(), startMs);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                if (reservation != null) {
                    // The alarm is matched through alarmIntent's request code, the reservation id,
                    // so cancelling needs the stored reservation.
                    alarmManager.cancel(alarmIntent(reservation));
                    reservationDao.deteleReservation(reservation.getId());
                    showToast("已取消预约");
                } else {
                    reservation = new Reservation();
                    reservation.setProgram_title(program.getName());
                    reservation.setProgram_startime(program.getStartTime());
                    reservation.setReservationtime(startMs);
                    reservation.setChannle_id(channel.getChannel_id());
                    reservation.setChanel_type(channel.getChanneType());
                    reservation.setChanel_img(channel.getChanne_img());
                    reservation.setChannel_title(channel.getChannel_name());
                    // Stored before the alarm is built, because alarmIntent uses the reservation's
                    // id as its request code.
                    reservationDao.addReservation(reservation);
                    // RTC_WAKEUP fires at the program's wall-clock start in milliseconds and may
                    // wake the device.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, startMs, alarmIntent(reservation));
                    showToast("预约成功");
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private PendingIntent alarmIntent(Reservation reservation) {
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.setAction(AlarmReceiver.ACTION_RESERVATION);
        intent.putExtra("reservation", reservation);
        // The reservation id as request code gives each reservation its own alarm, and
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent.
        return PendingIntent.getBroadcast(this, reservation.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
