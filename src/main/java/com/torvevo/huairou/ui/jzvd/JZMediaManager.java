/*
 * Holds one MediaPlayer for all list video players and forwards its prepared, completion and error
 * callbacks to whichever player JZVideoPlayerManager records as current at that moment. prepare
 * releases any earlier player before building a new one, so this class keeps at most one
 * MediaPlayer. It also listens to each player's TextureView, and attaches the Surface made from
 * the latest available texture either in prepare or when the texture appears, whichever comes
 * later. The static helpers return zero or do nothing while no MediaPlayer exists.
 */
package com.torvevo.huairou.ui.jzvd;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

/**
 * 所有列表播放器共用的一个 MediaPlayer。回调交给 JZVideoPlayerManager 记下的当前播放器。
 */
public class JZMediaManager implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static JZMediaManager instance;

    public MediaPlayer mediaPlayer;
    private Object currentDataSource;
    private SurfaceTexture savedSurfaceTexture;
    private Surface surface;

    public static JZMediaManager instance() {
        if (instance == null) {
            instance = new JZMediaManager();
        }
        return instance;
    }

    /**
     * 正在播放（或准备中）的地址，没有时为 null
     */
    public static Object getCurrentDataSource() {
        return instance().currentDataSource;
    }

    public void prepare(Object dataSource) {
        // Releasing first drops the previous player and its data source, so a new prepare replaces
        // the old playback instead of running beside it.
        release();
        currentDataSource = dataSource;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setDataSource(dataSource.toString());
            // If a texture is already available, its Surface is attached now; otherwise
            // onSurfaceTextureAvailable attaches it later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            // Asynchronous: playback starts in onPrepared, not here.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Any setup failure takes the same onError path as a MediaPlayer error, so the current
            // player shows its error state and releases the media; mp is null here if the
            // constructor itself threw.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentDataSource = null;
    }

    public static boolean isPlaying() {
        MediaPlayer mp = instance().mediaPlayer;
        return mp != null && mp.isPlaying();
    }

    public static void start() {
        if (instance().mediaPlayer != null) {
            instance().mediaPlayer.start();
        }
    }

    public static void pause() {
        if (instance().mediaPlayer != null) {
            instance().mediaPlayer.pause();
        }
    }

    public static void seekTo(int ms) {
        if (instance().mediaPlayer != null) {
            instance().mediaPlayer.seekTo(ms);
        }
    }

    public static int getCurrentPosition() {
        MediaPlayer mp = instance().mediaPlayer;
        return mp == null ? 0 : mp.getCurrentPosition();
    }

    public static int getDuration() {
        MediaPlayer mp = instance().mediaPlayer;
        return mp == null ? 0 : mp.getDuration();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts before the player is told, so the progress task it starts reads a
        // running MediaPlayer.
        mp.start();
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null) {
            current.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null) {
            current.onAutoCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null) {
            current.onError(what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /** 当前播放器的画面可用时接上 */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface is built only for a different texture, and the old Surface is released
        // first; the same texture keeps its existing Surface.
        if (savedSurfaceTexture != surfaceTexture) {
            savedSurfaceTexture = surfaceTexture;
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(surfaceTexture);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Only the texture in use clears the Surface, and an older destroyed texture leaves it
        // alone. Returning true lets the TextureView release the SurfaceTexture itself.
        if (surfaceTexture == savedSurfaceTexture) {
            savedSurfaceTexture = null;
            if (surface != null) {
                surface.release();
            }
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
