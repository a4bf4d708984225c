package com.torvevo.huairou.view;

import android.content.Context;

/**
 * The theme's list divider between items; orientation 1 = vertical list, 0 = horizontal.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

	public DividerItemDecoration(Context context, int orientation) {
		super(context, orientation);
	}
}
