// Stand-in for the Baidu location SDK (com.baidu.location): one location fix.
package com.baidu.location;

public class BDLocation {

	private final double mLongitude;
	private final double mLatitude;
	private final String mCity;

	BDLocation(double longitude, double latitude, String city) {
		mLongitude = longitude;
		mLatitude = latitude;
		mCity = city;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public String getCity() {
		return mCity;
	}
}
