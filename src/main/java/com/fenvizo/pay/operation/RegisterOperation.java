/*
 * Sends the registration form under the register act without login fields, since no user exists
 * yet, and reads nothing from the reply.
 */
package com.fenvizo.pay.operation;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 注册 with the SMS code sent to the mobile; the referee (pid) may be empty.
 */
public class RegisterOperation extends BaseOperation {
	private String mUserName, mReferee, mCode, mMobile, mPassword;

	public RegisterOperation(String userName, String referee, String code, String mobile,
			String password) {
		mUserName = userName;
		mReferee = referee;
		mCode = code;
		mMobile = mobile;
		mPassword = password;
	}

	@Override
	protected void initParams() {
		mPostParams = new RequestParams();
		mPostParams.put("act", "register");
		mPostParams.put("user_name", mUserName);
		mPostParams.put("pid", mReferee);
		mPostParams.put("code", mCode);
		mPostParams.put("mobile", mMobile);
		mPostParams.put("user_pwd", mPassword);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		// The base class calls this only for response_code 1, so success needs no field check. A
		// refused registration reaches the screen as the server's show_err through didFail.
		notifySucceed();
	}
}
