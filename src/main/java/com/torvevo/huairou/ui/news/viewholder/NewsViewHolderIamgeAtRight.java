/*
 * Binds a news row with an image, a title, and an info row showing the date and comment count.
 * unShowInfo must be set before setData, which reads it to hide or show the info row. It defaults
 * to false, so the row is shown unless set otherwise.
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
import com.torvevo.huairou.utils.Utils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新闻大图行（151 右图 / 152、150 左图，由布局决定）：图、标题，下方信息行（时间、评论数），150 隐藏信息行。
 */
public class NewsViewHolderIamgeAtRight extends RecyclerView.ViewHolder {
    @ViewInject(R.id.iv_list_image)
    ImageView iv_list_image;
    @ViewInject(R.id.tv_item_title)
    TextView tv_item_title;
    @ViewInject(R.id.ll_item_info)
    View ll_item_info;
    @ViewInject(R.id.tv_item_time)
    TextView tv_item_time;
    @ViewInject(R.id.tv_item_comment)
    TextView tv_item_comment;

    private boolean unShowInfo;

    public NewsViewHolderIamgeAtRight(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setUnShowInfo(boolean unShowInfo) {
        this.unShowInfo = unShowInfo;
    }

    public void setData(Context context, Content content) {
        tv_item_title.setText(content.getTitle());
        ll_item_info.setVisibility(unShowInfo ? View.GONE : View.VISIBLE);
        // Filled even when the info row is hidden.
        tv_item_time.setText(Utils.cutDate(content.getPublishTime()));
        // The "" makes a String; an int passed to setText would be read as a resource id.
        tv_item_comment.setText(content.getCommentCount() + "");
        GlideUtils.loaderImage(context, content.getImgUrlBig(), iv_list_image);
    }
}
