/*
 * Shows one audio item: reads an id, a count id and a special-content flag from the intent,
 * fetches the item through Api, parses it with JsonParser, then fills the title, cover image,
 * counts, related grid and a local HTML description page. The description page is a WebView that
 * gets the item's JSON through a JavaScript bridge. Playback uses one MediaPlayer created lazily:
 * a play tap prepares it asynchronously behind a progress dialog, and onPrepared starts it along
 * with a timer that pushes the position to the seek bar every 500 ms. The isPrepared flag gates
 * every player query, and the collect and like icons come from HistoryDao and TopDao.
 */
package com.torvevo.huairou.ui.audio;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.db.HistoryDao;
import com.torvevo.huairou.db.TopDao;
import com.torvevo.huairou.ui.audio.adapter.AudioRelGridviewAdapter;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.base.CallbackInterface;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.handler.TopHandler;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.JSTool;
import com.torvevo.huairou.utils.L;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;
import com.torvevo.huairou.view.RatioImageView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 音频详情
 */
@ContentView(R.layout.activity_audio_detail_vertical)
public class AudioDetailVerticalActivity extends BaseActivity {

    /**
     * Asset page that each description WebView loads; once it finishes, the bridge receives the
     * content and is asked to run setBody.
     */
    public static final String web_box_uri = "file:///android_asset/video_description.html";
    /**
     * Intent extra keys read by initContent; missing extras fall back to 0, 0 and false.
     */
    public final static String EXTRA_ID = "id";
    public static final String EXTRA_COUNTID = "countID";
    public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
    /**
     * Created on the first play by initMediaPlayer, reused for later items and released only in
     * onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * Parsed response for the current id; it stays null until a parse succeeds, and several click
     * handlers return early while it is null.
     */
    private Content content;
    private int content_id;
    private int countId;
    private Dialog mDialog;
    private WebView web;
    private AudioRelGridviewAdapter audioRelGridviewAdapter;
    private boolean isShowComment = false;
    private boolean isSpecialContent = false;
    private WebSettings settings;
    private JSBridgeInterface bridge;
    /**
     * True while a finger is on the seek bar, so the refresh task stops moving the thumb under the
     * user.
     */
    private boolean isSeeking;
    /**
     * Formatted duration written by the refresh task on the timer thread; onCompletion shows it as
     * the final current time.
     */
    private String totalTime;
    /**
     * Raw flag behind isPrepared(). Preparing, seeking and buffering callbacks set and clear it,
     * and no position, duration or play-state query reaches the player while it is false.
     */
    private boolean isPrepared;
    private int duration;
    private HistoryDao historyDao;
    private TopDao topDao;
    /**
     * At most one progress timer runs at a time, because onPrepared cancels the previous one
     * before scheduling a new one.
     */
    private Timer mTimer;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.iv_audio_puse)
    private ImageView ivPlayPause;
    @ViewInject(R.id.iv_audio_play)
    private ImageView ivPlaybtnCenter;
    @ViewInject(R.id.tv_audio_currenttime)
    private TextView mCurrentTime;
    @ViewInject(R.id.tv_audio_totaltime)
    private TextView mTotalTime;
    @ViewInject(R.id.progress_seekbar)
    private SeekBar mSeekBar;
    @ViewInject(R.id.title)
    private TextView tvTitle;
    @ViewInject(R.id.center_img)
    private ImageView center_img;
    @ViewInject(R.id.lin_webView)
    private LinearLayout lin_webView;
    @ViewInject(R.id.tv_audio_info_ic)
    private TextView tvAudioInfo_ic;
    @ViewInject(R.id.tv_audio_relative_ic)
    private TextView tvAudioRelative_ic;
    @ViewInject(R.id.mygridview_audio)
    private GridView gridviewRelAudioInfo;
    @ViewInject(R.id.audio_detail_collect_btn)
    private TextView collect;
    @ViewInject(R.id.tv_audio_title)
    private TextView tvAudioTitle;
    @ViewInject(R.id.audio_player_image)
    private RatioImageView ivAudioImage;
    @ViewInject(R.id.tv_audio_comment_num)
    private TextView tv_audio_comment_num;
    @ViewInject(R.id.audio_detail_dianzan)
    private TextView dainzan;
    @ViewInject(R.id.iv_detail_dianzan)
    private ImageView iv_detail_dianzan;
    @ViewInject(R.id.lin_relative)
    private LinearLayout lin_relative;
    /**
     * The seek bar's max is set to the duration in milliseconds and its progress to the position,
     * so a dragged progress value goes straight to seekTo.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            p("onStartTrackingTouch");
            isSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            p("onStopTrackingTouch");
            isSeeking = false;
            // The max stays 0 until the refresh task first sets it, so a drag made before playback
            // starts sends no seek.
            if (seekBar.getMax() > 0) {
                if (mediaPlayer != null) {
                    int progress = seekBar.getProgress();
                    mediaPlayer.seekTo(progress);
                    p("seekTo " + Utils.formatTime(progress));
                }
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires for user drags and for the timer's setProgress alike, so the label follows
            // either one.
            String time = Utils.formatTime(progress);
            mCurrentTime.setText(time);
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The player still holds the earlier audio; the next play prepares the new one.
        isPrepared = false;
        resetMediaPlayer();
        // Show the center play button again so the next tap goes through onClickPlay and prepares
        // the new item.
        ivPlaybtnCenter.setVisibility(View.VISIBLE);
        ivPlayPause.setVisibility(View.GONE);
        // Read the new extras before loadData so the request targets the new item.
        initContent(intent);
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before loadData: loadData needs content_id, and its callback uses the
        // adapter and DAOs that init creates.
        super.onCreate(savedInstanceState);
        init();
        loadData();
    }

    private void init() {
        tvTitle.setText("");
        initContent(getIntent());
        setThemeDrawable();
        audioRelGridviewAdapter = new AudioRelGridviewAdapter(context);
        gridviewRelAudioInfo.setAdapter(audioRelGridviewAdapter);
        topDao = new TopDao();
        historyDao = new HistoryDao();
        mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    /**
     * Swaps in themed drawables; the progress drawable copies the current bounds so the bar keeps
     * its size, and the side icons get explicit bounds because setCompoundDrawables draws with the
     * bounds as set.
     */
    private void setThemeDrawable() {
        Drawable drawable = getResources().getDrawable(
                ViewUtils.getThemeProgressDrawableResId(context, "seekbar_audio_style"));
        drawable.setBounds(mSeekBar.getProgressDrawable().getBounds());
        mSeekBar.setProgressDrawable(drawable);

        Drawable drableL = getResources().getDrawable(
                ViewUtils.getThemeImgResId(context, "icon_audio_left_tv_ic"));
        drableL.setBounds(0, 0, drableL.getMinimumWidth(), drableL.getMinimumHeight());
        Drawable drableR = getResources().getDrawable(
                ViewUtils.getThemeImgResId(context, "icon_audio_right_tv_ic"));
        drableR.setBounds(0, 0, drableR.getMinimumWidth(), drableR.getMinimumHeight());
        tvAudioInfo_ic.setCompoundDrawables(drableL, null, drableR, null);
        // Both text views share the same two drawable instances.
        tvAudioRelative_ic.setCompoundDrawables(drableL, null, drableR, null);
    }

    private void initContent(Intent intent) {
        content_id = intent.getIntExtra(EXTRA_ID, 0);
        countId = intent.getIntExtra(EXTRA_COUNTID, 0);
        isSpecialContent = intent.getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT, false);
    }

    /**
     * Rebuilt each time setContent runs; removing the old views keeps a single description
     * WebView, and the new bridge replaces the field that onPageFinished uses.
     */
    private void initWebView() {
        lin_webView.removeAllViews();
        View view = View.inflate(context, R.layout.include_video_webview, null);
        web = (WebView) view.findViewById(R.id.webView_text);
        web.setInitialScale(100);
        web.setWebChromeClient(new MyWebChromeClient());
        web.setWebViewClient(new MyWebViewClient());
        settings = web.getSettings();
        // JavaScript must be on so the page can call the bridge that is exposed as "java".
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        bridge = new JSBridgeInterface(this, web);
        web.addJavascriptInterface(bridge, "java");

        web.loadUrl(web_box_uri);
        lin_webView.addView(view);
    }

    private void loadData() {
        try {
            // The overlay stays up until onFinished, which runs after either success or error.
            loading_layout.setVisibility(View.VISIBLE);
            Api.getAudionContentById(content_id, countId, isSpecialContent, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException arg0) {
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                }

                @Override
                public void onFinished() {
                    loading_layout.setVisibility(View.GONE);
                    // For a successful request, onSuccess has already stored the response in json,
                    // and the points shown here are parsed from it.
                    ToastUtils.showToastCustom(context.getString(R.string.look_content),JsonParser.getPoints(json));
                }

                @Override
                public void onSuccess(String result) {
                    json = result;
                    content = JsonParser.getAudionContentById(result);
                    if (content != null) {
                        // The related section is shown only when the template allows it and the
                        // list is not empty; with no template style, the visibility is left
                        // unchanged.
                        if (content.getTemplateStyle() != null) {
                            if (content.getTemplateStyle().isSupportRelatedVideo()
                                    && content.getRelatedContents().size() > 0) {
                                lin_relative.setVisibility(View.VISIBLE);
                            } else {
                                lin_relative.setVisibility(View.GONE);
                            }
                        }
                        GlideUtils.loaderImage(AudioDetailVerticalActivity.this,content.getImgUrl(),center_img);
                        tvTitle.setText(content.getTitle());
                        // Copy the intent's flag onto the content so later share, comment and
                        // collect calls receive it.
                        content.setIsSpecialContent(isSpecialContent);
                        // setContent builds the WebView first; the collect check is keyed by
                        // content_id and the like check by content.toTop().
                        setContent();
                        initContentCollectState();
                        initContentZanState();
                    }
                }
            });
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    private void setTextSize() {
        // 100 is the default when nothing is stored, meaning unscaled text; this runs after page
        // load because settings exists only once initWebView has run.
        int textZoom = ConfigKeep.getTextZoom(100);
        settings.setTextZoom(textZoom);
    }

    private void setContent() {
        if (content != null) {
            initWebView();
            tvAudioTitle.setText(content.getTitle());
            // The grid keeps its previous data when the related list is null.
            if (content.getRelatedContents() != null) {
                audioRelGridviewAdapter.setData(content.getRelatedContents());
                audioRelGridviewAdapter.notifyDataSetChanged();
            }

            ViewUtils.setDrawableThemeColor(context, tv_audio_comment_num, 2, 0);
            tv_audio_comment_num.setText(content.getCommentCount() + "");
            dainzan.setText(content.getTopCount() + "");
        }
    }

    //返回
    @Event(R.id.icon_back_black)
    private void onClickback(View view) {
        finish();
    }

    @Event(R.id.iv_audio_play)
    private void onClickPlay(View view) {
        // Only the first stream of the first segment is played.
        if (content != null && content.hasSegments()) {
            final String url = content.getSegments().get(0).getStreamList().get(0).getPlayUrl();
            if (TextUtils.isEmpty(url)) {
                showToast("没有播放资源");
                return;
            }

            // A player that is already prepared, for example a paused one, just resumes; otherwise
            // a new preparation starts for the URL.
            if (isPrepared()) {
                mediaPlayer.start();
            } else {
                playAudio(url);
            }

            // The buttons switch at once, before asynchronous preparation completes.
            ivPlayPause.setVisibility(View.VISIBLE);
            ivPlaybtnCenter.setVisibility(View.GONE);
        } else {
            showToast("暂无数据");
        }
    }

    private void initContentCollectState() {
        boolean exist = false;
        try {
            // The item counts as collected when HistoryDao returns a record for content_id; an
            // exception leaves the button unchanged.
            exist = historyDao.getOneUserCollection(content_id) != null;
            setCollectBackg(exist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The selected state uses a themed image looked up by name; the default state uses a fixed
     * mipmap.
     */
    private void setCollectBackg(boolean exist) {
        if (exist) {
            collect.setBackgroundResource(ViewUtils.getThemeImgResId(context,
                    "video_content_left_button_fabulous_xin_selected_jy"));
        } else {
            collect.setBackgroundResource(R.mipmap.video_content_left_button_fabulous_xin_default_jy);
        }
    }

    private void initContentZanState() {
        try {
            // The item counts as liked when TopDao holds the record that content.toTop() builds.
            boolean exist = topDao.exist(content.toTop());
            setTopBackg(exist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTopBackg(boolean exist) {
        if (exist) {
            iv_detail_dianzan.setBackgroundResource(ViewUtils.getThemeImgResId(context,
                    "video_content_left_button_fabulous_selected_jy"));
        } else {
            iv_detail_dianzan.setBackgroundResource(R.mipmap.video_content_left_button_fabulous_default_jy);
        }
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link opens in its own web page, away from this WebView and its bridge.
            if (!TextUtils.isEmpty(url)) {
                OpenHandler.openWeb(AudioDetailVerticalActivity.this, url);
            }
            // Returning true stops the WebView from loading the URL itself; empty URLs are
            // dropped.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            new AlphaAnimation(0.0f, 1.0f).setDuration(300);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            new AlphaAnimation(1.0f, 0.0f).setDuration(500);
            // Give the content to the bridge only once the asset page has loaded, then apply the
            // stored text zoom.
            bridge.setContent(content);
            setTextSize();
        }

    }

    /**
     * Both overrides only delegate to the superclass.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    @Event(R.id.icon_share)
    private void onShareClick(View view) {
        onShareClick();
    }

    private void onShareClick() {
        if (content != null) {
            OpenHandler.openShareDialog(this, content, 0);
        }
    }

    @Event(R.id.audio_detail_collect_btn)
    private void onCollectClick(View view) {
        onCollectClick();
    }

    /**
     * Works as a toggle. An existing record is deleted whether or not content is loaded, while
     * saving needs content and first sets contentId so the stored record matches the key used by
     * the lookup.
     */
    private void onCollectClick() {
        if (historyDao.getOneUserCollection(content_id) != null) {
            historyDao.deleteCollection(content_id);
            setCollectBackg(false);
            showToast("取消收藏");
        } else if (content != null) {
            content.setContentId(content_id);
            historyDao.saveAudio(false, content);
            setCollectBackg(true);
            showToast("收藏成功");
        }
    }

    @Event(R.id.audio_detail_comment_layout)
    private void onCommentClick(View view) {
        onCommentClick();
    }

    private void onCommentClick() {
        if (content == null) {
            return;
        }
        OpenHandler.openCommentActivity(this, content);
    }

    @Event(R.id.audio_detail_dianzan_layout)
    private void onZanClick(View view) {
        onZanClick();
    }

    private void onZanClick() {
        try {
            // TopHandler decides the outcome. On success the label shows the loaded count plus
            // one, for example 12 becomes 13. The icon is re-read from TopDao in both cases.
            TopHandler.handleTop(content, new CallbackInterface() {

                @Override
                public void onComplete(boolean success) {
                    if (success) {
                        dainzan.setText((content.getTopCount() + 1) + "");
                    }
                    initContentZanState();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    class JSBridgeInterface extends JSTool {
        /**
         * This field shadows the activity's field and is filled only by setContent.
         */
        private Content content;

        public void setContent(Content content) {
            this.content = content;
            invokeJs("setBody");
        }

        public JSBridgeInterface(Activity context, WebView webView) {
            super(context, webView);
        }

        @JavascriptInterface
        public String getBody() {
            // Returns the raw JSON of the fetched response for the page to render.
            return this.content.getRootJson();
        }

        @JavascriptInterface
        public void onClickContentLink(String content_id, String id, String type) {
            // The ids arrive as strings and are parsed to integers; nothing opens when content_id
            // is empty.
            if (!TextUtils.isEmpty(content_id)) {
                Content content = new Content();
                content.setId(Integer.valueOf(id));
                content.setContentId(Integer.valueOf(content_id));
                content.setType(Integer.valueOf(type));
                content.setIsSpecialContent(isSpecialContent);
                OpenHandler.openContent(context, content);
            }
        }

        @JavascriptInterface
        public void onClickImage(String imgArray, String imgUrl, String position) {
            ArrayList<String> imgUrls = new ArrayList<String>();
            // Strips brackets and quotes, then splits on commas; for example ["a.jpg","b.jpg"]
            // gives a.jpg and b.jpg. With no array, only the clicked URL is used, and position is
            // parsed as the start index.
            if (!TextUtils.isEmpty(imgArray)) {
                imgArray = imgArray.replace("[", "").replace("]", "")
                        .replace("\"", "").replace("\"", "");
                String[] imgStringArr = imgArray.split(",");
                for (int i = 0; i < imgStringArr.length; i++) {
                    imgUrls.add(imgStringArr[i]);
                }
            } else {
                imgUrls.add(imgUrl);
            }
            OpenHandler.openImagesActivity(context, imgUrls,
                    Integer.parseInt(position));
        }

        @JavascriptInterface
        public void onClickVideo(final String s) {
            L.i(TAG, "onClickVideo " + s);
            // Passes the page's string as the second argument, with an empty first argument.
            OpenHandler.openVideoPlayer(AudioDetailVerticalActivity.this, "", s);
        }
    }

    @Event(R.id.iv_audio_puse)
    private void onClickPuse(View view) {
        // Pauses only a player that is actually playing, but swaps the buttons in every case; the
        // next center tap then resumes through the start branch in onClickPlay.
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        ivPlaybtnCenter.setVisibility(View.VISIBLE);
        ivPlayPause.setVisibility(View.GONE);
    }


    private void initMediaPlayer() {
        // Clears the flag on every call, but the player is built and its listener registered only
        // once.
        isPrepared = false;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // A partial wake lock keeps the CPU running during playback while the screen is off.
            mediaPlayer.setWakeMode(getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // One listener object handles all six player callbacks.
            MediaPlayerListener listener = new MediaPlayerListener();
            mediaPlayer.setOnPreparedListener(listener);
            mediaPlayer.setOnBufferingUpdateListener(listener);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setOnSeekCompleteListener(listener);
            mediaPlayer.setOnErrorListener(listener);
            mediaPlayer.setOnInfoListener(listener);
        }
    }

    class MediaPlayerListener implements
            MediaPlayer.OnPreparedListener,
            MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            p("onPrepared");
            isPrepared = true;
            // Start playback, then restart the refresh timer with no delay and a 500 ms period.
            mp.start();
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer("ProgressTimer");
            mTimer.schedule(new RefreshProgressTask(), 0, 500);
        }

        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            int currentPercent = percent;
            // For example, 40 percent of a duration of 200000 gives 80000; the value is only
            // logged.
            int secondaryProgress = (int) (currentPercent / 100.f * duration);
            p("onBufferingUpdate " + percent + " " + secondaryProgress);
        }

        public void onSeekComplete(MediaPlayer mp) {
            p("onSeekComplete");
            // A finished seek marks the player as ready again.
            isPrepared = true;
        }

        public void onCompletion(MediaPlayer mp) {
            p("onCompletion");
            ivPlayPause.setVisibility(View.GONE);
            ivPlaybtnCenter.setVisibility(View.VISIBLE);
            // Show the last duration string the refresh task computed as the final position.
            mCurrentTime.setText(totalTime);
        }

        /**
         * 出现错误时
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            p("onError " + what + "  " + extra);
            ivPlaybtnCenter.setVisibility(View.VISIBLE);
            ivPlayPause.setVisibility(View.GONE);
            showToast("播放失败：" + what + " " + extra);
            // Close the loading dialog, clear the flag and reset to the idle state so the next
            // play tap runs playAudio again; returning false also makes MediaPlayer call
            // onCompletion.
            dismiss();
            isPrepared = false;
            mp.reset();
            return false;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            p("onInfo " + what + "  " + extra);
            // Buffering start clears the flag, so isPlaying turns false, the refresh task pauses,
            // and position and duration read as 0 until buffering ends.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:// 开始缓存
                    isPrepared = false;
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:// 缓存结束
                    isPrepared = true;
                    break;
            }
            return false;
        }
    }

    /**
     * Returns the player to the idle state so a new data source can be set.
     */
    public void resetMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * Returns 0 until prepared, since the player's duration is only valid after preparation.
     */
    public int getDuration() {
        if (isPrepared()) {
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    public boolean isPlaying() {
        return isPrepared() && mediaPlayer.isPlaying();
    }

    public boolean isPrepared() {
        return mediaPlayer != null && isPrepared;
    }

    /**
     * 播放音频文件
     */
    private void playAudio(String url) {
        // The order matters: show the dialog, make sure the player exists, reset it to idle, set
        // the source, then prepare asynchronously. onPrepared does the start.
        try {
            mDialog = ProgressDialog.show(context, "",
                    "正在加载音频,请稍候 ...");
            // The dialog cannot be dismissed by the user; the refresh task closes it at the first
            // positive position, or onError does.
            mDialog.setCancelable(false);
            p("play " + url);
            initMediaPlayer();
            resetMediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Runs on the timer's own thread, so it reads the player there and posts only the view updates
     * to the UI thread using final copies.
     */
    class RefreshProgressTask extends TimerTask {

        @Override
        public void run() {
            try {
                if (isPlaying() && !isSeeking) {
                    final int current = getCurrentPosition();
                    // The first positive position shows that audio is playing, so the loading
                    // dialog closes.
                    if (current > 0) {
                        dismiss();
                    }
                    final int duration = getDuration();
                    final String currentTime = Utils.formatTime(current);
                    totalTime = Utils.formatTime(duration);
                    p("current: " + current + "   duration: " + duration);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mSeekBar.setProgress(current);
                            mCurrentTime.setText(currentTime);
                            mTotalTime.setText(totalTime);
                            mSeekBar.setMax(duration);
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public int getCurrentPosition() {
        if (isPrepared()) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * The timer is cancelled before the player is released so the task cannot query a released
     * player.
     */
    @Override
    protected void onDestroy() {
        try {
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
