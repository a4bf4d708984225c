/*
 * Displays a list of Content items as image-only rows in a RecyclerView, loading each item's image
 * URL into the row's ImageView. It uses the imageLoader and optionsPhoto values from
 * ImageLoaderInterface, which it implements. setSend_List stores the caller's list reference
 * without notifying the RecyclerView, so the caller must trigger a refresh after setting or
 * changing it.
 */
package com.torvevo.huairou.ui.liveroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.List;

public class DialogOtherReCAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {
  private Context mContext;
  private LayoutInflater inflater;
  private List<Content> send_List;

  public void setSend_List(List<Content> send_List) {
    this.send_List = send_List;
  }

  public DialogOtherReCAdapter(Context context) {
    this.mContext = context;
    this.inflater = LayoutInflater.from(mContext);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


    ViewHolder holder = null;

    // Inflating with a null parent means the item layout's root layout_* attributes are not
    // applied against the RecyclerView.
    View view = inflater.inflate(R.layout.dialog_flower_others_item, null);

      holder = new ViewHolder(view);


    return holder;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;
    // A null entry is skipped, so a reused row keeps whatever image it showed before.
    final Content content = send_List.get(position);
    if (null != content) {
      imageLoader.displayImage(content.getImgUrl(), viewHolder.photo_url, optionsPhoto);
    }
  }

  @Override public int getItemCount() {
    // A null list counts as empty, so no rows are created before setSend_List is called.
    return send_List == null ? 0 : send_List.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView photo_url;

    public ViewHolder(View itemview) {
      super(itemview);
      photo_url = (ImageView) itemview.findViewById(R.id.photo_url);
    }
  }
}
