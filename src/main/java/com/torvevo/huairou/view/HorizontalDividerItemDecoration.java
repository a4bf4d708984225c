/*
 * Builder collects the size and the two optional providers. getItemOffsets reserves size pixels
 * under each shown item, and onDraw paints a rectangle of the same height in that space. Both skip
 * the items the visibility provider hides, so the reserved space and the line stay in step.
 */
package com.torvevo.huairou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given size (px) under each item of a vertical list, indented by the margins the
 * adapter gives.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

	private final MarginProvider marginProvider;

	private HorizontalDividerItemDecoration(Builder builder) {
		super(builder.visibilityProvider, builder.size);
		marginProvider = builder.marginProvider;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// Views with no adapter position, such as ones being removed, get no space.
		if (position == RecyclerView.NO_POSITION || isHidden(position, parent)) {
			outRect.set(0, 0, 0, 0);
		} else {
			outRect.set(0, 0, 0, size);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			if (position == RecyclerView.NO_POSITION || isHidden(position, parent)) {
				continue;
			}
			int left = parent.getPaddingLeft();
			// The line spans the list between its paddings, narrowed by the margins given for that
			// position.
			int right = parent.getWidth() - parent.getPaddingRight();
			if (marginProvider != null) {
				left += marginProvider.dividerLeftMargin(position, parent);
				right -= marginProvider.dividerRightMargin(position, parent);
			}
			// Adding translationY makes the line move with its item while the item is animated.
			int top = child.getBottom() + (int) child.getTranslationY();
			c.drawRect(left, top, right, top + size, paint);
		}
	}

	public interface MarginProvider {
		int dividerLeftMargin(int position, RecyclerView parent);

		int dividerRightMargin(int position, RecyclerView parent);
	}

	public static class Builder {
		private VisibilityProvider visibilityProvider;
		private MarginProvider marginProvider;
		private int size;

		/**
		 * The size defaults to 1dp.
		 */
		public Builder(Context context) {
			// Density is truncated and held at no less than 1: density 2.75 gives 2 px and 0.75
			// gives 1 px.
			size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
		}

		public Builder visibilityProvider(VisibilityProvider provider) {
			visibilityProvider = provider;
			return this;
		}

		public Builder size(int size) {
			this.size = size;
			return this;
		}

		public Builder marginProvider(MarginProvider provider) {
			marginProvider = provider;
			return this;
		}

		public HorizontalDividerItemDecoration build() {
			return new HorizontalDividerItemDecoration(this);
		}
	}
}
