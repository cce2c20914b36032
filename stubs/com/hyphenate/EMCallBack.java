// Stand-in for the Hyphenate chat SDK (com.hyphenate): the outcome of a login or logout.
package com.hyphenate;

public interface EMCallBack {

	void onSuccess();

	void onProgress(int progress, String status);

	void onError(int code, String error);
}
