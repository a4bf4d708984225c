/*
 * Shows one column's content list. It reads the Column extra, titles the screen with its name and
 * adds a NewsListFragment for its id, closing when the extra is missing.
 */
package com.torvevo.huairou.ui.composite;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.news.NewsListFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 栏目列表：打开栏目网格中的一个子栏目（extra "column"），显示该栏目的内容列表。
 */
@ContentView(R.layout.activity_more_column)
public class MultipleColumnListActivity extends BaseActivity {

    /**
     * Key under which callers put the Column into the intent.
     */
    public static final String EXTRA_COLUMN = "column";

    @ViewInject(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Column column = (Column) getIntent().getSerializableExtra(EXTRA_COLUMN);
        // The return stops the rest of onCreate from using a null column.
        if (column == null) {
            finish();
            return;
        }
        title.setText(column.getName());
        // After a restore the fragment manager already holds the list fragment, so it is only
        // added on first creation.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.more_fragment_container, NewsListFragment.newInstance(column.getId()));
            ft.commit();
        }
    }

    @Event(R.id.back)
    private void backClick(View view) {
        finish();
    }
}
