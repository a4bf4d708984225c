package com.torvevo.huairou.ui.web;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.listener.CallBack;

/**
 * Outer-link content: asks the server for the link of content EXTRA_ID and shows that page under
 * the content's title.
 */
public class WebLinkActivity extends WebActivity {

	public static final String EXTRA_ID = "id";
	/** the column id, sent along when fromFlag is 1 (home page) */
	public static final String EXTRA_cId = "cId";
	/** 0: opened as content, 1: from the home page, 2: elsewhere */
	public static final String EXTRA_fromFlag = "fromFlag";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int id = getIntent().getIntExtra(EXTRA_ID, 0);
		int cId = getIntent().getIntExtra(EXTRA_cId, 0);
		int fromFlag = getIntent().getIntExtra(EXTRA_fromFlag, 0);
		Api.getOuterLinkById(id, fromFlag, cId, new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				Content content = JsonParser.getOuterLinkById(result);
				if (TextUtils.isEmpty(content.getLinkUrl())) {
					showToast("没有可供打开的链接");
					return;
				}
				titleText.setText(content.getTitle());
				webView.loadUrl(content.getLinkUrl());
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				showToast("链接加载失败");
			}
		});
	}
}
