// Stand-in for the Baidu map SDK (com.baidu.mapapi): initialisation; no map view is used here, so
// there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/**
	 * Does nothing, unlike Baidu's, which sets up the map engine before any MapView.
	 */
	public static void initialize(Context context) {
	}
}
