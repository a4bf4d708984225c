/*
 * Binds a plain news row through the shared bindNews, then shows or hides the ad flag from isAD.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.view.View;

import com.torvevo.huairou.bean.Content;

/**
 * 无模板时的普通新闻行（也用作空列表占位，此时不绑定）。
 */
public class NewsViewHolder extends NewsItemHolder {

    public NewsViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(Content content, Context context) {
        bindNews(content, context);
        showAdFlag();
    }
}
