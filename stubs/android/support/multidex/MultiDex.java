// Stand-in for the Android multidex support library (android.support.multidex): the JVM host has one
// class path, so there are no secondary dex files to load.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

	public static void install(Context context) {
	}
}
