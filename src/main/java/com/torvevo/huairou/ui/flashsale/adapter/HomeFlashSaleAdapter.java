/*
 * Renders a home-screen flash sale feed in which each FlashSaleContent row picks its own layout
 * from its style value. getItemViewType returns the row's style, and RecyclerView passes that
 * style to onCreateViewHolder to build the matching holder. onBindViewHolder then reads the style
 * again to cast the holder and hand it the part of the row it needs. Rows are supplied through
 * setColumns, and the adapter keeps the caller's list reference rather than copying it.
 */
package com.torvevo.huairou.ui.flashsale.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.huairou.ui.flashsale.viewhoder.FlashSaleTopViewHolder;
import com.torvevo.huairou.ui.flashsale.viewhoder.HomeFlashSaleGoodsHolder;
import com.torvevo.huairou.ui.flashsale.viewhoder.HomeFlashSaleSectionViewHolder;

import java.util.List;

public class HomeFlashSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows to show, where null counts as empty in getItemCount. The setter does not notify the
     * adapter, so after setColumns the caller must refresh the view itself.
     */
    private List<FlashSaleContent> columns;

    public void setColumns(List<FlashSaleContent> columns) {
        this.columns = columns;
    }

    public HomeFlashSaleAdapter(Context context) {
        this.context = context;
        // The inflater comes from the constructor's context and is reused for every holder.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Style 1 builds the top recommendation holder, style 2 the goods grid section and style 3
        // the section holder. Any other style leaves holder null.
        switch (viewType) {
            case 1:
                holder = new FlashSaleTopViewHolder(inflater.inflate(R.layout.base_top_recommend_layout, null));
                break;
            case 2:
                holder = new HomeFlashSaleGoodsHolder(inflater.inflate(R.layout.flashsale_gridview_goods_section, null));
                break;
            case 3:
                holder = new HomeFlashSaleSectionViewHolder(inflater.inflate(R.layout.flashsale_home_section, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final  RecyclerView.ViewHolder holder,final int position) {
        int viewType = getItemViewType(position);
        FlashSaleContent column = columns.get(position);
        // Each cast holds because the same style produced the holder in onCreateViewHolder. Style
        // 1 gets the recommend list, style 2 the goods list and style 3 the whole row.
        switch (viewType) {
            case 1:
                FlashSaleTopViewHolder currentHolder = (FlashSaleTopViewHolder) holder;
                currentHolder.setup(column.getListItemReCommed());
                break;
            case 2:
                HomeFlashSaleGoodsHolder goodsHolder = (HomeFlashSaleGoodsHolder) holder;
                goodsHolder.setColumn(context,column.getListItemGoods());
                break;
            case 3:
                HomeFlashSaleSectionViewHolder sectionHolder = (HomeFlashSaleSectionViewHolder) holder;
                sectionHolder.setColumn(context, column);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return columns != null ? columns.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a row with style 2 yields view type 2, so it is shown by
        // HomeFlashSaleGoodsHolder.
        FlashSaleContent column = columns.get(position);
        return column.getStyle();
    }
}
