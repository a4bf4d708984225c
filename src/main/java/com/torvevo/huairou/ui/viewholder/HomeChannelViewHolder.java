/*
 * Wires the fixed channel entries: every child of home_channel_labels gets the same click
 * listener, and setContext recolors each child with the color from ViewUtils.getThemeColoer.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页频道入口（资讯、电视、广播、直播、活动、电商、报纸、更多）：每个入口的 tag 是它的名字，点击交给 labelListener。
 */
public class HomeChannelViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.home_channel_labels)
    ViewGroup home_channel_labels;

    public HomeChannelViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setLabelListener(View.OnClickListener labelListener) {
        // One listener serves all entries, so it must tell them apart by the clicked view.
        for (int i = 0; i < home_channel_labels.getChildCount(); i++) {
            home_channel_labels.getChildAt(i).setOnClickListener(labelListener);
        }
    }

    /**
     * 入口文字使用当前主题色。
     */
    public void setContext(Context context) {
        // Every child is cast to TextView, so the container may hold only TextViews.
        for (int i = 0; i < home_channel_labels.getChildCount(); i++) {
            ((TextView) home_channel_labels.getChildAt(i)).setTextColor(ViewUtils.getThemeColoer(context).data);
        }
    }
}
