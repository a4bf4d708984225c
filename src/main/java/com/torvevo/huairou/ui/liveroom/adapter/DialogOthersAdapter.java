/*
 * Displays a list of Content items as image-only rows for a ListView or GridView, loading each
 * image URL through ImageLoaderInterface's imageLoader and optionsPhoto. The caller supplies the
 * list through setSend_List, which only stores the reference. getCount and getItem treat a null
 * list as empty.
 */
package com.torvevo.huairou.ui.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.List;

public class DialogOthersAdapter extends BaseAdapter implements ImageLoaderInterface {

  private Context mContext;
  private List<Content> send_List;


  public DialogOthersAdapter(Context context) {
    this.mContext = context;
  }

  @Override public int getCount() {
    return send_List == null ? 0 : send_List.size();
  }

  @Override public Object getItem(int position) {
    return send_List == null ? null : send_List.get(position);
  }

  @Override public long getItemId(int i) {
    // The row id is just the position, so ids are not stable across list changes.
    return i;
  }

  @Override public View getView(int position, View convertView, ViewGroup viewGroup) {
    ViewHolder holder = null;
    // A new row is inflated only when no recycled view is offered; its ImageView is cached in the
    // view's tag so reused rows skip findViewById.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView =
          LayoutInflater.from(mContext).inflate(R.layout.dialog_flower_others_item, null);
      holder.photo_url = (ImageView) convertView.findViewById(R.id.photo_url);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // getView reads send_List without a null check; this relies on getCount returning 0 while the
    // list is null, so the framework asks for no rows.
    final Content content = send_List.get(position);
    if (null != content){
      imageLoader.displayImage(content.getImgUrl(),holder.photo_url,optionsPhoto);
    }
    return convertView;
  }

  class ViewHolder {
    public ImageView photo_url;
  }

  public void setSend_List(List<Content> send_List) {
    this.send_List = send_List;
  }
}
