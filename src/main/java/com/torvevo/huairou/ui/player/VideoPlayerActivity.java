/*
 * Plays one video. onCreate reads a title and a source address from the launching intent, then
 * hands both to the injected player with playback started. If the "uri" extra is empty, the
 * address falls back to the intent's data. The player is also registered for the activity's
 * lifecycle changes and back-key presses.
 */
package com.torvevo.huairou.ui.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 播放一个视频地址（extra "uri"，或 intent 的 data），标题为 extra "title"。打开即播放。
 */
@ContentView(R.layout.activity_video_player)
public class VideoPlayerActivity extends BaseActivity {

    @ViewInject(R.id.video_player)
    protected VideoPlayer player;

    @ViewInject(R.id.title)
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnLifeCycleChangeListener(player);
        setOnClickBackKeyListener(player);
        String title = getIntent().getStringExtra("title");
        String uri = getIntent().getStringExtra("uri");
        // The "uri" extra wins whenever it is non-empty. The intent data is read only when that
        // extra is empty or null and data exists, so the address can still be null.
        if (TextUtils.isEmpty(uri) && getIntent().getData() != null) {
            uri = getIntent().getData().toString();
        }
        // Only the header gets the default "视频". The player receives the raw title, which may be
        // null.
        tvTitle.setText(TextUtils.isEmpty(title) ? "视频" : title);
        player.setSource(title, uri, null, true);
    }

    @Event(R.id.iv_common_title_back)
    private void onClickBack(View view) {
        finish();
    }
}
