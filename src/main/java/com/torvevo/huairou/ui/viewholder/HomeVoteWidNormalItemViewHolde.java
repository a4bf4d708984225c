/*
 * Adds only setContentHome, which forwards to the inherited setContent with context and content in
 * that method's order.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.view.View;

import com.torvevo.huairou.bean.Content;

/**
 * 首页投票（宽图）：通栏大图，下方标题与“投票”标签。视图与绑定同 VoteListItemViewHolder。
 */
public class HomeVoteWidNormalItemViewHolde extends VoteListItemViewHolder {

    public HomeVoteWidNormalItemViewHolde(View itemView) {
        super(itemView);
    }

    public void setContentHome(Content content, Context context) {
        setContent(context, content);
    }
}
