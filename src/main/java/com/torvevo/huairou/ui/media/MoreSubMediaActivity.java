/*
 * Lets the user browse self-media channels by category, or search them by keyword, and subscribe
 * from either list. Two lists share the screen. The category list uses `page` and `adapter`; the
 * search list uses `searchPage` and `searchAdapter`. The shared item-click, load-more, subscribe
 * and result handlers pick the active list through isShowMore, which checks whether the category
 * container is visible. Categories arrive from the server and become a column of tabs; the first
 * is selected and loaded at once. Typing non-blank text switches to search and requests its first
 * page, and clearing the text switches back. Detail screens return the new subscription state for
 * the row that was opened.
 */
package com.torvevo.huairou.ui.media;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.base.CallbackInterface1;
import com.torvevo.huairou.ui.handler.MediaSubHandler;
import com.torvevo.huairou.ui.media.adapter.SubMediaListAdapter;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_moresub_media)
public class MoreSubMediaActivity extends BaseActivity {
    private Resources resource;
    /**
     * One tab view per category, in the same order as `columns`. Clicks walk it to reset the
     * highlight.
     */
    private ArrayList<TextView> tvs;
    /**
     * Id of the selected category, sent with `page` on each list request.
     */
    private int categoryId;
    private Page page;
    private SubMediaListAdapter adapter;
    private SubMediaListAdapter searchAdapter;

    @ViewInject(R.id.more_view)
    private LoadMoreRecyclerView more_view;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.naviLayout)
    private LinearLayout naviLayout;
    @ViewInject(R.id.media_search)
    private EditText editText_search;
    @ViewInject(R.id.search_view)
    private LoadMoreRecyclerView search_view;
    @ViewInject(R.id.close_search)
    private ImageView close_search;

    private List<Column> columns;
    private Page searchPage;
    /**
     * Holds only the most recently parsed page. Category and search responses both overwrite it.
     */
    private List<Content> contents;
    private static int REQUESTCODE_CONTENTDETAIL = 3;
    @ViewInject(R.id.lin_more_view)
    private LinearLayout lin_more_view;
    @ViewInject(R.id.lin_search_view)
    private LinearLayout lin_search_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }


    private void init() {
        title.setText("订阅更多自媒体");
        resource = getResources();
        page = new Page();
        adapter = new SubMediaListAdapter();
        // Both adapters get their own SubClickListener. It refreshes whichever list is visible
        // when the server answers.
        adapter.setSubClickListener(new SubClickListener());
        more_view.setLayoutManager(new LinearLayoutManager(this));
        // Both recycler views share the same item-click and load-more listeners, which route by
        // isShowMore.
        more_view.setOnItemClickListener(OnItemLiserner);
        more_view.setOnLoadMoreListener(onLoadMoreListener);
        more_view.setAdapter(adapter);

        //搜索视图
        searchPage = new Page();
        searchAdapter = new SubMediaListAdapter();
        searchAdapter.setSubClickListener(new SubClickListener());
        search_view.setLayoutManager(new LinearLayoutManager(this));
        search_view.setOnItemClickListener(OnItemLiserner);
        search_view.setOnLoadMoreListener(onLoadMoreListener);
        search_view.setAdapter(searchAdapter);

        getSelfMediaCategoryList();
        editText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("afterTextChanged:" + s);
                // Spaces are removed only for this emptiness test, so text of only spaces counts
                // as empty. The request itself sends the full text.
                String trim = s.toString().replace(" ", "");
                if (!TextUtils.isEmpty(trim)) {
                    close_search.setVisibility(View.VISIBLE);
                    lin_search_view.setVisibility(View.VISIBLE);
                    lin_more_view.setVisibility(View.GONE);
                    // Each edit sends a new request starting again from the first search page.
                    searchPage.setFirstPage();
                    searchSelfMedia();
                } else {
                    close_search.setVisibility(View.GONE);
                    clearSearchData();
                }
            }
        });

    }

    /**
     * Emptying the field sends the watcher to its empty branch, which clears the search.
     */
    @Event(value = {R.id.close_search})
    private void searchCloseClick(View v) {
        // Emptying the text runs the watcher, which clears the search.
        editText_search.setText("");
    }


    private void clearSearchData(){
        lin_search_view.setVisibility(View.GONE);
        lin_more_view.setVisibility(View.VISIBLE);
        close_search.setVisibility(View.GONE);
        editText_search.setHint("请输入关键字");
        // The rows and list data are dropped, and the page is reset, so the next search starts
        // fresh from the first page.
        search_view.removeAllViews();
        searchAdapter.clearList();
        searchPage.setFirstPage();
    }

    //获取分类tab
    private void getSelfMediaCategoryList() {
        Api.getSelfMediaCategoryList(
                new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            // A failure while parsing or building tabs is printed and leaves the
                            // navigation column empty.
                            columns = JsonParser.getSelfMediaCategoryList(result);
                            initTextView(columns);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

        );
    }


    @Event(value = {R.id.back})
    private void backClick(View view) {
        finish();
    }

    private void initTextView(List<Column> columns) {
        // With no categories, no tabs are built and no list request is sent.
        if (columns == null)
            return;
        tvs = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            // The item is inflated without a parent. Width and centering are set on the text view
            // by hand.
            View view = LayoutInflater.from(this).inflate(R.layout.item, null);
            TextView textView = (TextView) view.findViewById(R.id.name);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setText(column.getName());
            textView.setTextSize(17f);
            // The column is stored in the tag so the click handler can read its id.
            textView.setTag(column);
            textView.setTextColor(resource.getColor(R.color.title_color));
            textView.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, not dp.
            textView.setPadding(60, 40, 60, 40);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every tab is reset first, then only the tapped one is highlighted.
                    for (TextView tv : tvs) {
                        setCategoryTextViewUnChecked(tv);
                    }
                    TextView tv = (TextView) view;
                    setCategoryTextViewChecked(tv);
                    Column column = (Column) view.getTag();
                    categoryId = column.getId();
                    // Restarting at the first page makes the response below replace the list
                    // instead of adding to it.
                    page.setFirstPage();
                    listSelfMediaFreChannel();
                }
            });
            naviLayout.addView(view);
            tvs.add(textView);

        }
        // The first category is selected and loaded by default.
        setCategoryTextViewChecked(tvs.get(0));
        categoryId = columns.get(0).getId();
        listSelfMediaFreChannel();
    }

    private void setCategoryTextViewChecked(TextView tv) {
        tv.setTextColor(resource.getColor(R.color.red));
        tv.setBackgroundColor(resource.getColor(R.color.white));
    }

    private void setCategoryTextViewUnChecked(TextView tv) {
        tv.setBackgroundColor(resource.getColor(R.color.prefecture_grey));
        tv.setTextColor(resource.getColor(R.color.base_title_color));
    }

    private void listSelfMediaFreChannel() {
        Api.listSelfMediaFreChannel(categoryId, page, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                contents = JsonParser.listSelfMediaFreChannel(result);
                // The adapter is cleared only for a first page. For later pages, the existing rows
                // stay before the new page is passed to setMediaList.
                if (page.isFirstPage()) {
                    adapter.clearList();
                }
                adapter.setMediaList(contents);
                adapter.notifyDataSetChanged();
                if (more_view != null) {
                    more_view.notifyMoreFinish(contents);
                }
            }
        });
    }


    //搜索自媒体数据
    private void searchSelfMedia() {
        // The query is captured so the response can be checked against the text the user has at
        // that moment.
        final String query = editText_search.getEditableText().toString();
        Api.searchSelfMedia(query, searchPage, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Discards responses for outdated text. If "ab" was sent and the field now reads
                // "abc", the "ab" results are ignored, so a slow earlier reply cannot replace
                // newer results.
                if (!query.equals(editText_search.getEditableText().toString())) {
                    return;
                }
                contents = JsonParser.listSelfMediaFreChannel(result);
                if (searchPage.isFirstPage()) {
                    searchAdapter.clearList();
                }
                searchAdapter.setMediaList(contents);
                searchAdapter.notifyDataSetChanged();
                if (search_view != null) {
                    search_view.notifyMoreFinish(contents);
                }
            }
        });
    }





    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView
            .OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The visible list decides which page advances and which request runs.
            if (isShowMore()) {
                page.nextPage();
                listSelfMediaFreChannel();
            } else {
                searchPage.nextPage();
                searchSelfMedia();
            }

        }
    };


    /**
     * Reads the Content stored in the tapped view's tag and toggles its subscription. On success
     * it writes the returned state into that object and refreshes the visible adapter.
     */
    public class SubClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            final Content content = (Content) v.getTag();
            if (content != null) {
                MediaSubHandler.isSubscribe(content.getId(), new CallbackInterface1() {
                    @Override
                    public void onComplete(boolean isSuccess, int isSub) {
                        if (isSuccess) {
                            // 1 means subscribed; any other value means not subscribed.
                            if (isSub == 1) {
                                content.setIsSubscribe(true);
                            } else
                                content.setIsSubscribe(false);
                            if (isShowMore()) {
                                adapter.notifyDataSetChanged();
                            } else
                                searchAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    //条目点击监听
    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Opens the detail screen for the tapped row, passing the row position so the result
            // can find it again.
            if (isShowMore()) {
                Content content = adapter.getItem(position);
                if (content != null) {
                    Intent intent = new Intent(MoreSubMediaActivity.this.context, MediaDetailActivity.class);
                    intent.putExtra("id", content.getId());
                    intent.putExtra("position", position);
                    startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
                }
            } else {
                Content content = searchAdapter.getItem(position);
                if (content != null) {
                    Intent intent = new Intent(MoreSubMediaActivity.this.context, MediaDetailActivity.class);
                    intent.putExtra("id", content.getId());
                    intent.putExtra("position", position);
                    startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
                }
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen sets RESULT_OK only after a successful subscribe toggle.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_CONTENTDETAIL) {
                // If the extra is missing, position defaults to 0.
                int position = data.getIntExtra("position", 0);
                boolean isSubscribe = data.getBooleanExtra("isSubscribe", false);
                // The result is applied to whichever list is visible now, at the position that was
                // opened. Rows that are out of range are skipped through the null check.
                if (isShowMore()) {
                    if (adapter.getItem(position) != null) {
                        adapter.getItem(position).setIsSubscribe(isSubscribe);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (searchAdapter.getItem(position) != null) {
                        searchAdapter.getItem(position).setIsSubscribe(isSubscribe);
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    /**
     * A visible category container means category mode. Any other visibility means search mode.
     */
    private boolean isShowMore() {
        return lin_more_view.getVisibility() == View.VISIBLE;
    }
}
