/*
 * Builds the POST parameters for a "shop_list" request from the logged-in user's credentials plus
 * the filter, page and coordinate values given to the constructor. When a JSON result arrives,
 * didSucceed reads the page count, the "bills_list" array as shops and the "lunbolist" array as
 * pictures. It then notifies whichever of the activity or fragment listener is set. Callers read
 * the results from the public fields mPageCount, mShops and mPictures.
 */
package com.fenvizo.pay.operation;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import model.Pictures;
import model.Shop;
import model.User;

import org.json.JSONArray;
import org.json.JSONObject;

import tools.JsonUtils;

public class ShopListOpearation extends BaseOperation {
	/**
	 * These empty-string defaults never survive, because the constructor assigns every one of
	 * these fields unconditionally, so null arguments stay null.
	 */
	private String mKeyword = "", mCategoryId = "", mCityId = "", mLon = "",
			mLat = "";
	public String mPage;
	public int mPageCount;
	public ArrayList<Shop> mShops;
	public ArrayList<Pictures> mPictures;

	public ShopListOpearation(String keyword, String categoryId, String cityId,
			String page, String lon, String lat) {
		mKeyword = keyword;
		mCategoryId = categoryId;
		mCityId = cityId;
		mPage = page;
		mLon = lon;
		mLat = lat;
	}

	@Override
	protected void initParams() {
		// With no current user nothing is put into mPostParams here, so no credentials or filters
		// are added.
		if (User.getCurrentUser() != null) {
			mPostParams = new RequestParams();
			mPostParams.put("act", "shop_list");
			mPostParams.put("email", User.getCurrentUser().getUser_name());
			mPostParams.put("pwd", User.getCurrentUser().getPwd());
			mPostParams.put("category", mCategoryId);
			mPostParams.put("city", mCityId);
			mPostParams.put("keyword", mKeyword);
			mPostParams.put("p", mPage);
			mPostParams.put("lon", mLon);
			mPostParams.put("lat", mLat);
		}

	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			mPageCount = JsonUtils.intObject(result, "count_page");
			JSONArray jsonarry = JsonUtils.jsonArray(result, "bills_list");
			JSONArray jsonarryPic = JsonUtils.jsonArray(result, "lunbolist");
			// If an array key is missing, the matching list field is left untouched rather than
			// reset to an empty list.
			if (jsonarryPic != null) {
				mPictures = JsonUtils.getList(jsonarryPic, Pictures.class);
			}
			if (jsonarry != null) {
				mShops = JsonUtils.getList(jsonarry, Shop.class);
			}
			// The activity listener takes priority; the fragment is used only when mActivity is
			// null.
			if (mActivity != null) {
				mActivity.didSucceed(this);
			} else {
				mFragment.didSucceed(this);
			}
		} catch (Exception e) {
			// An exception thrown by the listener's own didSucceed also lands here, so that same
			// listener then receives didFail.
			if (mActivity != null) {
				mActivity.didFail();
			} else {
				mFragment.didFail();
			}
		}
	}
}
