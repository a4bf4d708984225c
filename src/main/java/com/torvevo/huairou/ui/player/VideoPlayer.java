/*
 * Video player view that layers a cover, a centre play button, a loading spinner, control bars, a
 * seek bar and live-room buttons over a VideoView, routing every tap through onClick to an
 * optional listener. setSource stores the address and either plays or stops. play() sets the URI,
 * starts playback and posts progressTask. Every 500 ms on the main looper, that task updates the
 * seek bar, the time labels and the progress listener, until showStopped or onLifeCycleDestroy
 * removes it. Full screen is requested as landscape on the host activity. onConfigurationChanged
 * then sets isFullScreen and the height, and the back key leaves full screen first.
 */
package com.torvevo.huairou.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.base.OnClickBackKeyListener;
import com.torvevo.huairou.ui.base.OnLifeCycleChangeListener;
import com.torvevo.huairou.ui.handler.TopHandler;
import com.torvevo.huairou.ui.liveroom.bullet.BulletScreenView;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;

/**
 * 视频播放器控件：VideoView 之上叠封面、弹幕层（bullet_view）、控制条，直播间另有送花、打赏、点赞按钮。
 * 作为所在 BaseActivity 的生命周期和返回键监听：暂停时停播，返回键先退出全屏。
 */
public class VideoPlayer extends RelativeLayout implements OnLifeCycleChangeListener, OnClickBackKeyListener, View.OnClickListener {

    /**
     * Called about every 500 ms while playing, with VideoView positions in milliseconds; the
     * duration is passed without clamping.
     */
    public interface OnPlayProgressListener {
        void onPlayProgress(int currentPosition, int duration);
    }

    public interface OnPageVideoShareListener {
        void onShare();
    }

    public interface OnPageVideoRewardListener {
        void onReward();
    }

    public interface OnPageVideoFlowerListener {
        void onFlower();
    }

    public interface OnPageVideoZanListener {
        void onZan();
    }

    public interface OnPageVideoBulletListener {
        void writeBullet();
    }

    /**
     * Receives the toggled value after each tap on bullet_btn.
     */
    public interface OnPageVideoSwitchListener {
        void changeBulletSwitch(boolean bullet_status);
    }

    /**
     * Called after showStopped when playback reaches its end; errors do not reach it.
     */
    public interface OnPlayCompletionListener {
        void onPlayCompletion();
    }

    public interface OnShowLiveInfoListener {
        void onShowLiveInfo();
    }

    /** 送花、打赏的动画层 */
    public BulletScreenView bullet_view;
    /** 弹幕开关 */
    public TextView bullet_btn;
    /** 写弹幕 */
    public TextView bullet_comment;

    private VideoView videoView;
    private ImageView cover;
    private ImageView centerPlay;
    private ProgressBar loading;
    private View topBar;
    private View bottomBar;
    private View liveBar;
    private TextView title;
    private ImageView playBtn;
    private SeekBar seekBar;
    private TextView currentTime;
    private TextView totalTime;
    private TextView flowerBtn;
    private TextView rewardBtn;
    private TextView zanBtn;

    /**
     * Host used to request orientation, taken from the constructor's context when it is an
     * Activity and replaceable through setLiveRoomTemplateActivity; while null, the full-screen
     * button does nothing.
     */
    private Activity activity;
    /**
     * Last address given to setSource; play() refuses an empty one, and setSource compares new
     * addresses against it.
     */
    private String url;
    /** 直播间开始时弹幕层隐藏（switchDanmu 为 false），开关也从关开始 */
    private boolean bulletOn = false;
    /**
     * Set only in onConfigurationChanged, from the orientation actually applied, not when full
     * screen is requested.
     */
    private boolean isFullScreen;
    /**
     * Height saved on entering landscape; 0 means nothing is saved, so leaving landscape keeps the
     * current height.
     */
    private int normalHeight;
    /** 用户正在拖动进度条 */
    private boolean seeking;

    private OnPlayProgressListener playProgressListener;
    private OnPageVideoShareListener shareListener;
    private OnPageVideoRewardListener rewardListener;
    private OnPageVideoFlowerListener flowerListener;
    private OnPageVideoZanListener zanListener;
    private OnPageVideoBulletListener bulletListener;
    private OnPageVideoSwitchListener switchListener;
    private OnPlayCompletionListener completionListener;
    private OnShowLiveInfoListener showLiveInfoListener;

    /**
     * Main-looper handler, so progressTask changes views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself even while paused, doing nothing until playback resumes or the task is
     * removed.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                int position = videoView.getCurrentPosition();
                int duration = videoView.getDuration();
                // Hides the spinner once playback has actually advanced, in addition to the hide
                // in onPrepared.
                if (position > 0) {
                    loading.setVisibility(View.GONE);
                }
                // VideoView reports -1 while the duration is unknown; the clamp keeps the bar's
                // max and the total label at 0 in that case.
                seekBar.setMax(Math.max(duration, 0));
                // While the user drags, the bar and time label are left to the drag, so the thumb
                // isn't pulled back on each tick.
                if (!seeking) {
                    seekBar.setProgress(position);
                    currentTime.setText(Utils.formatTime(position));
                }
                totalTime.setText(Utils.formatTime(Math.max(duration, 0)));
                if (playProgressListener != null) {
                    playProgressListener.onPlayProgress(position, duration);
                }
            }
            // Scheduled outside the isPlaying check, so polling survives a pause.
            handler.postDelayed(this, 500);
        }
    };

    public VideoPlayer(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout into this view, then looks up the children by id; every id in clickable
     * must exist in the layout, or the listener loop throws.
     */
    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only an Activity context is kept; in any other context, full screen waits for
        // setLiveRoomTemplateActivity.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        View.inflate(context, R.layout.video_player_layout, this);
        videoView = (VideoView) findViewById(R.id.player_video_view);
        cover = (ImageView) findViewById(R.id.player_cover);
        centerPlay = (ImageView) findViewById(R.id.player_center_play);
        loading = (ProgressBar) findViewById(R.id.player_loading);
        topBar = findViewById(R.id.player_top_bar);
        bottomBar = findViewById(R.id.player_bottom_bar);
        liveBar = findViewById(R.id.player_live_bar);
        title = (TextView) findViewById(R.id.player_title);
        playBtn = (ImageView) findViewById(R.id.player_play_btn);
        seekBar = (SeekBar) findViewById(R.id.player_seekbar);
        currentTime = (TextView) findViewById(R.id.player_current_time);
        totalTime = (TextView) findViewById(R.id.player_total_time);
        flowerBtn = (TextView) findViewById(R.id.player_flower_btn);
        rewardBtn = (TextView) findViewById(R.id.player_reward_btn);
        zanBtn = (TextView) findViewById(R.id.player_zan_btn);
        bullet_view = (BulletScreenView) findViewById(R.id.bullet_view);
        bullet_btn = (TextView) findViewById(R.id.bullet_btn);
        bullet_comment = (TextView) findViewById(R.id.bullet_comment);

        // Each of these views reports to onClick, which dispatches by id.
        int[] clickable = {R.id.player_center_play, R.id.player_play_btn, R.id.player_fullscreen_btn, R.id.player_share_btn,
                R.id.player_info_btn, R.id.player_flower_btn, R.id.player_reward_btn, R.id.player_zan_btn,
                R.id.bullet_btn, R.id.bullet_comment, R.id.player_touch_layer};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; during playback progressTask sets it
                // itself.
                if (fromUser) {
                    currentTime.setText(Utils.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once on release instead of on every drag step, after which progressTask
                // resumes moving the bar.
                seeking = false;
                videoView.seekTo(seekBar.getProgress());
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loading.setVisibility(View.GONE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showStopped();
                if (completionListener != null) {
                    completionListener.onPlayCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showStopped();
                ToastUtils.showToast("播放失败");
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener.
                return true;
            }
        });
    }

    public void setLiveRoomTemplateActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Registers the listener that progressTask calls while playing.
     */
    public void setGotoPlayListener(OnPlayProgressListener listener) {
        this.playProgressListener = listener;
    }

    /**
     * 直播间模式：显示送花、打赏、点赞和简介按钮，等待直播间内容
     */
    public void setLiveRoomSource() {
        // Shows the live-room buttons and the info button; playback waits for
        // setLiveRoomSource(Content, boolean).
        liveBar.setVisibility(View.VISIBLE);
        findViewById(R.id.player_info_btn).setVisibility(View.VISIBLE);
        bullet_view.setOpenBarrage(true);
    }

    /**
     * 直播间内容到达或切换机位：播放 content 当前的播放地址
     */
    public void setLiveRoomSource(Content content, boolean autoPlay) {
        // A null content is ignored, leaving the current playback untouched.
        if (content == null) {
            return;
        }
        setSource(content.getTitle(), content.getRelatedVideoPlayUrl(), content.getImgUrl(), autoPlay);
        // Also refreshes the like icon for the new content.
        setLiveBtnImg(content);
    }

    /**
     * 设定标题、地址和封面；autoPlay 时立即播放，否则停在封面上等点击
     */
    public void setSource(String titleText, String playUrl, String imgUrl, boolean autoPlay) {
        title.setText(titleText);
        // An empty image address keeps whatever cover is already shown.
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideUtils.loaderImage(getContext(), imgUrl, cover);
        }
        // With autoPlay, the same address that is already playing is left alone, so repeated
        // updates don't restart it, while a new address or a stopped player goes to play().
        // Without autoPlay the player always stops, even for the same address.
        boolean sameUrl = TextUtils.equals(url, playUrl);
        url = playUrl;
        if (autoPlay) {
            if (!sameUrl || !isPlaying()) {
                play();
            }
        } else {
            stop();
        }
    }

    public void play() {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("没有视频播放地址");
            return;
        }
        // Hides the cover and centre button and shows the spinner, which onPrepared or the first
        // progress then hides.
        cover.setVisibility(View.GONE);
        centerPlay.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        playBtn.setImageResource(R.mipmap.jz_pause);
        // Setting the URI again means play() always starts from the beginning, unlike the resume
        // path in onClick.
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        // Removing before posting keeps a single polling loop when play() is called repeatedly,
        // instead of doubling its rate.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void stop() {
        // stopPlayback releases the player, and showStopped restores the cover so that the next
        // tap goes through play().
        videoView.stopPlayback();
        showStopped();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    private void showStopped() {
        // Stops polling and shows the cover and centre button; a visible cover is what the play
        // button uses to tell stopped from paused.
        handler.removeCallbacks(progressTask);
        loading.setVisibility(View.GONE);
        cover.setVisibility(View.VISIBLE);
        centerPlay.setVisibility(View.VISIBLE);
        playBtn.setImageResource(R.mipmap.jz_play);
    }

    /**
     * 直播间按钮上的送花、打赏、点赞次数
     */
    public void setLiveBtnNumber(int flowers, int donations, int tops) {
        // Counts are shown as plain numbers on the flower, reward and like buttons.
        flowerBtn.setText(String.valueOf(flowers));
        rewardBtn.setText(String.valueOf(donations));
        zanBtn.setText(String.valueOf(tops));
    }

    /**
     * 点赞按钮图标：赞过的用主题色的已赞图标
     */
    public void setLiveBtnImg(Content content) {
        boolean topped = false;
        // A failing lookup counts as not liked, so the default icon is shown.
        try {
            topped = TopHandler.exist(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int res = topped ? ViewUtils.getThemeImgResId(getContext(), "video_content_left_button_fabulous_selected_jy")
                : R.mipmap.video_content_left_button_fabulous_default_jy;
        Drawable drawable = getResources().getDrawable(res);
        // setCompoundDrawables draws with the drawable's own bounds, which start empty, so they
        // are set to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        zanBtn.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 在画面上飘一条送花或打赏（json 见 BulletInfo）
     */
    public void showFlowerOrReward(String json) {
        // Makes the animation layer visible before queuing the single item, whatever the bullet
        // toggle says.
        bullet_view.setVisibility(View.VISIBLE);
        bullet_view.initDanmuItemViews(new String[]{json});
        bullet_view.start();
    }

    public void setShareListener(OnPageVideoShareListener listener) {
        this.shareListener = listener;
        // The share button is visible only while a listener is set.
        findViewById(R.id.player_share_btn).setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    public void setRewardListener(OnPageVideoRewardListener listener) {
        this.rewardListener = listener;
    }

    public void setFlowerListener(OnPageVideoFlowerListener listener) {
        this.flowerListener = listener;
    }

    public void setZanListener(OnPageVideoZanListener listener) {
        this.zanListener = listener;
    }

    public void setBulletListener(OnPageVideoBulletListener listener) {
        this.bulletListener = listener;
    }

    public void setSwitchListener(OnPageVideoSwitchListener listener) {
        this.switchListener = listener;
    }

    public void setOnPlayCompletionListener(OnPlayCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnShowLiveInfoListener(OnShowLiveInfoListener listener) {
        this.showLiveInfoListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.player_center_play) {
            play();
        } else if (id == R.id.player_play_btn) {
            // Three cases: a playing video pauses; a visible cover (stopped or never started)
            // calls play() from the start; otherwise the paused video resumes where it was.
            if (isPlaying()) {
                videoView.pause();
                playBtn.setImageResource(R.mipmap.jz_play);
            } else if (cover.getVisibility() == View.VISIBLE) {
                play();
            } else {
                videoView.start();
                playBtn.setImageResource(R.mipmap.jz_pause);
            }
        } else if (id == R.id.player_fullscreen_btn) {
            // Flips from the orientation last applied, not from a request still pending.
            setFullScreen(!isFullScreen);
        } else if (id == R.id.player_share_btn) {
            if (shareListener != null) shareListener.onShare();
        } else if (id == R.id.player_info_btn) {
            if (showLiveInfoListener != null) showLiveInfoListener.onShowLiveInfo();
        } else if (id == R.id.player_flower_btn) {
            if (flowerListener != null) flowerListener.onFlower();
        } else if (id == R.id.player_reward_btn) {
            if (rewardListener != null) rewardListener.onReward();
        } else if (id == R.id.player_zan_btn) {
            if (zanListener != null) zanListener.onZan();
        } else if (id == R.id.bullet_btn) {
            // Only the flag, the label and the listener change; showing or hiding bullet_view is
            // left to the listener. The first tap goes from false to true and shows 弹幕开.
            bulletOn = !bulletOn;
            bullet_btn.setText(bulletOn ? "弹幕开" : "弹幕关");
            if (switchListener != null) switchListener.changeBulletSwitch(bulletOn);
        } else if (id == R.id.bullet_comment) {
            if (bulletListener != null) bulletListener.writeBullet();
        } else if (id == R.id.player_touch_layer) {
            // 点画面显示或隐藏控制条
            int visibility = bottomBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            // Both bars follow the bottom bar's state, so they always toggle together.
            bottomBar.setVisibility(visibility);
            topBar.setVisibility(visibility);
        }
    }

    /**
     * 全屏即横屏，所在页面须声明 configChanges orientation|screenSize
     */
    private void setFullScreen(boolean fullScreen) {
        // Does nothing without a host activity; isFullScreen changes only when the resulting
        // configuration arrives.
        if (activity == null) {
            return;
        }
        activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reached only when the host handles orientation changes itself, as the setFullScreen note
        // requires; otherwise the activity is recreated instead.
        isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            if (isFullScreen) {
                // Example: a 600 px player saves 600 and becomes MATCH_PARENT, then gets 600 back
                // when portrait returns.
                normalHeight = lp.height;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (normalHeight != 0) {
                lp.height = normalHeight;
            }
            setLayoutParams(lp);
        }
        // The bullet layer is told about the new mode as well.
        bullet_view.setFullScreen(isFullScreen);
    }

    @Override
    public boolean onClickBackKey() {
        // In full screen the key only requests portrait and reports itself consumed; otherwise
        // false leaves the key to the host.
        if (isFullScreen) {
            setFullScreen(false);
            return true;
        }
        return false;
    }

    @Override
    public void onLifeCycleCreate() {
    }

    @Override
    public void onLifeCycleStart() {
    }

    @Override
    public void onLifeCycleResume() {
    }

    @Override
    public void onLifeCyclePause() {
        // Pauses without releasing the player, so the position is kept and the play button resumes
        // from it.
        if (isPlaying()) {
            videoView.pause();
            playBtn.setImageResource(R.mipmap.jz_play);
        }
    }

    @Override
    public void onLifeCycleStop() {
    }

    @Override
    public void onLifeCycleDestroy() {
        // Removes the polling task so the handler stops calling into this view after the host is
        // destroyed, then releases the player.
        handler.removeCallbacks(progressTask);
        videoView.stopPlayback();
    }
}
