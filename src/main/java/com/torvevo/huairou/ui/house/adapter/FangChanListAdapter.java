/*
 * RecyclerView adapter that shows Content items as rows with a title, an intro text, an optional
 * image and a video marker. Callers add to the backing list with addContents, replace it with
 * setContentList or empty it with clear. getItemCount and getItem read that same list, and none of
 * these methods notify the RecyclerView, so the caller must do that after changing data.
 * onCreateViewHolder stores the parent's Context, and onBindViewHolder later passes it to
 * GlideUtils to load images.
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
import com.torvevo.huairou.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FangChanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set in onCreateViewHolder, so it holds a value only after the first row has been created,
     * which RecyclerView always does before binding.
     */
    private Context context;
    public static final String TAG = "FangChanListAdapter";
    /**
     * Null until addContents or setContentList is called, and while null getItemCount reports 0.
     */
    private List<Content> contents;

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
        public   ImageView img_video;


        public ViewHolder(View view) {
            super(view);
            x.view().inject(this, view);

        }
    }

    /**
     * Appends rather than replaces: the list is created on first use, and a null argument leaves
     * it unchanged. If setContentList installed a caller's list, the items are added to that same
     * list object.
     */
    public void addContents(List<Content> contentList){
        if (contents == null) {
            contents = new ArrayList<>();
        }
        if (contentList != null) {
            contents.addAll(contentList);
        }
    }
    /**
     * Empties the list in place and keeps the object, so a list passed in through setContentList
     * is also emptied for its owner.
     */
    public void  clear(){
        if (contents != null) {
            contents.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout params from the XML are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.fangchan_list_itemnew, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        Content content = getItem(position);

        // A recycled holder keeps whatever visibility its last item left, so both branches set it
        // explicitly. For example, a row that was GONE would stay hidden for an item that has an
        // image.
        if (TextUtils.isEmpty(content.getImgUrl())){
            holder.img_Head.setVisibility(View.GONE);
        } else {
            holder.img_Head.setVisibility(View.VISIBLE);
            GlideUtils.loaderImage(context,content.getImgUrl(),holder.img_Head);
        }
        holder.txt_Title.setText(content.getTitle());
        holder.content.setText(content.getIntro());
        holder.img_Head.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Set in both branches for the same recycling reason as the image.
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
     * Stores the caller's list by reference and replaces any earlier list, so later addContents
     * and clear calls change this same list.
     */
    public void setContentList(List<Content> contents) {
        this.contents = contents;
    }

}
