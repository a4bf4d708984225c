/*
 * EditText that turns taps on its left or right compound drawable into callbacks: on a finger lift
 * the right drawable is checked first, then the left, and a hit calls the registered listener
 * instead of the normal touch handling.
 */
package com.torvevo.huairou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class XEditText extends EditText {
	public XEditText(Context context) {
		super(context);
	}

	public XEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private DrawableRightListener mRightListener;
	private DrawableLeftListener mLeftListener;
	/**
	 * Indexes into getCompoundDrawables, which returns left, top, right and bottom in that order.
	 */
	final int DRAWABLE_LEFT = 0;
	final int DRAWABLE_TOP = 1;
	final int DRAWABLE_RIGHT = 2;
	final int DRAWABLE_BOTTOM = 3;
	
	public interface DrawableLeftListener {
		public void onDrawableLeftClick(View view);
	}

	public interface DrawableRightListener {
		public void onDrawableRightClick(View view);
	}

	public void setDrawableLeftListener(DrawableLeftListener listener) {
		this.mLeftListener = listener;
	}

	public void setDrawableRightListener(DrawableRightListener listener) {
		this.mRightListener = listener;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (mRightListener != null) {
				Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
				// The hit zone is the last drawable-width pixels of the view; for example, a width
				// of 300 and a drawable of 40 match x from 260 up.
				if (drawableRight != null && event.getX() >= (getWidth() - drawableRight.getBounds().width())) {
					mRightListener.onDrawableRightClick(this);
					// Returning false without calling super keeps this lift from reaching the
					// EditText itself.
					return false;
				}
			}
			if (mLeftListener != null) {
				Drawable drawableLeft = getCompoundDrawables()[DRAWABLE_LEFT];
				if (drawableLeft != null && event.getX() <= drawableLeft.getBounds().width()) {
					mLeftListener.onDrawableLeftClick(this);
					return false;
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}
}
