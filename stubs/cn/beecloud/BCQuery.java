// Stand-in for the BeeCloud SDK (cn.beecloud): looks bills up in BCPay's store and answers from a
// worker thread.
package cn.beecloud;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCQueryBillResult;

public class BCQuery {

	private static final BCQuery sInstance = new BCQuery();

	private BCQuery() {
	}

	public static BCQuery getInstance() {
		return sInstance;
	}

	public void queryBillByIDAsync(final String id, final BCCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				BCBillOrder bill = BCPay.getBill(id);
				if (bill != null) {
					callback.done(new BCQueryBillResult(0, "OK", "", bill));
				} else {
					callback.done(new BCQueryBillResult(7, "BILL_NOT_FOUND", "没有找到该订单: " + id, null));
				}
			}
		}, "BCQuery").start();
	}
}
