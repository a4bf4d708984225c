/*
 * Audio tile two to a row (style 1113); binding is the same as AudioViewHolderSimpleLeft.
 */
package com.torvevo.huairou.ui.audio.viewholder;

import android.view.View;

/**
 * 音频格，每行两个（样式 1113），内容同左图行。
 */
public class AudioViewHolderPullTwo extends AudioViewHolderSimpleLeft {

    public AudioViewHolderPullTwo(View itemView) {
        super(itemView);
    }
}
