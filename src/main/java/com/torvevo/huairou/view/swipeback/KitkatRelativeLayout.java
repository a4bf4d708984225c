/*
 * RelativeLayout that, on KitKat and newer, grows its top padding by the status bar height as it
 * is constructed, so its children start below that bar.
 */
package com.torvevo.huairou.view.swipeback;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torvevo.huairou.utils.SystemBarUtils;

public class KitkatRelativeLayout extends RelativeLayout {

	public KitkatRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInit();
	}

	public KitkatRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setInit();
	}

	public KitkatRelativeLayout(Context context) {
		super(context);
		setInit();
	}
	
	private void setInit() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Adds to the existing padding rather than replacing it: a top of 10 with a 25 bar
			// gives 35.
			setPadding(getPaddingLeft(), getPaddingTop() + SystemBarUtils.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
		}
	}
	
}
