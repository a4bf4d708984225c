/*
 * Binds an ad row: the title, a fixed "广告" label, and the large image loaded through GlideUtils.
 * xUtils injects the views in the constructor, before either bind method can read them.
 * setDataHome reuses setData and then hides the label.
 */
package com.torvevo.huairou.ui.news.viewholder;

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
 * 广告简洁版（style 181）：大图、标题、“广告”标签；点击由列表的整行监听打开。
 */
public class ADViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.iv_list_image)
    ImageView iv_list_image;
    @ViewInject(R.id.tv_item_title)
    TextView tv_item_title;
    @ViewInject(R.id.tv_item_flag)
    TextView tv_item_flag;

    public ADViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content, Context context) {
        tv_item_title.setText(content.getTitle());
        tv_item_flag.setText("广告");
        GlideUtils.loaderImage(context, content.getImgUrlBig(), iv_list_image);
    }

    /**
     * 首页版：同一行，不显示“广告”标签。
     */
    public void setDataHome(Content content, Context context) {
        setData(content, context);
        tv_item_flag.setVisibility(View.GONE);
    }
}
