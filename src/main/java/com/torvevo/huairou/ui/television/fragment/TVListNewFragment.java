/*
 * Shows a list of live channels and a grid of recommended columns for one numeric type. Both are
 * loaded from the network when the view is created and again on pull-to-refresh. getData fires the
 * channel-list request and the recommended-column request together, and each callback hides the
 * shared progress bar and stops the refresh spinner, so whichever finishes first clears them. The
 * channel response is split into a video-live group followed by an audio-live group, each headed
 * by a separator built from its first channel. Clicking a channel opens the live detail screen,
 * and clicking a grid cell opens the column screen with the same type.
 */
package com.torvevo.huairou.ui.television.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.MMSApi;
import com.torvevo.huairou.bean.Channel;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.television.adapter.TVListAdapter;
import com.torvevo.huairou.ui.video.activity.TvAudioEssActivity;
import com.torvevo.huairou.ui.video.adapter.EssenceChannelGridViewAdapter;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.view.MyGridView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class TVListNewFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container supplies layout parameters for the layout's
        // root view.
        return inflater.inflate(R.layout.fragment_video_tv_list, null);
    }

    /**
     * These view fields carry xUtils injection annotations and are null until injection has run,
     * so the shown code touches them only from onViewCreated onward.
     */
    @ViewInject(R.id.scrollView_tv_audio)
    private ScrollView scrollViewTvAudio;
    @ViewInject(R.id.refreshLayout)
    private SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.progress_bar)
    private RelativeLayout progressBar;

    @ViewInject(R.id.fragment_video_list)
    private RecyclerView recyclerView;

    /**
     * Last parsed channel list, replaced on each successful channel response and read by the click
     * listener for its size.
     */
    private List<Channel> tvlivelist;
    private TVListAdapter adapter;

    @ViewInject(R.id.linear_jp)
    private LinearLayout linear_jp;

    @ViewInject(R.id.gridView)
    private MyGridView gridView;

    //精品推荐二级标题
    @ViewInject(R.id.second_title)
    private TextView second_title;


    private List<Column> essList;
    private EssenceChannelGridViewAdapter gridAdapter;


    /**
     * Request type sent to both APIs and forwarded to the column screen; it is 0 unless setType or
     * the arguments provide a value.
     */
    private int type;


    /**
     * The type is also kept in the arguments so it survives recreation. An instance created without
     * it requests with type 0.
     */
    public static TVListNewFragment newInstance(int type) {
        TVListNewFragment essFragment = new TVListNewFragment();
        essFragment.setType(type);
        Bundle args = new Bundle();
        args.putInt("type", type);
        essFragment.setArguments(args);
        return essFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // A stored argument wins over the field, and the field value is only the fallback when
            // the key is absent.
            type = getArguments().getInt("type", type);
        }
        // init must run before getData because the response callbacks write into adapter and
        // gridAdapter, which init creates.
        init();
        getData();
    }


    private void init() {
        refreshLayout.setOnRefreshListener(onRefreshListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TVListAdapter(getActivity());
        adapter.setOnClickListener1(new TvListClickListener());
        recyclerView.setAdapter(adapter);

        gridAdapter = new EssenceChannelGridViewAdapter(getActivity());
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener());
    }

    private void getData() {
        // Both requests share this one indicator, and whichever callback arrives first hides it.
        progressBar.setVisibility(View.VISIBLE);
        getTVLiveList();
        getEssenceChannel();
    }

    private void getTVLiveList() {
        // The try covers only starting the request; if that throws, both indicators are cleared
        // here directly.
        try {
            MMSApi.listChannel(type, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    progressBar.setVisibility(View.GONE);
                    tvlivelist = JsonParser.listChannel(s);
                    // The old rows are cleared on every success, before the new list is checked.
                    adapter.clearList();
                    if (tvlivelist != null && tvlivelist.size() > 0) {
                        // Video-live channels are added before audio-live ones, each as its own
                        // headed group, whatever their order in the response.
                        addData(Channel.TV_VIDEO_LIVE);
                        addData(Channel.TV_AUDIO_LIVE);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {
                    // The refresh spinner for this request is stopped here after either outcome,
                    // not in onSuccess or onError.
                    refreshLayout.setRefreshing(false);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            progressBar.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        }
    }


    private void getEssenceChannel() {
        Api.getEssenceChannel(type,
                new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            // The subtitle comes from the name field of the filtered object, while
                            // the grid items are parsed from the raw response.
                            JSONObject jsonObject = JsonParser.filterData(result);
                            essList = JsonParser.getEssenceChannel(result);
                            if (null != essList && essList.size() > 0) {
                                linear_jp.setVisibility(View.VISIBLE);
                                second_title.setText(jsonObject.getString("name"));
                                gridAdapter.clearList();
                                gridAdapter.setLists(essList);
                                gridAdapter.notifyDataSetChanged();
                            } else {
                                // A null or empty list hides the whole recommended section.
                                linear_jp.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Any exception is only printed; the progress bar was already hidden
                            // above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancelled(CancelledException arg0) {

                    }

                    @Override
                    public void onFinished() {
                        refreshLayout.setRefreshing(false);
                    }
                });
    }


    /**
     * Appends, in list order, every channel whose channel type equals the given value; the
     * parameter shadows the type field. The first match is passed to both addSeparatorItem and
     * addItem. Example: for [A video, B audio, C video] and the video type, it adds separator A,
     * then A and C.
     */
    private void addData(int type) {
        boolean insertSeparator = true;
        for (Channel item : tvlivelist) {
            if (item.getChanneType() == type) {
                if (insertSeparator) {
                    insertSeparator = false;
                    adapter.addSeparatorItem(item);
                }
                adapter.addItem(item);
            }
        }
    }

    /**
     * Pull-to-refresh reruns both requests, which also shows the progress bar again.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getData();
        }
    };

    /**
     * Only changes the field; a later onViewCreated replaces it with the argument value if one is
     * stored.
     */
    public void setType(int type) {
        this.type = type;
    }


    class GridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // getItemAtPosition returns the adapter's item, which this cast expects to be a
            // Column.
            Column column = (Column) parent.getItemAtPosition(position);

            // The column screen receives the fragment's type, the column id, and the column name
            // as its title.
            Intent intent = new Intent(getActivity(), TvAudioEssActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("id", column.getId());
            intent.putExtra("title", column.getName());
            getActivity().startActivity(intent);
        }
    }

    public class TvListClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The clicked view's tag is expected to hold the Channel, and only clicks on the
            // content view are handled.
            Channel channel = (Channel) v.getTag();
            switch (v.getId()) {
                case R.id.content: {
                    // Size is the full channel count across both groups, or 0 when nothing has
                    // loaded.
                    int size = 0;
                    if (tvlivelist != null && tvlivelist.size() > 0) {
                        size = tvlivelist.size();
                    }
                    OpenHandler.openLiveDetailActivity(getActivity(), channel, size);
                }
                break;
            }
        }
    }
}
