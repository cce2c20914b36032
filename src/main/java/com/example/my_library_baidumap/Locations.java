/*
 * Immutable value for one location fix: longitude, latitude and city name, set once in the
 * constructor and only read through the getters.
 */
package com.example.my_library_baidumap;

/**
 * 一次定位结果：经度、纬度、城市名
 */
public class Locations {

	private final double mLon;
	private final double mLat;
	private final String mCityName;

	public Locations(double lon, double lat, String cityName) {
		mLon = lon;
		mLat = lat;
		mCityName = cityName;
	}

	public double getLon() {
		return mLon;
	}

	public double getLat() {
		return mLat;
	}

	public String getCityName() {
		return mCityName;
	}
}
