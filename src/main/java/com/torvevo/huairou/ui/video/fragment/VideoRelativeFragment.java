/*
 * Lists the related contents of one Content item in a vertical RecyclerView and opens whichever
 * item is tapped. setContent must be called before the view is created, because onViewCreated
 * reads the item once to fill the adapter.
 */
package com.torvevo.huairou.ui.video.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.video.adapter.VideoRetiveListAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class VideoRelativeFragment extends BaseFragment {
    @ViewInject(R.id.fragment_program_list)
    private RecyclerView video_listView;
    private List<Content> relatedContents;
    private VideoRetiveListAdapter adapter;
    /**
     * The item whose related contents are shown; it is read once, when the view is created.
     */
    private Content content;

    public void setContent(Content content) {
        this.content = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_program_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        getVideoListData();
    }

    private void init() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        video_listView.setLayoutManager(manager);
        adapter = new VideoRetiveListAdapter(getActivity());
        adapter.setItemClickListener(new ItemOnClickListener());
        video_listView.setAdapter(adapter);
    }

    /**
     * Does nothing when no Content was set or it has no related contents, leaving the list empty;
     * the list is not reloaded if setContent is called later.
     */
    private void getVideoListData(){
        if(content==null){
            return;
        }
        relatedContents=content.getRelatedContents();
        if(relatedContents!=null){
            adapter.setVideoList(relatedContents);
            adapter.notifyDataSetChanged();
        }
    }

    public class ItemOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The tapped view's tag is taken as the Content to open.
            Content tag = (Content) v.getTag();
            OpenHandler.openContent(context,tag);
        }
    }
}
