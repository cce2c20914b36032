// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the conversation store. Nothing is stored
// locally, so loading is a no-op.
package com.hyphenate.chat;

public class EMChatManager {

	EMChatManager() {
	}

	/**
	 * Empty here; Hyphenate reads the stored conversations into memory.
	 */
	public void loadAllConversations() {
	}
}
