/*
 * Lists activity items for the user centre. The holder class and layout for every row are picked
 * from the style string set through setStyle, and onBindViewHolder dispatches each item to the
 * matching holder's binding method. Set the style and the isFromUsercenter flag before rows are
 * created, because both are read only when a holder is built.
 */
package com.torvevo.huairou.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.HuodongListItem;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.ui.huodong.viewholder.BlueModelListViewHolder;
import com.torvevo.huairou.ui.huodong.viewholder.HuoDongViewHolder;
import com.torvevo.huairou.ui.huodong.viewholder.MyViewHolderMinimal;
import com.torvevo.huairou.ui.huodong.viewholder.MyViewHolderNorm;
import com.torvevo.huairou.ui.huodong.viewholder.RedModelListViewHolder;
import com.torvevo.huairou.ui.viewholder.NewsViewTempleHolder;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class UserHuodongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ImageLoaderInterface {

    /**
     * Starts as an empty list. setActivityList replaces it with the caller's list, which may be
     * null, and then the count is 0.
     */
    private List<HuodongListItem> activityList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context; //上下文
    private boolean isFromUsercenter; //是否是从用户中心的整个模块标识,默认为false
    private String style;
    /**
     * Holds the view type most recently returned by getItemViewType.
     */
    private int testPos;

    public UserHuodongAdapter(Context context){
        this.context = context;
        this.style = "";
        layoutInflater = LayoutInflater.from(context);
    }

    public void setStyle(String style){
        this.style = style;
    }

    public void setActivityList(List<HuodongListItem> activityList) {
        this.activityList = activityList;
    }

    public void setIsFromUsercenter(boolean isFromUsercenter) {
        this.isFromUsercenter = isFromUsercenter;
    }

    /**
     * Even positions give type 0 and odd ones type 1, so position 5 gives 1. onCreateViewHolder
     * ignores viewType, so both types get the same style-chosen holder, but RecyclerView keeps a
     * separate recycle pool for each type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0) {
            testPos = 0;
        } else {
            testPos = 1;
        }
        return testPos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //根据style的值来确定加载哪一个类型的节目块布局
        if(!TextUtils.isEmpty(style)) {
            // StyleType.typeTheme turns the style into a code: 111 gives the wide-screen layout,
            // 112 the simple layout, and 113 the news template. Any other code, like an empty
            // style, falls back to item_userhuodong.
            if (StyleType.typeTheme(style) == 111) {
                return new MyViewHolderNorm(layoutInflater.inflate(R.layout.huodong_item_widescreen, parent, false));
            } else if (StyleType.typeTheme(style) == 112) {
                return new MyViewHolderMinimal(layoutInflater.inflate(R.layout.huodong_item_simple_layout, parent, false));
            } else if (StyleType.typeTheme(style) == 113) {
                return new NewsViewTempleHolder(layoutInflater.inflate(R.layout.base_news_item_temple, parent, false));
            } else {
                // isFromUsercenter is passed in at creation, so a later setIsFromUsercenter
                // affects only holders created afterwards.
                return new HuoDongViewHolder(layoutInflater.inflate(R.layout.item_userhuodong, parent, false), isFromUsercenter);
            }
        }else{
            return new HuoDongViewHolder(layoutInflater.inflate(R.layout.item_userhuodong, parent, false), isFromUsercenter);
        }
    }

    public HuodongListItem getItem(int position) {
        if (activityList != null)
            return activityList.get(position);
        else
            return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder != null) {
            // A holder marked not recyclable is not put back in the pool after it scrolls off, so
            // rows get fresh holders instead of reused ones.
            holder.setIsRecyclable(false);
        }
        // getItem returns null only when the list is null, and getItemCount is then 0, so a bind
        // should not happen in that state.
        HuodongListItem item = getItem(position);
        if(item != null) {
            if (holder instanceof HuoDongViewHolder) {
                ((HuoDongViewHolder) holder).setData(item, context);
            } else if (holder instanceof MyViewHolderNorm) {
                ((MyViewHolderNorm) holder).setData(item, context);
            } else if (holder instanceof MyViewHolderMinimal) {
                ((MyViewHolderMinimal) holder).setData(item, context);
            } else if (holder instanceof NewsViewTempleHolder) {
                ((NewsViewTempleHolder) holder).setHuodDongData(context, item);
            } else if (holder instanceof RedModelListViewHolder) {
                ((RedModelListViewHolder) holder).setData(item, context);
            } else if (holder instanceof BlueModelListViewHolder) {
                ((BlueModelListViewHolder) holder).setData(item, context);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (activityList != null)
            return activityList.size();
        else
            return 0;
    }

    /**
     * Clears the list in place. After setActivityList, that is the caller's own list.
     */
    public void removeDataList(){
        if(activityList != null){
            activityList.clear();
        }
    }
}
