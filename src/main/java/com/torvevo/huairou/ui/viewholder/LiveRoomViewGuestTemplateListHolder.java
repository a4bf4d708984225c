/*
 * Binds one guest speech row in the templated live room list. It reuses the parent holder's bind
 * for the shared content, then adds a reply-count button and a name color chosen by the template
 * style. setData lets the parent fill the row first, then replaces the image click handlers and
 * the name color, and finally wires the reply button to the comment listener with the speech id.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Comment;
import com.torvevo.huairou.ui.liveroom.LiveRoomTabTemplateFragment;
import com.torvevo.huairou.ui.liveroom.LiveRoomTemplateActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 直播间嘉宾发言行（模板样式 1 白 2 黑 3 蓝，布局各一份）：在普通行之外多一个回复按钮（回复数），名字用样式的强调色
 */
public class LiveRoomViewGuestTemplateListHolder extends LiveRoomViewGuestListHolder {
    @ViewInject(R.id.guest_comment)
    TextView guest_comment;

    public LiveRoomViewGuestTemplateListHolder(View itemView) {
        super(itemView);
    }

    public void setData(final Comment comment, int styleType, Context context, View.OnClickListener onClickListener, View.OnClickListener onClickVoid,
                        LiveRoomTemplateActivity.OnClickImage onClickBigImage, final LiveRoomTabTemplateFragment.CommentListener commentListener) {
        if (comment == null) {
            return;
        }
        bind(comment, onClickListener, onClickVoid);
        // This runs after bind, so these are the listeners left on the images. With no
        // onClickBigImage, each image's listener is cleared to null.
        for (int i = 0; i < guest_images.getChildCount(); i++) {
            guest_images.getChildAt(i).setOnClickListener(onClickBigImage == null ? null : onClickBigImage.setIndex(i));
        }
        // Style 2 takes live_orange and style 3 takes tab_selected_text_wp. Any other value,
        // including 1, falls back to tab_selected_text_wt.
        if (styleType == 2) {
            guest_name.setTextColor(context.getResources().getColor(R.color.live_orange));
        } else if (styleType == 3) {
            guest_name.setTextColor(context.getResources().getColor(R.color.tab_selected_text_wp));
        } else {
            guest_name.setTextColor(context.getResources().getColor(R.color.tab_selected_text_wt));
        }
        // Concatenating with "" turns the count into a string; a bare int would make setText look
        // it up as a resource id.
        guest_comment.setText(comment.getCommentCount() + "");
        guest_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回复这条嘉宾发言
                if (commentListener != null) {
                    commentListener.commentListener(comment.getSpeechId());
                }
            }
        });
    }
}
