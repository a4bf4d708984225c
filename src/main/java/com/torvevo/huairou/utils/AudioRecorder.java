/*
 * Records AMR-NB audio from the microphone into a timestamped cache file and plays recordings
 * back. startSound stops any playback, prepares a MediaRecorder and starts a once-a-second ticker
 * that shows elapsed seconds. finishSound stops the ticker and the recorder, and keeps the file
 * only if stopping worked and at least MIN_RECORD_MS passed. The player and the selected view are
 * static, so play on one instance replaces playback started by another.
 */
package com.torvevo.huairou.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * 录音（AMR）和播放录音。录音时在 timeView 显示已录秒数，播放时显示录音秒数。
 * 播放器全局只有一个：任何实例的 stopPlay 都会停掉正在播放的录音。
 */
public class AudioRecorder {

	/**
	 * 短于 1 秒的录音作废
	 */
	private static final long MIN_RECORD_MS = 1000;

	/**
	 * Static so that stopPlay on any instance reaches the current playback.
	 */
	private static MediaPlayer player;
	private static ImageView playingView;

	private final Context context;
	private final TextView timeView;
	/**
	 * Bound to the main looper, so the ticker updates timeView on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private MediaRecorder recorder;
	private File recordFile;
	private long startTime;

	private final Runnable recordTicker = new Runnable() {
		@Override
		public void run() {
			// Shows whole elapsed seconds, so 2500 ms shows 2"; the ticker reschedules itself
			// until finishSound removes it.
			showSeconds((System.currentTimeMillis() - startTime) / 1000);
			handler.postDelayed(this, 1000);
		}
	};

	public AudioRecorder(Context context, TextView timeView) {
		this.context = context;
		this.timeView = timeView;
	}

	/**
	 * 开始录音
	 */
	public void startSound() {
		stopPlay();
		// The external cache can be unavailable, and then null is returned and the internal cache
		// is used.
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		recordFile = new File(dir, "record_" + System.currentTimeMillis() + ".amr");
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(recordFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			// The timestamp is taken only after start succeeds, so the duration covers real
			// recording.
			startTime = System.currentTimeMillis();
			handler.post(recordTicker);
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing recorder and file here makes a later finishSound return null.
			releaseRecorder();
			recordFile = null;
		}
	}

	/**
	 * 结束录音，返回文件路径；没有在录、录音失败或太短时返回 null
	 */
	public String finishSound() {
		// Removed first so the ticker stops even when there is no recording to finish.
		handler.removeCallbacks(recordTicker);
		if (recorder == null || recordFile == null) {
			return null;
		}
		long duration = System.currentTimeMillis() - startTime;
		boolean ok = true;
		try {
			// MediaRecorder.stop throws when no valid audio was captured; such files are deleted
			// below.
			recorder.stop();
		} catch (Exception e) {
			ok = false;
		}
		releaseRecorder();
		File file = recordFile;
		recordFile = null;
		// A 700 ms recording is deleted and null is returned.
		if (!ok || duration < MIN_RECORD_MS) {
			file.delete();
			return null;
		}
		return file.getAbsolutePath();
	}

	private void releaseRecorder() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 播放录音，播放中 view 为选中状态
	 */
	public void play(Context context, String path, ImageView view) {
		stopPlay();
		try {
			player = new MediaPlayer();
			player.setDataSource(path);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopPlay();
				}
			});
			player.prepare();
			// getDuration is in milliseconds, so a 4800 ms clip shows 4".
			showSeconds(player.getDuration() / 1000);
			player.start();
			// Set only after start, so the catch's stopPlay never deselects a view that was not
			// selected.
			playingView = view;
			if (view != null) {
				view.setSelected(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			stopPlay();
		}
	}

	/**
	 * 停止正在播放的录音
	 */
	public void stopPlay() {
		if (player != null) {
			try {
				// stop can throw in states where playback never began; release still runs
				// afterwards.
				player.stop();
			} catch (Exception e) {
				// 未开始播放
			}
			player.release();
			player = null;
		}
		if (playingView != null) {
			playingView.setSelected(false);
			playingView = null;
		}
	}

	private void showSeconds(long seconds) {
		if (timeView != null) {
			timeView.setText(seconds + "\"");
		}
	}
}
