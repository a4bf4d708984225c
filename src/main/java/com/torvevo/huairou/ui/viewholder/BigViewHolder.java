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
 * 大图行（base_special_item）：大图、标题、类型标签、时间。
 */
public class BigViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.tv_item_title)
    TextView tv_item_title;
    @ViewInject(R.id.iv_list_image)
    ImageView iv_list_image;
    @ViewInject(R.id.tv_item_time)
    TextView tv_item_time;
    @ViewInject(R.id.tv_item_flag)
    TextView tv_item_flag;

    public BigViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content) {
        Context context = itemView.getContext();
        tv_item_title.setText(content.getTitle());
        tv_item_flag.setText(content.getType() != null ? content.getType().label() : "");
        tv_item_time.setText(Utils.cutDate(content.getPublishTime()));
        GlideUtils.loaderImage(context, content.getImgUrlBig(), iv_list_image);
    }
}
