package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.HuodongListItem;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.Utils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 通用模板行：标题、右侧小图、时间、评论数，非新闻内容显示类型标签（广告显示“广告”）。
 */
public class NewsViewTempleHolder extends RecyclerView.ViewHolder {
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
    private Context context;

    public NewsViewTempleHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setIsAD(boolean isAD) {
        this.isAD = isAD;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(Content content) {
        tv_item_title.setText(content.getTitle());
        tv_item_time.setText(Utils.cutDate(content.getPublishTime()));
        tv_item_comment.setText(content.getCommentCount() + "");
        showImage(content.getImgUrl());
        if (isAD) {
            tv_item_flag.setVisibility(View.VISIBLE);
            tv_item_flag.setText("广告");
        } else if (content.getType() != null && content.getType() != Content.Type.NEWS) {
            tv_item_flag.setVisibility(View.VISIBLE);
            tv_item_flag.setText(content.getType().label());
        } else {
            tv_item_flag.setVisibility(View.GONE);
        }
    }

    /**
     * 活动列表（UserHuodongAdapter）复用本行：活动名、图片、开始时间。
     */
    public void setHuodDongData(Context context, HuodongListItem item) {
        this.context = context;
        tv_item_title.setText(item.getActivityName());
        tv_item_time.setText(Utils.cutDate(item.getStartTime()));
        tv_item_comment.setVisibility(View.GONE);
        tv_item_flag.setVisibility(View.GONE);
        showImage(item.getPictureUrl());
    }

    private void showImage(String url) {
        if (TextUtils.isEmpty(url)) {
            iv_list_image.setVisibility(View.GONE);
        } else {
            iv_list_image.setVisibility(View.VISIBLE);
            GlideUtils.loaderImage(context != null ? context : itemView.getContext(), url, iv_list_image);
        }
    }
}
