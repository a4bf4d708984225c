/*
 * Audio tile three to a row (style 1112); binding is the same as AudioViewHolderSimpleLeft.
 */
package com.torvevo.huairou.ui.audio.viewholder;

import android.view.View;

/**
 * 音频格，每行三个（样式 1112），内容同左图行。
 */
public class AudioViewHolderPullThree extends AudioViewHolderSimpleLeft {

    public AudioViewHolderPullThree(View itemView) {
        super(itemView);
    }
}
