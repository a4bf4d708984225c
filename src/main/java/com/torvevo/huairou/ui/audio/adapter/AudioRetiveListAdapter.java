/*
 * Adapts a list of related audio Content items to one fixed row layout showing title, duration and
 * image, where imageLoader and options come from the ImageLoaderInterface it implements. The
 * caller feeds data through setAudioList and may register a click listener, which each row's
 * container receives with the row's Content as its tag.
 */
package com.torvevo.huairou.ui.audio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.audio.fragment.AudioRelativeFragment;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class AudioRetiveListAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    private LayoutInflater inflater;
    private List<Content> audioList;
    private AudioRelativeFragment.ItemOnClickListener itemClickListener;

    public AudioRetiveListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The first call adopts the given list itself as the backing list, and later calls append to
     * it. No change notification is sent, so the caller must notify the adapter.
     */
    public void setAudioList(List<Content> audioList) {
        if (this.audioList == null) {
            this.audioList = new ArrayList<>();
            this.audioList = audioList;
        } else {
            this.audioList.addAll(audioList);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching means the item root's layout_* attributes
        // from XML are applied.
        View view = inflater.inflate(R.layout.fragment_audiorel_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder)holder;
        Content content = audioList.get(position);
        if (content != null) {
            // Tagging the row container lets the shared click listener find which Content was
            // tapped.
            mHolder.rel.setTag(content);
            mHolder.title.setText(content.getTitle());
            mHolder.duration.setText(content.getDuration());
            imageLoader.displayImage(content.getImgUrl(), mHolder.img, options);
        }

    }

    @Override
    public int getItemCount() {
        if (audioList == null) return 0;
        return audioList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private RatioImageView img;
        private TextView duration;
        private RelativeLayout rel;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title_one);
            img = (RatioImageView) view.findViewById(R.id.image_one);
            duration = (TextView) view.findViewById(R.id.duration_item_one);
            rel = (RelativeLayout) view.findViewById(R.id.layout_audio_one);
            // The listener is attached when the holder is built, so setItemClickListener must be
            // called before rows are created; holders made earlier never get it.
            if (itemClickListener != null) {
                rel.setOnClickListener(itemClickListener);
            }
        }
    }

    public void setItemClickListener(AudioRelativeFragment.ItemOnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
