package com.hyphenate.chatuidemo.db;

import com.hyphenate.chatuidemo.ui.MainActivity;

/**
 * 本地聊天数据: the stand-in opens no database; the only per-user chat state kept is the
 * unread count.
 */
public class DemoDBManager {
	/**
	 * Created eagerly when the class loads.
	 */
	private static DemoDBManager mInstance = new DemoDBManager();

	public static DemoDBManager getInstance() {
		return mInstance;
	}

	/**
	 * 关闭本地数据库: forgets the previous user's unread count.
	 */
	public void closeDB() {
		// Resets the static unread count shown for the previous user.
		MainActivity.mChatCount = 0;
	}
}
