package com.fenvizo.pay.operation;

import com.loopj.android.http.RequestParams;

import common.Utils.JsonUtil;

import model.User;

import org.json.JSONObject;

/**
 * 登录 (also used to refresh the current user's data). mPwd is the password the server
 * accepted, to be kept with the user.
 */
public class LoginOperation extends BaseOperation {
	private String mUserName, mPassword;
	public User mUser;
	public String mPwd;

	public LoginOperation(String userName, String password) {
		mUserName = userName;
		mPassword = password;
	}

	@Override
	protected void initParams() {
		// Sends the typed credentials rather than the current user's, so initLoginParams is not
		// used.
		mPostParams = new RequestParams();
		mPostParams.put("act", "login");
		mPostParams.put("email", mUserName);
		mPostParams.put("pwd", mPassword);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// The password kept afterwards is the server's pwd, not mPassword.
			mPwd = result.getString("pwd");
			// A reply without a user object goes to notifyFail.
			mUser = JsonUtil.getObjectFromString(result.getJSONObject("user").toString(),
					User.class);
			notifySucceed();
		} catch (Exception e) {
			notifyFail();
		}
	}
}
