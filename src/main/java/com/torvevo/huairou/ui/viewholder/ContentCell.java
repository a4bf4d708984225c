/*
 * Static helper used by multi-item rows to bind one cell from a Content, or blank it when the row
 * has no item for that slot.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.GlideUtils;

/**
 * 一行多项（两项、三项）布局中的一格：图、标题，点击打开该项。空项（行尾不足）隐藏该格。
 */
final class ContentCell {

    private ContentCell() {
    }

    static void bind(View cell, ImageView image, TextView title, final Content content, final Context context) {
        if (content == null) {
            // INVISIBLE rather than GONE keeps the cell's space, so the other cells in the row
            // keep their positions.
            cell.setVisibility(View.INVISIBLE);
            // Clearing the listener stops a recycled cell from opening the item it showed before.
            cell.setOnClickListener(null);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        title.setText(content.getTitle());
        GlideUtils.loaderImage(context, content.getImgUrl(), image);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openContent(context, content);
            }
        });
    }
}
