package com.fenvizo.pay.operation;

import org.json.JSONObject;

/**
 * 提现申请 to one of the user's bank cards, checked against the pay password and balance.
 */
public class TiXianOpearation extends BaseOperation {
	private String mMoney, mBankId, mPayPwd, mRemark;

	public TiXianOpearation(String money, String bankId, String payPwd, String remark) {
		mMoney = money;
		mBankId = bankId;
		mPayPwd = payPwd;
		mRemark = remark;
	}

	@Override
	protected void initParams() {
		initLoginParams("tixian");
		mPostParams.put("money", mMoney);
		mPostParams.put("bank_id", mBankId);
		mPostParams.put("paypwd", mPayPwd);
		mPostParams.put("remark", mRemark);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		// No reply fields are read; response_code 1 alone means the request was accepted.
		notifySucceed();
	}
}
