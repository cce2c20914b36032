/*
 * Asks the server to send an SMS code of the given type to a mobile, with a sign the caller
 * computes. It keeps the code field from the reply.
 */
package com.fenvizo.pay.operation;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 发送短信验证码; sign = md5(md5(mobile + "mlm") + "zln").
 */
public class SendCodeOperation extends BaseOperation {
	private String mType, mMobile, mSign;
	public String mCode;

	/**
	 * The flag (always false at the caller) is not sent.
	 */
	public SendCodeOperation(String type, String mobile, boolean flag, String sign) {
		mType = type;
		mMobile = mobile;
		mSign = sign;
	}

	@Override
	protected void initParams() {
		mPostParams = new RequestParams();
		mPostParams.put("act", "send_code");
		mPostParams.put("type", mType);
		mPostParams.put("mobile", mMobile);
		mPostParams.put("sign", mSign);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// A success reply without code throws here and goes to notifyFail, so mCode is set
			// whenever the screen gets didSucceed.
			mCode = result.getString("code");
			notifySucceed();
		} catch (Exception e) {
			notifyFail();
		}
	}
}
