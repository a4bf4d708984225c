/*
 * Lays out the video detail with the info fragment and, when related videos are supported, the
 * related-video fragment stacked in fixed containers instead of tabs, using the parent's fragment
 * factories.
 */
package com.torvevo.huairou.ui.video.activity;

import android.view.View;

import com.torvevo.huairou.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 上下拉样式的视频详情：简介和相关视频上下排在播放器下方，不分 tab。
 */
@ContentView(R.layout.activity_video_detail_updown)
public class VideoDetailUpDownActivity extends VideoDetailActivity {

    @ViewInject(R.id.video_detail_relative_container)
    private View relativeContainer;

    @Override
    protected void initBottomTab() {
        boolean related = isSupportRelated();
        // The related container is GONE when unsupported so it takes no space;
        // commitAllowingStateLoss does not throw if the activity state is already saved.
        relativeContainer.setVisibility(related ? View.VISIBLE : View.GONE);
        if (related) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.video_detail_info_container, newInfoFragment())
                    .replace(R.id.video_detail_relative_container, newRelativeFragment())
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.video_detail_info_container, newInfoFragment())
                    .commitAllowingStateLoss();
        }
    }
}
