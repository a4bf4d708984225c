/*
 * Hosts a WebView that opens a fixed home page, keeps link navigation inside the view and passes
 * downloads to other apps. onViewCreated turns on JavaScript, DOM storage, zoom and fit-to-screen
 * settings, then installs three handlers: a chrome client for progress and location prompts, a
 * view client that animates the progress bar and filters links, and a download listener. Location
 * access is granted only to https origins whose host matches the home page's host.
 */
package com.torvevo.huairou.ui.video.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.utils.L;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_web)
public class WebFragment extends BaseFragment {

    @ViewInject(R.id.webview)
    private WebView web;

    @ViewInject(R.id.progress_bar)
    private ProgressBar progressBar;
    private WebSettings settings;
    public static final String TAG = "WebFragment";
    private static final String HOME_URL = "https://epaper.example/?appkey=YOUR_APP_KEY";

    public static WebFragment newInstance() {
        return new WebFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An initial scale of 100 is 100 percent, so the page starts unzoomed.
        web.setInitialScale(100);
        web.setWebChromeClient(new MyWebChromeClient());
        web.setWebViewClient(new MyWebViewClient());
        web.setDownloadListener(new WebViewDownloadListener());
        settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        //解决http https混合加载显示的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Compatibility mode lets an https page load some http subresources; the constant
            // exists only from API 21, hence the version check.
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setSupportZoom(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        web.setWebChromeClient(new MyWebChromeClient());
        String url = HOME_URL;
        web.loadUrl(url);
    }

    private boolean isHomeOrigin(String origin) {
        // Empty or null origins are refused; otherwise the origin must use https and match the
        // home host ignoring case, so an http origin on the same host returns false.
        if (TextUtils.isEmpty(origin)) {
            return false;
        }
        Uri home = Uri.parse(HOME_URL);
        Uri uri = Uri.parse(origin);
        return "https".equalsIgnoreCase(uri.getScheme())
                && home.getHost() != null
                && home.getHost().equalsIgnoreCase(uri.getHost());
    }

    private boolean isAvaiableUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only URLs with an http prefix are loaded; other schemes such as tel or mailto return
        // false here.
        if (url.startsWith("http") || url.startsWith("https")) {
            return true;
        }
        return false;
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The last argument, false, means the decision is not remembered, so the page is asked
            // again on each later request.
            callback.invoke(origin, isHomeOrigin(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            L.i(TAG, "onPageStarted " + url);
            progressBar.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(300);
            // The bar fades in over 300 ms each time a page starts.
            progressBar.startAnimation(alphaAnimation);
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            progressBar.startAnimation(alphaAnimation);
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (isAvaiableUrl(url)) {
                view.loadUrl(url);
            }
            // Returning true in every case means the system never handles the link itself: http
            // links are loaded in this view and the rest are dropped.
            return true;
        }
    }

    class WebViewDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                // The download URL is handed to whatever app can view it; if none can, or the
                // start fails, the exception is caught and printed so the fragment keeps running.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
