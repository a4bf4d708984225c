/*
 * Lists Column sections, one SpecialSectionViewHolder per column, each bound with the context, the
 * column, the int template style, the ColumnTemplateStyleData and countId. The setters only store
 * values and never notify, so callers set them before the list binds or call notifyDataSetChanged
 * afterwards. There is a single view type.
 */
package com.torvevo.huairou.ui.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.ColumnTemplateStyleData;
import com.torvevo.huairou.ui.viewholder.SpecialSectionViewHolder;

import java.util.List;

public class SpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Stored as given; while null the adapter reports zero items.
     */
    private List<Column> columns;
    private LayoutInflater inflater;
    /**
     * The same value is handed to every row's holder after setColumn.
     */
    private int countId;
    private ColumnTemplateStyleData columnTemplateStyleData;

    // 栏目样式
    private int templateStyle;

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    public SpecialAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setTemplateStyle(int templateStyle) {
        this.templateStyle = templateStyle;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same section layout, inflated without a parent.
        return new SpecialSectionViewHolder(inflater.inflate(R.layout.special_main_section, null));
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Column c = columns.get(position);
        SpecialSectionViewHolder h = (SpecialSectionViewHolder) holder;

        // The column and both style values are applied first, then countId is set on the same
        // holder.
        h.setColumn(context, c, templateStyle,columnTemplateStyleData);

        h.setCountId(countId);


    }

    @Override public int getItemCount() {

        if (columns != null) {
            return columns.size();
        }
        return 0;
    }

    public void setColumnTemplateStyleData(ColumnTemplateStyleData columnTemplateStyleData) {
        this.columnTemplateStyleData = columnTemplateStyleData;

    }


    public void setCountId(int countId){
        this.countId = countId;
    }
}
