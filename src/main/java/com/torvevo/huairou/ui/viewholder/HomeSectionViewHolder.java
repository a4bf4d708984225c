/*
 * Shows a column name and nests a vertical RecyclerView whose HomeSectionAdapter lays out that
 * column's contents. Each setColumn builds a fresh adapter and layout manager, so rebinding a
 * recycled holder replaces the previous column entirely.
 */
package com.torvevo.huairou.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.ui.home.adapter.HomeSectionAdapter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页的一个栏目区块：红色标题栏（栏目名）下是该栏目的内容，按栏目样式由 HomeSectionAdapter 排版。
 */
public class HomeSectionViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.section_column_name)
    TextView section_column_name;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    public HomeSectionViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setColumn(Context context, Column column) {
        section_column_name.setText(column.getName());
        HomeSectionAdapter adapter = new HomeSectionAdapter(context);
        adapter.setColumn(column);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the inner list does not scroll by itself and moves with the
        // outer home list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }
}
