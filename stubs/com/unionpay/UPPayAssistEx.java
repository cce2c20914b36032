// Stand-in for the UnionPay payment plugin helper (com.unionpay): no plugin exists to install on this
// host, so installing is a no-op.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

	/**
	 * Does nothing; UnionPay's asks the user to install its plugin.
	 */
	public static void installUPPayPlugin(Context context) {
	}
}
