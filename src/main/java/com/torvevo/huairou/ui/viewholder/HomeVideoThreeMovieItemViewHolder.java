/*
 * Reuses the three-cell row of ThreeItemViewHolder and overrides setData to pass the three items
 * to it rotated, with the first one moved to the last argument.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.view.View;

import com.torvevo.huairou.bean.Content;

/**
 * 首页视频（电影海报），三项一行，按列表顺序从左到右。视图同 ThreeItemViewHolder。
 */
public class HomeVideoThreeMovieItemViewHolder extends ThreeItemViewHolder {

    public HomeVideoThreeMovieItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(Content content, Content content2, Content content3, Context context) {
        super.setData(content2, content3, content, context);
    }
}
