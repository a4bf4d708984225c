/*
 * Takes one drawable at construction and uses its intrinsic height both to reserve space under
 * each child and to size the strip drawn there.
 */
package com.torvevo.huairou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable (at its intrinsic height) under each item of a vertical list.
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

	private final Drawable divider;

	public ItemDivider(Context context, int drawableRes) {
		divider = ContextCompat.getDrawable(context, drawableRes);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// This applies to every item, the last one included.
		outRect.set(0, 0, 0, divider.getIntrinsicHeight());
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		// The strip spans the list between its paddings.
		int right = parent.getWidth() - parent.getPaddingRight();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// Starting below the bottom margin puts the strip into the space getItemOffsets
			// reserved, which lies outside the margin.
			int top = child.getBottom() + params.bottomMargin;
			divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
			divider.draw(c);
		}
	}
}
