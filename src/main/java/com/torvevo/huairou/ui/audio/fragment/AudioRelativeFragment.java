/*
 * Lists the related contents of the audio item given through setContent and opens the one that is
 * tapped. The content must be set before the view is created, because onViewCreated builds a new
 * adapter and fills it only then. Clicks go through ItemOnClickListener, which reads the Content
 * each row holds as its tag.
 */
package com.torvevo.huairou.ui.audio.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.audio.adapter.AudioRetiveListAdapter;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.OpenHandler;

import org.xutils.view.annotation.ViewInject;

/**
 * 相关音频：列出 setContent 所给内容的 relatedContents，点一行打开它。
 */
public class AudioRelativeFragment extends BaseFragment {

    @ViewInject(R.id.fragment_program_list)
    private RecyclerView recyclerView;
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
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new adapter is built each time the view is created, so the list is refilled from the
        // stored content after the view is recreated.
        AudioRetiveListAdapter adapter = new AudioRetiveListAdapter(getActivity());
        adapter.setItemClickListener(new ItemOnClickListener());
        recyclerView.setAdapter(adapter);
        // With no content or no related list the adapter stays empty and shows no rows.
        if (content != null && content.getRelatedContents() != null) {
            adapter.setAudioList(content.getRelatedContents());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner class so it can reach the fragment's context field; a row whose tag is null is ignored
     * rather than opened.
     */
    public class ItemOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Content tag = (Content) v.getTag();
            if (tag != null) {
                OpenHandler.openContent(context, tag);
            }
        }
    }
}
