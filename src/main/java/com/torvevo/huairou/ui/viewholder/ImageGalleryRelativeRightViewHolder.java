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
 * 首页组图：一张大图在右，两张小图叠在另一侧（base_home_gallery_relative_right）。
 */
public class ImageGalleryRelativeRightViewHolder extends RecyclerView.ViewHolder {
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

    public ImageGalleryRelativeRightViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content, Context context) {
        gallery_item_title.setText(content.getTitle());
        gallery_image_total.setText(content.getImgCount() + " 图");
        GlideUtils.loaderImage(context, content.getImgUrl(0), gallery_image1);
        GlideUtils.loaderImage(context, content.getImgUrl(1), gallery_image2);
        GlideUtils.loaderImage(context, content.getImgUrl(2), gallery_image3);
    }
}
