/*
 * Loads one shop by id for the logged-in user and parses the reply's shop object into mShop.
 */
package com.fenvizo.pay.operation;

import common.Utils.JsonUtil;

import model.Shop;

import org.json.JSONObject;

/**
 * 商家详情.
 */
public class ShopDetailOperation extends BaseOperation {
	private String mShopId;
	public Shop mShop;

	public ShopDetailOperation(String shopId) {
		mShopId = shopId;
	}

	@Override
	protected void initParams() {
		initLoginParams("shop_detail");
		mPostParams.put("id", mShopId);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// A reply without a shop object throws here and is reported through notifyFail.
			mShop = JsonUtil.getObjectFromString(result.getJSONObject("shop").toString(),
					Shop.class);
			notifySucceed();
		} catch (Exception e) {
			notifyFail();
		}
	}
}
