/*
 * Binds one points-history row by copying the Integral's content, creation time and score into
 * three text views.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Integral;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 积分明细的一行：来源说明、时间、积分变化
 */
public class IntegralListHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.integral_item_content)
    TextView integral_item_content;
    @ViewInject(R.id.integral_item_time)
    TextView integral_item_time;
    @ViewInject(R.id.integral_item_score)
    TextView integral_item_score;

    public IntegralListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Integral integral, Context context) {
        // A null record returns early, leaving a recycled row with its previous record's text.
        if (integral == null) {
            return;
        }
        integral_item_content.setText(integral.getContent());
        integral_item_time.setText(integral.getCreation_time());
        // The score goes to setText as getScore returns it, with no sign or formatting added.
        integral_item_score.setText(integral.getScore());
    }
}
