/*
 * Lists the child items of one FlashSaleContent section and sends a tap either to a store detail
 * page or to a flash sale page, depending on type. setColumn keeps the section and takes its item
 * list, and onBindViewHolder tags each item view with its entry. The shared click listener reads
 * that tag and the type field to pick the destination through OpenHandler.
 */
package com.torvevo.huairou.ui.flashsale.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.huairou.ui.flashsale.viewhoder.FlashSaleSelectionItemViewHolder;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.List;

public class HomeFlashSaleSectionAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    public static final String TAG = "HomeFlashSaleSectionAdapter";

    private LayoutInflater inflater;
    private List<FlashSaleContent> contents;
    private FlashSaleContent column;

    /**
     * Read on every click, so changing it with setType also affects rows that are already bound.
     * The default of 0 takes the flash sale branch.
     */
    private int type;//1 opens store detail, otherwise flash sale

    public void setType(int type) {
        this.type = type;
    }

    public FlashSaleContent getColumn() {
        return column;
    }

    public void setColumn(FlashSaleContent column) {
        this.column = column;
        // Items come from the section's getListItem, so the column passed in must not be null.
        this.contents = column.getListItem();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        FlashSaleContent content = contents.get(viewType);
        // Every holder gets the same listener, so the destination is chosen at tap time from type
        // rather than when the holder is created.
        RecyclerView.ViewHolder holder = new FlashSaleSelectionItemViewHolder(inflater.inflate(R.layout.flashsale_selection_list_item, null));
        holder.itemView.setOnClickListener(onClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlashSaleContent item = contents.get(position);
        if (item == null) {
            return;
        }
        if (holder == null) {
            return;
        }
        holder.itemView.setTag(item);
        // The instanceof check leaves the view untouched if a holder of another class is passed
        // in.
        if (holder instanceof FlashSaleSelectionItemViewHolder) {
            ((FlashSaleSelectionItemViewHolder) holder).setData(item);
        }
    }

    @Override
    public int getItemCount() {
        return contents != null ? contents.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are per position, so a holder is reused only for the same row.
        return position;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FlashSaleContent content = (FlashSaleContent) v.getTag();
            // For example, with type 1 and an item id of 42, the store detail page opens with the
            // string "42". With any other type, the whole item is passed to openFlashSales.
            if (type == 1) {
                String id = String.valueOf(content.getId());
                OpenHandler.openFlashStoreDetail(v.getContext(), id);
            } else {
                OpenHandler.openFlashSales(v.getContext(), content);
            }
        }
    };
}
