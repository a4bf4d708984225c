/*
 * Binds a live-room guest post from a Comment: author details, text, pinned marker, images up to
 * the image row's child count, an optional video thumbnail and a like button. Image loading uses
 * imageLoader, options and optionsPhoto from ImageLoaderInterface. setData runs bind and then
 * gives each image view its big-image listener; bind and the static setImages can be used on their
 * own.
 */
package com.torvevo.huairou.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Comment;
import com.torvevo.huairou.ui.liveroom.LiveRoomActivity;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

/**
 * 直播间嘉宾发言行（普通样式）：头像、名字、身份、时间、置顶、文字、图片（最多 3 张）、视频、点赞
 */
public class LiveRoomViewGuestListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.guest_photo)
    ImageView guest_photo;
    @ViewInject(R.id.guest_name)
    TextView guest_name;
    @ViewInject(R.id.guest_role)
    TextView guest_role;
    @ViewInject(R.id.guest_time)
    TextView guest_time;
    @ViewInject(R.id.guest_stick)
    TextView guest_stick;
    @ViewInject(R.id.guest_text)
    TextView guest_text;
    @ViewInject(R.id.guest_images)
    LinearLayout guest_images;
    @ViewInject(R.id.guest_video_layout)
    RelativeLayout guest_video_layout;
    @ViewInject(R.id.guest_video)
    ImageView guest_video;
    @ViewInject(R.id.guest_zan)
    TextView guest_zan;

    public LiveRoomViewGuestListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Comment comment, View.OnClickListener onClickListener, View.OnClickListener onClickVoid, LiveRoomActivity.OnClickImage onClickBigImage) {
        if (comment == null) {
            return;
        }
        bind(comment, onClickListener, onClickVoid);
        for (int i = 0; i < guest_images.getChildCount(); i++) {
            // Each child gets the listener returned by setIndex(i) for its index; with no
            // big-image handler the listeners are cleared.
            guest_images.getChildAt(i).setOnClickListener(onClickBigImage == null ? null : onClickBigImage.setIndex(i));
        }
    }

    /**
     * 除大图点击外的内容：点赞和视频的监听器都从 tag 里取这条发言
     */
    protected void bind(Comment comment, View.OnClickListener onClickListener, View.OnClickListener onClickVoid) {
        guest_name.setText(comment.getMemberName());
        guest_role.setText(comment.getRoleName());
        guest_time.setText(comment.getCreateTime());
        guest_text.setText(comment.getText());
        // Only a stick status of 1 shows the pinned marker; any other value removes it from the
        // layout.
        guest_stick.setVisibility(comment.getStickStatus() == 1 ? View.VISIBLE : View.GONE);
        imageLoader.displayImage(comment.getMemberImg(), guest_photo, optionsPhoto);
        guest_zan.setText(comment.getTopCount() + "");
        // The like and video listeners are shared across rows and find the Comment through these
        // tags, reset on every bind.
        guest_zan.setTag(comment);
        guest_zan.setOnClickListener(onClickListener);
        setImages(guest_images, comment.getPictureList());
        // A null or empty video URL hides the whole video block; otherwise the thumbnail comes
        // from getVideoUrlpicture.
        if (TextUtils.isEmpty(comment.getVideoUrl())) {
            guest_video_layout.setVisibility(View.GONE);
        } else {
            guest_video_layout.setVisibility(View.VISIBLE);
            imageLoader.displayImage(comment.getVideoUrlpicture(), guest_video, options);
            guest_video.setTag(comment);
            guest_video.setOnClickListener(onClickVoid);
        }
    }

    /**
     * 图片行里的每个 ImageView 都以整组地址为 tag（大图监听器从 tag 取地址），多出的隐藏
     */
    static void setImages(LinearLayout layout, List<String> urls) {
        // A null list counts as zero images and hides the whole row.
        int count = urls == null ? 0 : urls.size();
        layout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < layout.getChildCount(); i++) {
            ImageView imageView = (ImageView) layout.getChildAt(i);
            // For example, two URLs with three child views show children 0 and 1 and hide child 2;
            // URLs beyond the child count are not shown.
            if (i < count) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setTag(urls);
                imageLoader.displayImage(urls.get(i), imageView, options);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
