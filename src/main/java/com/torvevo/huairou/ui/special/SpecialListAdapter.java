/*
 * Adapter that holds a growing list of Content and binds each item through SpecialImageViewHolder,
 * passing along the style string set by setSpecialStyle. The list is created lazily by
 * addContents; until then getItemCount reports 0 and getItem returns null. Neither addContents nor
 * clear notifies the view, so callers must call notifyDataSetChanged afterwards.
 */
package com.torvevo.huairou.ui.special;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;

import java.util.ArrayList;
import java.util.List;

public class SpecialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Content> contents;
    private Context context;
    private String specialStyle; //专题子内容列表样式

    public SpecialListAdapter(Context context) {
        this.context = context;
    }

    public void addContents(List<Content> contents) {
        if (this.contents == null) this.contents = new ArrayList<Content>();
        if (contents != null) {
            this.contents.addAll(contents);
        }
    }

    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the content's type, so recycled holders are pooled per type
        // even though every type inflates the same layout.
        return contents.get(position).getType().value();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_list_item2, parent, false);
        return new SpecialImageViewHolder(childView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Content content = getItem(position);
        ((SpecialImageViewHolder) holder).setData(content, specialStyle, context);
    }

    public Content getItem(int position) {
        if (contents != null) {
            return contents.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (contents != null) {
            return contents.size();
        }
        return 0;
    }

    public void setSpecialStyle(String specialStyle) {
        this.specialStyle = specialStyle;
    }
}
