/*
 * Base for WebView JavaScript bridges. invokeJs builds a javascript: URL that calls a page
 * function, then loads it on the UI thread through the activity. Subclasses reach the activity and
 * WebView through the protected fields.
 */
package com.torvevo.huairou.utils;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * 网页 JS 桥的基类：在主线程调用页面里的 JS 函数。
 */
public class JSTool {

	protected Activity mContext;
	protected WebView mWebView;

	public JSTool(Activity context, WebView webView) {
		this.mContext = context;
		this.mWebView = webView;
	}

	/**
	 * 调用 fn(args...)：字符串参数按 JS 字符串字面量传入，数字和布尔原样传入。
	 */
	protected void invokeJs(String fn, Object... args) {
		StringBuilder js = new StringBuilder("javascript:").append(fn).append("(");
		for (int i = 0; i < args.length; i++) {
			if (i > 0) {
				js.append(",");
			}
			Object arg = args[i];
			if (arg instanceof Number || arg instanceof Boolean) {
				js.append(arg);
			} else {
				// quote wraps the text in double quotes and escapes characters such as quotes and
				// backslashes; invokeJs("f", "x", 2, true) builds javascript:f("x",2,true).
				js.append(JSONObject.quote(arg == null ? "" : arg.toString()));
			}
		}
		js.append(")");
		final String url = js.toString();
		// loadUrl must run on the UI thread, while a bridge method can be called from another
		// thread, such as a JavaScript interface thread.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl(url);
			}
		});
	}
}
