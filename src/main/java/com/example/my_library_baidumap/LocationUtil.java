/*
 * Hands out one shared instance that builds Baidu location clients. Each client's listener turns
 * every fix into a Locations value and posts it to the caller's Handler as message what 1, so
 * results arrive on that Handler's thread until the caller stops the client.
 */
package com.example.my_library_baidumap;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位：每次定位结果以消息 what=1、obj=Locations 发给调用者的 Handler。
 */
public class LocationUtil {

	/**
	 * Created lazily under the class lock in getInstance; later calls ignore their context
	 * argument and return this same instance.
	 */
	private static LocationUtil sInstance;
	private final Context mContext;

	private LocationUtil(Context context) {
		// Keeps the application context so the long-lived singleton does not hold an activity
		// alive.
		mContext = context.getApplicationContext();
	}

	public static synchronized LocationUtil getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new LocationUtil(context);
		}
		return sInstance;
	}

	/**
	 * 创建并启动一个定位客户端；调用者在不用时 stop() 它。
	 * coorType 是坐标类型，为 null 时用 SDK 默认的坐标系（替身 SDK 没有坐标系选项）。
	 */
	public LocationClient createLocationClient(final Handler handler, String coorType) {
		LocationClient client = new LocationClient(mContext);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null fix is forwarded as a null obj, so receivers of message 1 must check for
				// null.
				Locations result = location == null ? null
						: new Locations(location.getLongitude(), location.getLatitude(), location.getCity());
				handler.obtainMessage(1, result).sendToTarget();
			}
		});
		client.start();
		return client;
	}
}
