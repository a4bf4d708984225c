/*
 * Binds three contents side by side. Each cell's container, image and title are filled through
 * ContentCell.bind. The views are injected in the constructor.
 */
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
 * 三项一行（style 19/20，旧样式 5/6）。
 */
public class ThreeItemViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.item_left)
    View item_left;
    @ViewInject(R.id.item_left_image)
    ImageView item_left_image;
    @ViewInject(R.id.item_left_title)
    TextView item_left_title;
    @ViewInject(R.id.item_center)
    View item_center;
    @ViewInject(R.id.item_center_image)
    ImageView item_center_image;
    @ViewInject(R.id.item_center_title)
    TextView item_center_title;
    @ViewInject(R.id.item_right)
    View item_right;
    @ViewInject(R.id.item_right_image)
    ImageView item_right_image;
    @ViewInject(R.id.item_right_title)
    TextView item_right_title;

    public ThreeItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    /**
     * 调用方按 (第二项, 第三项, 第一项) 传入：first 放左格，其后两项依次放中、右格。
     */
    public void setData(Content second, Content third, Content first, Context context) {
        // The third argument goes to the left cell. For example, a call with (B, C, A) shows A, B
        // and C from left to right.
        ContentCell.bind(item_left, item_left_image, item_left_title, first, context);
        ContentCell.bind(item_center, item_center_image, item_center_title, second, context);
        ContentCell.bind(item_right, item_right_image, item_right_title, third, context);
    }
}
