/*
 * Shows a list of Content items as video rows, using one row layout for the whole list picked from
 * the template style string. onCreateViewHolder maps the code StyleType.typeTheme returns for that
 * style to a layout and holder class. onBindViewHolder dispatches on the holder's class and passes
 * each item, the context and, where the holder takes it, the click listener. Items arrive in
 * batches through setVideoList, which appends, and clearList empties the list.
 */
package com.torvevo.huairou.ui.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.ui.video.fragment.VideoListFragment;
import com.torvevo.huairou.ui.video.viewholder.VideoListViewHolder1;
import com.torvevo.huairou.ui.video.viewholder.VideoViewHolder;
import com.torvevo.huairou.ui.viewholder.NewsViewTempleHolder;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {
    private Context context;
    private ArrayList<Content> videoList;
    /**
     * Passed into VideoViewHolder when it is created and into VideoListViewHolder1 when it is
     * bound. A listener set after rows exist therefore reaches only the latter until new
     * VideoViewHolder rows are made.
     */
    private VideoListFragment.VideoListClickListener onClistener;

    private String templateStyle;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public Content getItem(int position) {
        if (videoList != null) {
            return videoList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Appends to the current list; a null or empty batch only makes sure the list exists.
     */
    public void setVideoList(ArrayList<Content> videoList) {
        if (this.videoList == null) {
            this.videoList = new ArrayList<>();
        }
        if (videoList != null && videoList.size() > 0) {
            this.videoList.addAll(videoList);
        }
    }

    public void setOnClistener(VideoListFragment.VideoListClickListener onClistener) {
        this.onClistener = onClistener;
    }

    public void clearList() {
        if (videoList != null) {
            videoList.clear();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // An empty style, which setTemplateStyle also produces from null, goes to the default
        // layout with a VideoViewHolder built with false.
        if (!TextUtils.isEmpty(templateStyle)) {
            // Codes 191, 192 and 193 each get their own layout and holder. Any other code falls
            // through to the same default as an empty style. typeTheme is called again for each
            // test.
            if (StyleType.typeTheme(templateStyle) == 191) {
                // Inflating against parent with attachToRoot false keeps the layout params from
                // the XML root without adding the view to parent, which RecyclerView does itself.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_video_list_item_new1, parent, false);
                return new VideoViewHolder(view, true, onClistener);
            } else if (StyleType.typeTheme(templateStyle) == 192) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_video_list_item_new, parent, false);
                return new VideoListViewHolder1(view);
            } else if (StyleType.typeTheme(templateStyle) == 193) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_news_item_temple, parent, false);
                return new NewsViewTempleHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_video_list_item, parent, false);
                return new VideoViewHolder(view, false, onClistener);
            }

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_video_list_item, parent, false);
            return new VideoViewHolder(view, false, onClistener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Content video = getItem(position);
        if (holder != null) {
            // Marked non-recyclable on every bind, so RecyclerView will not return this holder to
            // its pool once it scrolls away.
            holder.setIsRecyclable(false);
        }
        // The class checks must match the holder kinds made in onCreateViewHolder; a holder of any
        // other class is left unbound.
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            videoViewHolder.setContent(video, context);
        } else if (holder instanceof VideoListViewHolder1) {
            VideoListViewHolder1 videoListViewHolder1 = (VideoListViewHolder1) holder;
            videoListViewHolder1.setContent(video, context, onClistener);
        } else if (holder instanceof NewsViewTempleHolder) {
            NewsViewTempleHolder newsHolder = (NewsViewTempleHolder) holder;
            newsHolder.setContext(context);
            newsHolder.setData(video);
        }
    }

    @Override
    public int getItemCount() {
        if (videoList == null) {
            return 0;
        } else {
            return videoList.size();
        }
    }

    public void setTemplateStyle(String style) {
        if (style == null) {
            this.templateStyle = "";
        } else {
            this.templateStyle = style;
        }
    }
}
