/*
 * Extends the shared title-image row with a comment count, an ad flag and a stored context for
 * news rows. Callers set isAD before binding. Subclasses whose setData takes no context also need
 * the context set first. bindNews fills the common fields, and showAdFlag then shows or hides the
 * flag from isAD.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.Utils;

import org.xutils.view.annotation.ViewInject;

/**
 * 新闻行（NewsViewHolder、NewsViewTempleHolder、NewsViewInfoTempleHolder）共有的部分：
 * 标题、小图、时间、标签之外另有评论数，及广告标记。
 */
public abstract class NewsItemHolder extends TitleImageItemHolder {
    @ViewInject(R.id.tv_item_comment)
    TextView tv_item_comment;

    /**
     * Set by the adapter before setData; read by showAdFlag and by the subclasses.
     */
    boolean isAD;
    /**
     * Stays null until setContext or a subclass assigns it.
     */
    Context context;

    NewsItemHolder(View itemView) {
        super(itemView);
    }

    public void setIsAD(boolean isAD) {
        this.isAD = isAD;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 标题、发布时间、评论数和小图（无图时隐藏）。
     */
    void bindNews(Content content, Context context) {
        // content must be non-null here; there is no check.
        tv_item_title.setText(content.getTitle());
        tv_item_time.setText(Utils.cutDate(content.getPublishTime()));
        tv_item_comment.setText(content.getCommentCount() + "");
        showImage(context, content.getImgUrl());
    }

    /**
     * 只有广告显示标签“广告”。
     */
    void showAdFlag() {
        // The text is written even when the flag is hidden, so whether "广告" appears depends only
        // on visibility.
        tv_item_flag.setVisibility(isAD ? View.VISIBLE : View.GONE);
        tv_item_flag.setText("广告");
    }

    /**
     * Both branches set visibility because holders are recycled: a row without an image must undo
     * a VISIBLE left by an earlier item.
     */
    void showImage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            iv_list_image.setVisibility(View.GONE);
        } else {
            iv_list_image.setVisibility(View.VISIBLE);
            GlideUtils.loaderImage(context, url, iv_list_image);
        }
    }
}
