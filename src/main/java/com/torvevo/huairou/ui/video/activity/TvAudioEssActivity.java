/*
 * Hosts a VideoEssFragment for one column and appends the item total the fragment reports to the
 * title. On first creation it builds the fragment from the intent extras. On recreation it finds
 * the restored fragment, so the total listener can be attached to it again.
 */
package com.torvevo.huairou.ui.video.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.video.fragment.VideoEssFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 精品推荐栏目（extras type 1 视频 / 2 音频、id 栏目、title）：分页列出栏目内容，标题后附总数。
 */
@ContentView(R.layout.activity_video_fragment_container)
public class TvAudioEssActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        VideoEssFragment fragment;
        if (savedInstanceState == null) {
            // id defaults to 0 and type to 1 when the extras are missing; the other arguments are
            // fixed at 0, 0 and false.
            fragment = VideoEssFragment.newInstance(getIntent().getIntExtra("id", 0), 0, 0,
                    getIntent().getIntExtra("type", 1), false);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        } else {
            // The listener is not carried over with the restored fragment, so it is set again on
            // the instance found here.
            fragment = (VideoEssFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        if (fragment != null) {
            fragment.setOnTotalListener(new VideoEssFragment.OnTotalListener() {
                @Override
                public void onTotal(int total) {
                    // For example, title News and a total of 12 give News(12).
                    tvTitle.setText(title + "(" + total + ")");
                }
            });
        }
    }

    @Event(R.id.iv_common_title_back)
    private void onClickBack(View view) {
        finish();
    }
}
