/*
 * Binds a big-image row through TitleImageItemHolder.bind, passing the title, the type's label
 * (empty when the type is null), the date from Utils.cutDate and the big image URL.
 */
package com.torvevo.huairou.ui.viewholder;

import android.view.View;

import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.utils.Utils;

/**
 * 大图行（base_special_item）：大图、标题、类型标签、时间。
 */
public class BigViewHolder extends TitleImageItemHolder {

    public BigViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(Content content) {
        bind(itemView.getContext(), content.getTitle(), content.getType() != null ? content.getType().label() : "",
                Utils.cutDate(content.getPublishTime()), content.getImgUrlBig());
    }
}
