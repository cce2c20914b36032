// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): a sign-in service that accepts every
// login. It remembers the signed-in user in memory and calls back on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {

	private static final EMClient sInstance = new EMClient();

	private final EMGroupManager mGroupManager = new EMGroupManager();
	private final EMChatManager mChatManager = new EMChatManager();
	private volatile String mCurrentUser;
	private volatile String mNick;

	private EMClient() {
	}

	public static EMClient getInstance() {
		return sInstance;
	}

	/**
	 * Any password succeeds here, unlike Hyphenate, which checks it with its server.
	 */
	public void login(String username, String password, EMCallBack callback) {
		mCurrentUser = username;
		succeed(callback);
	}

	/** Forgets the user at once; the callback (may be null) follows on the main thread. */
	public void logout(boolean unbindToken, EMCallBack callback) {
		mCurrentUser = null;
		mNick = null;
		succeed(callback);
	}

	public boolean isLoggedInBefore() {
		return mCurrentUser != null;
	}

	public String getCurrentUser() {
		return mCurrentUser;
	}

	public EMGroupManager groupManager() {
		return mGroupManager;
	}

	public EMChatManager chatManager() {
		return mChatManager;
	}

	public boolean updateCurrentUserNick(String nick) {
		mNick = nick;
		return true;
	}

	private static void succeed(final EMCallBack callback) {
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess();
			}
		});
	}
}
