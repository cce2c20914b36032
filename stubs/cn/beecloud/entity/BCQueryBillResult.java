// Stand-in for the BeeCloud SDK (cn.beecloud): the outcome of a bill query by id.
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCQueryBillResult implements BCResult {

	private final Integer mResultCode;
	private final String mResultMsg;
	private final String mErrDetail;
	private final BCBillOrder mBill;

	public BCQueryBillResult(Integer resultCode, String resultMsg, String errDetail, BCBillOrder bill) {
		mResultCode = resultCode;
		mResultMsg = resultMsg;
		mErrDetail = errDetail;
		mBill = bill;
	}

	/** 0 when the bill exists (paid or not). */
	public Integer getResultCode() {
		return mResultCode;
	}

	public String getResultMsg() {
		return mResultMsg;
	}

	public String getErrDetail() {
		return mErrDetail;
	}

	/** The bill when the result code is 0, null otherwise. */
	public BCBillOrder getBill() {
		return mBill;
	}
}
