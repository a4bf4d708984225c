// Stand-in for the Baidu location SDK's BDLocation: one position fix as the app reads it.
// The stand-in client (LocationClient) fills it from the device's own location providers, so there is
// no address, city or country unless a provider gives one (it never does here: no reverse geocoding).
package com.baidu.location;

public class BDLocation {

	/** A fix from satellites. */
	public static final int TypeGpsLocation = 61;
	/** No fix could be made under the requested criteria (no network and no satellite fix). */
	public static final int TypeCriteriaException = 62;
	/** The network failed; such a fix carries no real position. */
	public static final int TypeNetWorkException = 63;
	/** A fix from the network (cell or Wi-Fi). */
	public static final int TypeNetWorkLocation = 161;
	/** The location server failed; such a fix carries no position. */
	public static final int TypeServerError = 167;

	int locType;
	double latitude;
	double longitude;
	float radius;
	String addrStr;
	String country;
	String countryCode;
	String city;
	String cityCode;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy of the fix in metres. */
	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}
}
