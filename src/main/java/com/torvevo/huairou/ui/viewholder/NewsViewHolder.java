package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * 无模板时的普通新闻行（也用作空列表占位，此时不绑定）。
 */
public class NewsViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.tv_item_title)
    TextView tv_item_title;
    @ViewInject(R.id.iv_list_image)
    ImageView iv_list_image;
    @ViewInject(R.id.tv_item_time)
    TextView tv_item_time;
    @ViewInject(R.id.tv_item_comment)
    TextView tv_item_comment;
    @ViewInject(R.id.tv_item_flag)
    TextView tv_item_flag;

    private boolean isAD;

    public NewsViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setIsAD(boolean isAD) {
        this.isAD = isAD;
    }

    public void setData(Content content, Context context) {
        tv_item_title.setText(content.getTitle());
        tv_item_time.setText(Utils.cutDate(content.getPublishTime()));
        tv_item_comment.setText(content.getCommentCount() + "");
        tv_item_flag.setVisibility(isAD ? View.VISIBLE : View.GONE);
        tv_item_flag.setText("广告");
        if (TextUtils.isEmpty(content.getImgUrl())) {
            iv_list_image.setVisibility(View.GONE);
        } else {
            iv_list_image.setVisibility(View.VISIBLE);
            GlideUtils.loaderImage(context, content.getImgUrl(), iv_list_image);
        }
    }
}
