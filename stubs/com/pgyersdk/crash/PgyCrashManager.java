// Stand-in for the Pgyer crash reporting SDK (com.pgyersdk.crash): nothing is reported from this
// host, so registering is a no-op.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

	/**
	 * Installs no crash handler, unlike Pgyer's.
	 */
	public static void register(Context context) {
	}
}
