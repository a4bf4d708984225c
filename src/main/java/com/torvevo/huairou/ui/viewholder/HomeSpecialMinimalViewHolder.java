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
 * 首页专题（简）：小图、标题、“专题”标签、时间。
 */
public class HomeSpecialMinimalViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.tv_item_title)
    TextView tv_item_title;
    @ViewInject(R.id.iv_list_image)
    ImageView iv_list_image;
    @ViewInject(R.id.tv_item_time)
    TextView tv_item_time;
    @ViewInject(R.id.tv_item_flag)
    TextView tv_item_flag;

    public HomeSpecialMinimalViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content, Context context) {
        tv_item_title.setText(content.getTitle());
        tv_item_flag.setText("专题");
        tv_item_time.setText(Utils.cutDate(content.getPublishTime()));
        GlideUtils.loaderImage(context, content.getImgUrl(), iv_list_image);
    }
}
