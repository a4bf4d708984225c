/*
 * Lists channels in one RecyclerView with heading rows mixed in; a heading is an ordinary Channel
 * entry whose list index is recorded in a sorted set. getItemViewType checks that set,
 * onCreateViewHolder picks a layout for the type, and onBindViewHolder fills either a channel row
 * or a heading labelled by the channel's type. The list and the set stay in step only when entries
 * are appended through addItem and addSeparatorItem and cleared through clearList. Click listeners
 * are attached as holders are created, so they must be set first.
 */
package com.torvevo.huairou.ui.television.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Channel;
import com.torvevo.huairou.ui.television.fragment.TVListNewFragment;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.TreeSet;

public class TVListAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {
    private ArrayList<Channel> channelList = new ArrayList<Channel>();
    private LayoutInflater inflater;
    private TVListNewFragment.TvListClickListener onClickListener;
    private TVListNewFragment.TvListClickListener onClickListener1;
    /**
     * Positions, not channels, so any insert or removal in the list shifts rows away from their
     * recorded headings.
     */
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
    /**
     * Held between the switch and inflation; an unknown view type reuses the previous value.
     */
    private int layout;


    public TVListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(TVListNewFragment.TvListClickListener onClickListener) {
        this.onClickListener = onClickListener;

    }

    public void setOnClickListener1(TVListNewFragment.TvListClickListener onClickListener1) {
        this.onClickListener1 = onClickListener1;
    }

    /**
     * Records the index the item lands at. For example, addSeparatorItem(tv) at index 0, two
     * addItem calls at 1 and 2, then addSeparatorItem(radio) at index 3 make positions 0 and 3
     * headings.
     */
    public void addSeparatorItem(final Channel item) {
        channelList.add(item);
        // save separator position
        int i = channelList.size() - 1;
        mSeparatorsSet.add(i);
    }

    /**
     * Swaps the list but keeps the separator set, so recorded positions then apply to the new
     * list.
     */
    public void setChannelList(ArrayList<Channel> channelList) {
        this.channelList = channelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                layout = R.layout.fragment_tv_list_item;
                break;
            case TYPE_SEPARATOR:
                layout = R.layout.tv_list_channel_type;
                break;
            default:
                break;
        }

        View view = inflater.inflate(layout, null);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Channel channel = channelList.get(position);
        int rowType = getItemViewType(position);
        // A null entry is skipped and the recycled row keeps its old content.
        if (channel == null) {
            return;
        }
        switch (rowType) {
            case TYPE_ITEM:
                viewHolder.content.setTag(channel);
                viewHolder.channel_name.setText(channel.getChannel_name());
                if (channel.getNext_program() != null) {
                    viewHolder.next_time.setText(channel.getNext_program().getStartTime());
                    viewHolder.next_program.setText(channel.getNext_program().getName());
                } else {
                    viewHolder.next_time.setText("");
                    viewHolder.next_program.setText("");
                }
                if (TextUtils.isEmpty(channel.getPlay_name())) {
                    viewHolder.current_program.setVisibility(View.GONE);
                } else {
                    viewHolder.current_program.setVisibility(View.VISIBLE);
                    viewHolder.current_program.setText(channel.getPlay_name());
                }
                // Called for every channel row, even when the image URL is empty.
                imageLoader.displayImage(channel.getChanne_img(), viewHolder.channel_img, options);
                break;
            case TYPE_SEPARATOR:
                // A heading reads "电视直播" for a TV_VIDEO_LIVE channel and "电台直播" for any other
                // type.
                if(channel.getChanneType() == Channel.TV_VIDEO_LIVE){
                    viewHolder.type_name.setText("电视直播");
                }else{
                    viewHolder.type_name.setText("电台直播");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    public void addItem(Channel channel) {
        channelList.add(channel);
    }

    public void clearList() {
        // Guards against a null list set through setChannelList; the separator set is cleared
        // either way.
        if (channelList != null && channelList.size() > 0) {
            channelList.clear();
        }
        mSeparatorsSet.clear();
    }

    @Override
    public int getItemCount() {
        if (channelList != null) {
            return channelList.size();
        }
        return 0;
    }

    /**
     * Equals 2, one above the highest type constant.
     */
    public static int getTypeMaxCount() {
        return TYPE_MAX_COUNT;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout content;
        private TextView channel_name;
        private TextView current_program;
        private ImageView channel_img;
        private TextView next_time;
        private TextView next_program;

        private TextView type_name;
        private View line_view;

        /**
         * Only the views for the given type are looked up; the other type's fields stay null, so
         * binding must use the same type as creation.
         */
        public ViewHolder(View view, int viewType) {
            super(view);

            if (viewType == TYPE_ITEM) {
                channel_name = (TextView) view.findViewById(R.id.tvlist_name);
                current_program = (TextView) view.findViewById(R.id.tvlist_current);
                channel_img = (ImageView) view.findViewById(R.id.tvlist_img);
                next_time = (TextView) view.findViewById(R.id.tvlist_time);
                next_program = (TextView) view.findViewById(R.id.tvlist_next);
                content = (RelativeLayout) view.findViewById(R.id.content);

                if (onClickListener != null) {
                    content.setOnClickListener(onClickListener);
                }
                // A view holds only one click listener, so when both are set, onClickListener1
                // replaces onClickListener.
                if(onClickListener1 != null){
                    content.setOnClickListener(onClickListener1);
                }
            } else if (viewType == TYPE_SEPARATOR) {
                type_name = (TextView) view.findViewById(R.id.channel_type);
                line_view = view.findViewById(R.id.channel_line);
            }
        }
    }

}
