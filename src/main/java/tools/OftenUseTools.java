/*
 * Small helpers: the screen width in pixels from the display metrics, and isOnline, which just
 * passes the call to IsNetWork.
 */
package tools;

import android.content.Context;

public class OftenUseTools {

	/**
	 * @return the screen width in pixels
	 */
	public static int getDeviceWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static boolean isOnline(Context context) {
		return IsNetWork.isNetworkAvalible(context);
	}
}
