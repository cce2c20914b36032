/*
 * Fetches one page of yesterday's income records of one type for the logged-in user. It keeps the
 * page count and yesterday's total as strings.
 */
package com.fenvizo.pay.operation;

import java.util.ArrayList;

import model.Money;

import org.json.JSONObject;

import tools.JsonUtils;

/**
 * 昨日收益 of one type: the records and yesterday's total.
 */
public class YesterIncomeOpearation extends BaseOperation {
	private String mType, mPage;
	public String mPageCount;
	public String mTotlaMoney;
	public ArrayList<Money> mMoneys;

	public YesterIncomeOpearation(String type, String page) {
		mType = type;
		mPage = page;
	}

	@Override
	protected void initParams() {
		initLoginParams("yester_income");
		mPostParams.put("type", mType);
		mPostParams.put("p", mPage);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// Both getString calls throw on a missing key. Fields assigned before the throw keep
			// their values, but the screen only gets notifyFail.
			mPageCount = result.getString("count_page");
			mTotlaMoney = result.getString("total");
			mMoneys = JsonUtils.getList(JsonUtils.jsonArray(result, "list"), Money.class);
			notifySucceed();
		} catch (Exception e) {
			notifyFail();
		}
	}
}
