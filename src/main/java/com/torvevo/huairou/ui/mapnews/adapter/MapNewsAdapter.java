/*
 * Binds channel news items from the map feature into RecyclerView rows, one MapNewsHolder per
 * item. The caller passes the list and a context to the constructor and may swap the list later,
 * but must notify the adapter itself. Each row shows a title, an image, a type label and a
 * metadata line chosen by content type. A tap hands the item to the registered
 * OnMapNewsContentListener.
 */
package com.torvevo.huairou.ui.mapnews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.mapnews.bean.MapNewsContent;
import com.torvevo.huairou.ui.mapnews.listener.OnMapNewsContentListener;
import com.torvevo.huairou.ui.viewholder.MapNewsHolder;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.UiUtils;

import java.util.List;

public class MapNewsAdapter extends RecyclerView.Adapter<MapNewsHolder> {
    private Context mContext;
    private List<MapNewsContent.DataBean.ListBean> mNewContentsByChannelIdmList;
    /**
     * Labels for content types, indexed directly by each item's content type.
     */
    private String[] array;
    private OnMapNewsContentListener mOnMapNewsContentListener;

    public void setOnMapNewsContentClickLisetner(OnMapNewsContentListener lisetner) {
        mOnMapNewsContentListener = lisetner;
    }

    /**
     * Only replaces the reference and triggers no refresh, so the caller must notify the adapter
     * afterwards.
     */
    public void setNewContentsByChannelIdmList(List<MapNewsContent.DataBean.ListBean> list) {
        mNewContentsByChannelIdmList = list;
    }

    public MapNewsAdapter(List<MapNewsContent.DataBean.ListBean> mNewContentsByChannelIdmList, Context context) {
        this.mNewContentsByChannelIdmList = mNewContentsByChannelIdmList;
        mContext = context;
    }

    @Override
    public MapNewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reloaded on every holder creation. Because binding always follows creation, the array is
        // set before the first bind.
        array = UiUtils.getStringArray(R.array.map_news_content_type);
        View view = View.inflate(mContext, R.layout.item_map_news_content, null);
        return new MapNewsHolder(view);
    }

    @Override
    public void onBindViewHolder(MapNewsHolder holder, int position) {
        if (mNewContentsByChannelIdmList != null && mNewContentsByChannelIdmList.size() > 0) {
            final MapNewsContent.DataBean.ListBean listBean = mNewContentsByChannelIdmList.get(position);
            holder.tvMapNewsContentTitle.setText(listBean.getTitle());
            GlideUtils.loaderImage(mContext, listBean.getUrl(), holder.rivMapNewsContent);
            int contentType = listBean.getContentType();
            // contentType is the array index, so it must lie between 0 and array.length - 1. For
            // example, type 11 needs at least 12 labels.
            holder.tvMapNewsLabel.setText(array[contentType]);
            // Each branch sets every optional view's visibility because holders are recycled.
            // Without the GONE calls, a row reused from a type-11 item would keep its duration
            // views.
            switch (contentType) {
                case 5:
                case 6:
                    holder.tvMapNewsContentDate.setText(listBean.getSource());
                    holder.tvMapNewsContentBefore.setVisibility(View.GONE);
                    holder.tvMapNewsContentDuration.setVisibility(View.GONE);
                    holder.ivMapNewsDurationIcon.setVisibility(View.GONE);
                    break;
                case 11:
                    holder.tvMapNewsContentDate.setText(listBean.getSource());
                    holder.tvMapNewsContentBefore.setText(listBean.getPublishTime());
                    holder.tvMapNewsContentBefore.setVisibility(View.VISIBLE);
                    holder.tvMapNewsContentDuration.setText(listBean.getDuration());
                    holder.tvMapNewsContentDuration.setVisibility(View.VISIBLE);
                    holder.ivMapNewsDurationIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.tvMapNewsContentDate.setText(listBean.getPublishTime());
                    holder.tvMapNewsContentBefore.setVisibility(View.GONE);
                    holder.tvMapNewsContentDuration.setVisibility(View.GONE);
                    holder.ivMapNewsDurationIcon.setVisibility(View.GONE);
                    break;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before any row is tapped. It receives the item
                    // captured at bind time.
                    mOnMapNewsContentListener.mapNewsContentClickListener(listBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so onBindViewHolder is never called in that case.
        return mNewContentsByChannelIdmList != null && mNewContentsByChannelIdmList.size() != 0 ? mNewContentsByChannelIdmList.size() : 0;
    }
}
