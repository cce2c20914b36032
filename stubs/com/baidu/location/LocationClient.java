// Stand-in for the Baidu location SDK (com.baidu.location): a device stand-in. After start() it
// delivers one fix to its listeners by a post to the main looper, unless stop() comes first. The fix
// comes from the system property "stub.location" = "lon,lat,city".
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static final String DEFAULT_LOCATION = "113.264385,23.129112,广州市";

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();

	private final Runnable mDeliver = new Runnable() {
		@Override
		public void run() {
			String[] parts = System.getProperty("stub.location", DEFAULT_LOCATION).split(",", 3);
			BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()),
					Double.parseDouble(parts[1].trim()), parts.length > 2 ? parts[2].trim() : null);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
		// A stand-in needs nothing from the context.
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void start() {
		mMainHandler.removeCallbacks(mDeliver);
		mMainHandler.post(mDeliver);
	}

	public void stop() {
		mMainHandler.removeCallbacks(mDeliver);
	}
}
