/*
 * Shows a list of flash sale goods entries and opens FlashSaleSortActivity for the tapped entry.
 * setColumn supplies the entries, and each holder gets one shared click listener when it is
 * created. onBindViewHolder stores the bound entry as the item view's tag, so the listener can
 * read it back on a tap.
 */
package com.torvevo.huairou.ui.flashsale.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.flashsale.FlashSaleSortActivity;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.huairou.ui.flashsale.viewhoder.FlashSaleGoodsItemViewHolder;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.List;

public class HomeFlashSaleGoodsSectionAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    public static final String TAG = "HomeFlashSaleGoodsSectionAdapter";

    private LayoutInflater inflater;
    private List<FlashSaleContent> contents;
    private FlashSaleContent column;

    public FlashSaleContent getColumn() {
        return column;
    }

    /**
     * Replaces the whole entry list. getColumn reads a separate field that this setter does not
     * touch.
     */
    public void setColumn(List<FlashSaleContent> contents) {
        this.contents = contents;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        FlashSaleContent content = contents.get(viewType);
        // The view is inflated with no parent. The shared listener is attached once here rather
        // than on every bind.
        RecyclerView.ViewHolder holder = new FlashSaleGoodsItemViewHolder(inflater.inflate(R.layout.flashsale_goods_list_item, null));
        holder.itemView.setOnClickListener(onClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlashSaleContent column = contents.get(position);
        // A null entry or holder leaves the view as it was, keeping whatever tag an earlier bind
        // set.
        if (column == null) {
            return;
        }
        if (holder == null) {
            return;
        }
        // onClick reads this tag, so it must be set before the view can be tapped.
        holder.itemView.setTag(column);
        ((FlashSaleGoodsItemViewHolder) holder).setData(column);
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
            // A view without a tag is ignored. Otherwise the entry's id goes to
            // FlashSaleSortActivity under the "id" extra.
            FlashSaleContent content = (FlashSaleContent) v.getTag();
            if (content != null) {
                Intent intent = new Intent(v.getContext(), FlashSaleSortActivity.class);
                intent.putExtra("id", content.getId());
                v.getContext().startActivity(intent);
            }
        }
    };
}
