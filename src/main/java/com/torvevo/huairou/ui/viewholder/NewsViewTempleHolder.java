/*
 * Binds a templated news row, or an activity row when the activity list reuses it. The flag label
 * is chosen from the ad state and the content type. imageContext lets both paths load images even
 * if setContext was never called.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.view.View;

import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.HuodongListItem;
import com.torvevo.huairou.utils.Utils;

/**
 * 通用模板行：标题、右侧小图、时间、评论数，非新闻内容显示类型标签（广告显示“广告”）。
 */
public class NewsViewTempleHolder extends NewsItemHolder {

    public NewsViewTempleHolder(View itemView) {
        super(itemView);
    }

    public void setData(Content content) {
        bindNews(content, imageContext());
        // An ad always shows "广告". Otherwise a non-null type other than NEWS shows its label, and
        // NEWS or a null type hides the flag.
        if (isAD) {
            tv_item_flag.setVisibility(View.VISIBLE);
            tv_item_flag.setText("广告");
        } else if (content.getType() != null && content.getType() != Content.Type.NEWS) {
            tv_item_flag.setVisibility(View.VISIBLE);
            tv_item_flag.setText(content.getType().label());
        } else {
            tv_item_flag.setVisibility(View.GONE);
        }
    }

    /**
     * 活动列表（UserHuodongAdapter）复用本行：活动名、图片、开始时间。
     */
    public void setHuodDongData(Context context, HuodongListItem item) {
        // Stored so later image loads through imageContext use this context.
        this.context = context;
        tv_item_title.setText(item.getActivityName());
        tv_item_time.setText(Utils.cutDate(item.getStartTime()));
        tv_item_comment.setVisibility(View.GONE);
        tv_item_flag.setVisibility(View.GONE);
        showImage(imageContext(), item.getPictureUrl());
    }

    private Context imageContext() {
        // Falls back to the row view's own context when none was set.
        return context != null ? context : itemView.getContext();
    }
}
