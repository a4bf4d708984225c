// Stand-in for the Baidu map SDK's MapView. There are no map tiles: it is a blank view on which the markers,
// the info window and the user's position (see BaiduMap) sit where their coordinates fall, in a Web Mercator
// projection around the map's centre at its zoom level.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public class MapView extends FrameLayout {

	private static final class Anchor {
		final LatLng position;
		final int yOffset;
		final boolean bottom;

		Anchor(LatLng position, int yOffset, boolean bottom) {
			this.position = position;
			this.yOffset = yOffset;
			this.bottom = bottom;
		}
	}

	private final BaiduMap map = new BaiduMap(this);
	private final Map<View, Anchor> anchors = new HashMap<View, Anchor>();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The stand-in has no zoom controls to show or hide. */
	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
		removeAllViews();
		anchors.clear();
	}

	/** Adds a view whose bottom centre (or centre) sits at the position, moved down by yOffset pixels. */
	void place(View view, LatLng position, int yOffset, boolean bottom) {
		anchors.put(view, new Anchor(position, yOffset, bottom));
		addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		anchors.remove(child);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		MapStatus status = map.getMapStatus();
		double world = 256 * Math.pow(2, status.zoom);
		double cx = projectX(status.target.longitude, world);
		double cy = projectY(status.target.latitude, world);
		int w = right - left;
		int h = bottom - top;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Anchor anchor = anchors.get(child);
			if (anchor == null) {
				continue;
			}
			int x = (int) Math.round(w / 2.0 + projectX(anchor.position.longitude, world) - cx);
			int y = (int) Math.round(h / 2.0 + projectY(anchor.position.latitude, world) - cy) + anchor.yOffset;
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			int childTop = anchor.bottom ? y - ch : y - ch / 2;
			child.layout(x - cw / 2, childTop, x - cw / 2 + cw, childTop + ch);
		}
	}

	private static double projectX(double longitude, double world) {
		return (longitude + 180) / 360 * world;
	}

	private static double projectY(double latitude, double world) {
		double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
	}
}
