/*
 * Channel picker shown inside TVDetailActivity. newInstance records the channel type both in a
 * field and in the arguments, and onViewCreated reads it back. It then requests the channel list
 * for that type and keeps only the entries whose own type matches. A row tap reads the Channel
 * from the row's tag and hands it to the host activity's changeChannel, which hides the panel and
 * switches playback.
 */
package com.torvevo.huairou.ui.television.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.MMSApi;
import com.torvevo.huairou.bean.Channel;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.television.activity.TVDetailActivity;
import com.torvevo.huairou.ui.television.adapter.SelectChannelListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 换台：列出与当前频道同类（电视 1 / 电台 2）的频道，点一个交给 TVDetailActivity 切换。
 */
public class SelectChannelFragment extends BaseFragment {

    @ViewInject(R.id.select_channel_list)
    private RecyclerView recyclerView;
    private SelectChannelListAdapter adapter;
    private int type;

    public static SelectChannelFragment newInstance(int type) {
        SelectChannelFragment fragment = new SelectChannelFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        // The arguments keep the type across recreation, since the framework rebuilds a fragment
        // through its no-argument constructor and the field would then be lost.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params on the root of the XML are not
        // applied.
        return inflater.inflate(R.layout.fragment_select_channel, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The stored argument wins, and the field value is only the fallback.
            type = getArguments().getInt("type", type);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectChannelListAdapter(context);
        adapter.setOnClistener(new ListItemOnClickListener());
        recyclerView.setAdapter(adapter);
        try {
            MMSApi.listChannel(type, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    List<Channel> channels = new ArrayList<>();
                    for (Channel channel : JsonParser.listChannel(result)) {
                        // Results are filtered by type again here, so channels of the other kind
                        // never appear in the list.
                        if (channel.getChanneType() == type) {
                            channels.add(channel);
                        }
                    }
                    adapter.setChannelList(channels);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("频道加载失败");
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public class ListItemOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Channel channel = (Channel) v.getTag();
            // Ignored when the tag is missing or the fragment sits in some other activity.
            if (channel != null && getActivity() instanceof TVDetailActivity) {
                ((TVDetailActivity) getActivity()).changeChannel(channel);
            }
        }
    }
}
