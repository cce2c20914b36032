package com.fenvizo.pay.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvizo.pservice.R;

/**
 * 网页页面, extras "URL" and "Title"
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initBaseView();
		mTvTitle.setText(getIntent().getStringExtra("Title"));
		// Looked up by hand: ViewUtils.inject only fills fields of the concrete class (JDWebViewActivity).
		WebView webView = (WebView) findViewById(R.id.wv_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this page; every address about to load goes through onLoadUrl.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				onLoadUrl(url);
				// Returning false lets this WebView load the address itself.
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Also sees the first load and redirects, so a subclass can get the same address
				// from both hooks.
				onLoadUrl(url);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}

	/**
	 * Called with each address the page is about to load.
	 */
	protected void onLoadUrl(String url) {
	}
}
