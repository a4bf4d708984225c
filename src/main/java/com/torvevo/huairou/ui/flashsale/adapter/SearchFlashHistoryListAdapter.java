/*
 * Shows saved search keywords as a list of tappable titles. The caller supplies the keyword list
 * and a click listener. Each title view carries its keyword as its tag, so the listener can tell
 * from the clicked view which keyword was tapped.
 */
package com.torvevo.huairou.ui.flashsale.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.flashsale.FlashSaleSearchActivity;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleSearchKeyWord;

import java.util.List;

public class SearchFlashHistoryListAdapter  extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<FlashSaleSearchKeyWord> keyWordlist;

    public void setKeyWordlist(List<FlashSaleSearchKeyWord> list) {
       keyWordlist = list;
    }
    /**
     * Attached to titles only when a holder is built, so it must be set before the list first lays
     * out. Holders created earlier keep no listener.
     */
    private FlashSaleSearchActivity.ListClickListener onClistener;
    public SearchFlashHistoryListAdapter(Context context) {
        // The inflater comes from the context's layout inflater system service and is reused for
        // every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setOnClistener(FlashSaleSearchActivity.ListClickListener clistener) {
        this.onClistener = clistener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, inflated with no parent.
        View view = inflater.inflate(R.layout.flash_serach_listview_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FlashSaleSearchKeyWord word = keyWordlist.get(position);
        // The tag is the keyword object itself, which the click listener on the title reads back.
        viewHolder.title.setTag(word);
        viewHolder.title.setText(word.getWord());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            if (onClistener != null) {
                title.setOnClickListener(onClistener);
            }
        }
    }

    @Override
    public int getItemCount() {
        return keyWordlist != null ? keyWordlist.size() : 0;
    }

    public void clearList() {
        // Empties the caller's list in place. The adapter is not notified here, so the caller must
        // refresh the view.
        if (keyWordlist != null && keyWordlist.size() > 0) {
            keyWordlist.clear();
        }
    }

}
