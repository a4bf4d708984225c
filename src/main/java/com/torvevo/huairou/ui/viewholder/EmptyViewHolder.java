/*
 * Holds a view with nothing to bind; the constructor only passes the view to
 * RecyclerView.ViewHolder.
 */
package com.torvevo.huairou.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 空行：一行多项样式中多出的位置用它占位（base_empty_item，高度为 0）。
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
