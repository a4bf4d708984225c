package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.utils.GlideUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页投票（宽图）：通栏大图，下方标题与“投票”标签。
 */
public class HomeVoteWidNormalItemViewHolde extends RecyclerView.ViewHolder {
    @ViewInject(R.id.iv_vote_image)
    ImageView iv_vote_image;
    @ViewInject(R.id.tv_vote_title)
    TextView tv_vote_title;
    @ViewInject(R.id.tv_vote_flag)
    TextView tv_vote_flag;

    public HomeVoteWidNormalItemViewHolde(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContentHome(Content content, Context context) {
        tv_vote_title.setText(content.getTitle());
        tv_vote_flag.setText("投票");
        GlideUtils.loaderImage(context, content.getImgUrl(), iv_vote_image);
    }
}
