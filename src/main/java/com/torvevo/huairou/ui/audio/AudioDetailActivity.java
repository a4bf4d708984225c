/*
 * Shows one audio item, fetched by id, with a player, a progress bar, tabs and buttons for
 * favourite, like, comment and share. Intent extras choose the item; loadData fetches it and, on
 * success, fills the title, counts, cover image, tabs and icon states from the parsed Content.
 * Play prepares the first stream's URL on a lazily created MediaPlayer, and MediaPlayerListener
 * reports state back through the shared flags isPrepared and isPausedByUser. Once the player is
 * prepared, a Timer task polls the player every 500 ms and pushes position and duration to the UI
 * thread. Dragging the SeekBar sets isSeeking, which stops those updates until the drag ends and
 * the player seeks.
 */
package com.torvevo.huairou.ui.audio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.design.widget.TabLayout.Tab;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Segment;
import com.torvevo.huairou.bean.Stream;
import com.torvevo.huairou.db.HistoryDao;
import com.torvevo.huairou.db.TopDao;
import com.torvevo.huairou.ui.audio.fragment.AudioInfoFragment;
import com.torvevo.huairou.ui.audio.fragment.AudioRelativeFragment;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.base.CallbackInterface;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.handler.TopHandler;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;
import com.torvevo.huairou.view.RatioImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 音频详情页面
 *
 */
@ContentView(value = R.layout.activity_audio_detail)
public class AudioDetailActivity extends BaseActivity {

	/**
	 * Intent extra keys read by initContent. The two ids and the special-content flag are passed
	 * on to the fetch request.
	 */
	public static final String EXTRA_ID = "id";
	public static final String EXTRA_COUNTID = "countID";

	public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";

	/**
	 * isSpecialContent is copied onto the fetched Content so later handlers see the same flag.
	 */
	private boolean isShowComment = false;
	private boolean isSpecialContent = false;

	@ViewInject(R.id.tv_audio_comment_num)
	private TextView tv_audio_comment_num;

	@ViewInject(R.id.audio_detail_dianzan)
	private TextView dainzan;

	/**
	 * 图片
	 */
	@ViewInject(R.id.audio_player_image)
	private RatioImageView audioImage;

	@ViewInject(R.id.center_img)
	private ImageView center_img;

	@ViewInject(R.id.iv_audio_play_btn)
	private ImageView ivPlaybtn;

	@ViewInject(R.id.iv_audio_puse_btn)
	private ImageView ivPausebtn;

	/**
	 * 音频标题
	 */
	@ViewInject(R.id.tv_audio_title)
	private TextView tvTitleAudio;

	@ViewInject(R.id.title)
	private TextView tvTitle;

	/**
	 * 加载框
	 */
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;
	/**
	 * 播放进度条
	 */
	@ViewInject(R.id.progress_seekbar)
	private SeekBar mSeekBar;

	@ViewInject(R.id.tv_audio_currenttime)
	private TextView mCurrentTime;

	@ViewInject(R.id.tv_audio_totaltime)
	private TextView mTotalTime;

	@ViewInject(R.id.audio_detail_collect_btn)
	private TextView collect;

	// 收藏相关
	private HistoryDao historyDao;

	// 赞 相关
	private TopDao topDao;
	@ViewInject(R.id.iv_detail_dianzan)
	private ImageView iv_detail_dianzan;

	@ViewInject(R.id.audio_detail_viewpager)
	private ViewPager viewPager;
	@ViewInject(R.id.audio_detail_tab)
	private TabLayout tabLayout;

	/**
	 * 底部tab tx
	 */
	public String[] tabTitles = { "音频简介", "相关音频" };

	private TabPagerAdapter pagerAdapter;

	/**
	 * Keeps the pager and the tab text colours in step. Selection highlights the tab, and
	 * unselection restores the normal colour.
	 */
	private OnTabSelectedListener onTabSelectedListener = new OnTabSelectedListener() {

		@Override
		public void onTabUnselected(Tab tab) {
			setCheckedState(tab, false);
		}

		@Override
		public void onTabSelected(Tab tab) {
			// Switches the page without the smooth-scroll animation.
			viewPager.setCurrentItem(tab.getPosition(), false);
			setCheckedState(tab, true);

		}

		@Override
		public void onTabReselected(Tab tab) {

		}
	};

	private Dialog mDialog;
	private Content content;
	private Timer mTimer;

	/**
	 * 总时长格式化
	 */
	private String totalTime;

	/**
	 * True only while the player can answer position and duration queries. onPrepared and the end
	 * of buffering set it; initMediaPlayer, the start of buffering and onError clear it.
	 */
	private boolean isPrepared;
	/**
	 * The URL last handed to the player, so that Play can resume instead of preparing the same
	 * stream again.
	 */
	private String preparedUrl;
	/**
	 * Records that the user asked for a pause, so a later prepare or end of buffering does not
	 * start playback on its own.
	 */
	private boolean isPausedByUser;
	/**
	 * Set while the user drags the SeekBar, so timer ticks do not move the thumb under the finger.
	 */
	private boolean isSeeking;
	private int duration;
	/**
	 * Created on the first Play by initMediaPlayer and released in onDestroy.
	 */
	MediaPlayer mediaPlayer;
	private int content_id;
	private int countId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run before loadData, because it reads the intent extras that loadData sends
		// with the request.
		init();
		loadData();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent for this activity replaces the ids and flag, then refetches the content.
		super.onNewIntent(intent);
		initContent(intent);
		loadData();
	}

	/**
	 * Sets up the DAOs and the SeekBar listener once per activity instance.
	 */
	private void init() {
		tvTitle.setText("音频详情");
		initContent(getIntent());
		setThemeDrawable();
		topDao = new TopDao();
		historyDao = new HistoryDao();
		mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

	}

	/**
	 * 设置主题风格
	 */
	private void setThemeDrawable() {
		Drawable progressDrawable = getResources().getDrawable(ViewUtils.getThemeProgressDrawableResId(context, "seekbar_audio_style"));
		// Copies the old drawable's bounds so the themed drawable is drawn at the same size.
		progressDrawable.setBounds(mSeekBar.getProgressDrawable().getBounds());
		mSeekBar.setProgressDrawable(progressDrawable);

	}

	private void initContent(Intent intent) {
		// Missing extras default to 0 for both ids and false for the flag.
		this.content_id = intent.getIntExtra(EXTRA_ID, 0);
		countId = intent.getIntExtra(EXTRA_COUNTID, 0);
		this.isSpecialContent = intent.getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT, false);
	}

	private void loadData() {
		try {
			// 加载框显示
			loading_layout.setVisibility(View.VISIBLE);
			Api.getAudionContentById(content_id, countId, isSpecialContent, new CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException cancelledException) {

				}

				@Override
				public void onError(Throwable throwable, boolean isOnCallback) {
					// On failure the tabs are still built, falling back to the single summary tab
					// because content is unset.
					initBottomTab();
				}

				@Override
				public void onFinished() {
					loading_layout.setVisibility(View.GONE);
					// Runs after success or error and shows the points read from json. On success
					// json was set from the response just before.
					ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(json));
				}

				@Override
				public void onSuccess(String result) {
					// The raw response is kept for the points toast in onFinished.
					json = result;
					content = JsonParser.getAudionContentById(result);
					if (content != null) {
						GlideUtils.loaderImage(AudioDetailActivity.this, content.getImgUrl(), center_img);
						content.setIsSpecialContent(isSpecialContent);
						// Order matters: setContent rebuilds the tabs from content, and the state
						// checks below read content_id and content.
						setContent();
						initContentCollectState();
						initContentZanState();
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置数据
	 */
	private void setContent() {
		// Rebuilt on every successful load, so the tab count follows the new content's template
		// style.
		initBottomTab();
		if (content != null) {
			tvTitleAudio.setText(content.getTitle());
			ViewUtils.setDrawableThemeColor(context, tv_audio_comment_num, 2, 0);
			tv_audio_comment_num.setText(content.getCommentCount() + "");
			dainzan.setText(content.getTopCount() + "");
		}

	}

	/*************************************************************************
	 * 收藏相关
	 ****************************************************************************/

	/**
	 * 获取内容的收藏状态
	 */
	private void initContentCollectState() {
		boolean isCollect = false;
		try {
			// A stored collection row for this id means the item is already a favourite.
			if (historyDao.getOneUserCollection(content_id) != null) {
				isCollect = true;
			} else {
				isCollect = false;
			}
			setCollectBackg(isCollect);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置图标显示状态
	 */
	private void setCollectBackg(boolean isCollect) {
		if (isCollect) {
			collect.setBackgroundResource(ViewUtils.getThemeImgResId(context, "video_content_left_button_fabulous_xin_selected_jy"));
		} else {
			collect.setBackgroundResource(R.mipmap.video_content_left_button_fabulous_xin_default_jy);
		}
	}

	/*************************************************************************
	 * 赞相关
	 ****************************************************************************/

	/**
	 * 获取内容的赞状态
	 */
	private void initContentZanState() {
		try {
			// The like icon reflects whether TopDao already holds the Top built from this content.
			setTopBackg(topDao.exist(content.toTop()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置 赞图标显示状态
	 */
	private void setTopBackg(boolean isTopped) {
		if (isTopped) {
			iv_detail_dianzan.setBackgroundResource(ViewUtils.getThemeImgResId(context, "video_content_left_button_fabulous_selected_jy"));
		} else {
			iv_detail_dianzan.setBackgroundResource(R.mipmap.video_content_left_button_fabulous_default_jy);
		}

	}

	/*************************************************************************
	 * 事件action 相关
	 ************************************************************************************/

	/**
	 * 分享
	 * 
	 * @param view
	 */
	@Event(R.id.audio_detail_share_btn)
	private void onShareClick(View view) {
		onShareClick();
	}

	// 分享
	private void onShareClick() {
		if (content != null) {
			OpenHandler.openShareDialog(this, content, 0);
		}
	}

	/**
	 * 收藏
	 * 
	 * @param view
	 */
	@Event(R.id.audio_detail_collect_btn)
	private void onCollectClick(View view) {
		onCollectClick();
	}

	/**
	 * Toggles the favourite state. Removal needs only the id, but saving needs the loaded content,
	 * so a tap before loading finishes does nothing when the item is not yet a favourite.
	 */
	private void onCollectClick() {
		// 是否收藏
		boolean isFav = historyDao.getOneUserCollection(content_id) != null ? true : false;

		if (isFav) {
			historyDao.deleteCollection(content_id);
			setCollectBackg(false);
			showToast("取消收藏");
		} else if (content != null) {
			// Stamps the id used for lookups onto the content before saving, so
			// getOneUserCollection(content_id) finds it later.
			content.setContentId(content_id);
			historyDao.saveAudio(false, content);
			setCollectBackg(true);
			showToast("收藏成功");
		}
	}

	/**
	 * 评论
	 * 
	 * @param view
	 */
	@Event(R.id.audio_detail_comment_btn)
	private void onCommentClick(View view) {
		onCommentClick();
	}

	private void onCommentClick() {
		if (content == null) {
			return;
		}
		OpenHandler.openCommentActivity(this, content);
	}

	/**
	 * 点赞
	 * 
	 * @param view
	 */
	@Event(R.id.audio_detail_zan_btn)
	private void onZanClick(View view) {
		onZanClick();
	}

	private void onZanClick() {
		try {
			// TopHandler reports back through onComplete, and the icon is then refreshed from
			// TopDao whatever the outcome.
			TopHandler.handleTop(this.content, new CallbackInterface() {

				@Override
				public void onComplete(boolean succeed) {
					if (succeed) {
						// Shows the loaded count plus one without changing content. With a
						// topCount of 12 the label reads 13.
						dainzan.setText((content.getTopCount() + 1) + "");
					}
					initContentZanState();
				}
			});

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/************************************************************************************************/

	private void initBottomTab() {
		// Two tabs only when the template style supports related items, otherwise one. getCount
		// and getTabView both read tabTitles, so it must be set before the adapter is attached.
		if (content != null && content.getTemplateStyle().isSupportRelatedVideo()) {
			tabTitles = new String[] { "音频简介", "相关音频" };

		} else {
			tabTitles = new String[] { "音频简介" };
		}
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Creates one tab for each adapter page. Each tab then gets a custom view, because
		// setCheckedState reads its title from that view.
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setOnTabSelectedListener(onTabSelectedListener);
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab != null) {
				tab.setCustomView(pagerAdapter.getTabView(i));
				// The first tab starts highlighted, since attaching the pager selects position 0.
				if (i == 0) {
					setCheckedState(tab, true);
				}
			}
		}
	}

	@Event(R.id.iv_common_title_back)
	private void onClickback(View view) {
		finish();
	}

	@Event(R.id.iv_audio_play_btn)
	private void onClickPlay(View view) {
		// Only the first stream of the first segment is played.
		if (content != null && content.hasSegments()) {
			Segment segment = content.getSegments().get(0);
			List<Stream> streams = segment.getStreamList();
			Stream stream = streams.get(0);
			String url = stream.getPlayUrl();
			if (TextUtils.isEmpty(url)) {
				showToast("没有播放资源");
				return;
			}
			// A player prepared with this url is resumed at its current position; otherwise the url
			// is prepared again.
			isPausedByUser = false;
			if (isPrepared() && url.equals(preparedUrl)) {
				mediaPlayer.start();
			} else {
				playAudio(url);
			}
			ivPausebtn.setVisibility(View.VISIBLE);
			ivPlaybtn.setVisibility(View.GONE);

		} else {
			showToast("暂无数据");
		}

	}

	@Event(R.id.iv_audio_puse_btn)
	private void onClickPuse(View view) {
		// Set even when nothing is playing, so a prepare still in progress finishes without
		// starting playback.
		isPausedByUser = true;
		if (isPlaying()) {
			mediaPlayer.pause();
		}

		ivPlaybtn.setVisibility(View.VISIBLE);
		ivPausebtn.setVisibility(View.GONE);
	}

	/**
	 * Runs on the Timer's thread. It reads the player there, but changes views only inside
	 * runOnUiThread.
	 */
	class RefreshProgressTask extends TimerTask {
		@Override
		public void run() {
			try {
				// Skipped while buffering, paused or dragging. isPlaying is false whenever
				// isPrepared is cleared.
				if (isPlaying() && !isSeeking) {
					final int current = getCurrentPosition();
					// The loading dialog stays up until the reported position moves past 0.
					if (current > 0) {
						dismiss();
					}
					final int duration = getDuration();
					final String time = Utils.formatTime(current);
					totalTime = Utils.formatTime(duration);
					p("current: " + current + "   duration: " + duration);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mSeekBar.setProgress(current);
							mCurrentTime.setText(time);
							mTotalTime.setText(totalTime);
							// The SeekBar works in milliseconds: max is the duration and progress
							// is the position. For a 180000 ms track at 90000 ms, the thumb sits
							// halfway.
							mSeekBar.setMax(duration);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/************************************************************************************************/

	public class TabPagerAdapter extends FragmentStatePagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Inflates a tab view and binds it through a throwaway holder. The divider is hidden after
		 * the last title, so with two titles only tab 0 shows it.
		 */
		public View getTabView(int position) {
			View v = getLayoutInflater().inflate(R.layout.tablayout_item, null);
			TabViewHolder tabViewHolder = new TabViewHolder();
			x.view().inject(tabViewHolder, v);
			tabViewHolder.tabTitle.setText(tabTitles[position]);
			if (position == tabTitles.length - 1) {
				tabViewHolder.divider_line.setVisibility(View.GONE);
			} else {
				tabViewHolder.divider_line.setVisibility(View.VISIBLE);
			}
			return v;
		}

		@Override
		public Fragment getItem(int position) {

			// Page 0 shows the summary; any other position shows related items. The content is
			// passed in only if it has already loaded.
			if (position == 0) {
				AudioInfoFragment audioInfoFragment = new AudioInfoFragment();
				if (content != null) {
					audioInfoFragment.setContent_info(content.getSummary());
				}
				return audioInfoFragment;
			} else {
				AudioRelativeFragment audioRelativeFragment = new AudioRelativeFragment();
				if (content != null) {
					audioRelativeFragment.setContent(content);
				}

				return audioRelativeFragment;
			}

		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}
	}

	public class TabViewHolder {

		@ViewInject(R.id.tab_title)
		public TextView tabTitle;

		@ViewInject(R.id.right_line)
		public View divider_line;

		public void setChecked(boolean checked, int position) {
			if (checked) {
				tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
			} else {
				tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
			}
		}
	}

	/**
	 * Binds a new holder to the tab's existing custom view to reach its title, so the tab must
	 * already have a view from getTabView.
	 */
	private void setCheckedState(Tab tab, boolean checked) {
		View v = tab.getCustomView();
		TabViewHolder tabViewHolder = new TabViewHolder();
		x.view().inject(tabViewHolder, v);
		tabViewHolder.setChecked(checked, tab.getPosition());
	}

	/************************************************************************************************/

	OnSeekBarChangeListener mOnSeekBarChangeListener = new OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			p("onStopTrackingTouch");
			isSeeking = false;
			// A seek is sent only when max is positive and a player exists. The timer sets max to
			// the player's duration.
			if (seekBar.getMax() > 0 && mediaPlayer != null) {
				int progress = seekBar.getProgress();
				mediaPlayer.seekTo(progress);
				p("seekTo " + Utils.formatTime(progress));
			}

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			p("onStartTrackingTouch");
			// Pauses timer updates until onStopTrackingTouch.
			isSeeking = true;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Fires for both user drags and timer updates, so the time label follows the thumb
			// while dragging.
			String time = Utils.formatTime(progress);
			mCurrentTime.setText(time);
		}
	};

	/************************************************************************************************/

	private void initMediaPlayer() {
		// Cleared before each new prepare, so nothing queries a player that is not ready.
		isPrepared = false;
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			// A partial wake lock keeps the CPU running during playback with the screen off.
			mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			MediaPlayerListener listener = new MediaPlayerListener();
			mediaPlayer.setOnPreparedListener(listener);
			mediaPlayer.setOnBufferingUpdateListener(listener);
			mediaPlayer.setOnCompletionListener(listener);
			mediaPlayer.setOnSeekCompleteListener(listener);
			mediaPlayer.setOnErrorListener(listener);
			mediaPlayer.setOnInfoListener(listener);
		}
	}

	/**
	 * Shows a modal dialog, then sets a fresh source on the player. The dialog closes in
	 * onPrepared when the user has paused, on the first timer tick with a position above 0, on
	 * error, or if this setup throws.
	 */
	private void playAudio(String url) {
		try {
			mDialog = ProgressDialog.show(context, "", "正在加载音频,请稍候 ...");
			mDialog.setCancelable(false);
			p("play " + url);
			initMediaPlayer();
			// reset returns a reused player to the idle state, which setDataSource requires.
			resetMediaPlayer();
			preparedUrl = url;
			mediaPlayer.setDataSource(url);
			// Returns at once; onPrepared or onError follows.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			dismiss();
			showToast("播放失败");
		}
	}

	public void resetMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
	}

	/**
	 * Gives 0 while the player is not ready, so callers never query it in a bad state.
	 */
	public int getDuration() {
		if (isPrepared()) {
			return mediaPlayer.getDuration();
		}
		return 0;
	}

	public boolean isPlaying() {
		return isPrepared() && mediaPlayer.isPlaying();
	}

	public boolean isPrepared() {
		return (mediaPlayer != null && isPrepared);
	}

	public int getCurrentPosition() {
		if (isPrepared()) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	/**
	 * One listener handles every player callback and keeps isPrepared and the play and pause
	 * buttons in step with the player's state.
	 */
	class MediaPlayerListener implements OnPreparedListener, OnBufferingUpdateListener, OnCompletionListener, OnSeekCompleteListener, OnErrorListener, OnInfoListener {

		@Override
		public void onPrepared(MediaPlayer mediaPlayer) {
			p("onPrepared");
			isPrepared = true;
			// A pause tapped during preparation wins: the player stays stopped and only the dialog
			// closes.
			if (isPausedByUser) {
				dismiss();
			} else {
				mediaPlayer.start();
			}
			if (mTimer != null) {
				mTimer.cancel();
			}
			// Replaces any previous timer, so only one progress task runs after repeated prepares.
			mTimer = new Timer("ProgressTimer");
			mTimer.schedule(new RefreshProgressTask(), 0, 500);
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
			int buffer = (int) (percent / 100f * duration);
			p("onBufferingUpdate " + percent + " " + buffer);
		}

		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			p("onCompletion");
			ivPausebtn.setVisibility(View.GONE);
			ivPlaybtn.setVisibility(View.VISIBLE);
			// Sets the label to the last formatted duration from the timer.
			mCurrentTime.setText(totalTime);
		}

		@Override
		public void onSeekComplete(MediaPlayer mediaPlayer) {
			p("onSeekComplete");
			// After a seek the player can again answer position queries, so timer updates resume.
			isPrepared = true;
		}

		@Override
		public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
			p("onError " + what + "  " + extra);
			ivPlaybtn.setVisibility(View.VISIBLE);
			ivPausebtn.setVisibility(View.GONE);
			showToast("播放失败：" + what + " " + extra);
			dismiss();
			isPrepared = false;

			mediaPlayer.reset();
			// Per MediaPlayer's contract, returning false also triggers onCompletion, which resets
			// the buttons again.
			return false;
		}

		@Override
		public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
			p("onInfo " + what + "  " + extra);
			switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				// Clearing isPrepared while buffering pauses the progress updates and makes Play
				// prepare again instead of resuming.
				isPrepared = false;
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				isPrepared = true;
				// Buffering may end after the user paused, so the pause is applied again here.
				if (isPausedByUser) {
					mediaPlayer.pause();
				}
				break;
			}
			return false;
		}
	}

	/**
	 * Safe to call repeatedly and before any dialog exists.
	 */
	private void dismiss() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}

	}

	@Override
	protected void onDestroy() {
		try {
			// Closes the dialog and stops the timer before releasing the player, so no progress
			// task runs against a released player.
			dismiss();
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

}
