/*
 * Abstract list video player view: a subclass supplies the layout, and init binds the start
 * button, texture container, seek bar and time labels from it. setUp stores the URL and any extra
 * objects, then resets to the normal state. A start click ends whichever player
 * JZVideoPlayerManager holds, adds a fresh TextureView, registers this view as current and asks
 * the shared JZMediaManager to prepare the URL. JZMediaManager calls back onPrepared,
 * onAutoCompletion or onError, and every state change goes through setState, which updates the
 * start icon, the screen-on flag and the periodic progress task.
 */
package com.torvevo.huairou.ui.jzvd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevo.huairou.R;

/**
 * 列表里的视频播放器（在 MediaPlayer 上）：点开始键播放 dataSourceObjects[0]，
 * 同一时刻只有一个在播（JZVideoPlayerManager），媒体由 JZMediaManager 持有。
 */
public abstract class JZVideoPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /**
     * -1 means setUp has not run yet; no state constant uses this value.
     */
    public int currentState = -1;
    public int currentScreen = -1;
    /** [0] 为播放地址，其后为 setUp 的附加对象 */
    public Object[] dataSourceObjects;

    public ImageView startButton;
    public ViewGroup textureViewContainer;
    public SeekBar progressBar;
    public TextView currentTimeTextView, totalTimeTextView;
    public TextureView textureView;

    /**
     * Main-looper handler, so the progress task touches views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean touchingProgressBar;
    /**
     * Re-posts itself every 300 ms only while playing or paused, and stops in any other state by
     * not rescheduling. While the user drags the seek bar, the bar and current-time label are left
     * to the drag and only the total is refreshed.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                int position = JZMediaManager.getCurrentPosition();
                int duration = JZMediaManager.getDuration();
                if (!touchingProgressBar) {
                    progressBar.setMax(duration);
                    progressBar.setProgress(position);
                    currentTimeTextView.setText(JZUtils.stringForTime(position));
                }
                totalTimeTextView.setText(JZUtils.stringForTime(duration));
                handler.postDelayed(this, 300);
            }
        }
    };

    public JZVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public void init(Context context) {
        // Runs from the constructors, so it runs before any subclass field initializer; an
        // override must not rely on the subclass's own initialized fields.
        View.inflate(context, getLayoutId(), this);
        startButton = (ImageView) findViewById(R.id.start);
        textureViewContainer = (ViewGroup) findViewById(R.id.surface_container);
        progressBar = (SeekBar) findViewById(R.id.bottom_seek_progress);
        currentTimeTextView = (TextView) findViewById(R.id.current);
        totalTimeTextView = (TextView) findViewById(R.id.total);
        startButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
    }

    /**
     * 设定地址；回收复用的播放器若正在播放别的地址，先停掉
     */
    public void setUp(String url, int screen, Object... objects) {
        // The same URL, the same screen mode and a started state mean a recycled view is being
        // re-bound to the video it already shows, so nothing is reset. The cast expects element 0
        // to be a String, and setUp always stores one there.
        if (dataSourceObjects != null && TextUtils.equals(url, (String) dataSourceObjects[0])
                && currentScreen == screen && currentState != CURRENT_STATE_NORMAL) {
            return;
        }
        // If this view was the current player it is about to show a different video, so the shared
        // playback stops before the data changes.
        if (JZVideoPlayerManager.getCurrentJzvd() == this) {
            releaseAllVideos();
        }
        // Example: setUp(url, 1, "title") gives [url, "title"].
        dataSourceObjects = new Object[objects.length + 1];
        dataSourceObjects[0] = url;
        System.arraycopy(objects, 0, dataSourceObjects, 1, objects.length);
        currentScreen = screen;
        onStateNormal();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start) {
            // A missing or empty URL stops here with a toast, before any state change.
            if (dataSourceObjects == null || TextUtils.isEmpty((String) dataSourceObjects[0])) {
                Toast.makeText(getContext(), "没有视频播放地址", Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentState == CURRENT_STATE_PLAYING) {
                JZMediaManager.pause();
                onStatePause();
            } else if (currentState == CURRENT_STATE_PAUSE) {
                JZMediaManager.start();
                onStatePlaying();
            } else if (currentState != CURRENT_STATE_PREPARING) {
                startVideo();
            }
        }
    }

    public void startVideo() {
        // This must run before addTextureView: completeAll calls onCompletion on the old current
        // player, which may be this view, and run afterwards it would remove the new TextureView.
        JZVideoPlayerManager.completeAll();
        addTextureView();
        // Current is set before prepare, so an error raised inside prepare reaches this player.
        JZVideoPlayerManager.setCurrentJzvd(this);
        onStatePreparing();
        JZMediaManager.instance().prepare(dataSourceObjects[0]);
    }

    private void addTextureView() {
        // Each start gets a new TextureView whose texture listener is the shared manager, which
        // attaches the Surface to the MediaPlayer once the texture exists.
        textureViewContainer.removeAllViews();
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(JZMediaManager.instance());
        textureViewContainer.addView(textureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onPrepared() {
        onStatePlaying();
    }

    public void onAutoCompletion() {
        onStateAutoComplete();
    }

    public void onError(int what, int extra) {
        onStateError();
        // The MediaPlayer is released, but this view stays the current player until completeAll or
        // another start.
        JZMediaManager.instance().release();
    }

    /**
     * 被别的播放器顶掉或全部释放时：回到初始状态，去掉画面
     */
    public void onCompletion() {
        onStateNormal();
        textureViewContainer.removeAllViews();
        textureView = null;
    }

    public void onStateNormal() {
        setState(CURRENT_STATE_NORMAL);
    }

    public void onStatePreparing() {
        setState(CURRENT_STATE_PREPARING);
    }

    public void onStatePlaying() {
        setState(CURRENT_STATE_PLAYING);
        // Removing first keeps a single pending task when this state is entered again, as on
        // resume after a pause.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void onStatePause() {
        setState(CURRENT_STATE_PAUSE);
    }

    public void onStateError() {
        setState(CURRENT_STATE_ERROR);
    }

    public void onStateAutoComplete() {
        setState(CURRENT_STATE_AUTO_COMPLETE);
        // Fills the bar, because the last progress tick can come up to 300 ms before the end.
        progressBar.setProgress(progressBar.getMax());
    }

    protected void setState(int state) {
        currentState = state;
        // Pause keeps the task running so the labels stay current; every other state stops it.
        if (state != CURRENT_STATE_PLAYING && state != CURRENT_STATE_PAUSE) {
            handler.removeCallbacks(progressTask);
        }
        // The screen stays on only while playing.
        keepScreenOnIf(state == CURRENT_STATE_PLAYING);
        updateStartImage();
    }

    private void keepScreenOnIf(boolean on) {
        setKeepScreenOn(on);
    }

    public void updateStartImage() {
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(R.mipmap.jz_pause);
        } else {
            startButton.setImageResource(R.mipmap.jz_play);
        }
    }

    /**
     * 停止并释放所有列表播放
     */
    public static void releaseAllVideos() {
        // Resets the current view first, then releases the MediaPlayer.
        JZVideoPlayerManager.completeAll();
        JZMediaManager.instance().release();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags update the label here; the progress task sets the label itself.
        if (fromUser) {
            currentTimeTextView.setText(JZUtils.stringForTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        touchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        touchingProgressBar = false;
        // The seek happens once, when the finger is lifted, and only in a state with media loaded;
        // the bar value is in milliseconds because the task sets the max to the duration.
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            JZMediaManager.seekTo(seekBar.getProgress());
        }
    }
}
