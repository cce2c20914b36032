package com.fenvizo.pay.operation;

import org.json.JSONObject;

/**
 * 商家点赞; mMsg is "点赞完成" for a new like, another text when already liked.
 */
public class ShopLikeOperation extends BaseOperation {
	private String mShopId;
	public String mMsg;

	public ShopLikeOperation(String shopId) {
		mShopId = shopId;
	}

	@Override
	protected void initParams() {
		// The shop id is sent as "id".
		initLoginParams("shop_like");
		mPostParams.put("id", mShopId);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// The server text is kept for display; a missing msg goes to notifyFail.
			mMsg = result.getString("msg");
			notifySucceed();
		} catch (Exception e) {
			notifyFail();
		}
	}
}
