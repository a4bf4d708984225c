// Stand-in for UltimateRecyclerView's HorizontalDividerItemDecoration, as the app builds it (Builder(context)
// .build()): a 1 px light grey line below each item of a vertical list, across the list's width.
package com.marshalchen.ultimaterecyclerview.divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

	private static final int SIZE = 1;

	private final Paint paint = new Paint();

	private HorizontalDividerItemDecoration() {
		paint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 0, SIZE);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
			int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
			c.drawRect(left, top, right, top + SIZE, paint);
		}
	}

	public static class Builder {

		/**
		 * The context is ignored, and build() always gives the fixed 1 px grey line. The library's
		 * builder lets the caller set colour, size and margins.
		 */
		public Builder(Context context) {
		}

		public HorizontalDividerItemDecoration build() {
			return new HorizontalDividerItemDecoration();
		}
	}
}
