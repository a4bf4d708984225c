/*
 * Lists Content items in a RecyclerView as either video rows or audio rows, chosen by the type
 * field. Type 2 builds AudioEssHolder rows, and any other value builds VideoEssHolder rows.
 * setEssList appends each batch to an internal list and clearList empties it. setCurrentId marks
 * one item, whose row shows its play-state view in place of publish time and play count. Both
 * holder kinds fill their views from the same Content fields, but only the video row also loads an
 * image through the inherited imageLoader.
 */
package com.torvevo.huairou.ui.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 直播重点类型1 视频   2 音频
 */
public class TvAudioEssListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {
    private ArrayList<com.torvevo.huairou.bean.Content> essList;
    private LayoutInflater inflater;

    /**
     * Id of the item to mark as playing. 0 marks none, because setData checks for a nonzero value
     * before comparing ids.
     */
    private int currentId;

    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }

    public TvAudioEssListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns null when no list was ever set; with a list, an out-of-range position throws as
     * List.get does.
     */
    public com.torvevo.huairou.bean.Content getItem(int position) {
        if (essList != null) {
            return essList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Appends rather than replaces, so two calls with 10 items each leave 20 rows until clearList
     * runs. The internal list is created on the first call even if the argument is null or empty,
     * in which case nothing is added.
     */
    public void setEssList(ArrayList<com.torvevo.huairou.bean.Content> essList) {
        if (this.essList == null) {
            this.essList = new ArrayList<>();
        }
        if (essList != null && essList.size() > 0) {
            this.essList.addAll(essList);
        }
    }

    /**
     * Keeps the same list instance, so later setEssList calls append to it again from empty.
     */
    public void clearList() {
        if (essList != null) {
            essList.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is picked from the type field, not from viewType, so setType must be called
        // before rows are created. Holders made under one type are not rebuilt when the type
        // changes.
        switch (type) {
            case 1:
                View view1 = inflater.inflate(R.layout.fragment_videorel_list_item, null);

                return new VideoEssHolder(view1, true);
            case 2:
                View view2 = inflater.inflate(R.layout.audio_channel_item, null);
                return new AudioEssHolder(view2, true);
            default:
                View view0 = inflater.inflate(R.layout.fragment_videorel_list_item, null);
                return new VideoEssHolder(view0, true);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each holder kind has its own setData, so the holder's class decides how the item is
        // bound.
        if (holder instanceof VideoEssHolder) {
            VideoEssHolder videoHolder = (VideoEssHolder) holder;
            videoHolder.setData(getItem(position));
        } else {
            if (holder instanceof AudioEssHolder) {
                AudioEssHolder audioHolder = (AudioEssHolder) holder;
                audioHolder.setData(getItem(position));

            }
        }

    }

    @Override
    public int getItemCount() {
        if (essList == null) {
            return 0;
        } else {

            return essList.size();
        }
    }

    public class VideoEssHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.videolist_img)
        private ImageView img;
        @ViewInject(R.id.videolist_title)
        private TextView title;
        @ViewInject(R.id.videolist_time)
        private TextView duration;
        @ViewInject(R.id.videolist_play)
        private TextView play_count;
        @ViewInject(R.id.videolist_playstate)
        private TextView play_state;

        public VideoEssHolder(View itemView, boolean isvideo) {
            super(itemView);
            // View injection only happens when the flag is true; every creation site in
            // onCreateViewHolder passes true.
            if (isvideo) {
                x.view().inject(this, itemView);
            }
        }

        public void setData(com.torvevo.huairou.bean.Content content) {
            if (content != null) {
                title.setText(content.getTitle());
                // On the marked row, the play-state view replaces duration and play count.
                // Visibility is set on both branches so a recycled row does not keep the previous
                // item's state.
                if (currentId != 0 && currentId == content.getId()) {
                    play_state.setVisibility(View.VISIBLE);
                    duration.setVisibility(View.GONE);
                    play_count.setVisibility(View.GONE);
                } else {
                    play_state.setVisibility(View.GONE);
                    duration.setVisibility(View.VISIBLE);
                    play_count.setVisibility(View.VISIBLE);
                    // A publish time longer than 11 characters is cut to its first 10, so a
                    // 19-character timestamp keeps characters 0 to 9. Values of 11 characters or
                    // fewer are shown whole, and a null value prints as the text "null" through
                    // string concatenation.
                    if (content.getPublishTime() != null && content.getPublishTime().length() > 11) {
                        duration.setText(content.getPublishTime().substring(0, 10));
                    } else {
                        duration.setText("" + content.getPublishTime());
                    }
                    play_count.setText("" + content.getPlayCount());
                }
                // Runs for marked and unmarked rows alike, so the thumbnail is refreshed on every
                // bind.
                imageLoader.displayImage(content.getImgUrl(), img, options);
            }
        }
    }


    public class AudioEssHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.duration)
        private TextView duration;
        @ViewInject(R.id.title)
        private TextView title;
        @ViewInject(R.id.play_count)
        private TextView play_count;
        @ViewInject(R.id.playstate)
        private TextView play_state;


        public AudioEssHolder(View itemView, boolean isaudio) {
            super(itemView);
            if (isaudio) {
                x.view().inject(this, itemView);
            }
        }

        /**
         * Same marking and time rules as the video row, but the audio row has no image view to
         * fill.
         */
        public void setData(com.torvevo.huairou.bean.Content content) {
            if (content != null) {
                title.setText(content.getTitle());
                if (currentId != 0 && currentId == content.getId()) {
                    play_state.setVisibility(View.VISIBLE);
                    duration.setVisibility(View.GONE);
                    play_count.setVisibility(View.GONE);
                } else {
                    play_state.setVisibility(View.GONE);
                    duration.setVisibility(View.VISIBLE);
                    play_count.setVisibility(View.VISIBLE);
                    if (content.getPublishTime() != null && content.getPublishTime().length() > 11) {
                        duration.setText(content.getPublishTime().substring(0, 10));
                    } else {
                        duration.setText("" + content.getPublishTime());
                    }
                    play_count.setText("" + content.getPlayCount());
                }
            }
        }
    }

    /**
     * 直播重点类型1 视频   2 音频
     */
    private int type;

    /**
     * Stores the tab value as the row kind: 1 means video, 2 means audio, and any other value
     * falls back to the video layout.
     */
    public void setType(int currentTab) {
        this.type = currentTab;
    }
}
