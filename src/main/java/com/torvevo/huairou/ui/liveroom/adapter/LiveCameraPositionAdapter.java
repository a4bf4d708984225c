/*
 * Displays camera positions in a ListView or GridView, showing each CameraPositionContent's label
 * and loading its cover image with GlideUtils. setList replaces the backing list reference and
 * does not notify, so the caller must call notifyDataSetChanged afterwards. Rows reuse recycled
 * views through a ViewHolder kept in the view's tag.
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
import com.torvevo.huairou.ui.liveroom.bean.CameraPositionContent;
import com.torvevo.huairou.utils.GlideUtils;

import java.util.List;

public class LiveCameraPositionAdapter extends BaseAdapter {

  private List<CameraPositionContent> list;
  private Resources resources;
  private Context mContext;
  private int selectedPositon = 0;//选中的位置

  public LiveCameraPositionAdapter(Context context){
    this.mContext=context;
  }
  public void setList(List<CameraPositionContent> lists) {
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

  @Override public View getView(int i, View convertView, ViewGroup viewGroup) {
    View v = null;
    ViewHolder holder = null;
    // The item is fetched before the reuse check; a null list is never reached here because
    // getCount then returns 0.
    final CameraPositionContent content = list.get(i);
    Context context = viewGroup.getContext();
    // resources is reassigned from the parent's context on every call.
    resources = context.getResources();
    if (convertView == null) {
      holder = new ViewHolder();
      // Inflates with a null parent, so the item root's layout_* attributes are not applied by the
      // list.
      v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_camera_position_item, null);
      holder.camera_position_name = v.findViewById(R.id.camera_position_name);
      holder.camera_position_img = v.findViewById(R.id.camera_position_img);
      v.setTag(holder);
    } else {
      v = convertView;
      // A recycled view already carries the holder created when it was first inflated.
      holder = (ViewHolder)v.getTag();
    }
    if (content != null){
      holder.camera_position_name.setText(content.getLabel());
      // Loads the image with the constructor's context, not the parent's context used for
      // inflation.
      GlideUtils.loaderImage(mContext,content.getCoverResourceUrl(),holder.camera_position_img);
    }
    return v;
  }

  public class ViewHolder {
    public TextView camera_position_name;
    public ImageView camera_position_img;
  }

  public void setSelectedPositon(int selectedPositon) {
    this.selectedPositon = selectedPositon;
  }
}
