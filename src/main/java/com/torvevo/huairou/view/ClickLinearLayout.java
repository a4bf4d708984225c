package com.torvevo.huairou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout clicked as one button: its children get no touches, and they follow its enabled
 * state so a disabled entry looks disabled.
 */
public class ClickLinearLayout extends LinearLayout {

	public ClickLinearLayout(Context context) {
		super(context);
	}

	public ClickLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClickLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setEnabled(enabled);
		}
	}
}
