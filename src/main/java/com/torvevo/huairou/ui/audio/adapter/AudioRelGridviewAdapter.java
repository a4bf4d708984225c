/*
 * Feeds a grid of related audio content: each cell shows the content's image and title, and
 * tapping a cell opens that content through OpenHandler. Items are copied into an internal list,
 * and each cell remembers its Content as the view tag so that one click listener, attached once
 * per inflated cell, always opens the content bound to it last.
 */
package com.torvevo.huairou.ui.audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖版音频详情里的相关音频格子：图和标题，点一格打开那条内容。
 */
public class AudioRelGridviewAdapter extends BaseAdapter {

    private Context context;
    private List<Content> list = new ArrayList<>();

    public AudioRelGridviewAdapter(Context context) {
        this.context = context;
    }

    /**
     * 替换全部格子
     */
    public void setData(List<Content> data) {
        // Clearing and copying means a later change to the caller's list does not alter the grid;
        // null leaves the grid empty.
        list.clear();
        // The grid shows the new items only once notifyDataSetChanged is called, since this method
        // does not notify it.
        if (data != null) {
            list.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Content getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.audio_rel_grid_item, parent, false);
            // Attached only when a cell is first inflated; on recycled cells it reads the tag set
            // below, so it opens whatever content the cell now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHandler.openContent(context, (Content) v.getTag());
                }
            });
        }
        Content content = getItem(position);
        // Overwritten on every bind; without this a recycled cell would open the content it held
        // before.
        convertView.setTag(content);
        ((TextView) convertView.findViewById(R.id.audio_rel_title)).setText(content.getTitle());
        GlideUtils.loaderImage(context, content.getImgUrl(), (ImageView) convertView.findViewById(R.id.audio_rel_img));
        return convertView;
    }
}
