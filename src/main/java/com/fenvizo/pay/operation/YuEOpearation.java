/*
 * Fetches one page of reward records of one kind for the logged-in user, sending type, p and
 * type2. It keeps the page count, four totals and the parsed records.
 */
package com.fenvizo.pay.operation;

import java.util.ArrayList;

import model.Money;

import org.json.JSONObject;

import tools.JsonUtils;

/**
 * 推荐鼓励金: the reward records of one kind ("1" to "3") and the user's totals.
 */
public class YuEOpearation extends BaseOperation {
	private String mType, mPage, mTypeTwo;
	public String mPageCount;
	public String mTotlaMoney;
	public String mYeaterdayTotlaMoney;
	public String mSSDLTotlaMoney;
	public String mHHRTotlaMoney;
	public ArrayList<Money> mMoneys;

	public YuEOpearation(String type, String page, String typeTwo) {
		mType = type;
		mPage = page;
		mTypeTwo = typeTwo;
	}

	@Override
	protected void initParams() {
		initLoginParams("yue_list");
		mPostParams.put("type", mType);
		mPostParams.put("p", mPage);
		mPostParams.put("type2", mTypeTwo);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// Every getString throws on a missing key, so a reply lacking any one of the five
			// values goes to notifyFail. Values read before that key keep what they were set to.
			mPageCount = result.getString("count_page");
			mTotlaMoney = result.getString("total");
			mYeaterdayTotlaMoney = result.getString("yesterday_total");
			mSSDLTotlaMoney = result.getString("ssdl_total");
			mHHRTotlaMoney = result.getString("hhr_total");
			mMoneys = JsonUtils.getList(JsonUtils.jsonArray(result, "list"), Money.class);
			notifySucceed();
		} catch (Exception e) {
			notifyFail();
		}
	}
}
