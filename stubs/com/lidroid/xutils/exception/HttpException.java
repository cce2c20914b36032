// Stand-in for the xUtils 2 library (com.lidroid.xutils): the failure handed to
// RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	/**
	 * Holds no exception code, unlike xUtils.
	 */
	public HttpException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}
}
