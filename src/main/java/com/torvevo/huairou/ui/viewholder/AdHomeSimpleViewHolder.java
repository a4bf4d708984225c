/*
 * Binds one ad row by picking, from the whole column's list, the Content at this holder's layout
 * position.
 */
package com.torvevo.huairou.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.utils.GlideUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页简洁广告行（style 13）：每个广告位置一行，显示该位置的广告图与标题，点击由整行的监听打开。
 */
public class AdHomeSimpleViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.iv_list_image)
    ImageView iv_list_image;
    @ViewInject(R.id.tv_item_title)
    TextView tv_item_title;

    public AdHomeSimpleViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    /**
     * 调用方传入整栏内容，本行取自己所在位置的那一条（绑定时位置已定）。
     */
    public void setup(List<Content> contents) {
        // The layout position must equal the item's index in contents; e.g. the row at position 2
        // of a three-ad list shows contents.get(2).
        int position = getLayoutPosition();
        // A negative position (holder not laid out), a null list or an out-of-range index leave
        // the old title and image in place.
        if (contents == null || position < 0 || position >= contents.size()) {
            return;
        }
        Content content = contents.get(position);
        tv_item_title.setText(content.getTitle());
        GlideUtils.loaderImage(itemView.getContext(), content.getImgUrlBig(), iv_list_image);
    }
}
