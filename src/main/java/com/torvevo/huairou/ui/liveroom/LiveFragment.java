/*
 * Shows a refreshable, paged list of live rooms that can be filtered by a horizontal row of tags.
 * Once the view exists, the list is wired first, then the tags are requested, and the first list
 * load starts when that tag request finishes, whether it worked or not. Pull-to-refresh, load-more
 * and tag clicks all move one shared Page cursor and then call loadDate. loadDate sends the
 * current page and selected tag and either replaces or appends the adapter's items.
 */
package com.torvevo.huairou.ui.liveroom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.styletype.TemplateStyle;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.liveroom.adapter.LiveListAdapter;
import com.torvevo.huairou.ui.liveroom.adapter.LiveTagsAdapter;
import com.torvevo.huairou.view.HorizontalListView;
import com.torvevo.huairou.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class LiveFragment extends BaseFragment {

    @ViewInject(R.id.live_fragment_listView)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.tags_listview)
    private HorizontalListView tagsListView;
    private Activity mActivity;
    /**
     * Passed unchanged as the publish filter of every list request.
     */
    private int publishFlag = 1;
    private String nodeCode;

    /**
     * Shared paging cursor, mutated by refresh, load-more and tag clicks before each loadDate, and
     * handed to CallbackHandle as well.
     */
    private Page page = new Page();
    private LiveListAdapter mAdapter;
    private List<Content> tags;
    private LiveTagsAdapter adapter;
    /**
     * Tag sent with each list request; position 0 of the tag row sets it back to empty.
     */
    private String selectedTags = "";
    /**
     * Last tag that triggered a reload, so tapping the current tag again does not refetch.
     */
    private String LastTags = "";
    /**
     * One divider instance is kept so the same object can be removed before it is re-added.
     */
    private ItemDivider itemDivider;


    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {


        @Override
        public void onItemClick(View view, int position) {
            Content item = mAdapter.getItem(position);
            OpenHandler.openContent(LiveFragment.this.getActivity(),item);

        }
    };
    private View.OnClickListener onClickReloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadDate();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public static LiveFragment newInstance(String param1, String param2) {
        return new LiveFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapters and listeners must exist before getTags' callback can fill
        // them and start loadDate.
        findview();
        getTags();
        initview();


    }


    private void initview() {


    }

    /**
     * Builds the divider and attaches the refresh, load-more and item-click listeners plus an
     * empty LiveListAdapter that loadDate later fills.
     */
    private void findview() {
        //recyclerView 的初始化
        this.itemDivider = new ItemDivider(context, R.drawable.item_divider);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(OnItemLiserner);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LiveListAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Sets up the tag row and fetches tags; the first list load is chained to the end of this
     * request.
     */
    private void getTags() {
        try {
            adapter = new LiveTagsAdapter();
            tagsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads from the list set by the tag callback, which includes the prepended
                    // entry, so positions match the adapter's rows.
                    Content tag = tags.get(position);
                    if (tag != null) {
                        selectedTags = tag.getTitle();
                        if (position == 0) {
                            selectedTags = "";
                        }
                        adapter.setSelectedPositon(position);
                        adapter.notifyDataSetChanged();
                        // Both strings start empty, so picking position 0 before any other tag
                        // causes no reload; picking tag "A" then position 0 resets to page one and
                        // reloads.
                        if (!LastTags.equals(selectedTags)) {
                            page.setFirstPage();
                            loadDate();
                            // Recorded after the request is sent; the reload itself is
                            // asynchronous.
                            LastTags = selectedTags;
                        }
                    }
                }
            });
            tagsListView.setAdapter(adapter);

            Callback.CommonCallback<String> tagCallBack = new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    tags = JsonParser.listLiveroomTags(result);
                    // A non-empty result gets a synthetic first entry titled 全部, which the click
                    // handler maps to an empty tag.
                    if (tags != null && tags.size() > 0) {
                        Content all = new Content();
                        all.setTitle("全部");
                        tags.add(0, all);
                        tagsListView.setVisibility(View.VISIBLE);
                        recyclerView.setPadding(0, 0, 0, 0);

                    } else {
                        // With no tags the row is hidden and the list is pushed down 12 px
                        // instead.
                        tagsListView.setVisibility(View.GONE);
                        recyclerView.setPadding(0, 12, 0, 0);
                    }
                    // The list is handed over even when null or empty.
                    adapter.setList(tags);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // onFinished runs after success, error or cancel, so the list always loads
                    // once the tag request ends, initially with an empty tag.
                    loadDate();
                }
            };

            Api.listLiveroomTags(tagCallBack);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A refresh rewinds to the first page, so loadDate replaces the list rather than appending.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page.setFirstPage();
            loadDate();

        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Advances the shared cursor; the response is appended because isFirstPage is then
            // false.
            page.nextPage();
            loadDate();
        }
    };

    private void loadDate() {
        try {
            // CallbackHandle receives the refresh layout, list and page; each override calls its
            // super method before adding list handling.
            CallbackHandle callback = new CallbackHandle(swipeRefreshLayout,recyclerView,page) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    List<Content> contents = JsonParser.listLiveroom(result);
                    // The template style from the same response decides both divider use and how
                    // the adapter renders items.
                    TemplateStyle templateStyle = JsonParser.getTemplateStyle(result);
                    if (templateStyle!= null){
                        int styleType = StyleType.typeTheme(templateStyle.getStyle());
                        if (styleType == 141){
                            // When the style maps to 141, the list shows no divider.
                            recyclerView.removeItemDecoration(itemDivider);
                        }else {
                            // avoid stacking the same divider on every page load
                            recyclerView.removeItemDecoration(itemDivider);
                            recyclerView.addItemDecoration(itemDivider);
                        }
                    }
                    // Checked on the response, so whatever page state is set when the reply
                    // arrives decides between replacing and appending.
                    if (page.isFirstPage()) {
                        mAdapter.clear();
                    }
                    mAdapter.addContents(contents);
                    mAdapter.setTemplateStyle(templateStyle);
                    mAdapter.notifyDataSetChanged();
                    if (recyclerView != null) {
                        // Hands the fetched batch to the list so its load-more state can finish.
                        recyclerView.notifyMoreFinish(contents);
                    }

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Stops the pull-to-refresh spinner on any outcome.
                    swipeRefreshLayout.setRefreshing(false);
                }
            };
            // Any exception thrown while building or sending the request is only printed, so no
            // load happens and the spinner state is left as it was.
            Api.listLiveroomsByTags(publishFlag, page, selectedTags, callback);
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_main_live_resh, null);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
