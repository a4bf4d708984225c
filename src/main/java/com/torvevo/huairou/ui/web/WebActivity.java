/*
 * Hosts a WebView with JavaScript, DOM storage and wide-viewport layout enabled, then loads the
 * intent's data URI if there is one. The WebViewClient shows the progress bar when a page starts
 * and hides it when the page finishes. The WebChromeClient feeds it progress values and puts
 * non-empty page titles in the title bar. The views are protected so a subclass such as
 * WebLinkActivity can load its own URL and set its own title after super.onCreate.
 */
package com.torvevo.huairou.ui.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Browser page: loads the URL given as the intent's data. Links stay in the page, the title bar
 * shows the page title, back goes back in the page history first.
 */
@ContentView(R.layout.activity_web)
public class WebActivity extends BaseActivity {

	@ViewInject(R.id.web_title)
	protected TextView titleText;
	@ViewInject(R.id.web_progress)
	protected ProgressBar progressBar;
	@ViewInject(R.id.web_view)
	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings and clients must be in place before the first loadUrl so the first page already
		// uses them.
		initWebView();
		Uri uri = getIntent().getData();
		if (uri != null) {
			webView.loadUrl(uri.toString());
		}
	}

	protected void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {
			// Returning false lets this WebView load the link itself; returning true for other
			// schemes cancels the load without opening anything.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only web links stay here; other schemes (tel:, app links) are not opened.
				return !(url.startsWith("http://") || url.startsWith("https://"));
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Empty titles are skipped so that a title set earlier, for example by a subclass,
				// is not blanked.
				if (!TextUtils.isEmpty(title)) {
					titleText.setText(title);
				}
			}
		});
	}

	@Event(R.id.web_back)
	private void onClickBack(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key walks the page history first; only with no history left does the
		// default handling close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the activity is torn down, so its resources are released
		// with the page.
		webView.destroy();
		super.onDestroy();
	}
}
