/*
 * Shows a column's content. It adds a child-column fragment when the existSubcolumn extra is true,
 * and otherwise a video list for the same columnId. The title comes from the columnName extra.
 */
package com.torvevo.huairou.ui.video.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.video.fragment.ChildTabFragment;
import com.torvevo.huairou.ui.video.fragment.VideoListFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 子栏目页（extras columnId、columnName、existSubcolumn）：还有下级栏目的显示栏目格子，否则显示视频列表。
 */
@ContentView(R.layout.activity_video_fragment_container)
public class VideoChildListActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing.
        int columnId = getIntent().getIntExtra("columnId", 0);
        tvTitle.setText(getIntent().getStringExtra("columnName"));
        // On recreation the restored fragment is kept, because adding another would duplicate it.
        if (savedInstanceState == null) {
            BaseFragment fragment;
            // A missing extra counts as false, which shows the video list.
            if (getIntent().getBooleanExtra("existSubcolumn", false)) {
                fragment = ChildTabFragment.newInstance(columnId);
            } else {
                fragment = VideoListFragment.newInstance(columnId);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Event(R.id.iv_common_title_back)
    private void onClickBack(View view) {
        finish();
    }
}
