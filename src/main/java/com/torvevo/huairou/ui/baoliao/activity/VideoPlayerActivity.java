/*
 * Plays the video whose address arrives in the "playUrl" extra, using a VideoView with standard
 * media controls. A progress dialog that cannot be cancelled covers the screen until the player is
 * prepared or fails. The activity finishes when playback completes, when back is pressed while the
 * dialog shows, or at once if the address is empty. Once prepared, it listens for the video size
 * and resizes the view to fit the screen without changing the aspect ratio. That fit is applied
 * again on configuration changes, using the last size it stored. onDestroy dismisses the dialog,
 * stops playback and releases the player.
 */
package com.torvevo.huairou.ui.baoliao.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.baoliao_videoplayer)
public class VideoPlayerActivity extends BaseActivity implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		DialogInterface.OnKeyListener, MediaPlayer.OnCompletionListener {
	/**
	 * 视频播放控件
	 */
	@ViewInject(R.id.videoView)
	private VideoView mVideoView;
	/**
	 * The loading dialog. It is created in init and closed by dismiss from onPrepared, onError,
	 * onKey or onDestroy.
	 */
	private Dialog mDialog;
	/**
	 * 宽与高
	 */
	private int mVideoWidth, mVideoHeight;
	/**
	 * Taken from onPrepared or onError so that onDestroy can release it.
	 */
	private MediaPlayer mMediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		init();
	}

	private void init() {
		mDialog = ProgressDialog.show(VideoPlayerActivity.this, "",
				"正在加载视频,请稍候 ...");
		mDialog.setOnKeyListener(this);
		// Because the dialog is not cancelable, back does not simply close it; onKey handles back
		// by finishing the whole activity.
		mDialog.setCancelable(false);
		String playUrl = getIntent().getStringExtra("playUrl");
		// A missing or empty address shows an error toast and finishes; the dialog already shown
		// is dismissed in onDestroy.
		if (!TextUtils.isEmpty(playUrl)) {
			System.out.println("playUrl========" + Uri.parse(playUrl));
			mVideoView.setOnPreparedListener(this);
			mVideoView.setOnErrorListener(this);
			mVideoView.setOnCompletionListener(this);
			mVideoView.requestFocus();
			mVideoView.setMediaController(new MediaController(
					VideoPlayerActivity.this));
			mVideoView.setVideoURI(Uri.parse(playUrl));
			mVideoView.start();
		} else {
			showToast("播放地址错误");
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		dismiss();
		if (mVideoView != null) {
			mVideoView.stopPlayback();
			mVideoView = null;
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * 关闭Dialog
	 */
	private void dismiss() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * 设置播放窗口比例
	 * 
	 * @param videoView
	 * @param x
	 * @param y
	 */
	private void setVideoRatio(View videoView, int x, int y) {
		// A zero width or height means no size is known yet, so the layout is left as it is.
		if (x == 0 || y == 0) {
			return;
		}
		try {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Compares aspect ratios, then reuses videoRatio as the scale factor. It scales by
			// width when the video is wider than the screen, and by height otherwise. For example,
			// a 2160x1215 video on a 1080x1920 screen has a ratio of 1.78, which is above 0.5625,
			// so the scale is 2160 / 1080 = 2. That gives a width of 1080 and a height of
			// ceil(607.5) = 608.
			float videoRatio = (float) x / y;
			float screenRatio = (float) dm.widthPixels / dm.heightPixels;
			if (videoRatio > screenRatio) {
				videoRatio = (float) x / dm.widthPixels;
			} else {
				videoRatio = (float) y / dm.heightPixels;
			}
			int targetWidth = (int) Math.ceil(x / videoRatio);
			int targetHeight = (int) Math.ceil(y / videoRatio);
			ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
			layoutParams.width = targetWidth;
			layoutParams.height = targetHeight;
			videoView.setLayoutParams(layoutParams);
			videoView.requestLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Closes the player once the video reaches its end.
		finish();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp != null)
			mMediaPlayer = mp;
		/**
		 * 设置是否需要调整视频显示比例
		 */
		int SDK_INT = Build.VERSION.SDK_INT;
		System.out.println("SDK_INT:" + SDK_INT);
		dismiss();
		// The size listener is attached only on API 14 and later. On older versions the dialog is
		// dismissed again; that call does nothing because dismiss checks isShowing.
		if (SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
				@Override
				public void onVideoSizeChanged(MediaPlayer mp, int width,
						int height) {
					try {
						System.out.println("onVideoSizeChanged : " + width
								+ " " + height);
						int videoWidth = mp.getVideoWidth();
						int videoHeight = mp.getVideoHeight();
						// Zero dimensions are ignored. Nonzero ones are stored so that
						// onConfigurationChanged can fit the view again later.
						if (videoWidth == 0 || videoHeight == 0) {
							return;
						} else {
							mVideoWidth = videoWidth;
							mVideoHeight = videoHeight;
							dismiss();
							/**
							 * 设置窗口比例
							 */
							setVideoRatio(mVideoView, mVideoWidth, mVideoHeight);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} else {
			dismiss();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back while the dialog has focus closes it, sets RESULT_OK and finishes. Other keys
		// return false and get the dialog's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (mp != null)
			mMediaPlayer = mp;
		dismiss();
		// Returning false tells VideoView that the error was not handled here, so VideoView goes
		// on with its own error handling.
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Fits the view again for the new screen shape, using the last stored video size; before
		// any size is known, this does nothing.
		setVideoRatio(mVideoView, mVideoWidth, mVideoHeight);
	}

}
