/*
 * Live room activity that takes all its behaviour from LiveRoomTemplateActivity and adds only a
 * nested image-click listener for guest posts.
 */
package com.torvevo.huairou.ui.liveroom;

import android.content.Context;
import android.view.View;

import com.torvevo.huairou.ui.handler.OpenHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通样式（theme_style 0）的直播间。页面、弹幕、送花打赏、语音评论都与模板直播间相同，
 * 不同的只是嘉宾发言用普通行（LiveRoomViewGuestListHolder），它的大图点击用这里的 OnClickImage。
 */
public class LiveRoomActivity extends LiveRoomTemplateActivity {

    /**
     * 点击发言里的图片：view 的 tag 是这条发言的全部图片地址，从第 index 张开始看大图
     */
    public static class OnClickImage implements View.OnClickListener {
        private Context context;
        private int index;

        public OnClickImage(Context context) {
            this.context = context;
        }

        /**
         * Returns a new listener with the same context and the given index instead of changing
         * this one, so one base instance can give a separate listener to each image.
         */
        public OnClickImage setIndex(int index) {
            OnClickImage onClickImage = new OnClickImage(context);
            onClickImage.index = index;
            return onClickImage;
        }

        @Override
        public void onClick(View v) {
            // The tag must be the post's list of image URLs; it is copied into a new ArrayList
            // before the viewer opens.
            List<String> urls = (List<String>) v.getTag();
            OpenHandler.openImagesActivity(context, new ArrayList<String>(urls), index);
        }
    }
}
