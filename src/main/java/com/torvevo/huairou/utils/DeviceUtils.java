/*
 * Reports whether the GPS location provider is enabled, and returns false when the location
 * service is unavailable.
 */
package com.torvevo.huairou.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 设备状态。
 */
public class DeviceUtils {

	/**
	 * GPS 是否打开
	 */
	public static boolean checkGPSIsOpen(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
