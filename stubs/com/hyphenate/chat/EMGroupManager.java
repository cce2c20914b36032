// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the group store. Nothing is stored
// locally, so loading is a no-op.
package com.hyphenate.chat;

public class EMGroupManager {

	EMGroupManager() {
	}

	/**
	 * Empty here; Hyphenate reads the stored groups into memory.
	 */
	public void loadAllGroups() {
	}
}
