/*
 * Binds a list of channels to rows that show the channel name, the optional programme now on air,
 * the next programme's start time and name, and a logo. Each row's content view carries its
 * Channel as a tag, so a single fragment listener can serve every row. The listener is attached
 * when a holder is created, so it must be set before the list first lays out. Logos are fetched
 * through the image loader and options that ImageLoaderInterface supplies.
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
import com.torvevo.huairou.ui.television.fragment.SelectChannelFragment;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectChannelListAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {
    private List<Channel> channelList;
    private LayoutInflater inflater;
    private SelectChannelFragment.ListItemOnClickListener onClistener;
    public SelectChannelListAdapter(Context context) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    /**
     * Holders that already exist keep their old click state; only holders created later get this
     * listener.
     */
    public void setOnClistener(SelectChannelFragment.ListItemOnClickListener onClistener) {
        this.onClistener = onClistener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with no parent, so the RecyclerView gives it default layout
        // params.
        View view = inflater.inflate(R.layout.fragment_tv_list_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Channel channel = channelList.get(position);
        // A null entry returns early, leaving the recycled row showing its previous channel.
        if (channel == null) {
            return;
        }
        viewHolder.content.setTag(channel);
        viewHolder.channel_name.setText(channel.getChannel_name());
        if (TextUtils.isEmpty(channel.getPlay_name())) {
            viewHolder.current_program.setVisibility(View.GONE);
        } else {
            viewHolder.current_program.setVisibility(View.VISIBLE);
            viewHolder.current_program.setText(channel.getPlay_name());
        }
        if (channel.getNext_program() != null) {
            viewHolder.next_time.setText(channel.getNext_program().getStartTime());
            viewHolder.next_program.setText(channel.getNext_program().getName());
        } else {
            // The next-programme fields are cleared, not left as they were, so a reused row cannot
            // show another channel's schedule.
            viewHolder.next_time.setText("");
            viewHolder.next_program.setText("");
        }

        if(!TextUtils.isEmpty(channel.getChanne_img())){
            imageLoader.displayImage(channel.getChanne_img(), viewHolder.channel_img, options);
        } else {
            // Clearing the image stops a recycled row from keeping the last channel's logo when
            // this one has none.
            viewHolder.channel_img.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        if (channelList != null) {
            return channelList.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.content)
        private RelativeLayout content;
        @ViewInject(R.id.tvlist_name)
        private TextView channel_name;
        @ViewInject(R.id.tvlist_current)
        private TextView current_program;
        @ViewInject(R.id.tvlist_img)
        private ImageView channel_img;
        @ViewInject(R.id.tvlist_time)
        private TextView next_time;
        @ViewInject(R.id.tvlist_next)
        private TextView next_program;
        public ViewHolder(View view) {
            super(view);
            x.view().inject(this, view);

            if (onClistener != null) {
                content.setOnClickListener(onClistener);
            }
        }
    }
}
