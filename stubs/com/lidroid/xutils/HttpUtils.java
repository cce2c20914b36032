// Stand-in for the xUtils 2 library (com.lidroid.xutils): its HttpUtils class. Real HTTP
// with HttpURLConnection on a small pool of worker threads; the callback runs on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

	private static final int TIMEOUT_MS = 15000;

	private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "HttpUtils");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Returns nothing, unlike xUtils 2, whose send gives back an HttpHandler that can cancel the
	 * request; the callback gets no onStart or onLoading call here either.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String body = null;
				HttpException error = null;
				String msg = null;
				try {
					String form = encode(params);
					String target = url;
					if (method == HttpRequest.HttpMethod.GET && form.length() > 0) {
						target = url + (url.contains("?") ? "&" : "?") + form;
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
					conn.setConnectTimeout(TIMEOUT_MS);
					conn.setReadTimeout(TIMEOUT_MS);
					conn.setRequestMethod(method.name());
					if (method == HttpRequest.HttpMethod.POST) {
						byte[] bytes = form.getBytes(StandardCharsets.UTF_8);
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						conn.setFixedLengthStreamingMode(bytes.length);
						OutputStream out = conn.getOutputStream();
						out.write(bytes);
						out.close();
					}
					int status = conn.getResponseCode();
					InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
					String text = in == null ? "" : read(in);
					conn.disconnect();
					if (status >= 400) {
						msg = "HTTP " + status + (text.length() > 0 ? ": " + text : "");
						// The status appears only in the message text here, whereas the xUtils 2
						// HttpException also carries it as its exception code.
						error = new HttpException(msg, null);
					} else {
						body = text;
					}
				} catch (Exception e) {
					// Any failure (bad address, refused, timeout) still ends in exactly one callback.
					msg = e.getMessage() != null ? e.getMessage() : e.toString();
					error = new HttpException(msg, e);
				}
				final String fBody = body;
				final HttpException fError = error;
				final String fMsg = msg;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (fError != null) {
							callBack.onFailure(fError, fMsg);
						} else {
							callBack.onSuccess(new ResponseInfo<String>(fBody));
						}
					}
				});
			}
		});
	}

	private static String encode(RequestParams params) throws IOException {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (String[] pair : params.getBodyParams()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(pair[1] == null ? "" : pair[1], "UTF-8"));
			}
		}
		return form.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		in.close();
		return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
	}
}
