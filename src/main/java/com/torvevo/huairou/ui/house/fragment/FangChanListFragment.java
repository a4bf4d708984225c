/*
 * Loads house news content for one category from a web service, five items per request, by sending
 * an XML request, parsing the XML reply with a SAX handler and filling a load-more recycler view.
 * Each load runs in a ContentListTask that copies the page number and a load generation when it is
 * created. The first load and pull-to-refresh restart at the first page and bump the generation,
 * so results from older tasks are dropped. On the first page, the leading recommended items go to
 * a header view and the rest to the list; later pages are appended, and a failed page is requested
 * again on the next load-more.
 */
package com.torvevo.huairou.ui.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.bus.utils.MyAsyncTask;
import com.torvevo.huairou.ui.house.Constants;
import com.torvevo.huairou.ui.house.HouseTopViewHolder;
import com.torvevo.huairou.ui.house.WebServiceUtils;
import com.torvevo.huairou.ui.house.activity.FaBuDetailActivity;
import com.torvevo.huairou.ui.house.activity.HouseNewsDetailActivity;
import com.torvevo.huairou.ui.house.adapter.FangChanListAdapter;
import com.torvevo.huairou.ui.house.bean.Content;
import com.torvevo.huairou.ui.house.handler.HouseNewsXmlHandle;
import com.torvevo.huairou.ui.news.NewsListFragment;
import com.torvevo.huairou.ui.xml.SAXParserUtils;
import com.torvevo.huairou.utils.L;
import com.torvevo.huairou.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_loadmore_recyclerview)
public class FangChanListFragment extends BaseFragment {

    private static final String TAG = NewsListFragment.class.getSimpleName();

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    private FangChanListAdapter adapter;
    private String categoryId;

    private int columnId;


    private Page page = new Page();
    /**
     * Inflated once in onViewCreated and reused; it is attached as the recycler header only when a
     * first page reports recommended items.
     */
    private View headerView = null;
    private HouseTopViewHolder holder;

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public static NewsListFragment newInstance(int columnId) {
        NewsListFragment fragment = new NewsListFragment();
        fragment.setColumnId(columnId);
        return fragment;
    }

    public FangChanListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG, "onViewCreated columnId:" + columnId);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));

        adapter = new FangChanListAdapter();
        recyclerView.setAdapter(adapter);

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.base_top_recommend_layout, null);
        holder = new HouseTopViewHolder(headerView);

        page.setFirstPage();

        Bundle bundle = getArguments();


        // getArguments() must return a bundle by this point, because a null bundle throws here;
        // the category_id read from it is sent with every request.
        categoryId = bundle.getString("category_id");
        // The first load starts here with the page already reset to the first page, so it also
        // bumps loadGeneration.
        loadContentList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the header holder, which onViewCreated has already created.
        holder.onLifeCycleResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause to the same header holder, mirroring onResume.
        holder.onLifeCyclePause();
    }

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // The page is advanced before loading, unless the last load-more failed, because the
            // task reads the page counter when it is created.
            if (!loadMoreFailed) page.nextPage();
            loadMoreFailed = false;
            loadContentList();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            // Resetting to the first page makes loadContentList increment loadGeneration, so any
            // load-more task still running is discarded when it finishes. Example: a page 3 task
            // created at generation 1 finishes after refresh has raised it to 2, and it returns
            // without touching the list.
            page.setFirstPage();
            loadMoreFailed = false;
            loadContentList();
        }
    };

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

    private ContentListTask contentListTask;
    /**
     * Counts first-page loads; each task copies it at creation and compares it on completion to
     * tell whether a newer first-page load has started since.
     */
    private int loadGeneration;
    /**
     * Set when a later-page load ends with a null list, so the next onLoadMore keeps the same page
     * number instead of skipping that page.
     */
    private boolean loadMoreFailed;

    private void loadContentList() {
        // Only first-page loads bump the generation, so load-more tasks are never discarded
        // because of one another, only because of a refresh.
        if (page.isFirstPage()) loadGeneration++;
        contentListTask = new ContentListTask();
        contentListTask.execute();
    }

    /**
     * The field initializers run when the task is constructed on the main thread, so pageNo,
     * firstPage and generation hold the paging state at the moment the load was requested, and the
     * background work reads only these copies.
     */
    class ContentListTask extends MyAsyncTask {
        private List<Content> contentList;
        /**
         * Number of leading items in the first page's reply that belong to the header; it stays 0
         * for later pages or when the request fails.
         */
        private int RECOMENT_NUM = 0;
        private final int pageNo = page.getCurrentPage();
        private final boolean firstPage = page.isFirstPage();
        private final int generation = loadGeneration;

        @Override
        protected Object doInBackground() {
            try {
                // Requests 5 items for page getCurrentPage(); Page counts from 1.
                String xml = WebServiceUtils.invoke("contentList", Constants.requestContentList(categoryId, 5, pageNo));
                HouseNewsXmlHandle handle = new HouseNewsXmlHandle();
                handle.setPage(pageNo);
                SAXParserUtils.parser(handle, xml);
                contentList = handle.getLists();
                if (firstPage) {
                    RECOMENT_NUM = handle.getRECOMENT_NUM();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // A stale task returns before stopping the refresh spinner and leaves that to the
            // newer task.
            if (generation != loadGeneration) return;
            swipeRefreshLayout.setRefreshing(false);
            if (firstPage) {

                // The first RECOMENT_NUM items go to the header, the rest to the list
                if (RECOMENT_NUM != 0) {
                    List<Content> contents = new ArrayList<Content>();
                    for (int i = 0; i < RECOMENT_NUM; i++) {
                        contents.add(contentList.get(i));
                    }
                    holder.setup(contents, context);
                    recyclerView.setHeaderView(headerView);
                } else {
                    recyclerView.setHeaderView(null);
                }

                // The first page replaces the list instead of appending to it, which is how a
                // refresh drops older pages.
                adapter.clear();
                // Example: with 5 items and RECOMENT_NUM 2, items 0 and 1 go to the header and
                // items 2 to 4 go to the list; if RECOMENT_NUM equals the item count, the list
                // stays empty.
                if (contentList != null && contentList.size() > 0 && contentList.size() > RECOMENT_NUM) {
                    adapter.addContents(contentList.subList(RECOMENT_NUM, contentList.size() ));
                }
            } else {
                // A null list means the request or parse failed; an empty but non-null list counts
                // as a normal page with nothing to add.
                if (contentList != null) adapter.addContents(contentList);
                else loadMoreFailed = true;
            }
            adapter.notifyDataSetChanged();
            // The recycler view is told the load has ended, with the page's items or with null,
            // whichever the task produced.
            if (recyclerView != null) recyclerView.notifyMoreFinish(contentList);
        }
    }
}
