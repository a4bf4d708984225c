/*
 * Displays tag titles from a Content list in a ListView or GridView and highlights the tag at
 * selectedPositon, which starts at 0 so the first tag is highlighted by default. setList and
 * setSelectedPositon only store values, so the caller must call notifyDataSetChanged to redraw.
 * Rows reuse recycled views through a ViewHolder kept in the view's tag.
 */
package com.torvevo.huairou.ui.liveroom.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.List;

public class LiveTagsAdapter extends BaseAdapter {
  private List<Content> list;
  private Resources resources;
  private int selectedPositon = 0;//选中的位置



  public void setList(List<Content> lists) {
    this.list = lists;
  }

  @Override public int getCount() {
    return list == null ? 0 : list.size();
  }

  @Override public Object getItem(int i) {
    return list == null ? null : list.get(i);
  }

  @Override public long getItemId(int i) {
    return i;
  }

    @Override
  public View getView(int i, View convertView, ViewGroup viewGroup) {
    View v = null;
      ViewHolder holder = null;
      // The item is read before the reuse check; a null list never reaches here because getCount
      // then returns 0.
      final Content content = list.get(i);
      Context context = viewGroup.getContext();
      resources = context.getResources();
      if (convertView == null) {
        holder = new ViewHolder();
        // Inflates with a null parent, so the item root's layout_* attributes are not applied by
        // the list.
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_tags_item, null);
        holder.tag_name = v.findViewById(R.id.tag_name);
        holder.tag_img = v.findViewById(R.id.tag_img);
        v.setTag(holder);
      } else {
        v = convertView;
        holder = (ViewHolder)v.getTag();
      }
      if (content != null){
        holder.tag_name.setText(content.getTitle());
        // Both branches set the text colour and the background, because a recycled view may still
        // carry the other state. For example, a row that was selected at index 0 and is later
        // reused for index 2 must be restyled as unselected.
        if (selectedPositon == i){
          holder.tag_name.setTextColor(resources.getColor(R.color.white));
          ViewUtils.setDrawableThemeColor(context,holder.tag_name,3,0);
        } else {
          // Unselected tags use tab_text_color for the text, and setDrawableBgColor draws a
          // background with tab_text_color and white.
          holder.tag_name.setTextColor(resources.getColor(R.color.tab_text_color));
          ViewUtils.setDrawableBgColor(holder.tag_name,resources.getColor(R.color.tab_text_color),2,resources.getColor(R.color.white),0);
        }
      }
    return v;
  }

  public class ViewHolder {
    public TextView tag_name;
    public ImageView tag_img;
  }
  /**
   * Only records the index; rows pick it up the next time getView runs.
   */
  public void setSelectedPositon(int selectedPositon) {
    this.selectedPositon = selectedPositon;
  }
}
