/*
 * Binds a gallery row from a Content: title, image count, comment count and big image, plus share
 * and comment buttons. Each setContent installs new listeners that capture the current Content,
 * replacing those of the previous bind. The Content must not be null.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.GlideUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 图集大图行：大图、标题、张数，分享与评论按钮。
 */
public class GalleryViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.gallery_item_pic)
    ImageView gallery_item_pic;
    @ViewInject(R.id.gallery_item_title)
    TextView gallery_item_title;
    @ViewInject(R.id.gallery_image_total)
    TextView gallery_image_total;
    @ViewInject(R.id.gallery_share)
    TextView gallery_share;
    @ViewInject(R.id.gallery_comment_total)
    TextView gallery_comment_total;

    public GalleryViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContent(final Content content, final Context context) {
        gallery_item_title.setText(content.getTitle());
        // For example, an image count of 12 shows as "12 图".
        gallery_image_total.setText(content.getImgCount() + " 图");
        gallery_comment_total.setText(content.getCommentCount() + "");
        GlideUtils.loaderImage(context, content.getImgUrlBig(), gallery_item_pic);
        gallery_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openShareDialog(context, content, 0);
            }
        });
        // The comment-count text doubles as the button that opens this item's comment page.
        gallery_comment_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openCommentActivity(context, content);
            }
        });
    }
}
