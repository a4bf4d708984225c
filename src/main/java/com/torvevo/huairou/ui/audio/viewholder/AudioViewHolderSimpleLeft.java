/*
 * Binds one audio row: it injects the image, title, duration and play-count views from the item
 * layout, then fills them from a Content and loads the image with Glide. A null Content leaves the
 * views as they were.
 */
package com.torvevo.huairou.ui.audio.viewholder;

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
 * 音频行，左图右文（样式 1114）：图、标题、时长、播放数。
 */
public class AudioViewHolderSimpleLeft extends RecyclerView.ViewHolder {
    @ViewInject(R.id.audio_item_img)
    private ImageView img;
    @ViewInject(R.id.audio_item_title)
    private TextView title;
    @ViewInject(R.id.audio_item_duration)
    private TextView duration;
    @ViewInject(R.id.audio_item_play)
    private TextView playCount;

    public AudioViewHolderSimpleLeft(View itemView) {
        super(itemView);
        // Injection has to run here, before any setData call, since setData uses the injected
        // fields directly.
        x.view().inject(this, itemView);
    }

    public void setData(Context context, Content content) {
        if (content == null) {
            // A null Content leaves the views showing what they held before, which on a recycled
            // row is the previous item.
            return;
        }
        title.setText(content.getTitle());
        duration.setText(content.getDuration());
        // Appending "" turns the count into text, so a numeric count is shown as a number rather
        // than passed to the setText overload that takes a resource id.
        playCount.setText(content.getPlayCount() + "");
        GlideUtils.loaderImage(context, content.getImgUrl(), img);
    }
}
