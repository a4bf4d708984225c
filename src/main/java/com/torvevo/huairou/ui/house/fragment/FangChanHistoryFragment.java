/*
 * Shows the user's saved collection entries, read from a local database through
 * TaiXingCollectionDao, in a single non-paged list with an empty-state label. The DAO is opened in
 * onViewCreated, and the list is reread from it on every onResume, so entries saved elsewhere
 * appear when the screen returns. Tapping a row opens one of two detail activities. The adapter's
 * own callback into onItemClick deletes that entry from the database and from the in-memory list,
 * then hands the list back to the adapter.
 */
package com.torvevo.huairou.ui.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.house.activity.FaBuDetailActivity;
import com.torvevo.huairou.ui.house.activity.HouseNewsDetailActivity;
import com.torvevo.huairou.ui.house.adapter.FangChanListHistoryAdapter;
import com.torvevo.huairou.ui.house.bean.Content;
import com.torvevo.huairou.ui.house.db.TaiXingCollectionDao;
import com.torvevo.huairou.ui.news.NewsListFragment;
import com.torvevo.huairou.ui.user.listeners.MyOnItemClickListener;
import com.torvevo.huairou.utils.L;
import com.torvevo.huairou.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_fangchanhistory)
public class FangChanHistoryFragment extends BaseFragment implements MyOnItemClickListener {

    private static final String TAG = FangChanHistoryFragment.class.getSimpleName();

    @ViewInject(R.id.recyclerview_newshistory)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.tv_history_empty)
    private TextView historyEmpty;

    private FangChanListHistoryAdapter adapter;
    private TaiXingCollectionDao collectionDao;
    private List<Content> contents;

    private int columnId;

    private Page page = new Page();

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    /**
     * Creates a NewsListFragment, sets its column id and returns it; no arguments bundle is
     * attached.
     */
    public static NewsListFragment newInstance(int columnId) {
        NewsListFragment fragment = new NewsListFragment();
        fragment.setColumnId(columnId);
        return fragment;
    }

    public FangChanListHistoryAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG, "onViewCreated columnId:" + columnId);
        // Two click paths exist: this row listener opens a detail screen, while the adapter
        // listener set below calls this fragment's onItemClick, which deletes the entry.
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        // Paging is switched off because getContents reads the whole collection from the database
        // in one call.
        recyclerView.setLoadMoreEnable(false);

        adapter = new FangChanListHistoryAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        page.setFirstPage();

        Bundle bundle = getArguments();

        // The DAO is opened here once per fragment, and onResume reads through it. This works
        // because onViewCreated always runs before the first onResume.
        if (collectionDao == null) {
            collectionDao = new TaiXingCollectionDao(context);
            collectionDao.OpenDB();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        getContents();
    }


    /**
     * Needs collectionDao, so it can only run after onViewCreated has opened it; otherwise the
     * select call below throws a NullPointerException.
     */
    public void getContents() {
        historyEmpty.setText("暂无收藏记录");
        // The result replaces the contents field, and the same reference is passed to
        // setContentList below; onItemClick later edits this field and passes it to the adapter
        // again.
        contents = collectionDao.selectAllCollection();
        // A null or empty result clears the adapter's list and shows the empty label.
        if (contents != null && contents.size() > 0) {
            adapter.setContentList(contents);
            adapter.notifyDataSetChanged();
            historyEmpty.setVisibility(View.GONE);
        } else {
            // A null result is swapped for an empty list, so contents is never null after this
            // method and the adapter always receives a list.
            if (contents == null) {
                contents = new ArrayList<>();
            }
            adapter.setContentList(contents);
            adapter.notifyDataSetChanged();
            historyEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Items whose isBaoLiao() is true open FaBuDetailActivity, and all others open
     * HouseNewsDetailActivity, both with the id, intro and image URL as the newsId, intro and img
     * extras. A null item from getItem is ignored.
     */
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Content content = adapter.getItem(position);
            if (content != null) {
                if (content.isBaoLiao()) {
                    Intent intent = new Intent(context, FaBuDetailActivity.class);
                    intent.putExtra("newsId", content.getId());
                    intent.putExtra("intro", content.getIntro());
                    intent.putExtra("img", content.getImgUrl());
                    context.startActivity(intent);
                } else {

                    Intent intent = new Intent(context, HouseNewsDetailActivity.class);
                    intent.putExtra("newsId", content.getId());
                    intent.putExtra("intro", content.getIntro());
                    intent.putExtra("img", content.getImgUrl());
                    context.startActivity(intent);
                }

            }
        }
    };

    // Removes the clicked entry from the collection database and the list
    @Override
    public void onItemClick(View v, int position) {
        // When nothing is loaded, deletion is skipped. Otherwise the entry is found by adapter
        // position, deleted from the database by its id, then removed from contents by object
        // rather than by index.
        if (contents != null && contents.size() > 0) {
            Content content = adapter.getItem(position);
            collectionDao.deleteOneCollection(content.getId());
            contents.remove(content);
            // Example: with one entry left, removing it brings the size to 0 and the empty label
            // becomes visible.
            if (contents.size() == 0) {
                historyEmpty.setVisibility(View.VISIBLE);
            } else {
                historyEmpty.setVisibility(View.GONE);
            }
            adapter.setContentList(contents);
            adapter.notifyDataSetChanged();
        }
    }
}
