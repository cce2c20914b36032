/*
 * Fetches one page of the shop's business records of one type for the logged-in user. It also
 * keeps the page count and the total, both as the strings the server sent.
 */
package com.fenvizo.pay.operation;

import java.util.ArrayList;

import model.Money;

import org.json.JSONObject;

import tools.JsonUtils;

/**
 * 商家营业记录 of one type, with the total.
 */
public class ShopRecordOpearation extends BaseOperation {
	private String mType, mPage;
	public String mPageCount;
	public String mTotalMoney;
	public ArrayList<Money> mMoneys;

	public ShopRecordOpearation(String type, String page) {
		mType = type;
		mPage = page;
	}

	@Override
	protected void initParams() {
		initLoginParams("shop_record");
		// type and p go in after initLoginParams, which replaces mPostParams.
		mPostParams.put("type", mType);
		mPostParams.put("p", mPage);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			mPageCount = result.getString("count_page");
			mTotalMoney = result.getString("total");
			mMoneys = JsonUtils.getList(JsonUtils.jsonArray(result, "list"), Money.class);
			notifySucceed();
		} catch (Exception e) {
			notifyFail();
		}
	}
}
