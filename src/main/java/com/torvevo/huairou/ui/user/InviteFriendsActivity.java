/*
 * Shows the invite-friends web page in a WebView and connects it to native sharing. onCreate reads
 * the User singleton into a JSON payload and an embed URL, sets up the WebView with a JavaScript
 * bridge named "java", then loads that URL. When a page finishes loading, the payload is handed to
 * the bridge, which passes setAppData to invokeJs. The page can also read the same string through
 * getAppData. Share clicks in the page come back through onClickShare, which builds a Content and
 * calls the matching ShareDialogFragment action.
 */
package com.torvevo.huairou.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.share.ShareDialogFragment;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.JSTool;
import com.torvevo.huairou.utils.L;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 邀请好友
 */
@ContentView(R.layout.activity_invite_friends)
public class InviteFriendsActivity extends BaseActivity {

	@ViewInject(R.id.progress_bar_top)
	private ProgressBar progressBar;

	@ViewInject(R.id.userHeaderBackIcon)
	private ImageView ivBack;
	@ViewInject(R.id.btn_reload)
	private TextView reload;
	@ViewInject(R.id.userHeaderText)
	private TextView tvTitle;

	@ViewInject(R.id.progress_bar_middle)
	private ProgressBar progressBarMiddle;
	@ViewInject(R.id.webview)
	private WebView web;
	/**
	 * Page loaded by loadDetail; it stays empty when User.getInstance() returns null.
	 */
	private String embedURL = "";
	private String shareURL = "";

	private WebSettings settings;
	private User user = null;
	/**
	 * Payload for the page; it stays empty without a user, and in that case setAppData sends
	 * nothing.
	 */
	private String jsonAppData = "";
	private String appName = "";
	/**
	 * Kept so onPageFinished can push the payload into the same bridge object the page calls.
	 */
	private JSBridgeInterface bridge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order matters: findview fills embedURL and jsonAppData, and initWebView registers
		// the bridge before loadDetail starts the load, so the page sees the java object.
		findview();
		initview();
		initWebView();
		loadDetail();
	}

	private void findview() {
		user = User.getInstance();
		appName = getResources().getString(R.string.app_name);
		if (null != user) {
			jsonAppData = getJSONResult(user);
			// The embed page comes from the share URL by replacing the index_share.html segment
			// with /invite/invite_app.html; if that segment is absent, String.replace leaves the
			// URL unchanged.
			shareURL = user.getShareUlr();
			embedURL = shareURL.replace("index_share.html",
					"/invite/invite_app.html");
		}
	}

	private void initview() {
		tvTitle.setText("邀请好友");
		ivBack.setVisibility(View.VISIBLE);
	}

	@Event(value = R.id.userHeaderBackIcon, type = View.OnClickListener.class)
	private void onClick(View v) {
		if (v == ivBack) {
			finish();
		}
	}

	private void initWebView() {
		web.setInitialScale(100);
		web.setWebChromeClient(new MyWebChromeClient());
		web.setWebViewClient(new MyWebViewClient());
		settings = web.getSettings();
		// JavaScript must be on for the page to call the bridge methods; the wide viewport with
		// overview mode fits the page width to the screen, with zoom turned off.
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		bridge = new JSBridgeInterface(this, web);
		// Page scripts reach onClickShare and getAppData through the global object named java.
		web.addJavascriptInterface(bridge, "java");
	}

	private void loadDetail() {
		progressBarMiddle.setVisibility(View.VISIBLE);
		reload.setVisibility(View.GONE);
		progressBarMiddle.setVisibility(View.GONE);
		web.loadUrl(embedURL);
	}

	/**
	 * Builds the payload as a JSON string with memberId, appName, shareTarget and themeColor; it
	 * returns null when user is null or when put throws.
	 */
	public String getJSONResult(User user) {
		String jsonResult = null;
		JSONObject params = null;

		try {
			params = new JSONObject();
			if (user != null) {
				String themeColor = "#228CDE";
				String shareTarget = "friends,weixin,qq,sina";

				// The theme id picks the page colour: AppTheme gives #DF3435 and AppTheme_yellow
				// gives #EDAE25, while AppTheme_blue or any other id keeps the #228CDE default.
				int theme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
				if (R.style.AppTheme == theme) {
					themeColor = "#DF3435";
				} else if (R.style.AppTheme_blue == theme) {
					themeColor = "#228CDE";
				} else if (R.style.AppTheme_yellow == theme) {
					themeColor = "#EDAE25";
				}

				// Concatenating an empty string stores the id as text, whatever type getUserId
				// returns.
				params.put("memberId", user.getUserId() + "");
				params.put("appName", appName);
				params.put("shareTarget", shareTarget);
				params.put("themeColor", themeColor);

				return params.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonResult;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only logs the request code; no result is handled here.
		System.out.println("requestCode" + requestCode);
	}

	/**
	 * Logs page titles and JavaScript alerts and otherwise keeps the default WebChromeClient
	 * behaviour.
	 */
	class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			L.i(TAG, "onReceivedTitle " + title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			L.d(TAG, "onJsAlert " + message);
			return super.onJsAlert(view, url, message, result);
		}
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			L.i(TAG, "onPageStarted " + url);
			// The top progress bar fades in over 300 ms at each page start and fades out over 500
			// ms in onPageFinished.
			progressBar.setVisibility(View.VISIBLE);

			final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
			alphaAnimation.setDuration(300L);
			progressBar.startAnimation(alphaAnimation);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
			alphaAnimation.setDuration(500L);
			progressBar.startAnimation(alphaAnimation);
			progressBar.setVisibility(View.GONE);

			String title = view.getTitle();
			L.i(TAG, "onPageFinished title: " + title + " url:" + url);
			super.onPageFinished(view, url);
			// Runs after every finished load, so the page gets the payload once its scripts exist
			// and gets it again on each reload.
			bridge.setContent(jsonAppData);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!TextUtils.isEmpty(url)) {
				OpenHandler.openWeb(InviteFriendsActivity.this, url);
			}
			return true;
		}
	}

	class JSBridgeInterface extends JSTool {
		/**
		 * The last payload given to setContent; getAppData returns it to the page.
		 */
		private String mjsonAppData = "";

		public JSBridgeInterface(Activity activity, WebView webView) {
			super(activity, webView);
		}

		public void setContent(String jsonString) {
			mjsonAppData = jsonString;
			setAppData();
		}

		@JavascriptInterface
		public void onClickShare(String type, String desc) {
			final Content content = new Content();
			try {
				desc = URLDecoder.decode(desc, "UTF-8");
				content.setTitle("我正在玩智慧靖江邀请好友赚积分，快帮我");
				content.setShareUrl(desc);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if (null == content) {
				return;
			}
			if ("weixin".equals(type)) {
				new ShareDialogFragment(InviteFriendsActivity.this.context, content).onShareToWeiXin();
			} else if ("friends".equals(type)) {
				new ShareDialogFragment(InviteFriendsActivity.this.context, content).onShareToPengyouquan();
			} else if ("qq".equals(type)) {
				new ShareDialogFragment(InviteFriendsActivity.this.context, content).onShareToQQ();
			} else if ("sina".equals(type)) {
				InviteFriendsActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new ShareDialogFragment(InviteFriendsActivity.this.context, content)
								.onShareToSinaWeibo();
					}
				});
			}
		}

		public void setAppData() {
			// Nothing is sent while the payload is null or empty.
			if (TextUtils.isEmpty(mjsonAppData)) {
				return;
			}
			invokeJs("setAppData");
		}

		@JavascriptInterface
		public String getAppData() {
			return mjsonAppData;
		}
	}

}
