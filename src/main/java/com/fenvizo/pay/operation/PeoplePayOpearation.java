package com.fenvizo.pay.operation;

import common.Utils.JsonUtil;

import model.Order;

import org.json.JSONObject;

/**
 * 个人支付: creates an unpaid order for the chosen payment way, checked against the pay
 * password.
 */
public class PeoplePayOpearation extends BaseOperation {
	private String mPayPwd, mPayment, mMoney, mGoodsDes, mProvince, mCity, mArea, mPhoto;
	public Order mOrder;

	/**
	 * The 4th and 10th arguments are always empty at the caller and are not sent.
	 */
	public PeoplePayOpearation(String payPwd, String payment, String money, String unusedOne,
			String goodsDes, String province, String city, String area, String photo,
			String unusedTwo) {
		// unusedOne and unusedTwo are dropped here, so nothing sends them.
		mPayPwd = payPwd;
		mPayment = payment;
		mMoney = money;
		mGoodsDes = goodsDes;
		mProvince = province;
		mCity = city;
		mArea = area;
		mPhoto = photo;
	}

	@Override
	protected void initParams() {
		// Creates mPostParams with act, email and pwd; the payment fields are added after it.
		initLoginParams("people_pay");
		mPostParams.put("paypwd", mPayPwd);
		mPostParams.put("payment", mPayment);
		mPostParams.put("money", mMoney);
		mPostParams.put("goods_des", mGoodsDes);
		mPostParams.put("province", mProvince);
		mPostParams.put("city", mCity);
		mPostParams.put("area", mArea);
		mPostParams.put("photo", mPhoto);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// A reply without an order object goes to notifyFail, with mOrder left null.
			mOrder = JsonUtil.getObjectFromString(result.getJSONObject("order").toString(),
					Order.class);
			notifySucceed();
		} catch (Exception e) {
			notifyFail();
		}
	}
}
