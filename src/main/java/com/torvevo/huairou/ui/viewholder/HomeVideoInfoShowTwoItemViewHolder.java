/*
 * Extends the two-cell video row with a play-count line under each cell.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;

import org.xutils.view.annotation.ViewInject;

/**
 * 首页视频，两项一行，图下显示播放次数。
 */
public class HomeVideoInfoShowTwoItemViewHolder extends HomeVideoSimpleItemViewHolder {
    @ViewInject(R.id.item_left_info)
    TextView item_left_info;
    @ViewInject(R.id.item_right_info)
    TextView item_right_info;

    public HomeVideoInfoShowTwoItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * content2 为空时（行尾只剩一项）右格隐藏。
     */
    @Override
    public void setData(Content content, Content content2, Context context) {
        // The parent binds and hides cells first; the counts below are set only for non-null
        // items.
        super.setData(content, content2, context);
        // A play count of 1200 shows as "1200次播放".
        if (content != null) item_left_info.setText(content.getPlayCount() + "次播放");
        if (content2 != null) item_right_info.setText(content2.getPlayCount() + "次播放");
    }
}
