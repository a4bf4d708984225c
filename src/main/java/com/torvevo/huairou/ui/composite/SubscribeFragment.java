/*
 * Lets the user choose which columns are subscribed and in what order. setColumns splits the full
 * column list into a subscribed list and an unsubscribed list. The two grid adapters hold those
 * same list objects, so taps and drags edit the lists directly and only need a
 * notifyDataSetChanged. Tapping a subscribed item moves it to the unsubscribed grid, tapping an
 * unsubscribed item moves it back, and dragging reorders the subscribed grid. When the finish
 * button or the back key closes the fragment, the final order is numbered, saved through ColumnDao
 * and passed to the OnSubFinishListener.
 */
package com.torvevo.huairou.ui.composite;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.db.ColumnDao;
import com.torvevo.huairou.ui.adapter.MyBaseAdapter;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.base.OnClickBackKeyListener;
import com.torvevo.huairou.ui.basic.MainActivity;
import com.torvevo.huairou.view.DragGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_subscribe)
public class SubscribeFragment extends BaseFragment implements OnClickBackKeyListener {

    /**
     * A tap that would unsubscribe a column is refused while the subscribed list holds this many
     * columns or fewer.
     */
    public static final int minimum_sub_column_count = 1;
    @ViewInject(R.id.sub_grid)
    private DragGridView subGrid;

    @ViewInject(R.id.unsub_grid)
    private GridView unsubGrid;

    private List<Column> allColumns;

    /**
     * Filled by separateColumns and shared by reference with subColumnAdapter, so its order is the
     * order that is shown, dragged and finally saved.
     */
    private List<Column> subColumns = new ArrayList<Column>();

    private List<Column> unsubColumns = new ArrayList<Column>();

    private SubColumnAdapter subColumnAdapter;

    private UnSubColumnAdapter unsubColumnAdapter;


    private ColumnDao columnDao;

    private int numFixed = 1;

    /**
     * Optional; when it is null, savePreference still writes to the database but no caller is
     * told.
     */
    private OnSubFinishListener onSubFinishListener;

    public void setOnSubFinishListener(OnSubFinishListener onSubFinishListener) {
        this.onSubFinishListener = onSubFinishListener;
    }

    /**
     * Call this before onViewCreated for the grids to show the split, because the adapters are
     * only notified there. A later call refills the shared lists without refreshing the grids.
     */
    public void setColumns(List<Column> allColumns) {
        this.allColumns = allColumns;
        separateColumns();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created only here, so savePreference skips the database write if the view was never
        // created.
        columnDao = new ColumnDao();

        subColumnAdapter = new SubColumnAdapter(getContext());

        // The adapter keeps the subColumns reference rather than a copy, so later moves between
        // the lists appear after a notify.
        subColumnAdapter.setColumns(subColumns);
        subGrid.setNumNoRemove(numFixed);
        subGrid.setAdapter(subColumnAdapter);
        // The same adapter receives the drag callbacks, so reordering edits subColumns in place.
        subGrid.setOnDragItemListener(subColumnAdapter);
        subGrid.setOnItemClickListener(new OnSubItemClickListener());
        subColumnAdapter.notifyDataSetChanged();


        unsubColumnAdapter = new UnSubColumnAdapter(getContext());
        unsubColumnAdapter.setColumns(unsubColumns);

        unsubGrid.setAdapter(unsubColumnAdapter);
        unsubGrid.setOnItemClickListener(new OnUnsubItemClickListener());
        unsubColumnAdapter.notifyDataSetChanged();
    }

    private boolean isEmptyList(List<Column> lstColumns) {
        if (lstColumns == null) {
            return true;
        }
        if (lstColumns.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 将栏目分为订阅和未订阅两部分
     */
    private void separateColumns() {
        // A null or empty input returns early and leaves whatever the two lists already hold.
        if (isEmptyList(allColumns)) {
            return;
        }

        // Clearing first makes a repeated setColumns call replace the split instead of adding
        // duplicates.
        subColumns.clear();
        unsubColumns.clear();

        for (int i = 0; i < allColumns.size(); i++) {
            Column column = allColumns.get(i);

            // A column counts as subscribed if either flag is set. For example, a column with the
            // user flag false and the default flag true still lands in subColumns.
            if (column.isUserSubscribe()) {
                subColumns.add(column);
            } else if (column.isDefaultSubscribe()) {
                subColumns.add(column);
            } else {
                unsubColumns.add(column);
            }
        }
    }

    @Event(R.id.sub_finish)
    private void onClickSubFinish(View arg0) {
        hideSubLayout();
    }


    /**
     * The finish button and the back key both end here, so both paths pop the fragment, restore
     * the bottom bar and save in the same way.
     */
    private void hideSubLayout() {
        // fragment 出栈
        getFragmentManager().popBackStack();
        showMainBottomLayout();
        savePreference();
    }

    private void showMainBottomLayout() {
        FragmentActivity activity = getActivity();
        // Only a MainActivity host gets its bottom bar shown again; any other host is left alone.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showBottomLayout();
        }
    }

    @Override
    public boolean onClickBackKey() {
        // Returns true to consume the back press only while the fragment is attached; otherwise
        // the host handles it.
        if (isAdded()) {
            hideSubLayout();
            return true;
        }
        return false;
    }

    private void savePreference() {
        // 已订阅栏目在前，未订阅栏目在后，依次编号
        List<Column> newColumns = new ArrayList<Column>();
        // Numbering starts at 1 and covers subscribed columns first, then unsubscribed ones. For
        // example, three subscribed and two unsubscribed columns get sort values 1, 2, 3 and then
        // 4, 5, keeping the subscribed order left by dragging.
        int sort = 0;
        if (!isEmptyList(subColumns)) {
            for (int i = 0; i < subColumns.size(); i++) {
                Column column = subColumns.get(i);
                column.setSort(++sort);
                newColumns.add(column);
            }
        }

        if (!isEmptyList(unsubColumns)) {
            for (int i = 0; i < unsubColumns.size(); i++) {
                Column column = unsubColumns.get(i);
                column.setSort(++sort);
                newColumns.add(column);
            }
        }

        // When both lists are empty, nothing is saved and the listener is not called.
        if (!isEmptyList(newColumns)) {
            if (columnDao != null)
                columnDao.saveOrUpdate(newColumns);

            if (onSubFinishListener != null) {
                onSubFinishListener.onSubFinish(newColumns);
            }
        }

    }

    /**
     * Receives the full renumbered list, subscribed columns first, and not only the subscribed
     * ones.
     */
    public interface OnSubFinishListener {
        void onSubFinish(List<Column> subColumns);
    }

    /**
     * 已订阅
     */
    class SubColumnAdapter extends MyBaseAdapter implements DragGridView.onDragItemListener {

        private List<Column> columns;
        // 拖拽时需要隐藏的位置
        private int hidePosition = -1;

        public SubColumnAdapter(Context context) {
            super(context);
        }

        public void setColumns(List<Column> columns) {
            this.columns = columns;
        }

        @Override
        public int getCount() {
            if (columns != null) {
                return columns.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call and convertView is ignored, so no state
            // carries over from a recycled view.
            convertView = inflater.inflate(R.layout.base_label_item, null);
            TextView label = (TextView) convertView.findViewById(R.id.label);
            Column column = (Column) getItem(position);
            label.setText(column.getName());
            // Columns with negative ids, and columns whose name contains 推荐, are drawn in the
            // subtitle color. These are the same columns the tap listener will not unsubscribe.
            if (column.getId() < 0) {
                label.setTextColor(context.getResources().getColor(
                        R.color.base_subtitle_color));
            } else if (column.getName().contains("推荐")) {
                label.setTextColor(context.getResources().getColor(
                        R.color.base_subtitle_color));
            } else {
                label.setTextColor(context.getResources().getColor(
                        R.color.colunm_title_color));
            }
            // The slot matching hidePosition is set GONE during a drag; the value -1 matches no
            // slot.
            if (position == hidePosition) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        @Override
        public void hideView(int hidePosition) {
            this.hidePosition = hidePosition;
            notifyDataSetChanged();
        }

        @Override
        public void showHideView() {
            hidePosition = -1;
            notifyDataSetChanged();
        }

        @Override
        public void removeView(int position) {
            // Removes the column from subColumns itself without adding it to unsubColumns.
            columns.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public void swapView(int draggedPos, int destPos) {
            // 从前面拖向后面
            if (draggedPos < destPos) {
                // The column is moved by inserting its reference at the target and then deleting
                // the old entry. Forward example, 1 to 3 on [A,B,C,D,E]: inserting B at index 4
                // gives [A,B,C,D,B,E], and removing index 1 gives [A,C,D,B,E].
                columns.add(destPos + 1, (Column) getItem(draggedPos));
                columns.remove(draggedPos);
            }
            // 从后面拖向前面
            else if (draggedPos > destPos) {
                // Backward example, 3 to 1: inserting D at index 1 gives [A,D,B,C,D,E]. The old D
                // has shifted to index 4, hence draggedPos + 1 is removed, giving [A,D,B,C,E].
                columns.add(destPos, (Column) getItem(draggedPos));
                columns.remove(draggedPos + 1);
            }
            // The moved column now sits at destPos, so that slot stays hidden until showHideView
            // resets it.
            hidePosition = destPos;
            notifyDataSetChanged();
        }
    }

    /**
     * 未订阅
     */
    class UnSubColumnAdapter extends MyBaseAdapter {

        private List<Column> columns;

        public void setColumns(List<Column> columns) {
            this.columns = columns;
        }

        public UnSubColumnAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            if (columns != null) {
                return columns.size();
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.base_label_item, null);
            TextView label = (TextView) convertView.findViewById(R.id.label);
            Column column = (Column) getItem(position);
            // A column with an empty name keeps the plain inflated label, without the plus prefix
            // or the rounded background.
            if (!TextUtils.isEmpty(column.getName())) {
                label.setText("+ " + column.getName());
                label.setBackgroundResource(R.drawable.shape_round_column_write_bg);
            }
            return convertView;
        }
    }

    /**
     * 点击已订阅栏目：取消订阅
     */
    class OnSubItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The size check runs before the id check, so with only one subscribed column even a
            // locked column shows this message.
            if (subColumns.size() <= minimum_sub_column_count) {
                Snackbar.make(view, "至少订阅1个栏目", Snackbar.LENGTH_SHORT).show();

                return;
            }

            Column column = (Column) parent.getItemAtPosition(position);


            // Only positive ids can be removed; ids of zero or below are ignored without any
            // feedback.
            if (column.getId() > 0) {

                if (column.getName().contains("推荐")) { // 推荐
                    return;
                }
                // Both flags are cleared so that a later separateColumns places the column with
                // the unsubscribed ones.
                column.setIsUserSubscribe(false);
                column.setIsDefaultSubscribe(false);
                subColumns.remove(column);
                unsubColumns.add(column);
                subColumnAdapter.notifyDataSetChanged();
                unsubColumnAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * 点击未订阅栏目：添加订阅
     */
    class OnUnsubItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Column column = (Column) parent.getItemAtPosition(position);

            // Setting only the user flag is enough for separateColumns, and the column joins the
            // end of the subscribed order.
            column.setIsUserSubscribe(true);
            unsubColumns.remove(column);
            subColumns.add(column);

            subColumnAdapter.notifyDataSetChanged();
            unsubColumnAdapter.notifyDataSetChanged();
        }

    }

}
