/*
 * Binds a compact special-topic row through TitleImageItemHolder.bind with a fixed "专题" label, the
 * date from Utils.cutDate and the small image URL rather than the big one.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.view.View;

import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.utils.Utils;

/**
 * 首页专题（简）：小图、标题、“专题”标签、时间。
 */
public class HomeSpecialMinimalViewHolder extends TitleImageItemHolder {

    public HomeSpecialMinimalViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(Content content, Context context) {
        bind(context, content.getTitle(), "专题", Utils.cutDate(content.getPublishTime()), content.getImgUrl());
    }
}
