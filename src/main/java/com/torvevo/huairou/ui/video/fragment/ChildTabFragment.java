/*
 * Shows the child channels under one parent column as a two-column grid, and opens a list screen
 * for a tapped channel. newInstance stores the column id both in the field and in the argument
 * bundle, and onViewCreated prefers the bundle value before it wires the grid and fetches. The
 * same fetch runs on first view and on each swipe-to-refresh, and parsing uses the node code read
 * once in init. A tap reads the Column from the clicked view's tag and passes its id, name and
 * subcolumn flag to VideoChildListActivity.
 */
package com.torvevo.huairou.ui.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.video.activity.VideoChildListActivity;
import com.torvevo.huairou.ui.video.adapter.ChildTabAdapter;
import com.torvevo.huairou.view.MyGridLayoutManager;
import com.torvevo.huairou.view.SpacesItemDecoration;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_base_recyclerview)
public class ChildTabFragment extends BaseFragment {

    @ViewInject(R.id.base_recycler_view)
    private RecyclerView recyclerView;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private ChildTabAdapter adapter;

    private String nodeCode;

    private int column_id;

    private List<Column> columns;

    public void setColumnId(int column_id) {
        this.column_id = column_id;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The bundle is kept when the system re-creates the fragment and the field is not, so
            // the bundle value wins. The field is only the default when the key is absent.
            column_id = getArguments().getInt("column_id", column_id);
        }
        // init must run before the fetch, because the callback writes into adapter and the parse
        // uses nodeCode, and both are set in init.
        init();
        getVideoColumn();
    }

    /**
     * The id goes under "column_id", the same key that onViewCreated reads back.
     */
    public static ChildTabFragment newInstance(int column_id) {
        ChildTabFragment fragment = new ChildTabFragment();
        fragment.setColumnId(column_id);
        Bundle args = new Bundle();
        args.putInt("column_id", column_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void init() {

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        // Read once per view, so a later pull-to-refresh still parses with the node code from when
        // the view was created.
        nodeCode = ConfigKeep.getNodeCode();

        adapter = new ChildTabAdapter(getActivity());
        adapter.setItemClickListener(new ItemClickListener());
        recyclerView.setHasFixedSize(false);
        // Two cells per row. The item decoration adds the spacing between cells.
        recyclerView.setLayoutManager(new MyGridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        recyclerView.setAdapter(adapter);
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getVideoColumn();
        }
    };

    /**
     * Asks for the children of column_id, and on success the parsed list replaces the adapter's
     * list. A JSONException is only printed, which leaves the previous list on screen, and errors
     * and cancels change nothing.
     */
    private void getVideoColumn(){
        Api.listChannelByParentId(column_id,new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String s) {
                try {
                    columns = JsonParser.listChannelByParentId(s, nodeCode);
                    adapter.setColumnList(columns);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success and error alike, so this is where the refresh
                // spinner stops. The null check skips it when no layout is bound.
                if (swipeRefreshLayout == null) return;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Given to the adapter in init. It expects the clicked view's tag to hold that cell's Column,
     * and a view whose tag is null is ignored.
     */
    public class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Column column = (Column) v.getTag();
            if (column != null) {
                Intent intent = new Intent(getActivity(), VideoChildListActivity.class);
                intent.putExtra("columnId", column.getId());
                intent.putExtra("columnName",column.getName());
                intent.putExtra("existSubcolumn",column.isExistSubcolumn());
                getActivity().startActivity(intent);
            }
        }
    }


}
