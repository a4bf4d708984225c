/*
 * Adapter that shows each Content of a caller-supplied list as a row with title, description, an
 * image loaded through GlideUtils and a humanized publish time. The list is shared by reference:
 * setMediaList stores it, getItemCount and getItem read it, and clearList empties it in place. No
 * notify call is made here, so after either change the caller triggers the redraw itself.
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
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.Utils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MySubMediaListAdapter extends RecyclerView.Adapter{

    private List<Content> mediaList;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here because onBindViewHolder passes it to the image loader; a
        // holder is always created before it is bound, so the field is set by then.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.media_mysubed_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Content content = mediaList.get(position);
        // A null element skips every setter, so the row keeps whatever its views showed from an
        // earlier binding.
        if (content != null) {
            viewHolder.title.setText(content.getTitle());
            viewHolder.media_info.setText(content.getDescription());
            GlideUtils.loaderImage(context,content.getImgUrl(),viewHolder.photo);
            viewHolder.time.setText(Utils.getHumanizationTime(content.getPublishTime()));
        }
    }

    @Override
    public int getItemCount() {
        if (mediaList != null)
            return mediaList.size();
        return 0;
    }

    /**
     * Returns null only when no list was ever set; an index outside the list throws as List.get
     * does.
     */
    public Content getItem(int pos){
        if (mediaList != null)
            return mediaList.get(pos);
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.media_anthor_title)
        private TextView title;
        @ViewInject(R.id.media_info)
        private TextView media_info;
        @ViewInject(R.id.media_anthor_photo)
        private ImageView photo;
        @ViewInject(R.id.media_sub_time)
        private TextView time;

        /**
         * The ViewInject fields are filled from the row view by xUtils here, so they stay null
         * until this call.
         */
        public ViewHolder(View view) {
            super(view);
            x.view().inject(this,view);
        }
    }

    public void setMediaList(List<Content> mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * Clears the caller's own list object, since the adapter keeps that reference rather than a
     * copy.
     */
    public void clearList(){
        if (mediaList != null && mediaList.size()>0) {
            mediaList.clear();
        }
    }

}
