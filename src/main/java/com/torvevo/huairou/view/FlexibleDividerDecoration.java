/*
 * Holds what the divider subclasses share: an optional visibility callback, a size in pixels and
 * one Paint in light grey. Subclasses call isHidden for each adapter position before they reserve
 * space or draw.
 */
package com.torvevo.huairou.view;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

/**
 * Base of the list dividers (light grey lines): the divider of each item can be hidden by the
 * adapter.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

	protected static final int DEFAULT_COLOR = 0xFFE5E5E5;

	protected final VisibilityProvider visibilityProvider;
	protected final int size;
	protected final Paint paint = new Paint();

	protected FlexibleDividerDecoration(VisibilityProvider visibilityProvider, int size) {
		this.visibilityProvider = visibilityProvider;
		this.size = size;
		paint.setColor(DEFAULT_COLOR);
	}

	protected boolean isHidden(int position, RecyclerView parent) {
		// Without a provider, no divider is hidden.
		return visibilityProvider != null && visibilityProvider.shouldHideDivider(position, parent);
	}

	public interface PaintProvider {
		Paint dividerPaint(int position, RecyclerView parent);
	}

	public interface VisibilityProvider {
		boolean shouldHideDivider(int position, RecyclerView parent);
	}
}
