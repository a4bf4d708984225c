/*
 * Binds one gallery item to a row that shows three thumbnails, a title, an image count, a comment
 * count and a share control. The constructor injects the views through xUtils. setContent then
 * attaches click listeners for sharing and comments, fills the texts and loads the first three
 * image URLs of the content. Both listeners capture the content and context passed to the latest
 * setContent call.
 */
package com.torvevo.huairou.ui.gallery.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GalleryThreeImageViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.gallery_item_title)
    TextView gallery_item_title;

    @ViewInject(R.id.gallery_image1)
    ImageView gallery_image1;

    @ViewInject(R.id.gallery_image2)
    ImageView gallery_image2;

    @ViewInject(R.id.gallery_image3)
    ImageView gallery_image3;

    @ViewInject(R.id.gallery_image_total)
    TextView gallery_image_total;

    @ViewInject(R.id.gallery_share)
    TextView gallery_share;

    @ViewInject(R.id.gallery_comment_total)
    TextView gallery_comment_total;


    public GalleryThreeImageViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContent(final Content content, final Context mContext) {
        // Listeners are replaced on each bind, so a recycled row shares the content it currently
        // displays.
        gallery_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openShareDialog(mContext, content, 0);
            }
        });
        // Tapping the comment count opens the comment screen for this row's content, like the
        // single-image row does.
        gallery_comment_total.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         * 点击评论
                         */
                        OpenHandler.openCommentActivity(mContext, content);
                    }
                });
        gallery_item_title.setText(content.getTitle());
        // The drawable tint of the image-count label is set on every bind, before its text is
        // written.
        ViewUtils.setDrawableThemeColor(mContext, gallery_image_total, 2, 80);
        gallery_image_total.setText(content.getImgCount() + " 图");
        // The thumbnails take image indices 0, 1 and 2 of the content in that order, so this
        // layout relies on the content exposing at least three image URLs.
        GlideUtils.loaderImage(mContext, content.getImgUrl(0), gallery_image1);
        GlideUtils.loaderImage(mContext, content.getImgUrl(1), gallery_image2);
        GlideUtils.loaderImage(mContext, content.getImgUrl(2), gallery_image3);
        // The empty-string concatenation makes the count a String, so setText treats it as text.
        gallery_comment_total.setText(content.getCommentCount() + "");

    }
}
