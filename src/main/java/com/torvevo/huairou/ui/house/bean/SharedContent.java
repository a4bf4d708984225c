/*
 * Wraps a Content article in the Shareable interface. The title, share image and web URL are
 * passed through, and the subtitle is always empty.
 */
package com.torvevo.huairou.ui.house.bean;

import com.torvevo.huairou.bean.Shareable;

import java.io.Serializable;

/**
 * 文章分享
 */
public class SharedContent implements Serializable,Shareable {
    private Content content;

    public SharedContent(Content content){
        this.content = content;
    }

    @Override
    public String getShareTitle() {
        return content.getTitle();
    }

    @Override
    public String getShareSubTitle() {
        return "";
    }

    @Override
    public String getShareImg() {
        return content.getShareImg();
    }

    @Override
    public String getShareUrl() {
        return content.getWeburl();
    }

    @Override
    public int getId() {
        // Content keeps its id and type as strings, and parseInt throws NumberFormatException if a
        // value is null or not a plain decimal integer. The same applies to getContentType.
        return Integer.parseInt(content.getId());
    }

    @Override
    public int getContentType() {
        return Integer.parseInt(content.getType());
    }
}
