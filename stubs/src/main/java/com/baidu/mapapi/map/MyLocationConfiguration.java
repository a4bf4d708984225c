// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the map shows the user's position.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		/** The position is shown; the map does not follow it. */
		NORMAL
	}

	public final LocationMode locationMode;
	public final boolean enableDirection;
	public final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
