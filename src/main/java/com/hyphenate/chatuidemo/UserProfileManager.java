package com.hyphenate.chatuidemo;

import com.fenvizo.pservice.app.MyApplication;
import com.hyphenate.chat.EMClient;

/**
 * 当前聊天用户信息
 */
public class UserProfileManager {

	/**
	 * 保存当前用户昵称: the chat user name is the nick.
	 */
	public void asyncGetCurrentUserInfo() {
		String user = EMClient.getInstance().getCurrentUser();
		// With no current chat user, the previous nick is kept.
		if (user != null) {
			MyApplication.currentUserNick = user;
		}
	}
}
