/*
 * Binds one gallery item to a row with a single large picture. The constructor injects the
 * annotated views through xUtils, and setContent fills the title, image count, comment count and
 * big image, then makes the comment counter open the comment screen.
 */
package com.torvevo.huairou.ui.gallery.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GalleryOneImageViewHolder extends RecyclerView.ViewHolder {


    @ViewInject(R.id.gallery_item_title)
    TextView gallery_item_title;

    @ViewInject(R.id.gallery_item_pic)
    RatioImageView gallery_item_pic;

    @ViewInject(R.id.gallery_image_total)
    TextView gallery_image_total;

    @ViewInject(R.id.gallery_comment_total)
    TextView gallery_comment_total;


    public GalleryOneImageViewHolder(View itemView) {
        super(itemView);
        // Injection assigns the annotated fields, so it must run before setContent; until then the
        // fields are null.
        x.view().inject(this, itemView);
    }

    public void setContent(final Content content, final Context mContext) {
        // A fresh listener is attached on every bind, so a recycled row's comment click opens
        // comments for the content the row now shows, not an earlier one.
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
        gallery_image_total.setText(content.getImgCount() + " 图");
        // Concatenating with an empty string turns the count into a String, so setText receives it
        // as text.
        gallery_comment_total.setText(content.getCommentCount() + "");
        GlideUtils.loaderImage(mContext, content.getImgUrlBig(), gallery_item_pic);
    }
}
