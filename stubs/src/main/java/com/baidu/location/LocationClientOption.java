// Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient runs with.
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String coorType = "gcj02";
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** The coordinate system of the fixes; the stand-in passes the device's coordinates on as they are. */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between fixes; below 1000 the client gives one fix per start or request. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
