/*
 * Feeds a grid of FlashSaleContent entries and shows each entry's title. setColumn supplies the
 * list, and getView inflates a cell for each new view and lets xUtils fill the holder's annotated
 * fields. Recycled cells reuse the holder kept in their tag.
 */
package com.torvevo.huairou.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.huairou.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SortDetailTopItemGalleryAdapter extends BaseAdapter {

    private Context context;
    private List<FlashSaleContent> contents;

    public void setColumn(List<FlashSaleContent> contents) {
        this.contents = contents;
    }

    public SortDetailTopItemGalleryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cells are requested before setColumn is called.
        return contents == null ? 0 : contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents == null ? null : contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlashSaleContent sk = (FlashSaleContent) getItem(position);
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.sort_detail_top_gridview_item, null);
            // xUtils injects the views named by the ViewHolder annotations from the inflated cell.
            // This must run before the holder is used.
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Only the title is set on each bind.
        holder.title.setText(sk.getTitle());
        return view;
    }

    /**
     * Fields are filled by injection rather than findViewById, so each annotated id must exist in
     * sort_detail_top_gridview_item.
     */
    class ViewHolder {
        @ViewInject(R.id.tv_store_detail_name) private TextView title;
        @ViewInject(R.id.flashsale_item_pic) private RatioImageView ivImage;
    }
}
