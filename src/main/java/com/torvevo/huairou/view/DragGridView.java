package com.torvevo.huairou.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * Grid whose items can be reordered: a long press lifts an item (its cell is hidden and a copy
 * follows the finger), moving over another cell moves it there, letting go drops it. The first
 * numNoRemove items stay in place. The grid shows all its rows, as it sits in a scrolling page.
 */
public class DragGridView extends GridView {

	private int numNoRemove;
	private onDragItemListener onDragItemListener;

	private int dragPosition = INVALID_POSITION;
	private Bitmap dragBitmap;
	private float dragX;
	private float dragY;
	private float touchOffsetX;
	private float touchOffsetY;
	private float downX;
	private float downY;
	private final Paint dragPaint = new Paint();

	private final Runnable startDragRunnable = new Runnable() {
		@Override
		public void run() {
			startDrag();
		}
	};

	public DragGridView(Context context) {
		super(context);
		dragPaint.setAlpha(0xCC);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragPaint.setAlpha(0xCC);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dragPaint.setAlpha(0xCC);
	}

	/**
	 * The first num items can neither be lifted nor be taken as a drop place.
	 */
	public void setNumNoRemove(int num) {
		numNoRemove = num;
	}

	public void setOnDragItemListener(onDragItemListener listener) {
		onDragItemListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		dragX = ev.getX();
		dragY = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = dragX;
			downY = dragY;
			dragPosition = pointToPosition((int) dragX, (int) dragY);
			if (dragPosition >= numNoRemove && onDragItemListener != null) {
				postDelayed(startDragRunnable, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragBitmap != null) {
				moveTo(pointToPosition((int) dragX, (int) dragY));
				invalidate();
				return true;
			}
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(dragX - downX) > slop || Math.abs(dragY - downY) > slop) {
				removeCallbacks(startDragRunnable);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(startDragRunnable);
			if (dragBitmap != null) {
				dragBitmap = null;
				dragPosition = INVALID_POSITION;
				onDragItemListener.showHideView();
				invalidate();
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void startDrag() {
		View cell = getChildAt(dragPosition - getFirstVisiblePosition());
		if (cell == null) {
			return;
		}
		dragBitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
		cell.draw(new Canvas(dragBitmap));
		touchOffsetX = dragX - cell.getLeft();
		touchOffsetY = dragY - cell.getTop();
		// The press must not turn into a click once the item is lifted.
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, dragX, dragY, 0);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		getParent().requestDisallowInterceptTouchEvent(true);
		onDragItemListener.hideView(dragPosition);
		invalidate();
	}

	private void moveTo(int position) {
		if (position == INVALID_POSITION || position == dragPosition || position < numNoRemove) {
			return;
		}
		onDragItemListener.swapView(dragPosition, position);
		dragPosition = position;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, dragX - touchOffsetX, dragY - touchOffsetY, dragPaint);
		}
	}

	/**
	 * Told how the lifted item moves; the adapter changes its list and redraws.
	 */
	public interface onDragItemListener {
		/** hide the cell of the lifted item */
		void hideView(int hidePosition);

		/** the item is dropped: show every cell again */
		void showHideView();

		/** take the item out of the list */
		void removeView(int position);

		/** move the item at draggedPos to destPos */
		void swapView(int draggedPos, int destPos);
	}
}
