/*
 * Templated news row with a summary line: it binds the shared news fields, then the summary, then
 * the ad flag.
 */
package com.torvevo.huairou.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;

import org.xutils.view.annotation.ViewInject;

/**
 * 带摘要的模板行：标题、摘要、小图、时间、评论数。
 */
public class NewsViewInfoTempleHolder extends NewsItemHolder {
    @ViewInject(R.id.tv_item_summary)
    TextView tv_item_summary;

    public NewsViewInfoTempleHolder(View itemView) {
        super(itemView);
    }

    public void setData(Content content) {
        // Uses the context stored through setContext, so the adapter sets it before calling
        // setData.
        bindNews(content, context);
        tv_item_summary.setText(content.getSummary());
        showAdFlag();
    }
}
