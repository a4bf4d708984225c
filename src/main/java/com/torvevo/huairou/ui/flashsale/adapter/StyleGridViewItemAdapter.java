/*
 * Shows a product's specification values as a grid of tags and marks the chosen ones. The caller
 * sets the values, the group id as a string, and the chosen values together with a stock string.
 * getView gives a value the selected background only when it is the default or chosen value and
 * that stock string is non-empty. Each value gets the group id stamped on it as it is drawn.
 */
package com.torvevo.huairou.ui.flashsale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;

import java.util.List;

public class StyleGridViewItemAdapter extends BaseAdapter {

    private List<FlashSaleContent> list;
    private List<FlashSaleContent> listAddSelectId;
    /**
     * Set together with the chosen list. When it is null or empty, no tag is drawn as selected,
     * whether it is the default or chosen.
     */
    private String goods_storage;
    private int groupId = 0;
    private Context context;

    public StyleGridViewItemAdapter(Context context) {
        this.context = context;
    }

    public void setListAddSelectId(List<FlashSaleContent> list,String goods_storage) {
        this.listAddSelectId = list;
        this.goods_storage = goods_storage;
    }

    public void setGroupPosition(String groupIdStr) {
        // Parsed with Integer.valueOf, so a non-numeric string throws NumberFormatException. For
        // example, "3" gives group 3.
        groupId = Integer.valueOf(groupIdStr).intValue();
    }

    public void setList(List<FlashSaleContent> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlashSaleContent content = list.get(position);
        ViewHolderGridView holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flash_detail_screen_tag_item, null);
            holder = new ViewHolderGridView();
            holder.nameTag = convertView.findViewById(R.id.tv_tag_sale);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGridView) convertView.getTag();
        }
        // The cell shows the spec value name, not the title.
        String titleName = list.get(position).getNameSpecValue();
        holder.nameTag.setText(titleName);
        holder.groupId = groupId;
        // Stamps the group onto the value object itself during drawing.
        content.setGroupId(groupId);
        holder.saleContent = content;
        // With nothing chosen, the default value is selected if the stock string is non-empty, and
        // every other value stays normal.
        if (listAddSelectId == null || listAddSelectId.size() <= 0) {
            if (content.ifDefaultFlag()) {
                if (TextUtils.isEmpty(goods_storage)) {
                    holder.nameTag.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);
                } else {
                    holder.nameTag.setBackgroundResource(R.drawable.icon_sale_detail_screen_tag_bg_select);
                }
            } else {
                holder.nameTag.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);
            }
        } else {
            // The background starts as normal. A value counts as chosen when its getIdKeySpecValue
            // equals that of some chosen entry. For example, if the chosen list holds key "a" and
            // the stock string is non-empty, the value with key "a" is selected and all others
            // stay normal. If the stock string is empty, that value stays normal too.
            holder.nameTag.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);
            for (int j = 0; j < listAddSelectId.size(); j++) {
                if (listAddSelectId.get(j).getIdKeySpecValue().equals(content.getIdKeySpecValue())) {
                    if (TextUtils.isEmpty(goods_storage)) {
                        holder.nameTag.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);
                    } else {
                        holder.nameTag.setBackgroundResource(R.drawable.icon_sale_detail_screen_tag_bg_select);
                    }
                }
            }
        }

        return convertView;
    }

    public void clearlist() {
        // Clears the list in place, emptying the list given to setList.
        if (!list.isEmpty()) {
            list.clear();
        }
    }

    /**
     * Holds the tag view with the group and value it last showed, so code holding the view can
     * read them back from its tag.
     */
    public static class ViewHolderGridView {
        public TextView nameTag;
        public int groupId;
        public FlashSaleContent saleContent;
    }

}
