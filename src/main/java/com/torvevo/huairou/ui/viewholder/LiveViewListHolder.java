/*
 * Fills one live-room list row from a Content: title, start time, participant count, a status
 * label and a cover image loaded through GlideUtils. The constructor injects the annotated views,
 * so setData can be called as soon as the holder exists. A null content leaves the row's previous
 * values in place.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.utils.GlideUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 直播间列表行：封面、状态（预告/直播中/回放）、标题、开始时间、参与人次
 */
public class LiveViewListHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.live_item_image)
    ImageView live_item_image;
    @ViewInject(R.id.live_item_status)
    TextView live_item_status;
    @ViewInject(R.id.live_item_title)
    TextView live_item_title;
    @ViewInject(R.id.live_item_time)
    TextView live_item_time;
    @ViewInject(R.id.live_item_count)
    TextView live_item_count;

    public LiveViewListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content, Context context) {
        if (content == null) {
            return;
        }
        live_item_title.setText(content.getTitle());
        live_item_time.setText(content.getStartTime());
        // For example, a part count of 120 shows as "120人参与".
        live_item_count.setText(content.getPartCount() + "人参与");
        // 状态：2 直播中，3 回放，其余为预告
        if (content.getStatus() == 2) {
            live_item_status.setText("直播中");
        } else if (content.getStatus() == 3) {
            live_item_status.setText("回放");
        } else {
            live_item_status.setText("预告");
        }
        GlideUtils.loaderImage(context, content.getImgUrl(), live_item_image);
    }
}
