// Stand-in for the BeeCloud SDK (cn.beecloud): a billing service that answers unpaid. Each payment
// request creates a bill in a static store and reports "CANCEL" for it from a worker thread, unless
// a test set another outcome for the next request with setNextResult.
package cn.beecloud;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

public class BCPay {

	private static final Map<String, BCBillOrder> sBills = Collections
			.synchronizedMap(new HashMap<String, BCBillOrder>());
	private static BCPay sInstance;
	private static Context sContext;
	private static String sWechatAppId;
	/** {result, errMsg, detailInfo} for the next request only, or null. */
	private static String[] sNextResult;

	private BCPay() {
	}

	public static synchronized void initWechatPay(Context context, String wechatAppId) {
		sContext = context;
		sWechatAppId = wechatAppId;
	}

	public static synchronized BCPay getInstance(Context context) {
		sContext = context;
		if (sInstance == null) {
			sInstance = new BCPay();
		}
		return sInstance;
	}

	/** The stand-in plays an installed WeChat client. */
	public static boolean isWXAppInstalledAndSupported() {
		return true;
	}

	public static boolean isWXPaySupported() {
		return true;
	}

	/** For tests: the outcome of the next payment request ("SUCCESS", "CANCEL", "FAIL", "UNKNOWN"). */
	public static synchronized void setNextResult(String result, String errMsg, String detailInfo) {
		sNextResult = new String[] { result, errMsg, detailInfo };
	}

	public static synchronized void clear() {
		sInstance = null;
		sContext = null;
	}

	public static synchronized void detachWechat() {
		sWechatAppId = null;
	}

	public void reqWXPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
			Map<String, String> optional, BCCallback callback) {
		pay(BCReqParams.BCChannelTypes.WX_APP, billNum, billTotalFee, optional, callback);
	}

	public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
			Map<String, String> optional, BCCallback callback) {
		pay(BCReqParams.BCChannelTypes.ALI_APP, billNum, billTotalFee, optional, callback);
	}

	public void reqUnionPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
			Map<String, String> optional, BCCallback callback) {
		pay(BCReqParams.BCChannelTypes.UN_APP, billNum, billTotalFee, optional, callback);
	}

	static BCBillOrder getBill(String id) {
		return sBills.get(id);
	}

	private static void pay(BCReqParams.BCChannelTypes channel, String billNum, Integer billTotalFee,
			Map<String, String> optional, final BCCallback callback) {
		String[] outcome;
		synchronized (BCPay.class) {
			outcome = sNextResult != null ? sNextResult : new String[] { "CANCEL", "CANCEL", "用户取消支付" };
			sNextResult = null;
		}
		boolean paid = "SUCCESS".equals(outcome[0]);
		String id = UUID.randomUUID().toString();
		String tradeNum = paid ? UUID.randomUUID().toString().replace("-", "").substring(0, 24) : null;
		BCBillOrder bill = new BCBillOrder(id, billNum, billTotalFee, channel.name(), paid, tradeNum,
				System.currentTimeMillis(), optional, outcome[2]);
		sBills.put(id, bill);
		int errCode = paid ? 0 : "CANCEL".equals(outcome[0]) ? -1 : -2;
		final BCPayResult result = new BCPayResult(outcome[0], errCode, outcome[1], outcome[2], id);
		new Thread(new Runnable() {
			@Override
			public void run() {
				callback.done(result);
			}
		}, "BCPay").start();
	}
}
