/*
 * Plays like VideoPlayerActivity, but requests landscape when the "video_width" extra exceeds
 * "video_height" and portrait otherwise.
 */
package com.torvevo.huairou.ui.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * 自动播放：按视频宽高（extra "video_width"、"video_height"）横屏或竖屏，其余同 VideoPlayerActivity。
 */
public class VideoAutoPlayActivity extends VideoPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = getIntent().getIntExtra("video_width", 0);
        int height = getIntent().getIntExtra("video_height", 0);
        // Equal sizes, including both missing (0 and 0), give portrait; 1920 by 1080 gives
        // landscape.
        setRequestedOrientation(width > height ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
