package com.torvevo.huairou.ui.viewholder;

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
 * 首页视频列表行：左图（角标时长）、标题、发布时间。
 */
public class HomeVideoNormalListViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.tv_item_title)
    TextView tv_item_title;
    @ViewInject(R.id.iv_list_image)
    ImageView iv_list_image;
    @ViewInject(R.id.tv_item_time)
    TextView tv_item_time;
    @ViewInject(R.id.tv_item_flag)
    TextView tv_item_flag;

    public HomeVideoNormalListViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContent(Content content, Context context) {
        tv_item_title.setText(content.getTitle());
        tv_item_flag.setText(content.getDuration());
        tv_item_time.setText(Utils.cutDate(content.getPublishTime()));
        GlideUtils.loaderImage(context, content.getImgUrl(), iv_list_image);
    }
}
