// Stand-in for the Baidu map SDK's inner GeoPoint: a point given as latitude and longitude values.
package com.baidu.mapapi.model.inner;

public class GeoPoint {

	private final double latitudeE6;
	private final double longitudeE6;

	public GeoPoint(double latitudeE6, double longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public double getLatitudeE6() {
		return latitudeE6;
	}

	public double getLongitudeE6() {
		return longitudeE6;
	}
}
