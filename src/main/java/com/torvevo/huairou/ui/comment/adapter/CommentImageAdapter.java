/*
 * Adapter that turns a list of image URLs into item views, each one loaded with Glide.
 */
package com.torvevo.huairou.ui.comment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvevo.huairou.R;

import java.util.ArrayList;

public class CommentImageAdapter extends BaseAdapter {
    private ArrayList<String> datas = new ArrayList<>();

    /**
     * Replaces the list reference with the one given and redraws the attached view.
     */
    public void setDatas(ArrayList<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    private Activity activity;

    public CommentImageAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Returns the list size, so an empty list gives 0.
        return datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new item view on every call instead of reusing convertView, then loads the
        // URL at that position with Glide.
        View view = LayoutInflater.from(activity).inflate(R.layout.comment_image_item, null);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        Glide.with(activity).load(datas.get(position)).into(image);
        return view;
    }
}
