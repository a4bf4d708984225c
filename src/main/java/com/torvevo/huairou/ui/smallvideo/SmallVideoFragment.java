/*
 * Shows a paged list of short videos with pull-to-refresh and load-more, and a button that leads
 * to publishing a video. init wires the listeners and requests the first page. Each list response
 * clears the adapter when it is for page 1, hands it the parsed items and records the server's
 * total. When each list request finishes, a playback URL is fetched for every item in the adapter,
 * and the list is redrawn as each URL arrives. Players are released when the row holding the
 * playing source scrolls away, and whenever the fragment pauses.
 */
package com.torvevo.huairou.ui.smallvideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.SmallVideoApi;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.job.adapter.MyJobAdapter;
import com.torvevo.huairou.ui.jzvd.JZMediaManager;
import com.torvevo.huairou.ui.jzvd.JZUtils;
import com.torvevo.huairou.ui.jzvd.JZVideoPlayer;
import com.torvevo.huairou.ui.jzvd.JZVideoPlayerManager;
import com.torvevo.huairou.ui.smallvideo.activity.PublishSmallVideoActivity;
import com.torvevo.huairou.ui.smallvideo.adapter.AdapterRecyclerViewVideo;
import com.torvevo.huairou.ui.smallvideo.bean.VideoListContent;
import com.torvevo.huairou.ui.smallvideo.bean.VideoListDetailContent;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_small_video)
public class SmallVideoFragment extends BaseFragment {
    private Lock threadLock;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recyclerView)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.publish_small_video)
    private ImageView publishVideo;
    /**
     * Paging state shared by both listeners and the request callback; init sets it to page 1,
     * refresh resets it to 1 and load-more advances it.
     */
    private Page page = new Page();
    private List<VideoListContent> videoList;
    AdapterRecyclerViewVideo adapterVideoList;
    private MyJobAdapter jobAdapter;
    private VideoListDetailContent videoDetail;
    /**
     * Item count from the latest response's pageInfo; it stays 0 until a response carries one, so
     * load-more before then finishes without requesting.
     */
    private int total;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();

    }

    private void init() {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setHasFixedSize(false);
        // The first page must be set before requestData below, because onSuccess only clears the
        // adapter when the current page is 1.
        page.setCurrentPage(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterVideoList = new AdapterRecyclerViewVideo(getContext());
        adapterVideoList.setHasStableIds(true);
        recyclerView.setAdapter(adapterVideoList);
        recyclerView.addOnChildAttachStateChangeListener(
                new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(View view) {

                    }

                    @Override
                    public void onChildViewDetachedFromWindow(View view) {
                        JZVideoPlayer jzVideoPlayer = (JZVideoPlayer) view.findViewById(R.id.videoplayer);
                        if (jzVideoPlayer != null && JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                            JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                            if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                                JZVideoPlayer.releaseAllVideos();
                            }
                        }
                    }
                });

        requestData();
        threadLock = new ReentrantLock();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases any playing video when the fragment leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            p("loadMore");
            System.out.println("======" + page.getCurrentPage());
            // Example: page 2, page size 10, total 25 gives 20 < 25, so page 3 is requested; on
            // page 3, 30 is not below 25, so an empty list is passed to end loading more.
            if ((page.getCurrentPage() * page.getPageSize()) < total) {
                page.nextPage();
                requestData();
            } else if (recyclerView != null) {
                recyclerView.notifyMoreFinish(new ArrayList());
            }

        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {

            p("onRefresh");
            // Going back to page 1 makes the next onSuccess clear the adapter, so a refresh
            // replaces the list rather than adding to it.
            page.setCurrentPage(1);
            requestData();
        }
    };

    @Event(R.id.publish_small_video)
    private void publishSmallVideo(View v) {
        // Guests are sent to the login screen instead of the publish screen.
        if (User.isAlreadyLogined()) {
            Intent intent = new Intent(context, PublishSmallVideoActivity.class);
            context.startActivity(intent);
        } else {
            OpenHandler.openUserLoginActivity(context);
        }

    }


    /**
     * Splits on commas; null input returns null, and the result from Arrays.asList is fixed-size,
     * so add or remove on it throws.
     */
    private List<String> cutString(String str) {
        List<String> arrayList = null;
        if (str != null) {
            String[] arr = str.split(",");
            arrayList = Arrays.asList(arr);

        }
        return arrayList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    private void requestData() {
        final CallbackHandle callback = new CallbackHandle(swipeRefreshLayout,
                recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                loading_layout.setVisibility(View.GONE);
                try {
                    // The field holds only the page just parsed, not the whole list shown.
                    videoList = JsonParser.listParseSmallVideoApprovedProgramByCategoryId(result);

                    if (page.getCurrentPage() == 1) {
                        adapterVideoList.removeAllList();
                    }
                    // If pageInfo is empty, total keeps its earlier value.
                    String pageInfo = new JSONObject(result).getString("pageInfo");
                    if (!TextUtils.isEmpty(pageInfo)) {
                        JSONObject obj = new JSONObject(pageInfo);
                        total = obj.getInt("total");
                    }
                    adapterVideoList.setContentList(videoList);
                    if (recyclerView != null) {
                        // Passing this page's items lets the load-more view finish its loading
                        // state.
                        recyclerView.notifyMoreFinish(videoList);
                    }

                } catch (Exception e) {
                    // A parse failure is only printed; the loading layout is already hidden and
                    // the adapter keeps what it had.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onFinished runs after success or error, so the URL fetch always covers every
                // item in the adapter, including items from earlier pages.
                requestVideoUrl();

            }
        };
        SmallVideoApi.listApprovedProgramByCategoryId(20, page, callback);

    }

    private void requestVideoUrl() {
        // Each item in the adapter gets its own request, and the responses may come back in any
        // order.
        List<VideoListContent> videoList = adapterVideoList.getContentList();
        for (int i = 0; i < videoList.size(); i++) {
            VideoListContent video = videoList.get(i);
            SmallVideoApi.getVideoUrl(video.getId(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    videoDetail = JsonParser.getVideoUrlProgram(result);
                    // With no parsed detail the item keeps its earlier URL, or none.
                    if (videoDetail == null) return;
                    // Only the first video entry's URL is used, and it is set on the very object
                    // the adapter holds, so the redraw below shows it.
                    video.setUrl(videoDetail.getVideos().get(0).getVideoUrl());
                    System.out.println("lv     "+ SmallVideoFragment.this.videoList.size()+"     "+SmallVideoFragment.this.videoList.indexOf(video));
                    System.out.println("lv     "+SmallVideoFragment.this.videoList.size()+"     "+video.getUrl());

                    // The whole list is rebound once per response, so a list of N items is redrawn
                    // N times.
                    adapterVideoList.notifyDataSetChanged();

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }


}
