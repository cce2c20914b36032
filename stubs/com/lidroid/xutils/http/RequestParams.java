// Stand-in for the xUtils 2 library (com.lidroid.xutils): the form fields of a request.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> mBodyParams = new ArrayList<String[]>();

	/**
	 * Only string body fields; xUtils also takes headers, query fields and files.
	 */
	public void addBodyParameter(String name, String value) {
		mBodyParams.add(new String[] { name, value });
	}

	/** The fields in the order they were added, each as {name, value}. */
	public List<String[]> getBodyParams() {
		return mBodyParams;
	}
}
