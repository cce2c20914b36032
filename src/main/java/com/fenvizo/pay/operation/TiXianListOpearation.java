/*
 * Loads one page of the logged-in user's withdrawal records together with the page count.
 */
package com.fenvizo.pay.operation;

import java.util.ArrayList;

import model.Money;

import org.json.JSONObject;

import tools.JsonUtils;

/**
 * 提现记录.
 */
public class TiXianListOpearation extends BaseOperation {
	private String mPage;
	public int mPageCount;
	public ArrayList<Money> mMoneys;

	public TiXianListOpearation(String page) {
		mPage = page;
	}

	@Override
	protected void initParams() {
		initLoginParams("tixian_list");
		mPostParams.put("p", mPage);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// Unlike the other list operations here, count_page is kept as an int, read through
			// JsonUtils.intObject.
			mPageCount = JsonUtils.intObject(result, "count_page");
			mMoneys = JsonUtils.getList(JsonUtils.jsonArray(result, "list"), Money.class);
			notifySucceed();
		} catch (Exception e) {
			notifyFail();
		}
	}
}
