/*
 * Binds a wide video row through TitleImageItemHolder.bind; for example, a play count of 3400 is
 * passed as "3400次播放" alongside the duration and big image.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.view.View;

import com.torvevo.huairou.bean.Content;

/**
 * 首页视频宽屏行：大图、标题、时长（tv_item_flag）、播放次数（tv_item_time）。
 */
public class HomeVideoWideScreenItemViewHolder extends TitleImageItemHolder {

    public HomeVideoWideScreenItemViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(Content content, Context context) {
        bind(context, content.getTitle(), content.getDuration(), content.getPlayCount() + "次播放", content.getImgUrlBig());
    }
}
