/*
 * Holds the views of one map-news row as public fields and does no binding itself. The constructor
 * injects the fields from their annotations, so the adapter can write to them right after
 * creation.
 */
package com.torvevo.huairou.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 地图新闻列表的一行（MapNewsAdapter 直接填这些字段）。
 */
public class MapNewsHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.tv_map_news_content_title)
    public TextView tvMapNewsContentTitle;
    @ViewInject(R.id.tv_map_news_label)
    public TextView tvMapNewsLabel;
    @ViewInject(R.id.tv_map_news_content_date)
    public TextView tvMapNewsContentDate;
    @ViewInject(R.id.tv_map_news_content_before)
    public TextView tvMapNewsContentBefore;
    @ViewInject(R.id.tv_map_news_content_duration)
    public TextView tvMapNewsContentDuration;
    @ViewInject(R.id.riv_map_news_content)
    public ImageView rivMapNewsContent;
    /**
     * Declared as a plain View, so without a cast only View methods such as visibility are
     * available, whatever widget the layout uses.
     */
    @ViewInject(R.id.iv_map_news_duration_icon)
    public View ivMapNewsDurationIcon;

    public MapNewsHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
}
