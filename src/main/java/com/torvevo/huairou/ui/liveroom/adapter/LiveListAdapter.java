/*
 * Adapts a growing list of live Content items to a RecyclerView, choosing each row's layout from
 * the current TemplateStyle. StyleType.typeTheme selects the layout: 141 gives the widescreen live
 * item, 142 gives the news template item, and any other result gives the standard live row.
 * addContents appends, clear empties, and neither notifies the RecyclerView. The context and
 * inflater are captured from the parent the first time a holder is created and are then reused
 * when binding.
 */
package com.torvevo.huairou.ui.liveroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.styletype.TemplateStyle;
import com.torvevo.huairou.ui.viewholder.HomeLiveWidescreenViewListHolder;
import com.torvevo.huairou.ui.viewholder.LiveViewListHolder;
import com.torvevo.huairou.ui.viewholder.NewsViewTempleHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static final String TAG = "LiveListAdapter";
  private List<Content> contents;
  private LayoutInflater inflater;
  private Context context;
  private TemplateStyle templateStyle;

  /**
   * The list is created lazily on the first call, and a null argument is ignored.
   */
  public void addContents(List<Content> lists) {
    if (contents == null) {
      contents = new ArrayList<>();
    }
    if (lists != null) {
      contents.addAll(lists);
    }
  }

  public void setTemplateStyle(TemplateStyle templateStyle) {
    // Stores a default TemplateStyle when given null so the field is non-null afterwards;
    // onCreateViewHolder still checks getStyle for null.
    this.templateStyle = templateStyle == null ? new TemplateStyle() : templateStyle;
  }

  public void clear() {
    if (contents != null) {
      contents.clear();
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The context is captured once from the first parent; binding passes this same context to the
    // holders.
    if (inflater == null) {
      context = parent.getContext();
      inflater = LayoutInflater.from(context);
    }

    RecyclerView.ViewHolder holder ;
    // viewType is ignored, so every new holder follows the style in effect at creation time. For
    // example, a typeTheme of 142 yields NewsViewTempleHolder, and a null style yields
    // LiveViewListHolder.
    if(this.templateStyle != null && this.templateStyle.getStyle() != null){
      if (StyleType.typeTheme(this.templateStyle.getStyle()) == 141){
        holder = new HomeLiveWidescreenViewListHolder(inflater.inflate(R.layout.base_home_live_item_widescreen,null));
      } else if (StyleType.typeTheme(this.templateStyle.getStyle()) == 142){
        // Inflated against the parent with attachToRoot false, so this layout's root params are
        // kept, unlike the other two branches.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.base_news_item_temple, parent, false);
        return new NewsViewTempleHolder(view);
      }else{
        holder = new LiveViewListHolder(inflater.inflate(R.layout.live_list_item_layout, null));
      }
    }else{
      holder = new LiveViewListHolder(inflater.inflate(R.layout.live_list_item_layout, null));
    }
    return holder;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if(holder != null) {
      // Marks each bound holder as not recyclable, so RecyclerView will not put it back in the
      // pool for reuse with another position.
      holder.setIsRecyclable(false);
    }
    if(holder instanceof LiveViewListHolder) {
      LiveViewListHolder liveViewListHolder = (LiveViewListHolder) holder;
      // Each holder type takes data in a different form; NewsViewTempleHolder needs its context
      // set before setData.
      liveViewListHolder.setData(getItem(position),context);
    } else if (holder instanceof HomeLiveWidescreenViewListHolder){
      HomeLiveWidescreenViewListHolder homeLiveWidescreenViewListHolder = (HomeLiveWidescreenViewListHolder)holder;
      homeLiveWidescreenViewListHolder.setData(this.context,getItem(position));
    }else if (holder instanceof NewsViewTempleHolder){
    NewsViewTempleHolder newsViewTempleHolder = (NewsViewTempleHolder)holder;
      newsViewTempleHolder.setContext(context);
      newsViewTempleHolder.setData(getItem(position));
    }
  }

  /**
   * Returns null only when nothing has ever been added; an out-of-range position still throws from
   * List.get.
   */
  public Content getItem(int position) {
    if (contents != null) {
      return contents.get(position);
    }
    return null;
  }

  @Override public int getItemCount() {
    if (contents != null) {
      return contents.size();
    }
    return 0;
  }
}
