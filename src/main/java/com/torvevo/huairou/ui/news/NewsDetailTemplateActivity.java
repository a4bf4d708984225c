/*
 * Shows one article, fetched by its id, inside a WebView that loads a local HTML template from the
 * app assets and then gets the article data through a JavaScript bridge. Intent extras go into the
 * fields, and requestData asks the API for the article. On success it parses a Content, picks
 * template 001 or 002 by theme style, refreshes the collect icon and builds a new WebView. The
 * first onPageFinished for that WebView hands the content to the bridge, which records history,
 * calls the page's setBody with a theme colour and applies the saved text zoom. Page clicks reach
 * the bridge's @JavascriptInterface methods, which open screens through OpenHandler or call the
 * server, and results go back to the page through invokeJs.
 */
package com.torvevo.huairou.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.base.CallbackInterface;
import com.torvevo.huairou.ui.base.ZanCallbackInterface;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.handler.ShakeChanceHandler;
import com.torvevo.huairou.ui.handler.TopCommentHandler;
import com.torvevo.huairou.ui.handler.TopHandler;
import com.torvevo.huairou.ui.setting.TextSizeSetupDialog;
import com.torvevo.huairou.ui.share.ShareActivity;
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
 * news-detail-activity
 */
@ContentView(R.layout.activity_news_detail)
public class NewsDetailTemplateActivity extends BaseActivity {

	private static final String TAG = NewsDetailTemplateActivity.class.getSimpleName();

	/** 文章cid */
	private int cid;
	/**
	 * Read from EXTRA_COUNTID, defaulting to 0, and passed unchanged to
	 * Api.getImageTextContentById with cid.
	 */
	private int countId;

	@ViewInject(R.id.progress_bar_top)
	private ProgressBar progressBar;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout progressBarMiddle;// 进度条
	@ViewInject(R.id.btn_reload)
	private TextView reload;// 重新加载
	@ViewInject(R.id.btn_collect)
	private ImageView favoriteBtn; // 收藏按钮
	@ViewInject(R.id.btn_comment_publish)
	private TextView btn_comment_publish;

	/**
	 * Replaced on every successful load by initWebView, and set to null in onDestroy after it is
	 * destroyed.
	 */
	private WebView web;
	private WebSettings settings;// webView设置
	/**
	 * Null until the first response parses; the click handlers return early while it is null. Each
	 * response overwrites it, so a reply that parses to null also clears it.
	 */
	private Content content;// 访问网络获取的数据
	/**
	 * Holds the last vote reply so the page can read it back through getVoteResult after
	 * setVoteResult pushes it.
	 */
	private String voteResultJson; // 投票结果

	/**
	 * Sent to the API with the request and copied onto the loaded content and onto any related
	 * content the page opens.
	 */
	private boolean isSpecialContent = false;// 是否为专题新闻
	private boolean isMediaContent = false;// 是否为视频新闻
	@ViewInject(R.id.lin_webView)
	private LinearLayout lin_webView;

	/**
	 * Prefix that requestData joins with "001.html" or "002.html" to form news_template_uri.
	 */
	public String base_template_uri = "file:///android_asset/detail_news/";
	/**
	 * Empty until a response parses; initWebView runs only after requestData has set it.
	 */
	public String news_template_uri = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras must be read before requestData, because requestData returns at once while cid is
		// still 0.
		initContent(getIntent());
		requestData();
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("myscheme://com.torvevo.jingjiang/new_detail?message=what"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Log.e("PushDemoActivity", "action是:" + intent.toUri(Intent.URI_INTENT_SCHEME));

	}

	private void initContent(Intent intent) {
		// A missing cid falls back to 0, and requestData then does nothing, so the screen stays
		// without content.
		cid = intent.getIntExtra(EXTRA_CID, 0);
		countId = intent.getIntExtra(EXTRA_COUNTID, 0);
		isSpecialContent = intent.getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT, false);
		isMediaContent = intent.getBooleanExtra(EXTRA_IS_MEDIA_CONTENT, false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The same activity is reused for a new article: the fields are overwritten, and the next
		// successful load swaps in a new WebView.
		initContent(intent);
		requestData();
	}

	@Override
	public void onResume() {
		super.onResume();

		/**
		 * 友盟统计
		 */
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		/**
		 * 友盟统计
		 */
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the page to stop playback while the WebView still exists, since the WebView is
		// destroyed just below.
		if (bridge != null) {
			bridge.stopMedia();
		}
		if (web != null) {
			// The view is taken out of the layout before destroy, and the field is cleared so
			// nothing else uses the dead WebView.
			lin_webView.removeAllViews();
			web.destroy();
			web = null;
		}
	}

	/**
	 * Reset to false by each initWebView; the first onPageFinished sets it to true, so page-load
	 * setup runs once per WebView even if the page finishes again.
	 */
	private boolean isFinished;// web页面是否完成加载

	/**
	 * 初始化webView
	 */
	private void initWebView() {
		// A new WebView starts unfinished, so its first page load shows the progress animation and
		// pushes content.
		isFinished = false;
		// Drops and destroys the previous WebView, if any, before a new one is inflated and added.
		lin_webView.removeAllViews();
		if (web != null) {
			web.destroy();
		}
		// The whole inflated layout is what gets added to lin_webView; the WebView is found inside
		// it.
		View webView = View.inflate(context, R.layout.include_video_webview, null);
		web = (WebView) webView.findViewById(R.id.webView_text);
		web.setInitialScale(100);// 初始缩放100%
		web.setWebChromeClient(new MyWebChromeClient());
		web.setWebViewClient(new MyWebViewClient());
		settings = web.getSettings();
		// JavaScript is on because the template talks to the Java side through the "java" bridge
		// and is driven by invokeJs calls.
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);// 不支持缩放
		settings.setBuiltInZoomControls(false);// 不显示放大缩小按钮
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);// 可以让手机缩放比进行缩放
		settings.setLoadWithOverviewMode(true);// 超出缩放

		bridge = new JSBridgeInterface(this, web);
		// The page reaches the bridge as the JavaScript object "java"; only methods marked
		// @JavascriptInterface can be called from the page, so setData, setTop and the other
		// setters are Java-only.
		web.addJavascriptInterface(bridge, "java");

		// Loading starts the MyWebViewClient callbacks; content reaches the page only from
		// onPageFinished.
		web.loadUrl(news_template_uri);
		lin_webView.addView(webView);
	}

	@Event(R.id.btn_back)
	private void onClickBack(View v) {
		finish();
	}

	private void setTextSize() {
		// Reads the saved zoom percentage, or TEXT_ZOOM_DEFAULT when none is stored, and applies
		// it to the current WebView. settings must already exist, so this is only called after
		// initWebView.
		int textSize = ConfigKeep.getTextZoom(TextSizeSetupDialog.TEXT_ZOOM_DEFAULT);
		settings.setTextZoom(textSize);
	}

	@Event(R.id.btn_font_size)
	private void onClickFontSize(View v) {
		// The value passed to the listener is ignored; setTextSize reads the stored setting again.
		OpenHandler.openTextSizeSetupDialog(this, new TextSizeSetupDialog.onTextSizeSetupChangeListener() {
			@Override
			public void onTextSizeSetupChange(int value) {
				setTextSize();
			}
		});
	}

	@Event(R.id.btn_comment_publish)
	private void onClickPublishComment(View v) {
		if (content == null) {
			return;
		}
		OpenHandler.openCommentPublish(NewsDetailTemplateActivity.this, content, true);
	}

	@Event(R.id.btn_comment)
	private void onClickComment(View v) {
		if (content == null) {
			return;
		}
		OpenHandler.openCommentActivity(this, content);
	}

	@Event(R.id.btn_collect)
	private void onClickCollect(View v) {
		if (content == null) {
			return;
		}
		try {
			// Toggles the collection: no stored entry for this id means save, otherwise delete.
			// The icon is then redrawn from the store. An exception skips the redraw and only
			// prints the trace.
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

	private void initCollectState() {
		try {
			// Reads content.getId(), so callers make sure content is set first; the icon reflects
			// whether a stored collection exists for this article.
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

	// ======================= 请求页面数据 =============================

	@Event(R.id.btn_reload)
	private void onClickReload(View v) {
		requestData();
	}

	private void requestData() {
		// Ids of 0 or below send no request and leave the loader and reload button unchanged.
		if (cid <= 0) {
			return;
		}
		// The loader shows until onFinished hides it, and the reload button comes back only from
		// onError.
		progressBarMiddle.setVisibility(View.VISIBLE);
		reload.setVisibility(View.GONE);
		Api.getImageTextContentById(cid, countId, isSpecialContent, isMediaContent, new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				// If parsing gives null, nothing below runs: the old WebView stays, but content is
				// now null.
				content = JsonParser.getImageTextContentById(result);
				if (content != null) {
					content.setIsSpecialContent(isSpecialContent);

					// A theme style that typeTheme maps to 1 gives ".../001.html"; any other value
					// gives ".../002.html".
					if (StyleType.typeTheme(JsonParser.getTemplateTheme(result).getStyle()) == 1) {
						news_template_uri = base_template_uri + "001.html";
					} else {
						news_template_uri = base_template_uri + "002.html";
					}

					// The collect icon needs content, and initWebView needs news_template_uri, so
					// both run only after those are set.
					initCollectState();
					initWebView();

					// 成功阅读文章时提示
					ToastUtils.showToastCustom(context.getString(R.string.look_content),
							JsonParser.getPoints(result));

					if (content.isAllowComment()) {
						btn_comment_publish.setVisibility(View.VISIBLE);
					} else {
						// INVISIBLE rather than GONE, so the button keeps its place in the layout.
						btn_comment_publish.setVisibility(View.INVISIBLE);
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				reload.setVisibility(View.VISIBLE);
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				progressBarMiddle.setVisibility(View.GONE);
			}
		});
	}

	private void addHistory(Content content) {
		try {
			// Saved with the flag true; onClickCollect saves with false. Failures are printed and
			// ignored.
			new HistoryDao().saveNews(true, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ======================= webview bridge =============================
	private JSBridgeInterface bridge;
	/**
	 * Last reply list fetched for a comment, kept so the page can pull it through
	 * getMoreCommentReply.
	 */
	private String commentMoreJson;

	/**
	 * Bridge between the template page and the activity. It keeps its own content field, set by
	 * setContent once the page has loaded, so handlers that check it do nothing until then.
	 */
	class JSBridgeInterface extends JSTool {

		/**
		 * Separate from the activity's content and set only in setContent, so a later response
		 * that the page has not loaded yet does not change it.
		 */
		private Content content;

		public JSBridgeInterface(Activity mContext, WebView mWebView) {
			super(mContext, mWebView);
		}

		@JavascriptInterface
		public void onClickVideo(String videoUrl) {
			L.i(TAG, "onClickVideo " + videoUrl);
			OpenHandler.openVideoPlayer(NewsDetailTemplateActivity.this, "", videoUrl);
		}

		@JavascriptInterface
		public void onClickTop() {
			try {
				if (content == null) {
					return;
				}
				// The count is raised by one locally, and sent to the page, only when the handler
				// reports success.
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
		public void onClickShareToWeiXin() {
			// Each share entry builds a ShareActivity with the bridge content and calls the
			// matching platform share at once, without opening a dialog.
			ShareActivity.newInstance(NewsDetailTemplateActivity.this.context, content).onShareToWeiXin();
		}

		@JavascriptInterface
		public void onClickShareToMoments() {
			ShareActivity.newInstance(NewsDetailTemplateActivity.this.context, content).onShareToPengyouquan();
		}

		@JavascriptInterface
		public void onClickShareToQQ() {
			ShareActivity.newInstance(NewsDetailTemplateActivity.this.context, content).onShareToQQ();
		}

		@JavascriptInterface
		public void onClickShareToSina() {
			ShareActivity.newInstance(NewsDetailTemplateActivity.this.context, content).onShareToSinaWeibo();
		}

		@JavascriptInterface
		public void onClickShareToMore() {
			if (content == null) {
				return;
			}
			OpenHandler.openShareDialog(NewsDetailTemplateActivity.this, content, 0);
		}

		@JavascriptInterface
		public void onClickAd() {
			Ad ad = content.getAd();
			if (ad != null) {
				// A link takes precedence and opens a web page; failing that, the ad text opens in
				// a web box; with neither, nothing happens.
				if (!TextUtils.isEmpty(ad.getLink())) {
					OpenHandler.openWeb(NewsDetailTemplateActivity.this, ad.getLink());
				} else if (!TextUtils.isEmpty(ad.getAdText())) {
					OpenHandler.openWebBox(NewsDetailTemplateActivity.this.context, ad.getTitle(), ad.getAdText());
				}
			}
		}

		@JavascriptInterface
		public void onClickImage(String gallery, String positionIndex, String width) {
			ArrayList<String> imagesUrl = new ArrayList<String>();
			if (!TextUtils.isEmpty(gallery)) {
				// Brackets and quotes are stripped before splitting on commas, so
				// '["a.jpg","b.jpg"]' gives a.jpg and b.jpg.
				gallery = gallery.replace("[", "").replace("]", "").replace("\"", "").replace("\"", "");
				String[] images = gallery.split(",");

				for (int i = 0; i < images.length; i++) {
					imagesUrl.add(images[i]);
				}
			} else {
				// With no gallery, the positionIndex string itself becomes the only entry in the
				// list.
				imagesUrl.add(positionIndex);
			}
			// width must be an integer string; any other text makes parseInt throw.
			OpenHandler.openImagesActivity(NewsDetailTemplateActivity.this.context, imagesUrl, Integer.parseInt(width));
		}

		/** 设置投票结果 */
		public void setVoteResult(String result) {
			// Stored before it is sent, so the page can also fetch it later through getVoteResult.
			voteResultJson = result;
			invokeJs("setVoteResult", result);
		}

		@JavascriptInterface
		public String getVoteResult() {
			return voteResultJson;
		}

		@JavascriptInterface
		public void onClickTopComment(final String commentId) {
			if (content == null) {
				return;
			}
			// Ids that match no comment in the loaded content are ignored.
			Comment comment = content.getCommentById(commentId);
			if (comment == null) {
				return;
			}
			TopCommentHandler.handleTop(comment, new ZanCallbackInterface() {

				@Override
				public void onComplete(boolean success, int top_count) {
					// Uses the count returned by the handler, while onClickTop adds one locally.
					if (success) {
						Log.i("AAA", "点赞！");
						setCommentTop(commentId, top_count);
					}
				}
			});
		}

		@JavascriptInterface
		public void onClickAd(String adId) {

			System.out.println("adId===" + adId);
			// With ads whose ids are 5 and 9 and an adId of "9", the loop picks index 1 and opens
			// the second ad.
			if (content.getAds() != null && content.getAds().size() > 0) {
				// If no ad id matches adId, adIndex stays 0 and the first ad is opened. If several
				// ads match, the last match wins. adId must parse as an int.
				int adIndex = 0;
				for (int i = 0; i < content.getAds().size(); i++) {
					if (content.getAds().get(i).getId() == Integer.parseInt(adId)) {
						adIndex = i;
					}
				}
				Ad ad = content.getAds().get(adIndex);

				if (ad != null) {
					if (!TextUtils.isEmpty(ad.getLink())) {
						OpenHandler.openWeb(NewsDetailTemplateActivity.this, ad.getLink());
					} else if (!TextUtils.isEmpty(ad.getAdText())) {
						OpenHandler.openWebBox(NewsDetailTemplateActivity.this.context, ad.getTitle(), ad.getAdText());
					}
				}
			}
		}

		@JavascriptInterface
		public void onClickContentLink(String contentId, String id, String type) {
			// Nothing opens when contentId is empty; id and type must also be integer strings, or
			// valueOf throws.
			if (!TextUtils.isEmpty(contentId)) {
				Content relateContent = new Content();
				relateContent.setId(Integer.valueOf(id));
				relateContent.setContentId(Integer.valueOf(contentId));
				relateContent.setType(Integer.valueOf(type));
				relateContent.setIsSpecialContent(isSpecialContent);
				OpenHandler.openContent(NewsDetailTemplateActivity.this.context, relateContent);
			}
		}

		/**
		 * 打开回复窗口
		 * 
		 * @param commentId
		 *            回复指定评论
		 */
		@JavascriptInterface
		public void onClickReplyComment(final String commentId) {
			if (content != null) {
				OpenHandler.openCommentPublish(NewsDetailTemplateActivity.this.context, content, commentId, 1,
						0);
			}
		}

		/**
		 * 点击图片
		 * 
		 * @param images
		 *            图片集合
		 * @param positionIndex
		 *            图片索引
		 * @param width
		 *            显示宽度
		 */
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void onClickCommentImage(String images, String positionIndex, String width) {
			// Only square brackets are removed before splitting, so "[a.jpg,b.jpg]" gives a.jpg
			// and b.jpg.
			String[] temp = images.replace("[", "").replace("]", "").split(",");
			ArrayList<String> imagesUrl = new ArrayList<String>();
			for (int i = 0; i < temp.length; i++) {
				imagesUrl.add(temp[i]);
			}
			OpenHandler.openImagesActivity(NewsDetailTemplateActivity.this.context, imagesUrl,
					Integer.parseInt(width));
		}

		/**
		 * 点击更多老评论,调用接口，并回调JS方法
		 * 
		 * @param commentId
		 *            评论id
		 * @param commentIds
		 *            该评论的下的更多回复id集合
		 */
		@JavascriptInterface
		public void onClickMoreCommentReply(final String commentId, String commentIds) {
			// On success the raw reply JSON is stored and sent back to the page together with the
			// comment id it belongs to.
			Api.listCommentByCommentIds(commentIds, new CallBack<String>() {
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					try {
						setMoreCommentReply(commentId, result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		/**
		 * js调用java方法，实现投票并弹出对应提示信息并回调js方法setVoteResult()
		 * 
		 * @param ballotId
		 *            投票id
		 * @param options
		 *            选项id
		 * @param drawRaffleId
		 *            抽奖id
		 */
		@JavascriptInterface
		public void submitVote(final String ballotId, String options, final String drawRaffleId) {
			// Without a login, the login screen opens and no vote is sent.
			if (!User.isAlreadyLogined()) {
				OpenHandler.openUserLoginActivity(NewsDetailTemplateActivity.this.context);
				return;
			}
			Api.addBallotData(User.getInstance().getUserId(), ballotId, options, new CallBack<String>() {
				@Override
				public void onWaiting() {
					super.onWaiting();
					// The progress dialog shown here is closed in onFinished, on success and on
					// error alike.
					NewsDetailTemplateActivity.this.showDialog("正在投票...");
				}

				@Override
				public void onSuccess(String result) {
					try {
						// The message toast and setVoteResult run for every parsed reply; the
						// points toast and raffle run only when the code is 1.
						int BallotCode = JsonParser.addBallotData(result);

						JSONObject voteReply = JsonParser.filterData(result);
						NewsDetailTemplateActivity.this.showToast(voteReply.getString("message"));
						setVoteResult(voteReply.toString());

						if (BallotCode == 1) {
							ToastUtils.showToastCustom(
									NewsDetailTemplateActivity.this.context.getString(R.string.vote_success),
									JsonParser.getPoints(result));
							// A raffle is requested only when the page passed a raffle id; both
							// ids must parse as integers.
							if (!TextUtils.isEmpty(drawRaffleId)) {
								// 投票成功，进行抽奖机会
								ShakeChanceHandler.getDrawRaffleChance(NewsDetailTemplateActivity.this.context,
										Integer.parseInt(drawRaffleId), Integer.parseInt(ballotId),
										3, null);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ToastUtils.showToast("投票失败");
				}

				@Override
				public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
				}

				@Override
				public void onFinished() {
					NewsDetailTemplateActivity.this.dismissDialog();
				}
			});
		}

		/**
		 * 点击更多评论按钮
		 */
		@JavascriptInterface
		public void onClickMoreComment() {
			OpenHandler.openCommentActivity(NewsDetailTemplateActivity.this, content);
		}

		@JavascriptInterface
		public void onClickRelatedContent(String positionIndex) {
			if (content == null) {
				return;
			}
			// positionIndex is parsed as an integer and used as the id for the related-content
			// lookup.
			Content relatedContent = content.getRelatedContentById(Integer.valueOf(positionIndex));
			OpenHandler.openContent(NewsDetailTemplateActivity.this.context, relatedContent);
		}

		// ============================= invokeJs ================================
		/**
		 * 为正文增加数据
		 */
		public void setData() {
			if (content == null) {
				return;
			}
			// Runs once per page load through setContent, so each loaded article adds one history
			// entry.
			addHistory(content);// 添加阅读历史记录
			String metroColors = "#228CDE";
			// Blue "#228CDE" is the default; AppTheme gives "#DF3435" and AppTheme_yellow gives
			// "#EDAE25".
			int style = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
			if (R.style.AppTheme == style) {
				metroColors = "#DF3435";
			} else if (R.style.AppTheme_blue == style) {
				metroColors = "#228CDE";
			} else if (R.style.AppTheme_yellow == style) {
				metroColors = "#EDAE25";
			}
			// The article JSON is not sent here; the page gets it from getBody.
			invokeJs("setBody", "", metroColors);
		}

		/**
		 * 设置评论点赞数
		 * 
		 * @param commentId
		 * @param topCount
		 */
		public void setCommentTop(String commentId, int topCount) {
			// Forwards the count from TopCommentHandler unchanged to the page's setCommentTop.
			invokeJs("setCommentTop", commentId, topCount);
		}

		/**
		 * 设置评论的更多回复
		 * 
		 * @param commentId
		 *            评论id
		 * @param comment
		 *            评论内容
		 */
		public void setMoreCommentReply(String commentId, String comment) {
			// Kept so the page can fetch it again through getMoreCommentReply.
			commentMoreJson = comment;
			System.out.print("commentMoreJson===" + commentMoreJson);
			invokeJs("setMoreCommentReply", commentId, comment);
		}

		@JavascriptInterface
		public String getMoreCommentReply() {
			return commentMoreJson;
		}

		/**
		 * 设置点赞数
		 * 
		 * @param topCount
		 */
		public void setTop(int topCount) {
			invokeJs("setTop", topCount);
		}

		@JavascriptInterface
		public String getBody() {
			// Serves the article JSON to the page; it needs setContent to have stored content
			// first.
			return content.getRootJson();
		}

		/**
		 * 增加数据
		 */
		public void setContent(Content content) {
			// The content must be stored before setData, which reads it and returns early on null.
			this.content = content;
			setData();
		}

		public void stopMedia() {
			// Called from onDestroy before the WebView is destroyed.
			invokeJs("stopMedia");
		}

	}

	/**
	 * Feeds load progress to the top progress bar and logs titles and alerts, leaving their
	 * default handling in place.
	 */
	class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			L.i(TAG, "onReceivedTitle " + title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// newProgress runs from 0 to 100 and is passed straight to the bar.
			progressBar.setProgress(newProgress);
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			L.d(TAG, "onJsAlert " + message);
			return super.onJsAlert(view, url, message, result);
		}

	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			L.i(TAG, "onPageStarted " + url);
			// The fade-in happens only for the first load of the current WebView.
			if (!isFinished) {
				progressBar.setVisibility(View.VISIBLE);
				AlphaAnimation aniAlpha = new AlphaAnimation(0.0f, 1.0f);// 渐隐渐现效果Animation
				aniAlpha.setDuration(300);
				progressBar.startAnimation(aniAlpha);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (!isFinished) {
				AlphaAnimation aniAlpha = new AlphaAnimation(1.0f, 0.0f);// 渐隐渐现效果Animation
				aniAlpha.setDuration(500);
				progressBar.startAnimation(aniAlpha);
				progressBar.setVisibility(View.GONE);
				String title = view.getTitle();
				L.i(TAG, "onPageFinished title: " + title + " url:" + url);
				// Hands over the activity's content, which records history and calls setBody, and
				// then applies the saved text zoom.
				bridge.setContent(content);
				setTextSize();
			}
			// Set even on later finishes, so the setup above runs only once for each WebView.
			isFinished = true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation inside the WebView goes to OpenHandler.openWeb instead, and
			// returning true keeps the template page in place; an empty url is blocked without
			// opening anything.
			if (!TextUtils.isEmpty(url)) {
				OpenHandler.openWeb(NewsDetailTemplateActivity.this, url);
			}
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any certificate error stops that load instead of letting it continue.
			handler.cancel();// 拒绝无效证书
		}
	}

	// ======================= 跳转到此Activity的方式不同 ===============================

	/** 文章cid */
	public static final String EXTRA_CID = "cid";
	/**
	 * Intent key that initContent reads into countId; the value is case-sensitive and spelled
	 * "countID".
	 */
	public static final String EXTRA_COUNTID = "countID";
	/** 是否为专题新闻 */
	public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
	/** 是否为视频新闻 */
	public static final String EXTRA_IS_MEDIA_CONTENT = "is_media_content";

}
