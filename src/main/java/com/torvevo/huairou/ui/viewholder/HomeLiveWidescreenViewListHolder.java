/*
 * Binds a live-stream wide row through TitleImageItemHolder.bind, deriving the status text and
 * participant count from the Content.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.view.View;

import com.torvevo.huairou.bean.Content;

/**
 * 直播宽屏行：大图、状态标签（预告/直播中/回放）、标题、参与人次。
 */
public class HomeLiveWidescreenViewListHolder extends TitleImageItemHolder {

    public HomeLiveWidescreenViewListHolder(View itemView) {
        super(itemView);
    }

    public void setData(Context context, Content content) {
        // 状态与人次按直播间自己的，同 LiveViewListHolder：2 直播中，3 回放，其余为预告
        bind(context, content.getTitle(), content.getStatus() == 2 ? "直播中" : content.getStatus() == 3 ? "回放" : "预告",
                content.getPartCount() + "人次", content.getImgUrlBig());
    }
}
