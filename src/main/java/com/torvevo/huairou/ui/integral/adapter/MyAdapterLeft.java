/*
 * Adapter for the left-hand list of top-level categories in the category picker. It reads from the
 * list given at construction, recycles row views, and styles each row by comparing its position
 * with selectItem. MyAdapterSon extends it and shares the same context, list and selection field.
 */
package com.torvevo.huairou.ui.integral.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.integral.bean.Category;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.List;

/**
 * 积分商城分类弹窗左侧（一级分类）列表，选中项白底主题色字
 */
public class MyAdapterLeft extends BaseAdapter {
    protected Context context;
    private List<Category> list;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    protected int selectItem = -1;

    public MyAdapterLeft(Context context, List<Category> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the index; the highlight appears on screen after the caller triggers a redraw
     * such as notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return list == null ? 0 : list.size();
    }

    @Override
    public Category getItem(int position) {
        // No bounds check: the position must be within the list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_integral_category, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.category_name);
        name.setText(getItem(position).getName());
        // Both branches set the background and the text colour, because a recycled view may still
        // carry the selected styling from another position.
        if (position == selectItem) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            name.setTextColor(context.getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.div_gray));
            name.setTextColor(context.getResources().getColor(R.color.main_tab_text_color_normal));
        }
        return convertView;
    }
}
