/*
 * Fetches one page of shop credit entries for a region keyword, with the logged-in user's email
 * and password. It keeps the page count, the total and the parsed shops for the caller.
 */
package com.fenvizo.pay.operation;

import java.util.ArrayList;

import model.Shop;

import org.json.JSONObject;

import tools.JsonUtils;

/**
 * 商家信用列表, filtered by region keyword, 10 per page.
 */
public class BlackShopListOpearation extends BaseOperation {
	private String mKeyword, mPage;
	public String mPageCount;
	public String mTotalNum;
	public ArrayList<Shop> mShops;

	public BlackShopListOpearation(String keyword, String page) {
		mKeyword = keyword;
		mPage = page;
	}

	@Override
	protected void initParams() {
		// initLoginParams builds a new RequestParams, so the keyword and page must be put after it
		// or they would be thrown away.
		initLoginParams("black_shop_list");
		mPostParams.put("keyword", mKeyword);
		mPostParams.put("p", mPage);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			mPageCount = result.getString("count_page");
			mTotalNum = result.getString("total_num");
			mShops = JsonUtils.getList(JsonUtils.jsonArray(result, "list"), Shop.class);
			notifySucceed();
		} catch (Exception e) {
			notifyFail();
		}
	}
}
