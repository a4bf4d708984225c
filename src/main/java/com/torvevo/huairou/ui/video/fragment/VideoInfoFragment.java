/*
 * Shows a video's introduction as HTML in a WebView, or a fixed placeholder text when none is set.
 * The text must be set through setContent_info before the view is created, because init reads it
 * only once, in onViewCreated.
 */
package com.torvevo.huairou.ui.video.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseFragment;

import org.xutils.view.annotation.ViewInject;

public class VideoInfoFragment extends BaseFragment {

    private String content_info;

    @ViewInject(R.id.video_detail_info)
    private TextView detail_info;

    @ViewInject(R.id.wv_introduction)
    private WebView mWvIntroduction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's parameters are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_videodet_info,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // Null and empty text both show the placeholder.
        if (TextUtils.isEmpty(content_info)) {
            mWvIntroduction.loadDataWithBaseURL("about:blank", "暂无视频简介", "text/html", "utf-8", null);
        } else {
            mWvIntroduction.loadDataWithBaseURL("about:blank", content_info, "text/html", "utf-8", null);
        }
    }

    public void setContent_info(String content_info) {
        this.content_info = content_info;
    }
}
