/*
 * Fragment that shows an HTML string in a WebView: newInstance stores the string in the arguments,
 * so it survives recreation, and onViewCreated reads it back and loads it.
 */
package com.torvevo.huairou.ui.huodong.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动介绍/规则页：在 WebView 中显示一段 HTML
 */
@ContentView(R.layout.fragment_huodong_info)
public class HuoDongInfoFragment extends BaseFragment {
	private static final String ARG_HTML = "html";

	@ViewInject(R.id.webview_huodong_info)
	private WebView webView;

	public static HuoDongInfoFragment newInstance(String html) {
		HuoDongInfoFragment fragment = new HuoDongInfoFragment();
		Bundle args = new Bundle();
		args.putString(ARG_HTML, html);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		String html = getArguments() == null ? null : getArguments().getString(ARG_HTML);
		// Missing arguments or a null string load an empty page; with a null base URL, relative
		// links in the HTML have no base to resolve against.
		webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
	}
}
