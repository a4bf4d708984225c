/*
 * RecyclerView adapter for rows of Content with a title, an intro, an optional image and a video
 * marker, plus an edit mode that shows a delete icon on each row. A click on a delete icon is
 * passed to the MyOnItemClickListener together with that row's position. The caller switches the
 * mode with setEditable, sets the listener, and manages the backing list through addContents,
 * setContentList, clear and getContents. None of these methods refresh the view, so the caller has
 * to notify the RecyclerView afterwards.
 */
package com.torvevo.huairou.ui.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.house.bean.Content;
import com.torvevo.huairou.ui.user.listeners.MyOnItemClickListener;
import com.torvevo.huairou.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FangChanListHistoryAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Read on every bind, so a change shows only on rows bound after it. Visible rows update only
     * when the caller asks RecyclerView to rebind them.
     */
    private boolean isEditable = false;
    /**
     * Called from the delete icon's click handler, so it must be set before any delete icon can be
     * clicked.
     */
    private MyOnItemClickListener listener;

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public void setListener(MyOnItemClickListener listener) {
        this.listener = listener;
    }

    public static final String TAG = "FangChanListHistoryAdapter";
    private List<Content> contents;

    /**
     * Returns the live backing list, not a copy, so changes the caller makes to it are seen by
     * getItemCount and getItem.
     */
    public List<Content> getContents() {
        return contents;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.news_item_txt_title)
        public TextView txt_Title;

        @ViewInject(R.id.content)
        public TextView content;

        @ViewInject(R.id.news_image_view)
        public ImageView img_Head;

        @ViewInject(R.id.delete_ornot_history)
        public ImageView delete_ornot_history;

        @ViewInject(R.id.news_list_item_video_icon)
        public ImageView img_video;


        public ViewHolder(View view) {
            super(view);
            x.view().inject(this, view);

        }
    }

    /**
     * Appends to the list and creates it on first use. A null argument is ignored, and a list set
     * through setContentList is extended in place.
     */
    public void addContents(List<Content> contentList) {
        if (contents == null) {
            contents = new ArrayList<>();
        }
        if (contentList != null) {
            contents.addAll(contentList);
        }
    }

    /**
     * Empties the list in place and keeps the same object.
     */
    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored here for onBindViewHolder, which passes it to GlideUtils.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fangchan_list_itemnew, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        Content content = getItem(position);

        // Set on every bind because a recycled holder keeps the visibility from its previous item.
        if (isEditable) {
            holder.delete_ornot_history.setVisibility(View.VISIBLE);
        } else {
            holder.delete_ornot_history.setVisibility(View.GONE);
        }
        // A new click listener replaces the holder's old one on each bind. It reports the position
        // given at bind time, which stays the same until the row is bound again.
        holder.delete_ornot_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });

        // Visibility is set in both branches so a recycled row never keeps the previous item's
        // image state.
        if (TextUtils.isEmpty(content.getImgUrl())){
            holder.img_Head.setVisibility(View.GONE);
        } else {
            holder.img_Head.setVisibility(View.VISIBLE);
            holder.img_Head.setTag(content.getImgUrl());
            GlideUtils.loaderImage(context,content.getImgUrl(),holder.img_Head);
        }
        holder.txt_Title.setText(content.getTitle());
        holder.content.setText(content.getIntro());
        holder.img_Head.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (content.isVideo()){
            holder.img_video.setVisibility(View.VISIBLE);
        }else{
            holder.img_video.setVisibility(View.GONE);
        }


    }

    /**
     * Returns null only when no list has been set. An out-of-range position throws from List.get.
     */
    public Content getItem(int position) {
        if (contents != null) {
            return contents.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        if(contents != null){
            return contents.size();
        }else {
            return 0;
        }
    }

    /**
     * Keeps the caller's list by reference, so getContents later returns that same object.
     */
    public void setContentList(List<Content> contents) {
        this.contents = contents;
    }

}
