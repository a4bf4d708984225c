/*
 * Binds a video row from a Content and, when built with withBar, also wires share and like
 * buttons. The listener is attached once in the constructor; each setContent only refreshes the
 * tags, so the shared listener reads the item currently shown. The withBar flag is fixed at
 * construction and must match the inflated layout.
 */
package com.torvevo.huairou.ui.video.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.Utils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 视频行：图、标题、时长、发布时间、播放数。withBar 为 true（大图样式）时另有分享和点赞，
 * 两个按钮以 Content 为 tag 交给 onClickListener。
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.videolist_img)
    private ImageView img;
    @ViewInject(R.id.videolist_title)
    private TextView title;
    @ViewInject(R.id.videolist_duration)
    private TextView duration;
    @ViewInject(R.id.videolist_time)
    private TextView time;
    @ViewInject(R.id.videolist_play)
    private TextView playCount;

    /**
     * When false, share and zan stay null, so every access to them is guarded by this flag.
     */
    private boolean withBar;
    private TextView share;
    private TextView zan;

    public VideoViewHolder(View itemView, boolean withBar, View.OnClickListener onClickListener) {
        super(itemView);
        x.view().inject(this, itemView);
        this.withBar = withBar;
        // The bar views are looked up only here, so a layout without video_share and video_zan
        // must be used with withBar false.
        if (withBar) {
            share = (TextView) itemView.findViewById(R.id.video_share);
            zan = (TextView) itemView.findViewById(R.id.video_zan);
            share.setOnClickListener(onClickListener);
            zan.setOnClickListener(onClickListener);
        }
    }

    public void setContent(Content content, Context context) {
        if (content == null) {
            return;
        }
        title.setText(content.getTitle());
        duration.setText(content.getDuration());
        time.setText(Utils.cutDate(content.getPublishTime()));
        playCount.setText(content.getPlayCount() + "");
        GlideUtils.loaderImage(context, content.getImgUrl(), img);
        // The like count is shown only in the bar layout.
        if (withBar) {
            share.setTag(content);
            zan.setTag(content);
            zan.setText(content.getTopCount() + "");
        }
    }
}
