/*
 * Binds a list of FlashSaleContent to rows of flashsale_search_result_list_item, storing each
 * row's item as its view tag so a tap opens that item's flash-sale detail through OpenHandler.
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

import java.util.List;

/**
 * 限时抢购的搜索结果，点击打开抢购详情.
 */
public class FlashSaleSearchResultAdapter extends RecyclerView.Adapter<FlashSaleSearchResultItemHolder> {

    private List<FlashSaleContent> contents;

    /**
     * Keeps the caller's list object itself, so later changes to it show after
     * notifyDataSetChanged.
     */
    public void setContents(List<FlashSaleContent> contents) {
        this.contents = contents;
    }

    @Override
    public FlashSaleSearchResultItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flashsale_search_result_list_item, parent, false);
        // One listener per created view that reads the tag at click time, so a recycled row opens
        // the item bound to it now rather than an earlier one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openFlashSales(v.getContext(), (FlashSaleContent) v.getTag());
            }
        });
        return new FlashSaleSearchResultItemHolder(view);
    }

    @Override
    public void onBindViewHolder(FlashSaleSearchResultItemHolder holder, int position) {
        holder.itemView.setTag(contents.get(position));
        holder.setData(contents.get(position));
    }

    @Override
    public int getItemCount() {
        // Zero until setContents is given a list.
        return contents != null ? contents.size() : 0;
    }
}
