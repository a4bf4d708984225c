// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map's centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

	private final LatLng target;
	private final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus current) {
		return new MapStatus(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
	}
}
