package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页视频，两项一行，图下显示播放次数。
 */
public class HomeVideoInfoShowTwoItemViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.item_left)
    View item_left;
    @ViewInject(R.id.item_left_image)
    ImageView item_left_image;
    @ViewInject(R.id.item_left_title)
    TextView item_left_title;
    @ViewInject(R.id.item_right)
    View item_right;
    @ViewInject(R.id.item_right_image)
    ImageView item_right_image;
    @ViewInject(R.id.item_right_title)
    TextView item_right_title;
    @ViewInject(R.id.item_left_info)
    TextView item_left_info;
    @ViewInject(R.id.item_right_info)
    TextView item_right_info;

    public HomeVideoInfoShowTwoItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    /**
     * content2 为空时（行尾只剩一项）右格隐藏。
     */
    public void setData(Content content, Content content2, Context context) {
        ContentCell.bind(item_left, item_left_image, item_left_title, content, context);
        ContentCell.bind(item_right, item_right_image, item_right_title, content2, context);
        if (content != null) item_left_info.setText(content.getPlayCount() + "次播放");
        if (content2 != null) item_right_info.setText(content2.getPlayCount() + "次播放");
    }
}
