/*
 * Shows the full content list of one column of a special topic. It reads the Column and topic id
 * from the intent, titles itself with the column name and hosts a SpecialListFragment for that
 * column.
 */
package com.torvevo.huairou.ui.special;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_more_column)
public class SpecialMoreListActivity extends BaseActivity {

    public static final String EXTRA_COUNTID = "countID";//专题id

    @ViewInject(R.id.title)
    private TextView title;

    private Column column;
    private int countId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry the Column under "column"; its name and id are read right after.
        column = (Column) getIntent().getSerializableExtra("column");
        countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);
        title.setText(column.getName());
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so adding it again would stack two lists.
        if (savedInstanceState == null) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.more_fragment_container, SpecialListFragment.newInstance(column.getId(), countId));
        // Commits even if state has already been saved; the transaction may then be lost if that
        // state is restored.
        ft.commitAllowingStateLoss();
        }
    }


    @Event(R.id.back)
    private void backClick(View view) {
        finish();
    }
}
