// Stand-in for UltimateRecyclerView's ScrollSmoothLineaerLayoutManager: a LinearLayoutManager whose smooth
// scroll to a position takes a set time (in milliseconds) whatever the distance.
package com.marshalchen.ultimaterecyclerview.uiUtils;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class ScrollSmoothLineaerLayoutManager extends LinearLayoutManager {

	private final int duration;

	public ScrollSmoothLineaerLayoutManager(Context context, int orientation, boolean reverseLayout, int duration) {
		super(context, orientation, reverseLayout);
		this.duration = duration;
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
			@Override
			public PointF computeScrollVectorForPosition(int targetPosition) {
				return ScrollSmoothLineaerLayoutManager.this.computeScrollVectorForPosition(targetPosition);
			}

			@Override
			protected int calculateTimeForScrolling(int dx) {
				return dx == 0 ? 0 : duration;
			}
		};
		scroller.setTargetPosition(position);
		startSmoothScroll(scroller);
	}
}
