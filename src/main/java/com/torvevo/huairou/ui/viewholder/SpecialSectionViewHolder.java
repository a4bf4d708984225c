/*
 * Renders one category block of a special topic. It shows the category name and a nested vertical
 * list of its contents, built with a fresh NewsListAdapter styled by the template data. A "more"
 * button opens SpecialMoreListActivity for that column, and the countId set through setCountId
 * travels with that intent. The countId is read only when the button is clicked, so setCountId may
 * be called before or after setColumn.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.ColumnTemplateStyleData;
import com.torvevo.huairou.ui.news.adapter.NewsListAdapter;
import com.torvevo.huairou.ui.special.SpecialMoreListActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 专题的一个分类区块：分类名、该分类的内容（按专题的内容样式排版），“更多”打开该分类的完整列表。
 */
public class SpecialSectionViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.section_column_name)
    TextView section_column_name;
    @ViewInject(R.id.section_more)
    TextView section_more;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Stays 0 if setCountId is never called.
     */
    private int countId;

    public SpecialSectionViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    /**
     * @param style 专题栏目样式（专题页的 theme_style），各区块相同
     */
    public void setColumn(final Context context, final Column column, int style, ColumnTemplateStyleData templateStyleData) {
        section_column_name.setText(column.getName());
        // A new adapter on every bind, so a recycled block never shows the previous column's
        // items.
        NewsListAdapter adapter = new NewsListAdapter(context);
        adapter.addContents(column.getContents());
        adapter.setTemplateStyle(templateStyleData);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the inner list doesn't take scroll gestures for itself and
        // scrolls along with the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        section_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SpecialMoreListActivity.class);
                // putExtra accepts this object only because Column is Serializable or Parcelable.
                intent.putExtra("column", column);
                intent.putExtra(SpecialMoreListActivity.EXTRA_COUNTID, countId);
                context.startActivity(intent);
            }
        });
    }

    public void setCountId(int countId) {
        this.countId = countId;
    }
}
