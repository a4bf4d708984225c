/*
 * Binds a video list row through TitleImageItemHolder.bind, passing the duration in the slot other
 * rows use for a label, plus the date from Utils.cutDate and the small image.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.view.View;

import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.utils.Utils;

/**
 * 首页视频列表行：左图（角标时长）、标题、发布时间。
 */
public class HomeVideoNormalListViewHolder extends TitleImageItemHolder {

    public HomeVideoNormalListViewHolder(View itemView) {
        super(itemView);
    }

    public void setContent(Content content, Context context) {
        bind(context, content.getTitle(), content.getDuration(), Utils.cutDate(content.getPublishTime()), content.getImgUrl());
    }
}
