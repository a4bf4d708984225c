/*
 * Shows a list of Column entries as title-and-image cells in a RecyclerView. The owner passes in
 * the list with setColumnList and an optional click listener with setItemClickListener. Each bind
 * writes the column's name and starts its image load through the imageLoader and options inherited
 * from ImageLoaderInterface. When a listener is set, the bind also tags the cell with its Column
 * so the listener can read which entry was tapped.
 */
package com.torvevo.huairou.ui.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.ui.video.fragment.ChildTabFragment;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChildTabAdapter extends RecyclerView.Adapter implements ImageLoaderInterface{

    private List<Column> columns = new ArrayList<>();
    private LayoutInflater inflater;

    public ChildTabAdapter(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The list is kept by reference, not copied, so later changes to the caller's list show up
     * here; passing null makes getItemCount report 0.
     */
    public void setColumnList(List<Column> columns){
        this.columns = columns;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.child_rel_grid_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Column column = columns.get(position);
        if(column != null){
            viewHolder.title.setText(column.getName());
            imageLoader.displayImage(column.getColumn_img(),viewHolder.img,options);
            // The listener is read at bind time, so one set after cells exist still applies the
            // next time they are bound.
            if(itemClickListener != null){
                viewHolder.view.setTag(column);
                viewHolder.view.setOnClickListener(itemClickListener);
            }
        }

    }

    @Override
    public int getItemCount() {
        if(columns != null){
            return columns.size();
        }else{
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @ViewInject(R.id.title)
        private TextView title;

        @ViewInject(R.id.img)
        private ImageView img;

        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            // xUtils fills the @ViewInject fields from itemView; title and img stay null until
            // this runs.
            x.view().inject(this,itemView);
            this.view = itemView;
        }
    }

    private ChildTabFragment.ItemClickListener itemClickListener;

    public void setItemClickListener(ChildTabFragment.ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
