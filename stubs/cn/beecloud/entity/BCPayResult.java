// Stand-in for the BeeCloud SDK (cn.beecloud): the outcome of a payment request.
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult implements BCResult {

	private final String mResult;
	private final Integer mErrCode;
	private final String mErrMsg;
	private final String mDetailInfo;
	private final String mId;

	public BCPayResult(String result, Integer errCode, String errMsg, String detailInfo, String id) {
		mResult = result;
		mErrCode = errCode;
		mErrMsg = errMsg;
		mDetailInfo = detailInfo;
		mId = id;
	}

	/** "SUCCESS", "CANCEL", "FAIL" or "UNKNOWN". */
	public String getResult() {
		return mResult;
	}

	public Integer getErrCode() {
		return mErrCode;
	}

	public String getErrMsg() {
		return mErrMsg;
	}

	public String getDetailInfo() {
		return mDetailInfo;
	}

	/** The id of the bill the request created. */
	public String getId() {
		return mId;
	}
}
