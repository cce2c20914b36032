/*
 * Holds the chat module's single helper, created lazily. init must run before
 * getUserProfileManager returns a manager rather than null. Login state and logout go through
 * EMClient, and logout also clears the app's stored nick.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;

import com.fenvizo.pservice.app.MyApplication;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 聊天模块入口
 */
public class DemoHelper {
	private static DemoHelper mInstance;
	private UserProfileManager mUserProfileManager;

	/**
	 * synchronized makes concurrent first calls share one instance.
	 */
	public synchronized static DemoHelper getInstance() {
		if (mInstance == null) {
			mInstance = new DemoHelper();
		}
		return mInstance;
	}

	/**
	 * 初始化; the EMClient stand-in needs no set-up of its own.
	 */
	public void init(Context context) {
		mUserProfileManager = new UserProfileManager();
	}

	public boolean isLoggedIn() {
		return EMClient.getInstance().isLoggedInBefore();
	}

	public UserProfileManager getUserProfileManager() {
		return mUserProfileManager;
	}

	/**
	 * 退出聊天登录
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		// The nick is cleared before logout is called, so it is already empty when the callback
		// runs.
		MyApplication.currentUserNick = "";
		EMClient.getInstance().logout(unbindDeviceToken, callback);
	}
}
