/*
 * Base for rows showing a title, an image, a flag and a time. It injects the annotated views and
 * offers bind to set all four at once. Injection runs on the concrete subclass instance, and none
 * of the subclasses here calls inject itself. So this one call is also what fills their own
 * annotated fields.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.utils.GlideUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 图、标题、标签、时间四项的行（大图行、专题、直播宽屏、视频行，及新闻行 NewsItemHolder）共有的视图与绑定。
 */
public abstract class TitleImageItemHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.tv_item_title)
    TextView tv_item_title;
    @ViewInject(R.id.iv_list_image)
    ImageView iv_list_image;
    @ViewInject(R.id.tv_item_time)
    TextView tv_item_time;
    @ViewInject(R.id.tv_item_flag)
    TextView tv_item_flag;

    TitleImageItemHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    /**
     * Loads the image through GlideUtils with the given context and leaves the flag view's
     * visibility as it is.
     */
    void bind(Context context, String title, String flag, String time, String imgUrl) {
        tv_item_title.setText(title);
        tv_item_flag.setText(flag);
        tv_item_time.setText(time);
        GlideUtils.loaderImage(context, imgUrl, iv_list_image);
    }
}
