/*
 * Adapter for a grid view that shows Column entries as cards with a title, an image loaded through
 * GlideUtils, and an intro line shown only when the column has a description. getView takes a
 * recycled row's ViewHolder from its tag instead of looking up the child views again. Every count,
 * item and id query treats a null list as empty. The list is set by reference through setLists,
 * and clearList empties that same list object.
 */
package com.torvevo.huairou.ui.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.view.RatioImageView;

import java.util.List;

public class EssenceChannelGridViewAdapter extends BaseAdapter implements ImageLoaderInterface {
    private LayoutInflater inflater;
    private List<Column> list;


    public void setLists(List<Column> list) {
        this.list = list;

    }

    private Context mContext;

    public EssenceChannelGridViewAdapter(Context context) {
        this.mContext = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int index) {
        if (list == null) {
            return null;
        } else {
            return list.get(index);
        }
    }

    @Override
    public long getItemId(int index) {
        // With a list present, the id is just the position, so index 3 gives id 3; with no list it
        // is 0.
        if (list == null) {
            return 0;
        } else {
            return index;
        }
    }

    class ViewHolder {
        private TextView title;
        private TextView intro;
        private TextView index;
        private RatioImageView img;
    }

    public View getView(int index, View view, ViewGroup parent) {

        ViewHolder holder = null;
        // A null view means there is no row to recycle. One is inflated, its children are looked
        // up once, and the holder is stored as the view's tag for later calls.
        if (view == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.essencechannel_griditem, null);
            holder.title = (TextView) view.findViewById(R.id.channel_title);
            holder.index = (TextView) view.findViewById(R.id.index);
            holder.intro = (TextView) view.findViewById(R.id.channel_intro);
            holder.img = (RatioImageView) view.findViewById(R.id.channel_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Column column = (Column) getItem(index);
        if (column != null) {
            // Weights are set on every bind, so a recycled row gets the same 16 and 9 values as a
            // new one.
            holder.img.setHorizontalWeight(16);
            holder.img.setVerticalWeight(9);
            holder.title.setText(column.getName());
            GlideUtils.loaderImage(mContext,column.getColumn_img(),holder.img);

            // Only visibility changes here. A recycled row must have it reset either way, or it
            // would keep the state of the column it last showed.
            if (!TextUtils.isEmpty(column.getDescrition())) {
                holder.intro.setVisibility(View.VISIBLE);
            } else {
                holder.intro.setVisibility(View.GONE);
            }
        }
        return view;
    }


    /**
     * Clears the caller's own list object, since setLists kept the reference; a null list is left
     * as is.
     */
    public void clearList() {
        if (list != null) {
            list.clear();
        }
    }
}
