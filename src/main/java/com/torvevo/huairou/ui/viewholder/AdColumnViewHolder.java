/*
 * Fills one row with a strip built from a column's ad list: for each Content it inflates an ad
 * view, sets its title and big image, and gives it a click handler that opens that ad.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.GlideUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 广告栏目：整栏只占一行，栏目里的每条广告依次排成一张图（带标题），点击打开该广告。
 */
public class AdColumnViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.ad_container)
    LinearLayout ad_container;

    public AdColumnViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setup(List<Content> contents) {
        // Clearing first is needed because the holder is recycled; without it, new ads would be
        // appended after the previous bind's. A null list leaves the strip empty.
        ad_container.removeAllViews();
        if (contents == null) {
            return;
        }
        final Context context = itemView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final Content content : contents) {
            // Inflating against the container without attaching gives the view the container's
            // layout params; addView attaches it at the end of the loop.
            View view = inflater.inflate(R.layout.base_ad_simple_layout, ad_container, false);
            ((TextView) view.findViewById(R.id.tv_item_title)).setText(content.getTitle());
            GlideUtils.loaderImage(context, content.getImgUrlBig(), (ImageView) view.findViewById(R.id.iv_list_image));
            // Each listener captures its own Content, so a tap opens that view's ad, not the last
            // one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHandler.openContent(context, content);
                }
            });
            ad_container.addView(view);
        }
    }
}
