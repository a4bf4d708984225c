/*
 * Inherits all views and setData from its parent, so its layout must provide the same view ids.
 */
package com.torvevo.huairou.ui.viewholder;

import android.view.View;

/**
 * 首页组图，两项一行（竖图）。视图与绑定同 HomeVideoSimpleItemViewHolder。
 */
public class HomeGalleryVerticalItemViewHolder extends HomeVideoSimpleItemViewHolder {

    public HomeGalleryVerticalItemViewHolder(View itemView) {
        super(itemView);
    }
}
