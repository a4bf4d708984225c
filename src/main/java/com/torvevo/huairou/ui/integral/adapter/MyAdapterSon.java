/*
 * Adapter for the right-hand list of sub-categories. It reuses the parent's list and selection
 * field but draws each row as the name with its product count, and it redraws the list whenever
 * the selection changes.
 */
package com.torvevo.huairou.ui.integral.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.integral.bean.Category;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.List;

/**
 * 积分商城分类弹窗右侧（二级分类）列表，显示分类名和商品数量
 */
public class MyAdapterSon extends MyAdapterLeft {

    public MyAdapterSon(Context context, List<Category> list) {
        super(context, list);
    }

    @Override
    public void setSelectItem(int selectItem) {
        super.setSelectItem(selectItem);
        // Unlike the parent, it redraws immediately, so the new highlight shows without a separate
        // notify call.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_integral_category, null);
        }
        Category category = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.category_name);
        // E.g. a category named Books with commodityCount 12 is shown as "Books(12)".
        name.setText(category.getName() + "(" + category.getCommodityCount() + ")");
        name.setTextColor(context.getResources().getColor(position == selectItem
                ? ViewUtils.getThemeColor(context).resourceId : R.color.main_tab_text_color_normal));
        return convertView;
    }
}
