// Stand-in for the xUtils 2 library (com.lidroid.xutils): a successful reply; result is the body.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/**
	 * Only the body; xUtils also gives the status code.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
