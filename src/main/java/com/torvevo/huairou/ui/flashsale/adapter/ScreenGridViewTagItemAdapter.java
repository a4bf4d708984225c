/*
 * Fills a grid of filter tags for one group and marks which tags are selected. The caller sets the
 * tag list, the group id, the chosen tags and the ids of groups that already have a choice.
 * getView stamps the group id onto each tag and picks a selected or normal background from those
 * lists. Because tags and holders carry the group id, the same class can serve several groups
 * shown side by side.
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

import java.util.List;

public class ScreenGridViewTagItemAdapter extends BaseAdapter {

    private List<FlashSaleContent> list;
    /**
     * Tags chosen so far across all groups. A tag matches an entry only when both its group id and
     * its tag id are equal.
     */
    private List<FlashSaleContent> listAddSelectId;
    /**
     * Ids of the groups that already have a chosen tag. It is consulted only when the chosen list
     * is not empty.
     */
    List<Integer> listSelectgroupId;
    /**
     * The group this grid shows. getView writes it onto each tag, so it must be set before the
     * grid is drawn.
     */
    private int groupId = 0;
    private Context context;

    public ScreenGridViewTagItemAdapter(Context context) {
        this.context = context;
    }

    public void setListAddSelectId(List<FlashSaleContent> list) {
        this.listAddSelectId = list;
    }

    public void setListSelectgroupId(List<Integer> list) {
        this.listSelectgroupId = list;
    }

    public void setGroupPosition(int groupId) {
        this.groupId = groupId;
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
        // A recycled view keeps its holder in its tag, so findViewById runs only once per inflated
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flash_screen_tag_item, null);
            holder = new ViewHolderGridView();
            holder.nameTag = convertView.findViewById(R.id.tv_tag_sale);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGridView) convertView.getTag();
        }
        String titleName = list.get(position).getTitle();
        holder.nameTag.setText(titleName);
        holder.groupId = groupId;
        // Writes the group id into the tag object itself, which lets the chosen list be matched by
        // group later.
        content.setGroupId(groupId);
        holder.saleContent = content;
        // When nothing is chosen yet, a tag with a negative id is shown as selected and every
        // other tag as normal.
        if (listAddSelectId == null || listAddSelectId.size() <= 0) {
            if (content.getId() < 0) {
                holder.nameTag.setBackgroundResource(R.drawable.icon_sale_screen_tag_bg_select);
            } else {
                holder.nameTag.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);
            }
        } else {
            // The background starts as normal and can only switch to selected, so a later loop
            // step never reverts a match. For example, with groupId 2 and a chosen entry of (group
            // 2, id 7), the tag with id 7 is selected. If the only chosen entries are in group 1
            // and listSelectgroupId is [1], the tag with id -1 in group 2 is selected as well.
            holder.nameTag.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);
            for (int j = 0; j < listAddSelectId.size(); j++) {
                if (listAddSelectId.get(j).getGroupId() == groupId && (listAddSelectId.get(j).getId() == content.getId())) {
                    holder.nameTag.setBackgroundResource(R.drawable.icon_sale_screen_tag_bg_select);
                } else if (listSelectgroupId != null && listSelectgroupId.size() > 0 && !listSelectgroupId.contains(groupId) && content.getId() < 0) {
                    holder.nameTag.setBackgroundResource(R.drawable.icon_sale_screen_tag_bg_select);
                }
            }
        }
        return convertView;
    }

    public void clearlist() {
        // Clears the list in place, which also empties the list the caller passed to setList.
        if (!list.isEmpty()) {
            list.clear();
        }
    }

    /**
     * Holds the tag view together with the group and tag it last showed, so code holding the view
     * can read them back from its tag.
     */
    public static class ViewHolderGridView {
        public TextView nameTag;
        public int groupId;
        public FlashSaleContent saleContent;
    }

}
