/*
 * Fills a vote row from a Content item: title, image, and a time line that shows the start-to-end
 * range when a start time exists, otherwise the publish time passed through Utils.cutDate. The
 * views are bound by xUtils injection in the constructor, before setContent can be called.
 */
package com.torvevo.huairou.ui.vote.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * 投票行（样式131）：图、标题，以及投票起止时间（无起止时间时显示发布时间）。
 */
public class VoteListItemViewHolderShowTime extends RecyclerView.ViewHolder {
    @ViewInject(R.id.iv_vote_image)
    ImageView iv_vote_image;
    @ViewInject(R.id.tv_vote_title)
    TextView tv_vote_title;
    @ViewInject(R.id.tv_vote_time)
    TextView tv_vote_time;

    public VoteListItemViewHolderShowTime(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContent(Content content, Context context) {
        tv_vote_title.setText(content.getTitle());
        // Only the start time is tested; when it is present, the end time is shown as given.
        if (!TextUtils.isEmpty(content.getStartTime())) {
            tv_vote_time.setText(content.getStartTime() + " 至 " + content.getEndTime());
        } else {
            tv_vote_time.setText(Utils.cutDate(content.getPublishTime()));
        }
        GlideUtils.loaderImage(context, content.getImgUrl(), iv_vote_image);
    }
}
