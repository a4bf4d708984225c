/*
 * Turns a list of Column objects into home-screen rows: getItemViewType derives a row type from
 * each column, onCreateViewHolder builds the holder for that type, and onBindViewHolder pushes the
 * column's data into it, casting by the same type. Type 9 becomes a channel row fed the label
 * listener and context, type 1 a top carousel fed the contents, and every other type a section row
 * fed the whole column.
 */
package com.torvevo.huairou.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.ui.viewholder.HomeChannelViewHolder;
import com.torvevo.huairou.ui.viewholder.HomeSectionViewHolder;
import com.torvevo.huairou.ui.viewholder.TopViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<Column> columns;

    private LayoutInflater inflater;

    private View.OnClickListener labelListener;

    /**
     * A null list is swapped for an empty one so getItemCount reports 0; the given list is kept by
     * reference and nothing here refreshes the view.
     */
    public void setColumns(List<Column> columns) {
        this.columns = columns;
        if (this.columns == null) {
            this.columns = new ArrayList<>();
        }
        this.columns.size();
    }

    public HomeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1: {
                holder = new TopViewHolder(inflater.inflate(R.layout.base_top_recommend_layout, null), this.context);
                break;
            }
            case 9: {
                holder = new HomeChannelViewHolder(inflater.inflate(R.layout.home_column_viewpager, null));
                break;
            }
            default: {
                holder = new HomeSectionViewHolder(inflater.inflate(R.layout.home_section_simple_title_red, null));
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Non-recyclable holders are never returned to RecyclerView's pool, so a row scrolled back
        // into view gets a newly created holder.
        if(holder != null){
        	holder.setIsRecyclable(false);
        }
        int viewType = this.getItemViewType(position);
        Column column = columns.get(position);
        List<Content> contents = column.getContents();
        switch (viewType) {
            case 1:{
                ((TopViewHolder) holder).setup(contents);
                break;
            }
            // Type-9 rows ignore the column and its contents; the label listener they receive is
            // whichever one was set at bind time.
            case 9: {
                ((HomeChannelViewHolder) holder).setLabelListener(labelListener);
                ((HomeChannelViewHolder) holder).setContext(context);
                break;
            }
            default: {
                ((HomeSectionViewHolder) holder).setColumn(context, column);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (columns != null) {
            return columns.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        Column column = columns.get(position);
        if (column.getTemplateStyle() != null) {
            // With a template style, a typeTheme result of 1 gives type 1 and any other result
            // gives 8, which onCreateViewHolder handles in its default branch; without a template
            // style the column's own style is used, so type 9 is reachable only that way.
            if (StyleType.typeTheme(column.getTemplateStyle().getStyle()) == 1) {
                return 1;//顶部轮播
            } else {
                return 8;
            }
        } else {
            return column.getStyle();
        }
    }
    
    public void setLabelListener(View.OnClickListener labelListener) {
        this.labelListener = labelListener;
    }

}
