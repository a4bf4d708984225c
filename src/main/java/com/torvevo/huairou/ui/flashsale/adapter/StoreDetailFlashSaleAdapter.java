/*
 * Lists flash sale entries for a store and opens the flash sale page for the tapped one. setColumn
 * supplies the entries, and each bind tags the item view with its entry and attaches one shared
 * listener. That listener hands the tagged entry to OpenHandler.openFlashSales.
 */
package com.torvevo.huairou.ui.flashsale.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.huairou.ui.flashsale.viewhoder.FlashSaleSearchResultItemHolder;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.List;

public class StoreDetailFlashSaleAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    public static final String TAG = FlashSaleSearchResultAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private List<FlashSaleContent> contents;
    private FlashSaleContent column;

    public void setColumn(List<FlashSaleContent> contents) {
        this.contents = contents;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // Holders are inflated with no parent and carry no listener until they are bound.
        return new FlashSaleSearchResultItemHolder(inflater.inflate(R.layout.flashsale_search_result_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlashSaleContent column = contents.get(position);
        // A null entry or holder is skipped, leaving the view with its previous tag and listener.
        if (column == null) {
            return;
        }
        if (holder == null) {
            return;
        }
        holder.itemView.setTag(column);
        // The same listener object is set on every bind, so rebinding only changes the tag it will
        // read.
        holder.itemView.setOnClickListener(onClickListener);
        if (holder instanceof FlashSaleSearchResultItemHolder) {
            ((FlashSaleSearchResultItemHolder) holder).setData(column);
        }
    }

    @Override
    public int getItemCount() {
        return contents != null ? contents.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is recycled only for the same position.
        return position;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in onBindViewHolder is the entry passed on.
            FlashSaleContent content = (FlashSaleContent) v.getTag();
            OpenHandler.openFlashSales(v.getContext(), content);
        }
    };
}
