/*
 * Shows a grid of related atlases passed in as a serializable list extra, and opens the tapped one
 * through OpenHandler. loadData reads the list in onCreate, and the inner adapter serves the grid
 * from the shared contents field. With no list or an empty one, the grid gets no adapter and the
 * no-related label is shown.
 */
package com.torvevo.huairou.ui.gallery.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_gallery_related)
public class GalleryRelatedActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String EXTRA_RELATED_CONTENTS = "related_contents";
    List<Content> contents;
    @ViewInject(R.id.gallery_related_grid)
    private GridView gridView;
    @ViewInject(R.id.no_related_lable)
    private TextView noLable;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    @Event(R.id.header_btn_back_image_view)
    private void onClickBack(View v) {
        finish();
    }

    private void loadData() {
        try {
            gridView.setOnItemClickListener(this);
            // The inflater must be set before the adapter is attached, since getView uses it for
            // every row.
            inflater = getLayoutInflater();
            contents = (List<Content>) getIntent().getSerializableExtra(EXTRA_RELATED_CONTENTS);
            if (contents != null && contents.size() > 0) {
                RelatedAdapter adapter = new RelatedAdapter();
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                noLable.setVisibility(View.GONE);
            } else {
                noLable.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The item comes back through the adapter's getItem, so a position outside the list
            // gives null and nothing opens.
            Content content = (Content) parent.getItemAtPosition(position);
            if (content != null) {
                OpenHandler.openContent(this, content);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    class RelatedAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            if (contents != null) {
                return contents.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null when there is no list or when the position is at or past its end.
            if (contents != null && position < contents.size()) {
                return contents.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call without reusing convertView. The title and image
            // come from the item at that position, and the image is loaded by the shared image
            // loader.
            View v = inflater.inflate(R.layout.gallery_related_item, parent, false);
            ImageView imageView = (ImageView) v.findViewById(R.id.gallery_related_item_image);
            TextView titleTextView = (TextView) v.findViewById(R.id.gallery_related_item_title);

            Content item = (Content) getItem(position);

            titleTextView.setText(item.getTitle());

            ImageLoaderInterface.imageLoader.displayImage(item.getImgUrl(), imageView, ImageLoaderInterface.options);

            return v;
        }

    }
}
