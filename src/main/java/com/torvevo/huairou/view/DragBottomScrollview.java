/*
 * Passes each scroll change to one optional listener as a bottom-reached flag; nothing is reported
 * until a listener is set and the view has a child.
 */
package com.torvevo.huairou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener, on each scroll, whether the bottom has been reached.
 */
public class DragBottomScrollview extends ScrollView {

	private OnScrollToBottomListener onScrollToBottomListener;

	public DragBottomScrollview(Context context) {
		super(context);
	}

	public DragBottomScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragBottomScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setOnScrollBottomListener(OnScrollToBottomListener listener) {
		onScrollToBottomListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollToBottomListener != null && getChildCount() > 0) {
			// It counts as the bottom when the scroll offset plus the visible height reaches the
			// child's height: with a child of 2000, a view of 800 and t of 1200, 2000 ≥ 2000 gives
			// true. Every further scroll reports again, so listeners see repeated values.
			boolean isBottom = t + getHeight() >= getChildAt(0).getMeasuredHeight();
			onScrollToBottomListener.onScrollBottomListener(isBottom);
		}
	}

	public interface OnScrollToBottomListener {
		void onScrollBottomListener(boolean isBottom);
	}
}
