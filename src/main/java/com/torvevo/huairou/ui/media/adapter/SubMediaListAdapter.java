/*
 * Adapter for a list of media sources, each row showing image, title, subscriber count and a
 * subscribe or unsubscribe icon. Unlike a plain setter, setMediaList appends into an ArrayList the
 * adapter owns, so repeated calls accumulate and only clearList removes earlier items. The click
 * listener from MoreSubMediaActivity receives each row's Content through the icon's tag, which
 * lets one listener instance serve every row.
 */
package com.torvevo.huairou.ui.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.media.MoreSubMediaActivity;
import com.torvevo.huairou.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SubMediaListAdapter extends RecyclerView.Adapter {

    private List<Content> mediaList;
    private Context context;
    private MoreSubMediaActivity.SubClickListener subClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.media_sub_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Content content = mediaList.get(position);
        if (content != null) {
            GlideUtils.loaderImage(context, content.getImgUrl(), viewHolder.photo);
            viewHolder.title.setText(content.getTitle());
            // The count is followed by a fixed Chinese suffix, e.g. a subscribe count of 12 shows
            // "12人订阅".
            viewHolder.count.setText(content.getSubscribeNum() + "人订阅");
            // Listener and tag are attached only if the listener was set before binding; the tag
            // is reset on every bind so a recycled icon refers to its current Content.
            if (subClickListener != null) {
                viewHolder.sub.setTag(content);
                viewHolder.sub.setOnClickListener(subClickListener);
            }
            // The icon is chosen from the subscription flag on every bind, so a recycled row never
            // keeps the icon of the item it showed before.
            if (content.isSubscribe()) {
                viewHolder.sub.setImageResource(R.mipmap.more_media_sub_delete);
            } else {
                viewHolder.sub.setImageResource(R.mipmap.more_media_sub_add);
            }
        }
    }

    /**
     * Returns null only when nothing was ever added.
     */
    public Content getItem(int pos) {
        if (mediaList != null) {
            return mediaList.get(pos);
        }
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.media_anthor_title)
        public TextView title;
        @ViewInject(R.id.media_sub_count)
        public TextView count;
        @ViewInject(R.id.media_anthor_photo)
        public ImageView photo;
        @ViewInject(R.id.subState)
        public ImageView sub;

        public ViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

    @Override
    public int getItemCount() {
        if (mediaList != null) {
            return mediaList.size();
        }
        return 0;
    }

    /**
     * Appends rather than replaces: the list is created on the first call and a null argument adds
     * nothing, e.g. two calls with 10 items each leave 20 rows.
     */
    public void setMediaList(List<Content> contentList) {
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        if (contentList != null) {
            mediaList.addAll(contentList);
        }
    }

    public void setSubClickListener(MoreSubMediaActivity.SubClickListener subClickListener) {
        this.subClickListener = subClickListener;
    }

    /**
     * Empties the adapter's own list; the caller still has to notify the view.
     */
    public void clearList() {
        if (mediaList != null && mediaList.size() > 0) {
            mediaList.clear();
        }
    }
}
