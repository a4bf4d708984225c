// Stand-in for yqritc's RecyclerView-FlexibleDivider FlexibleDividerDecoration, as far as the app uses it: the
// PaintProvider interface through which an adapter gives the paint of the divider below each item.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

	public interface PaintProvider {
		Paint dividerPaint(int position, RecyclerView parent);
	}
}
