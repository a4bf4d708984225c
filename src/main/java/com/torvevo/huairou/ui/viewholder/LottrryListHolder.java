/*
 * Shows one prize-record row: prize image, activity title, award line, time and claim rule. The
 * imageLoader and options used for the picture aren't declared in this class, so they come from
 * ImageLoaderInterface. The text fields are set straight from the Content after a null check,
 * which leaves the row unchanged on null.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的中奖记录的一行：奖品图、抽奖活动名、奖项与奖品、中奖时间、领奖说明
 */
public class LottrryListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.lottery_item_img)
    ImageView lottery_item_img;
    @ViewInject(R.id.lottery_item_title)
    TextView lottery_item_title;
    @ViewInject(R.id.lottery_item_award)
    TextView lottery_item_award;
    @ViewInject(R.id.lottery_item_time)
    TextView lottery_item_time;
    @ViewInject(R.id.lottery_item_rule)
    TextView lottery_item_rule;

    public LottrryListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content, Context context) {
        if (content == null) {
            return;
        }
        imageLoader.displayImage(content.getResourceUrl(), lottery_item_img, options);
        lottery_item_title.setText(content.getTitle());
        // Award name and prize are joined with a full-width colon, so a name "A" and a prize "B"
        // give "A：B".
        lottery_item_award.setText(content.getAwardName() + "：" + content.getAward());
        // The row's time is the content's start time.
        lottery_item_time.setText(content.getStartTime());
        lottery_item_rule.setText(content.getAwardRule());
    }
}
