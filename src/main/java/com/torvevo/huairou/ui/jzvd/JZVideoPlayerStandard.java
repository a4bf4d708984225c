/*
 * List player subclass that adds a cover image, a title and a loading spinner from its own layout.
 * setUp takes the title from the first extra object and sets the cover's scale type from a
 * class-wide setting. setState then shows the cover only before play, after completion or on
 * error, the spinner only while preparing, and the seek bar only while playing or paused.
 */
package com.torvevo.huairou.ui.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevo.huairou.R;

/**
 * 带封面、标题和加载圈的列表播放器（item_videoview 里的 videoplayer）。
 */
public class JZVideoPlayerStandard extends JZVideoPlayer {

    /** 0 适应，1 拉伸铺满，2 裁剪铺满，3 原始大小 */
    public static int VIDEO_IMAGE_DISPLAY_TYPE = 0;

    /**
     * These fields have no initializers: init runs inside the superclass constructor, and an
     * initializer here would run afterwards and overwrite the views it found.
     */
    public ImageView thumbImageView;
    public TextView titleTextView;
    public ProgressBar loadingProgressBar;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = (ImageView) findViewById(R.id.thumb);
        titleTextView = (TextView) findViewById(R.id.title);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // objects[0] here is dataSourceObjects[1]; a missing or null first extra clears the title,
        // so a recycled view never keeps an old one.
        titleTextView.setText(objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        switch (VIDEO_IMAGE_DISPLAY_TYPE) {
            case 1:
                thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case 2:
                thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case 3:
                thumbImageView.setScaleType(ImageView.ScaleType.CENTER);
                break;
            // Covers 0 and any value outside 1 to 3.
            default:
                thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
        }
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        // 封面只在没开始或播完、出错时显示
        boolean showThumb = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_AUTO_COMPLETE
                || state == CURRENT_STATE_ERROR;
        thumbImageView.setVisibility(showThumb ? View.VISIBLE : View.GONE);
        loadingProgressBar.setVisibility(state == CURRENT_STATE_PREPARING ? View.VISIBLE : View.GONE);
        // INVISIBLE, not GONE, keeps the bar's space in the layout while hidden.
        progressBar.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE ? View.VISIBLE : View.INVISIBLE);
    }
}
