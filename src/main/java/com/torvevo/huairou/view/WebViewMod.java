/*
 * WebView that, unless shown in a layout editor, adds a transparent 1x1 EditText child at
 * construction, pins its scroll position at the origin, and skips the base over-scroll handling.
 */
package com.torvevo.huairou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.EditText;

public class WebViewMod extends WebView {

	public WebViewMod(Context context) {
		super(context);
		init(context);
	}
	
	public WebViewMod(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public WebViewMod(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	@SuppressLint("NewApi")
	public WebViewMod(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
		init(context);
	}
	
	/**
	 * Public so other code can reach the extra child; stays null when constructed in edit mode,
	 * because init returns first.
	 */
	public EditText mFocusDistraction;
	public Context mContext;
	
	public void init(Context context) {
		if (isInEditMode()) {
			return;
		}
		
		mContext = context;
		mFocusDistraction = new EditText(mContext);
		mFocusDistraction.setBackgroundResource(android.R.color.transparent);
		addView(mFocusDistraction);
		mFocusDistraction.getLayoutParams().width = 1;
		mFocusDistraction.getLayoutParams().height = 1;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Requests a redraw on every measure pass before the normal measuring runs.
		invalidate();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void scrollTo(int x, int y) {
        // Whatever coordinates are asked for, the view is scrolled to (0, 0).
        super.scrollTo(0, 0);
    }
	
	@Override
	public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Skips the base method entirely and reports that no over-scroll limit was reached.
		return false;
	}
}
