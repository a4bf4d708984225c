/*
 * Adds no members; it relies on the parent's injected fields and setData, so its layout must use
 * the same ids.
 */
package com.torvevo.huairou.ui.viewholder;

import android.view.View;

/**
 * 首页组图：一张大图在右，两张小图叠在另一侧（base_home_gallery_relative_right）。
 * 视图与绑定同 ImageGalleryRelativeLeftViewHolder，只是布局左右相反。
 */
public class ImageGalleryRelativeRightViewHolder extends ImageGalleryRelativeLeftViewHolder {

    public ImageGalleryRelativeRightViewHolder(View itemView) {
        super(itemView);
    }
}
