/*
 * Binds one Content item into a special list row: title, play count, shortened publish time and
 * the large image loaded through GlideUtils. setData also reads a content style and chooses
 * between the full text block and a small special icon. setDataHome always shows the text block
 * and leaves the icon and flag as they are.
 */
package com.torvevo.huairou.ui.special;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;
import com.torvevo.huairou.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 专题item视图
 */
public class SpecialImageViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.iv_list_image)
    private RatioImageView image;
    @ViewInject(R.id.tv_item_title)
    private TextView tv_item_title;
    @ViewInject(R.id.tv_item_comment)
    private TextView tv_item_comment;
    @ViewInject(R.id.tv_item_time)
    private TextView tv_item_time;
    @ViewInject(R.id.tv_item_flag)
    private TextView tv_item_flag;
    @ViewInject(R.id.special_icon)
    private TextView special_icon;
    @ViewInject(R.id.rl_contont_layout)
    private RelativeLayout rl_contont_layout;

    public SpecialImageViewHolder(View itemView) {
        super(itemView);
        // Fills the ViewInject fields from itemView; this must happen before any setData call, or
        // the fields are still null.
        x.view().inject(this, itemView);
    }

    public void setData(Content content, String contentStyle, Context context) {
        int style = StyleType.typeTheme(contentStyle);
        // Style 171 shows the title, comment and time block and hides the icon; any other value
        // does the reverse.
        if (style == 171) {
            rl_contont_layout.setVisibility(View.VISIBLE);
            special_icon.setVisibility(View.GONE);
        } else {
            rl_contont_layout.setVisibility(View.GONE);
            special_icon.setVisibility(View.VISIBLE);
        }

        ViewUtils.setDrawableThemeColor(context, tv_item_flag, 2, 8);
        tv_item_title.setText(content.getTitle());
        // Appending an empty string turns the count into text, because a bare int passed to
        // setText is read as a string resource id.
        tv_item_comment.setText(content.getPlayCount() + "");
        tv_item_time.setText(Utils.cutDate(content.getPublishTime()));
        //加载图片

        GlideUtils.loaderImage(context, content.getImgUrlBig(), image);
    }

    /**
     * 首页专题局部刷新
     */
    public void setDataHome(Content content, Context context) {
        rl_contont_layout.setVisibility(View.VISIBLE);
        tv_item_title.setText(content.getTitle());
        tv_item_comment.setText(content.getPlayCount() + "");
        tv_item_time.setText(Utils.cutDate(content.getPublishTime()));
        //加载图片
        GlideUtils.loaderImage(context, content.getImgUrlBig(), image);
    }

}
