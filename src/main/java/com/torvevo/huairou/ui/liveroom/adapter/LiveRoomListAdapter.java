/*
 * Adapts a list of live-room Comment objects to a RecyclerView in one of four looks chosen by
 * styleType. Styles 1, 2 and 3 inflate the white, black and blue layouts into
 * LiveRoomViewGuestTemplateListHolder, and any other value uses the default layout with
 * LiveRoomViewGuestListHolder. Click and image listeners are registered through one of two
 * setOnClickListener overloads and handed to each holder when it is bound. setStyleType should be
 * called before holders are created, because existing holders keep the layout they were inflated
 * with.
 */
package com.torvevo.huairou.ui.liveroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Comment;
import com.torvevo.huairou.ui.liveroom.LiveRoomActivity;
import com.torvevo.huairou.ui.liveroom.LiveRoomTabTemplateFragment;
import com.torvevo.huairou.ui.liveroom.LiveRoomTemplateActivity;
import com.torvevo.huairou.ui.viewholder.LiveRoomViewGuestListHolder;
import com.torvevo.huairou.ui.viewholder.LiveRoomViewGuestTemplateListHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    public final String TAG = LiveRoomListAdapter.class.getSimpleName();
    private List<Comment> mList;
    private View.OnClickListener onClickListener, onClickVoid;
    private LiveRoomActivity.OnClickImage onClickBigImage_default;
    private LiveRoomTabTemplateFragment.CommentListener commentListener;
    private LiveRoomTemplateActivity.OnClickImage onClickBigImage;
    private int styleType = 0;

    /**
     * Template overload: it sets the template image listener and the CommentListener but leaves
     * onClickBigImage_default untouched. Template holders receive exactly these values when bound.
     */
    public void setOnClickListener(View.OnClickListener onClickListener, View.OnClickListener onClickVoid, LiveRoomTemplateActivity.OnClickImage onClickBigImage, LiveRoomTabTemplateFragment.CommentListener commentListener) {
        this.onClickListener = onClickListener;
        this.onClickVoid = onClickVoid;
        this.onClickBigImage = onClickBigImage;
        this.commentListener = commentListener;
    }

    /**
     * Default overload for LiveRoomActivity: it leaves onClickBigImage and commentListener as they
     * were, so template holders get null for them unless the other overload also ran.
     */
    public void setOnClickListener(View.OnClickListener onClickListener, View.OnClickListener onClickVoid, LiveRoomActivity.OnClickImage onClickBigImage_default){
        this.onClickListener = onClickListener;
        this.onClickVoid = onClickVoid;
        this.onClickBigImage_default = onClickBigImage_default;
    }

    /**
     * Lazily creates the list and appends; a null argument is ignored, and the caller must notify
     * the adapter.
     */
    public void addContents(List<Comment> lists) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (lists != null) {
            mList.addAll(lists);
        }
    }

    public void clear() {
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is overwritten with each parent's context and is later passed to template
        // holders during binding.
        mContext = parent.getContext();
        // viewType is not consulted; the choice depends only on styleType at the moment of
        // creation.
        if (styleType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.live_room_gr_list_item_layout_style_black, parent, false);
            return new LiveRoomViewGuestTemplateListHolder(view);
        } else if(styleType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.live_room_gr_list_item_layout_style_white, parent, false);
            return new LiveRoomViewGuestTemplateListHolder(view);
        } else if(styleType == 3){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.live_room_gr_list_item_layout_style_blue, parent, false);
            return new LiveRoomViewGuestTemplateListHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.live_room_gr_list_item_layout, parent, false);
            return new LiveRoomViewGuestListHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveRoomViewGuestTemplateListHolder) {
            LiveRoomViewGuestTemplateListHolder liveRoomViewGuestTemplateListHolder = (LiveRoomViewGuestTemplateListHolder) holder;
            // The template holder also receives styleType, so a single holder class can serve all
            // three coloured layouts.
            liveRoomViewGuestTemplateListHolder.setData(getItem(position),styleType,mContext,onClickListener,onClickVoid,onClickBigImage,commentListener);
        }else if (holder instanceof LiveRoomViewGuestListHolder){
            LiveRoomViewGuestListHolder liveRoomViewGuestListHolder = (LiveRoomViewGuestListHolder)holder;
            // The default holder receives only the LiveRoomActivity image listener, not the
            // template listeners.
            liveRoomViewGuestListHolder.setData(getItem(position),onClickListener,onClickVoid,onClickBigImage_default);
        }
    }

    /**
     * Returns null only when nothing has been added; an out-of-range position still throws from
     * List.get.
     */
    public Comment getItem(final int position) {
        if (mList != null) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    /**
     * Changing the style affects only holders created afterwards.
     */
    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }
}
