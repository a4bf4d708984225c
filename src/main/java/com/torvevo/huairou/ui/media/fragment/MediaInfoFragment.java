/*
 * Fragment that shows a media source's introduction as rendered HTML, or a fixed placeholder when
 * none was given. The text is read only once, when the view is created, so setContent_info must be
 * called before then to have any effect.
 */
package com.torvevo.huairou.ui.media.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseFragment;

import org.xutils.view.annotation.ViewInject;

public class MediaInfoFragment extends BaseFragment {

    @ViewInject(R.id.video_detail_info)
    private TextView detail_info;

    private String content_info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videodet_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Null and empty text both pick the placeholder; otherwise HTML markup in the text is rendered
     * as styled text.
     */
    private void init() {
        if (TextUtils.isEmpty(content_info)) {
            detail_info.setText("暂无自媒体简介");
        } else {
            detail_info.setText(Html.fromHtml(content_info));
        }
    }

    public void setContent_info(String content_info) {
        this.content_info = content_info;
    }
}
