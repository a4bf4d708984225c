/*
 * Feeds a RecyclerView of short video cards from an in-memory list of VideoListContent. Callers
 * add pages with setContentList or empty the list with removeAllList; neither call notifies the
 * RecyclerView, so the caller must trigger any refresh. Each bind reads one item by position and
 * fills its title, publisher, date, a row of keyword labels and a JZVideoPlayerStandard whose
 * thumbnail Glide loads from the item's screenshot URL. Keyword and date text go through two
 * private helpers, which split on comma and on space.
 */
package com.torvevo.huairou.ui.smallvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.jzvd.JZVideoPlayerStandard;
import com.torvevo.huairou.ui.smallvideo.bean.VideoListContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdapterRecyclerViewVideo extends RecyclerView.Adapter<AdapterRecyclerViewVideo.MyViewHolder> {
    public static final String TAG = "AdapterRecyclerViewVideo";
    /**
     * video indexes
     */
    int[] videoIndexs = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    private Context context;
    private List<VideoListContent> mVideoListnew = new ArrayList<>();
    /**
     * Holds only the most recently inflated label view; every label of every bind overwrites it,
     * so it carries no per-item state.
     */
    private View textView;

    public AdapterRecyclerViewVideo(Context context) {
        this.context = context;
    }

    public void removeAllList() {
        mVideoListnew.clear();
    }

    /**
     * append items to the video list
     */
    public void setContentList(List<VideoListContent> contentList) {
        if (mVideoListnew == null) {
            mVideoListnew = new ArrayList<>();
        }
        // Appends rather than replaces, so passing the same page twice shows those items twice;
        // call removeAllList first to replace the contents.
        mVideoListnew.addAll(contentList);
    }
    public List<VideoListContent> getContentList() {
        // Returns the live backing list, not a copy, so changes made through it change what the
        // adapter shows.
        return mVideoListnew;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the card the RecyclerView's
        // layout params and leaves attaching it to the RecyclerView.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_videoview, viewGroup, false));
    }

    /**
     * bind item data
     *
     * @param myViewHolder
     * @param position
     */
    @Override
    @SuppressLint("LongLogTag")
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // The player's hash code identifies which recycled holder is being rebound to which
        // position.
        Log.i(TAG, "onBindViewHolder [" + myViewHolder.jzVideoPlayer.hashCode() + "] position=" + position);
        /**
         * title
         */
        myViewHolder.videoTitle.setText(mVideoListnew.get(position).getTitle());
        myViewHolder.publishIcon.setImageResource(R.mipmap.job_persion);
        /**
         * keyword labels
         */
        List<String> list_lable = shutString(mVideoListnew.get(position).getKeyWord());
        if (list_lable == null) {
            // INVISIBLE rather than GONE, so a card with no keywords keeps the space of the label
            // row.
            myViewHolder.labelLinearLayout.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.labelLinearLayout.setVisibility(View.VISIBLE);
            // Holders are recycled, so the previous item's labels must be removed before this
            // item's are added, or they would pile up.
            myViewHolder.labelLinearLayout.removeAllViews();
            for (int i = 0; i < list_lable.size(); i++) {
                // Inflated with no parent, so each label gets its layout params from the
                // LinearLayout when it is added.
                textView = View.inflate(context, R.layout.label_textview, null);
                TextView textview = (TextView) textView.findViewById(R.id.small_video_tv_type);
                textview.setText(list_lable.get(i));
                myViewHolder.labelLinearLayout.addView(textView);
            }
        }
        /**
         * publish time, date part only
         */
        myViewHolder.publishTime.setText(cutString(mVideoListnew.get(position).getCreateTime()));
        myViewHolder.publishName.setText(mVideoListnew.get(position).getNickName());
        /**
         * video player setup
         */
        JZVideoPlayerStandard.setVideoImageDisplayType(1);
        // A null URL still sets up the player, with an empty URL, so a recycled player does not
        // keep the previous item's video; the thumbnail is loaded in both branches.
        if (mVideoListnew.get(position).getUrl() == null) {
            myViewHolder.jzVideoPlayer.setUp("", 1, "");
            Glide.with(myViewHolder.jzVideoPlayer.getContext()).load(mVideoListnew.get(position).getVideoScreenshot())
                    .into(myViewHolder.jzVideoPlayer.thumbImageView);
        } else {
            myViewHolder.jzVideoPlayer.setUp(mVideoListnew.get(position).getUrl(), 1, "");
            Glide.with(myViewHolder.jzVideoPlayer.getContext()).load(mVideoListnew.get(position).getVideoScreenshot())
                    .into(myViewHolder.jzVideoPlayer.thumbImageView);
        }
    }

    /**
     * cut String message
     *
     * @param myString
     * @return
     */
    private String cutString(String myString) {
        /**
         * judge string message
         */
        if (myString != null) {
            /**
             * cut string listt
             */
            String[] strTime = myString.split(" ");
            // Keeps the text before the first space, so "a b" gives "a"; text with no space comes
            // back whole, and a leading space gives an empty string.
            return strTime[0];
        } else {
            return "";
        }
    }

    /**
     * split keywords by comma
     *
     * @param keyword
     * @return
     */
    private List<String> shutString(String keyword) {
        if (keyword != null) {
            // "news,city" gives ["news", "city"]; an empty keyword gives one empty label, because
            // "".split(",") returns [""].
            String[] str_arr = keyword.split(",");
            // split never returns null. The array is empty only when the keyword is all commas,
            // such as ",,", and then the raw keyword becomes the single label.
            if (str_arr != null && str_arr.length != 0) {
                // Arrays.asList gives a fixed-size list backed by the array; the caller only reads
                // it.
                return Arrays.asList(str_arr);
            } else {
                List<String> list_l = new ArrayList<String>();
                list_l.add(keyword);
                return list_l;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Both branches return the size, so an empty list shows no items.
        if (mVideoListnew.size() == 0) {
            return 0;
        } else {
            return mVideoListnew.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever items ahead of it are added or
        // removed.
        return position;
    }

    /**
     * Looks up the card's views once, in the constructor, so each bind reuses them instead of
     * searching the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * video title
         */
        TextView videoTitle;
        /**
         * pulish icon
         */
        ImageView publishIcon;
        /**
         * pulish name
         */
        TextView publishName;
        /**
         * pulish time
         */
        TextView publishTime;
        /**
         * pulish label id
         */
        LinearLayout labelLinearLayout;
        /**
         * jzVideoPlayer
         */
        JZVideoPlayerStandard jzVideoPlayer;

        public MyViewHolder(View view) {
            super(view);
            jzVideoPlayer = (JZVideoPlayerStandard) view.findViewById(R.id.videoplayer);
            videoTitle = (TextView) view.findViewById(R.id.small_video_list_tv_title);
            publishIcon = (ImageView) view.findViewById(R.id.small_video_publish_icon);
            publishName = (TextView) view.findViewById(R.id.small_video_publish_name);
            publishTime = (TextView) view.findViewById(R.id.small_video_publish_time);
            labelLinearLayout = (LinearLayout) view.findViewById(R.id.small_video_label_ll);
        }
    }
}
