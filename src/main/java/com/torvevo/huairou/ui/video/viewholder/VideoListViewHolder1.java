/*
 * Binds one grid cell of a video list from a Content; the like count doubles as a button whose tag
 * is the bound Content, so the fragment's shared listener knows which item was tapped.
 */
package com.torvevo.huairou.ui.video.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.video.fragment.VideoListFragment;
import com.torvevo.huairou.utils.GlideUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 两列网格里的视频格（样式 192）：图、时长、标题，点赞数可点。
 */
public class VideoListViewHolder1 extends RecyclerView.ViewHolder {
    @ViewInject(R.id.videolist_img)
    private ImageView img;
    @ViewInject(R.id.videolist_title)
    private TextView title;
    @ViewInject(R.id.videolist_duration)
    private TextView duration;
    @ViewInject(R.id.video_zan)
    private TextView zan;

    public VideoListViewHolder1(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContent(Content content, Context context, VideoListFragment.VideoListClickListener onClickListener) {
        if (content == null) {
            return;
        }
        title.setText(content.getTitle());
        duration.setText(content.getDuration());
        GlideUtils.loaderImage(context, content.getImgUrl(), img);
        // Concatenation turns the count into text; if the count is an int, passing it bare would
        // make setText look it up as a resource id.
        zan.setText(content.getTopCount() + "");
        // The tag is reset on every bind, so a recycled cell reports its current item.
        zan.setTag(content);
        zan.setOnClickListener(onClickListener);
    }
}
