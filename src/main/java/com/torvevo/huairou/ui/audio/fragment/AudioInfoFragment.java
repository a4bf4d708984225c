/*
 * Shows an audio item's HTML introduction in a WebView. The text must be given through
 * setContent_info before the view is created, because onViewCreated reads it once; an empty or
 * null text shows a fixed placeholder message instead.
 */
package com.torvevo.huairou.ui.audio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseFragment;

import org.xutils.view.annotation.ViewInject;

/**
 * 音频简介（HTML），须在建视图前 setContent_info。
 */
public class AudioInfoFragment extends BaseFragment {

    private String content_info;

    @ViewInject(R.id.wv_introduction)
    private WebView mWvIntroduction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's own root layout parameters are not applied
        // against the container.
        return inflater.inflate(R.layout.fragment_videodet_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String html = TextUtils.isEmpty(content_info) ? "暂无音频简介" : content_info;
        // The base URL about:blank gives the HTML no real origin, so relative links and images in
        // it have nothing to resolve against.
        mWvIntroduction.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
    }

    /**
     * Must be called before onViewCreated; a later call does not refresh the page already loaded.
     */
    public void setContent_info(String content_info) {
        this.content_info = content_info;
    }
}
