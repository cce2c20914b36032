// Stand-in for the xUtils 2 library (com.lidroid.xutils): holds the request methods.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		/**
		 * Only GET and POST; xUtils also has PUT, DELETE and others.
		 */
		GET, POST
	}
}
