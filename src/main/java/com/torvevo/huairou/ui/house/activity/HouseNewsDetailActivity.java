/*
 * Shows one news article: onCreate reads the article id, intro and image URL from the launching
 * Intent, checks a local collection database to see whether the article is already saved, and, if
 * the network is up, fetches and parses the article on a background task. When parsing yields a
 * Content, the WebView loads a bundled HTML template whose script calls back into this activity
 * through the "news" JavaScript bridge to read the title, source, time and body. Because of this,
 * content must be set before the template loads. Toolbar buttons open the comments, publish a
 * comment (or log in first), toggle the saved state, share the article and retry a failed fetch.
 * The stored font size is applied to the WebView once page progress reaches 100.
 */
package com.torvevo.huairou.ui.house.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.baoliao.bean.SharedPreferencesHelper;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.bus.utils.MyAsyncTask;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.house.CisApi;
import com.torvevo.huairou.ui.house.Constants;
import com.torvevo.huairou.ui.house.JsonParser;
import com.torvevo.huairou.ui.house.bean.Content;
import com.torvevo.huairou.ui.house.bean.Image;
import com.torvevo.huairou.ui.house.bean.SharedContent;
import com.torvevo.huairou.ui.house.db.TaiXingCollectionDao;
import com.torvevo.huairou.ui.user.UserLoginActivity;
import com.torvevo.huairou.utils.HttpUtils;
import com.torvevo.huairou.utils.ImageLoaderInterface;

public class HouseNewsDetailActivity extends BaseActivity implements
        View.OnClickListener, ImageLoaderInterface {


    public final static String TAG = HouseNewsDetailActivity.class
            .getSimpleName();
    /**
     * Request code used when the publish button sends a logged-out user to the login screen;
     * onActivityResult only passes results on to the superclass.
     */
    private static final int USER_LOGIN = 1;

    private Bitmap bitmap;

    private SharedPreferencesHelper sp;

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Controls whether getBody replaces the body's image placeholders with clickable img tags.
     */
    private boolean isShowImg = true;
    /**
     * 封装了 css和JS的html页面
     */
    private final static String WEB_TEMPLETE_SRC = "file:///android_asset/shownews.html";

    /**
     * These three come from the launching Intent in findView; newsId is the key for the collection
     * database and is parsed to an int for the publish screen, so it must be numeric there.
     */
    private String newsId;
    private String intro;
    private String img;
    private TextView txt_num;
    private ImageButton lookComment, publishComment,
            sharecontent, collect;

    private ImageView back;
    /**
     * Null until NewsDetailTask parses a non-empty response; the JavaScript bridge getters and
     * several click branches check for null before using it.
     */
    private Content content;
    /**
     * Static, but overwritten in each onCreate from preferences (default FONT_MIDDLE) and applied
     * by setFontSize after the page finishes loading.
     */
    private static int currentFontSize = 20;
    /**
     * Mirrors whether the collection database has a row for newsId; set by initCollectStatus and
     * flipped in onClick only after an insert or delete returns without throwing.
     */
    private boolean isCollected;
    private TaiXingCollectionDao cDao;
    /**
     * Only dismissed in backEvent, and only if it is showing.
     */
    Dialog dialog;
    private RelativeLayout progressBarLayout;
    private TextView btn_reload;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newsdetail);

        // Preferences store that holds the font_Size value read just below.
        sp = new SharedPreferencesHelper(this, "zhihuitaixing_sharepre");
        // 读取字体缩放
        currentFontSize = sp.getIntValue("font_Size", Constants.FONT_MIDDLE);
        // The database is opened before initCollectStatus queries it and is closed in onDestroy.
        cDao = new TaiXingCollectionDao(this);
        cDao.OpenDB();
        // Must run before initView and initCollectStatus, because it assigns the views and newsId
        // they use.
        findView();

        initView();
        initCollectStatus();

        // Without a network connection the retry label replaces the loading layout; clicking it
        // checks connectivity again and starts the task.
        if (HttpUtils.isNetworkConnected(this)) {
            new NewsDetailTask().execute();
        } else {
            btn_reload.setVisibility(View.VISIBLE);
            progressBarLayout.setVisibility(View.GONE);
        }
        btn_reload.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {

        // The database is closed before the try block, so it closes even if a later teardown step
        // throws.
        if (cDao != null) {
            cDao.closeDB();
        }
        // Any exception in super.onDestroy, bitmap recycling or WebView teardown is printed, and
        // the remaining steps are skipped.
        try {
            super.onDestroy();

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }

            // Loading is stopped before destroy so the WebView does no more work while it is being
            // torn down.
            webView.stopLoading();
            webView.destroyDrawingCache();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置字体大小
     */
    private void setFontSize() {
        // Any value other than the four constants leaves the WebView's text size as it was.
        switch (currentFontSize) {
            case Constants.FONT_SMALL:// 小号字体
                webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case Constants.FONT_MIDDLE:// 中号字体
                webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case Constants.FONT_BIG:// 大号字体
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                break;
            case Constants.FONT_LARGE:// 超大号字体
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                break;
        }
    }

    private void initCollectStatus() {

        // An id of "0" skips the lookup, leaving isCollected false and the button's layout default
        // background.
        if (!"0".equals(newsId)) {
            try {
                // A count of 0 means not saved; any nonzero count means saved.
                long count = cDao.getCount(String.valueOf(newsId));
                if (count == 0) {
                    isCollected = false;
                    collect.setBackgroundResource(R.drawable.selector_collection_news);
                } else {
                    isCollected = true;
                    collect.setBackgroundResource(R.drawable.collection_news_yes);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void findView() {
        Intent intent = this.getIntent();
        newsId = intent.getStringExtra("newsId");
        intro = intent.getStringExtra("intro");
        img = intent.getStringExtra("img");

        progressBar = (ProgressBar) findViewById(R.id.news_detail_progressBar);
        progressBarLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        webView = (WebView) this.findViewById(R.id.webView);

        // Exposes this activity to page script under the name "news"; only the methods marked
        // @JavascriptInterface below can be called from the template.
        webView.addJavascriptInterface(this, "news");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webView.setWebChromeClient(new NewsWebChromeClient(this));

        // Every link navigation in the page goes to an ACTION_VIEW intent, and returning true
        // keeps the WebView on the article; if no app handles the URL, the exception is printed
        // and nothing opens.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

        });

        back = (ImageView) this.findViewById(R.id.btn_back);
        txt_num = (TextView) findViewById(R.id.news_detail_txt_commentnum);
        btn_reload = (TextView) findViewById(R.id.btn_reload);
        lookComment = (ImageButton) findViewById(R.id.news_detail_look_comment);
        publishComment = (ImageButton) findViewById(R.id.news_detail_publish_comment);
        sharecontent = (ImageButton) findViewById(R.id.news_detail_share_content);
        collect = (ImageButton) findViewById(R.id.news_detail_my_collect);
    }

    private void initView() {

        back.setOnClickListener(this);
        lookComment.setOnClickListener(this);
        publishComment.setOnClickListener(this);
        collect.setOnClickListener(this);
        sharecontent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The comment list opens only after content has loaded; otherwise the click falls through
        // to the other id checks.
        if (v.getId() == lookComment.getId() && content != null) {
            // 查看评论
            Intent intent = new Intent(this, HouseNewsCommentActivity.class);
            intent.putExtra("newsId", content.getId() + "");
            startActivity(intent);
        } else if (v.getId() == back.getId()) {
            backEvent();
        } else if (v.getId() == publishComment.getId()) {
            if (User.getInstance().isLogined()) {
                if (content == null) {
                    return;
                }

                Intent intent = new Intent();
                // newsId is sent as an int, so a non-numeric id throws NumberFormatException here.
                intent.putExtra("newsId", Integer.parseInt(newsId));
                intent.putExtra("newsTitle", content.getTitle());
                intent.setClass(this, NewsPublishCommentActivity.class);
                // The publish screen returns result code 1 on success, but onActivityResult does
                // nothing beyond calling super, so the comment count shown here is not refreshed.
                startActivityForResult(intent, 0);
            } else {
                showToast("登录后才可以发表评论");
                Intent intent = new Intent();
                intent.setClass(this, UserLoginActivity.class);
                // After a successful login the user must tap publish again; the USER_LOGIN result
                // gets no special handling.
                this.startActivityForResult(intent, USER_LOGIN);
            }

        } else if (v.getId() == collect.getId()) {
            try {
                // Saved articles are deleted and unsaved ones inserted; the state and icon flip
                // only if the database call returns without throwing, because the flip comes after
                // it in the try.
                if (isCollected) {
                    cDao.deleteOneCollection(String.valueOf(newsId));
                    showToast("已取消收藏");
                    isCollected = !isCollected;
                    collect.setBackgroundResource(R.drawable.selector_collection_news);
                } else {
                    // If content is still null, the dereference throws inside the try and the
                    // article stays unsaved.
                    cDao.insertCollection(String.valueOf(newsId),
                            content.getTitle(), img,
                            Constants.COLLECTION_TYPE_NEWS, content.getIntro());
                    showToast("收藏成功");
                    isCollected = !isCollected;
                    collect.setBackgroundResource(R.drawable.collection_news_yes);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == sharecontent.getId()) {
            if (content == null) {
                return;
            }

            if (TextUtils.isEmpty(content.getTitle())) {
                return;
            }

            // Share image: the Intent's image URL, or a fixed default image when it is empty.
            String imgStr = "";
            if (!TextUtils.isEmpty(img)) {
                imgStr = img;
            } else {
                imgStr = "http://images.example:81/list_default_bg.png";
            }
            content.setShareImg(imgStr);
            OpenHandler.openShareDialog(this, new SharedContent(content),
                    1);
        } else if (v.getId() == btn_reload.getId()) {
            // Connectivity is checked again on each retry; the loading layout is shown only when a
            // new fetch actually starts.
            if (HttpUtils.isNetworkConnected(HouseNewsDetailActivity.this)) {
                btn_reload.setVisibility(View.GONE);
                progressBarLayout.setVisibility(View.VISIBLE);
                new NewsDetailTask().execute();
            } else {
                progressBarLayout.setVisibility(View.GONE);
                btn_reload.setVisibility(View.VISIBLE);
            }
        }

    }

    private void backEvent() {
        // The dialog is dismissed before finish so its window does not outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key goes through the same dismiss-and-finish path as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the full-size image screen with the URL passed from page script; the img tags built in
     * getBody call a page-level showBigImg when clicked.
     */
    @JavascriptInterface
    public void showBigImg(String url) {
        Intent intent = new Intent(this, HouseImageDetailActivity.class);
        intent.putExtra("imgURL", url);

        startActivity(intent);
    }

    /**
     * Each bridge getter returns "" rather than null, so the page always receives a string, even
     * before content loads or when a field is missing.
     */
    @JavascriptInterface
    public String getNewsTitle() {
        if (content != null && content.getTitle() != null) {
            return content.getTitle();
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public String getSource() {
        // A non-empty source gets a label prefix; an empty or missing one yields "".
        if (content != null && !TextUtils.isEmpty(content.getSource())) {
            return "来源:" + content.getSource();
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public String getTime() {
        if (content != null && !TextUtils.isEmpty(content.getTime())) {
            return content.getTime();
        } else {
            return "";
        }
    }

    /**
     * For image i, every occurrence of its ref in the body is replaced by an img tag with id "img"
     * + i; for example, two images give tags img0 and img1. The body is written back to content,
     * so a second call finds the refs already replaced.
     */
    @JavascriptInterface
    public String getBody() {
        try {
            if (content == null) {
                return "";
            }
            if (isShowImg) {
                if (content.getImages() != null) {
                    for (int i = 0; i < content.getImages().size(); i++) {
                        Image image = content.getImages().get(i);
                        String code = String
                                .format("<img id='img%s' src='%s' onClick='showBigImg(this)' class='imgStyle' />",
                                        i, image.getUrl());
                        System.out.println(code);
                        content.setBody(content.getBody().replace(
                                image.getRef(), code));
                    }
                }
            }

            return content.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception, returns the body with whatever substitutions were made before the
            // failure.
            return content.getBody();
        }
    }

    /**
     * Results come back only through the content field, since doInBackground always returns null;
     * onPostExecute then reads content on the UI thread.
     */
    class NewsDetailTask extends MyAsyncTask {

        @Override
        protected Object doInBackground() {
            String result;
            try {
                result = CisApi.getNewsDetail(newsId);// 调接口获取新闻详情
                // An empty response sets content to null, which brings up the retry label; an
                // exception leaves content as it was before this run.
                content = TextUtils.isEmpty(result) ? null : JsonParser.getParserNewsDetail(result);// 得到新闻详情后将数据存入javaBean，保存在content中
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            progressBarLayout.setVisibility(View.GONE);
            if (content != null) {
                // The intro from the Intent replaces the parsed one, and it is this value that
                // collection inserts store.
                content.setIntro(intro);
                if (content.getCommentNum() != null) {
                    // A null comment count is shown as zero.
                    txt_num.setText(content.getCommentNum() + "评论");
                } else {
                    txt_num.setText("0评论");
                }
                if (webView != null) {
                    // The template loads only now, after content is set, because its script reads
                    // the article through the bridge getters.
                    webView.loadUrl(WEB_TEMPLETE_SRC);
                }
            } else {
                btn_reload.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reports JavaScript alerts and load progress back to this activity.
     */
    class NewsWebChromeClient extends WebChromeClient {
        private Context context;

        public NewsWebChromeClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {

            // Alert text is shown as a toast; returning false leaves the alert dialog itself to
            // the WebView's default handling.
            showToast(message);
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (context instanceof HouseNewsDetailActivity) {

                ((HouseNewsDetailActivity) context).setProgress(progress * 100);
                progressBar.setProgress(progress);
                // Font size is applied only when loading completes, after the progress bar is
                // hidden.
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                    // 缩放字体
                    setFontSize();
                }
            }
            super.onProgressChanged(view, progress);
        }
    }

    /**
     * No request code gets special handling; results from the publish and login screens go
     * straight to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
