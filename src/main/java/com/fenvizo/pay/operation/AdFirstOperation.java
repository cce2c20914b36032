/*
 * Asks the server whether to show the start-up ad and keeps the answer in public fields. The
 * screen that started the request reads them when notifySucceed hands it this operation.
 */
package com.fenvizo.pay.operation;

import com.loopj.android.http.RequestParams;

import common.Utils.JsonUtil;

import model.Pictures;

import org.json.JSONObject;

/**
 * 启动广告: whether to show an ad ("1") and its picture. Needs no login.
 */
public class AdFirstOperation extends BaseOperation {
	private String mVersionCode;
	public String mIsShow;
	public Pictures mPictures;

	public AdFirstOperation(String versionCode) {
		mVersionCode = versionCode;
	}

	@Override
	protected void initParams() {
		mPostParams = new RequestParams();
		mPostParams.put("act", "start_ad");
		mPostParams.put("version", mVersionCode);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// getString throws when is_show is missing, so that reply reaches notifyFail instead
			// of notifySucceed.
			mIsShow = result.getString("is_show");
			JSONObject picture = result.optJSONObject("picture");
			// The picture is optional: without it mPictures stays null.
			if (picture != null) {
				mPictures = JsonUtil.getObjectFromString(picture.toString(), Pictures.class);
			}
			notifySucceed();
		} catch (Exception e) {
			notifyFail();
		}
	}
}
