/*
 * Shows related Content items as rows with a title, duration, play count and a thumbnail loaded
 * through the imageLoader and options inherited from ImageLoaderInterface. Each row's click area
 * is tagged with its Content on bind, so the shared click listener can tell which item was tapped.
 * setVideoList appends each batch to the list kept here.
 */
package com.torvevo.huairou.ui.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.video.fragment.VideoRelativeFragment;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class VideoRetiveListAdapter extends RecyclerView.Adapter implements ImageLoaderInterface{
    private List<Content> videoList;
    private LayoutInflater inflater;
    public VideoRetiveListAdapter(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Appends, so a later call adds to earlier rows instead of replacing them. The internal list
     * is created on first use.
     */
    public void setVideoList(List<Content> videoList){
        if(this.videoList == null){
            this.videoList = new ArrayList<>();
        }
        this.videoList.addAll(videoList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_videorel_list_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Content content = videoList.get(position);
        if(content != null){
            // The tag is refreshed on every bind, so a recycled row reports the item it now shows,
            // not the one it showed before.
            viewHolder.rel.setTag(content);
            viewHolder.title.setText(content.getTitle());
            viewHolder.time.setText(content.getDuration());
            // Concatenating with an empty string turns the play count into text, whatever its
            // numeric type.
            viewHolder.play_count.setText(""+content.getPlayCount());
            imageLoader.displayImage(content.getImgUrl(),viewHolder.img,options);

        }
    }

    @Override
    public int getItemCount() {
        if(videoList != null){
            return videoList.size();
        }else{
            return 0;
        }
    }
    class ViewHolder extends  RecyclerView.ViewHolder{

        private TextView title;
        private ImageView img;
        private TextView time;
        private TextView play_count;
        private RelativeLayout rel;
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.videolist_title);
            img = (ImageView)itemView.findViewById(R.id.videolist_img);
            time = (TextView)itemView.findViewById(R.id.videolist_time);
            play_count = (TextView)itemView.findViewById(R.id.videolist_play);
            rel = (RelativeLayout)itemView.findViewById(R.id.rel);
            // The listener is attached only when the holder is built, so setItemClickListener must
            // be called before rows are created. Holders made earlier keep no listener.
            if(itemClickListener != null){
                rel.setOnClickListener(itemClickListener);
            }
        }
    }


    private VideoRelativeFragment.ItemOnClickListener itemClickListener;

    public void setItemClickListener(VideoRelativeFragment.ItemOnClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

}
