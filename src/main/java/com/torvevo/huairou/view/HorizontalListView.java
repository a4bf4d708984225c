/*
 * Keeps one horizontal scroll offset and rebuilds its children from the adapter whenever the
 * observer sets dataChanged. Each layout pass measures every child, clamps the offset to what the
 * content allows and places the children side by side, starting at minus the offset. Touches reach
 * the children through normal dispatch and also feed a GestureDetector, whose scroll moves the
 * offset and requests a new layout.
 */
package com.torvevo.huairou.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's items laid out left to right, scrolled sideways by finger; a tap on an
 * item goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * It starts as true so the first layout builds the children.
	 */
	private boolean dataChanged = true;
	private int offsetX;
	private int maxOffsetX;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private final GestureDetector gestureDetector;

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event is what makes the detector report the scroll and tap
				// that follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, which raises the offset and
				// brings later items into view.
				scrollByOffset((int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						// Child index i serves as the adapter position; this holds because each
						// item gets one child, added in adapter order.
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// A new adapter starts scrolled to its first item.
		offsetX = 0;
		observer.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void scrollByOffset(int dx) {
		// The offset is clamped to 0..maxOffsetX, the range the last layout computed.
		offsetX = Math.max(0, Math.min(maxOffsetX, offsetX + dx));
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			removeAllViewsInLayout();
			for (int i = 0; i < adapter.getCount(); i++) {
				// Every item gets a freshly created view; none is reused.
				View child = adapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
			}
			dataChanged = false;
		}
		int height = bottom - top;
		int total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			total += child.getMeasuredWidth();
		}
		// Example: children totalling 1500 px in a 1080 px view allow offsets 0..420; content
		// narrower than the view allows only 0.
		maxOffsetX = Math.max(0, total - (right - left));
		offsetX = Math.min(offsetX, maxOffsetX);
		int x = -offsetX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		// Because onDown returns true, ACTION_DOWN always returns true here, so the rest of the
		// gesture keeps arriving.
		return gestureDetector.onTouchEvent(ev);
	}
}
