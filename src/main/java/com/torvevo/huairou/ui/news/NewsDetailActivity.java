/*
 * Shows one article in a WebView. The intent extras select the item, Api fetches it, JsonParser
 * turns it into a Content, and only then is the local HTML template loaded. When the template
 * finishes loading, the content goes to the JavaScript bridge, which records history and signals
 * the page to render. The page calls back through the bridge for clicks on videos, ads, images,
 * votes, likes, comments and related items. The toolbar buttons do nothing until a parsed Content
 * exists, and the collect icon follows HistoryDao's collection rows.
 */
package com.torvevo.huairou.ui.news;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Ad;
import com.torvevo.huairou.bean.Comment;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.db.HistoryDao;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.base.CallbackInterface;
import com.torvevo.huairou.ui.base.ZanCallbackInterface;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.handler.TopCommentHandler;
import com.torvevo.huairou.ui.handler.TopHandler;
import com.torvevo.huairou.ui.setting.TextSizeSetupDialog;
import com.torvevo.huairou.ui.share.ShareDialogFragment;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.JSTool;
import com.torvevo.huairou.utils.L;
import com.torvevo.huairou.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * xUtils annotations bind the layout and the ViewInject fields, and wire each Event method as the
 * click handler for its view id.
 */
@ContentView(R.layout.activity_news_detail)
public class NewsDetailActivity extends BaseActivity {

	/**
	 * Intent extra keys read in onCreate. The int extras default to 0 and the boolean to false
	 * when a caller omits them.
	 */
	public static final String EXTRA_CID = "cid";
	public static final String EXTRA_COUNTID = "countID";
	public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
	public static final String EXTRA_SUMMARY = "summary";
	
	private static final String TAG = "NewsDetailActivity";

	@ViewInject(R.id.webview)
	private WebView web;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout progressBarMiddle;
	@ViewInject(R.id.progress_bar_top)
	private ProgressBar progressBar;
	@ViewInject(R.id.btn_reload)
	private TextView reload;
	@ViewInject(R.id.btn_collect)
	private ImageView favoriteBtn;

	/**
	 * Registered under the name "java". It keeps its own Content reference, which is set only
	 * after the template finishes loading.
	 */
	private JSBridgeInterface bridge;
	/**
	 * Kept so that text zoom can be applied again after each page load and after a settings
	 * change.
	 */
	private WebSettings settings;

	private boolean isSpecialContent = false;
	private int cid;
	private int countId;
	/**
	 * Stays null until a request succeeds and parsing returns a non-null Content. The toolbar
	 * handlers return early while it is null.
	 */
	private Content content;
	private String summary = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must be read before requestData, because the request is built from cid,
		// countId and isSpecialContent.
		cid = getIntent().getIntExtra(EXTRA_CID, 0);
		countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);
		isSpecialContent = getIntent().getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT, false);
		countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);
		summary = getIntent().getStringExtra(EXTRA_SUMMARY);
		
		initWebView();
		requestData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		web.destroy();
	}

	/**
	 * JavaScript is enabled because the template renders through the bridge. Wide viewport with
	 * overview mode fits the page to the screen width, and all zoom gestures and controls are
	 * turned off.
	 */
	private void initWebView() {
		web.setInitialScale(100);

		web.setWebChromeClient(new MyWebChromeClient());
		web.setWebViewClient(new MyWebViewClient());

		settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		bridge = new JSBridgeInterface(this, web);
		// Because the fields use JavascriptInterface, the page script can call only the annotated
		// bridge methods.
		web.addJavascriptInterface(bridge, "java");
	}

	@Event(R.id.btn_back)
	private void onClickBack(View v) {
		finish();
	}
	
	/**
	 * Reads the saved zoom from ConfigKeep, or TEXT_ZOOM_DEFAULT when none is saved, rather than
	 * using the size passed by the dialog listener.
	 */
	private void setTextSize() {
		int textZoom = ConfigKeep.getTextZoom(TextSizeSetupDialog.TEXT_ZOOM_DEFAULT);
		settings.setTextZoom(textZoom);
	}

	@Event(R.id.btn_font_size)
	private void onClickFontSize(View v) {
		OpenHandler.openTextSizeSetupDialog(this, new TextSizeSetupDialog.onTextSizeSetupChangeListener() {

			@Override
			public void onTextSizeSetupChange(int size) {
				setTextSize();
			}
		});
	}

	@Event(R.id.btn_publish_comment)
	private void onClickPublishComment(View v) {
		if (content == null) {
			return;
		}
		OpenHandler.openCommentPublish(this, content, true);
	}

	@Event(R.id.btn_comment)
	private void onClickComment(View v) {
		if (content == null) {
			return;
		}
		OpenHandler.openCommentActivity(this, content);
	}

	/**
	 * Toggles the collection. If no row exists for the content id, the content is saved with
	 * false; otherwise the row is deleted. The icon is then refreshed. A DAO exception is printed
	 * and skips the refresh.
	 */
	@Event(R.id.btn_collect)
	private void onClickCollect(View v) {
		if (content == null) {
			return;
		}
		try {
			if (new HistoryDao().getOneUserCollection(content.getId()) == null) {
				new HistoryDao().saveNews(false, content);
				ToastUtils.showToast("收藏成功");
			} else {
				new HistoryDao().deleteCollection(content.getId());
				ToastUtils.showToast("取消收藏");
			}
			initCollectState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the collected icon only when HistoryDao returns a row for the current id.
	 */
	private void initCollectState() {
		try {
			if (new HistoryDao().getOneUserCollection(content.getId()) == null) {
				favoriteBtn.setImageResource(R.mipmap.btn_collect);
			} else {
				favoriteBtn.setImageResource(R.mipmap.btn_collected);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Event(R.id.btn_share)
	private void onClickShare(View v) {
		if (content == null) {
			return;
		}
		OpenHandler.openShareDialog(this, content, 0);
	}

	@Event(R.id.btn_reload)
	private void onClickReload(View v) {
		requestData();
	}

	/**
	 * Shows the loading overlay and hides the reload button before each request. onError brings
	 * back the reload button, and onFinished hides the overlay whether the request succeeded or
	 * failed.
	 */
	private void requestData() {
		progressBarMiddle.setVisibility(View.VISIBLE);
		reload.setVisibility(View.GONE);
		Api.getImageTextContentById(cid, countId, isSpecialContent, new CallBack<String>() {

			@Override
			public void onSuccess(String result) {
		
				content = JsonParser.getImageTextContentById(result);
				if (content != null) {
					// Copies this screen's special flag onto the parsed content.
					content.setIsSpecialContent(isSpecialContent);
				}
				initCollectState();
				// The template loads only after data arrives. The article itself is pushed to the
				// page in onPageFinished.
				web.loadUrl(news_template_uri);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				reload.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinished() {
				progressBarMiddle.setVisibility(View.GONE);
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
			}

		});
	}

	/**
	 * Saves with true, whereas the collect button saves with false. A failure is printed and
	 * ignored.
	 */
	private void addHistory(Content content) {
		try {
			new HistoryDao().saveNews(true, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final String news_template_uri = "file:///android_asset/detail.html";

	class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			L.d(TAG, "onJsAlert " + message);
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			L.i(TAG, "onReceivedTitle " + title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The top bar follows the WebView's load progress, from 0 to 100.
			progressBar.setProgress(newProgress);
			super.onProgressChanged(view, newProgress);
		}
	}

	class MyWebViewClient extends WebViewClient {

		/**
		 * Every navigation inside the WebView goes to OpenHandler.openWeb, and returning true
		 * cancels it here, so this WebView keeps showing the template. An empty url opens nothing
		 * but is still cancelled.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			if (!TextUtils.isEmpty(url)) {
				OpenHandler.openWeb(NewsDetailActivity.this, url);
			}

			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			L.i(TAG, "onPageStarted " + url);
			progressBar.setVisibility(View.VISIBLE);
			AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
			in.setDuration(300);
			progressBar.startAnimation(in);
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Starts a 500 ms fade-out, then sets the bar to GONE straight away.
			AlphaAnimation in = new AlphaAnimation(1.0f, 0.0f);
			in.setDuration(500);
			progressBar.startAnimation(in);
			progressBar.setVisibility(View.GONE);

			String title = view.getTitle();
			L.i(TAG, "onPageFinished title: " + title + " url:" + url);

			super.onPageFinished(view, url);
			// The bridge gets the content only here, after the template has loaded, so setBody
			// reaches a page whose script is present. Text zoom is applied afterwards.
			bridge.setContent(content);
			setTextSize();
		}
	}

	/**
	 * Annotated methods are called from page script on a WebView background thread, not the UI
	 * thread. The plain public methods forward a JS function name and arguments to
	 * JSTool.invokeJs.
	 */
	class JSBridgeInterface extends JSTool {

		/**
		 * Separate from the activity's field, and assigned by setContent from onPageFinished.
		 */
		private Content content;

		public void setContent(Content content) {
			this.content = content;
			setData();
		}

		public JSBridgeInterface(Activity context, WebView view) {
			super(context, view);
		}

		@JavascriptInterface
		public void onClickVideo(String videoUrl) {
			L.i(TAG, "onClickVideo " + videoUrl);
			OpenHandler.openVideoPlayer(NewsDetailActivity.this, "", videoUrl);
		}

		/**
		 * On success the local top count goes up by one and the new value is sent to the page; for
		 * example, 5 becomes 6 and setTop(6) is invoked. Exceptions are printed and swallowed.
		 */
		@JavascriptInterface
		public void onClickTop() {
			try {
				if (content == null) {
					return;
				}
				TopHandler.handleTop(content, new CallbackInterface() {

					@Override
					public void onComplete(boolean success) {
						if (success) {
							content.setTopCount(content.getTopCount() + 1);
							setTop(content.getTopCount());
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void onClickShareToMore() {
		}

		@JavascriptInterface
		public void onClickShareToWeiXin() {
			new ShareDialogFragment(NewsDetailActivity.this.context, content).onShareToWeiXin();
		}

		@JavascriptInterface
		public void onClickShareToMoments() {
			new ShareDialogFragment(NewsDetailActivity.this.context, content).onShareToPengyouquan();
		}

		@JavascriptInterface
		public void onClickAd() {
			// A non-empty link opens as a web page. Otherwise non-empty ad text opens in a web box
			// with the ad title. If both are empty, nothing happens.
			Ad ad = content.getAd();
			if (ad != null) {
				if (!TextUtils.isEmpty(ad.getLink())) {
					OpenHandler.openWeb(NewsDetailActivity.this, ad.getLink());
				} else if (!TextUtils.isEmpty(ad.getAdText())) {		
					OpenHandler.openWebBox(NewsDetailActivity.this.context, ad.getTitle(), ad.getAdText());	
				}
			}
		}

		@JavascriptInterface
		public void onClickImage(String array, String position) {
			// The page sends the image list as a JSON string and the start position as decimal
			// text, which is parsed to an int here.
			ArrayList<String> imgs = JsonParser.parseImgsArray(array);
			OpenHandler.openImagesActivity(NewsDetailActivity.this.context, imgs, Integer.parseInt(position));
		}

		@JavascriptInterface
		public void submitVote(final String bid, final String chose) {
			// Voting requires login; a logged-out user is sent to the login screen and no request
			// is made. A progress dialog covers the request and is dismissed in onFinished.
			if (User.isAlreadyLogined()) {
				Api.addBallotData(User.getInstance().getUserId(), bid, chose, new CallBack<String>() {
					@Override
					public void onWaiting() {
						super.onWaiting();
						NewsDetailActivity.this.showDialog("正在投票...");
					}

					@Override
					public void onSuccess(String result) {
						try {
							JsonParser.addBallotData(result);
							// The server message is shown as a toast, and the filtered JSON, as a
							// string, is passed to the page's setVoteResult.
							JSONObject js = JsonParser.filterData(result);
							NewsDetailActivity.this.showToast(js.getString("message"));
							setVoteResult(js.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						ToastUtils.showToast("投票失败");
					}

					@Override
					public void onFinished() {
						NewsDetailActivity.this.dismissDialog();
					}

				});
			} else {
				OpenHandler.openUserLoginActivity(NewsDetailActivity.this.context);
			}
		}

		public void setVoteResult(String result) {
			invokeJs("setVoteResult", result);
		}

		@JavascriptInterface
		public void onClickTopComment(final String commentId) {
			// A click is ignored when there is no content or the id matches no loaded comment. On
			// success the page receives the like count returned by the handler, not a locally
			// incremented one.
			if (content == null) {
				return;
			}
			Comment comment = content.getCommentById(commentId);
			if (comment == null) {
				return;
			}
			TopCommentHandler.handleTop(comment, new ZanCallbackInterface() {

				@Override
				public void onComplete(boolean success, int zanCount) {
					if (success) {
						Log.i("AAA", "点赞！");
						setCommentTop(commentId, zanCount);
					}
				}
			});

		}

		@JavascriptInterface
		public void onClickMoreComment() {
			OpenHandler.openCommentActivity(NewsDetailActivity.this, content);
		}

		@JavascriptInterface
		public void onClickRelatedContent(String contentId) {
			if (content == null) {
				return;
			}
			// contentId arrives as text and is converted with Integer.valueOf before the related
			// item is looked up.
			Content c = content.getRelatedContentById(Integer.valueOf(contentId));
			OpenHandler.openContent(NewsDetailActivity.this.context, c);
		}

		/**
		 * Records history, then invokes setBody with no arguments. The article JSON reaches the
		 * page only through getBody.
		 */
		public void setData() {
			if (content == null) {
				return;
			}
			addHistory(content);
			invokeJs("setBody");
		}

		/**
		 * Sends the comment id and its new like count to the page.
		 */
		public void setCommentTop(String commentId, int topCount) {
			invokeJs("setCommentTop", commentId, topCount);
		}

		/**
		 * Sends the article's updated top count to the page.
		 */
		public void setTop(int topCount) {
			invokeJs("setTop", topCount);
		}

		/** Called by the page script to fetch the article JSON. */
		@JavascriptInterface
		public String getBody() {
			return content.getRootJson();
		}

	}

}
