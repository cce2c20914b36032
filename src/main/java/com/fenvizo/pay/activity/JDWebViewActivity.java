package com.fenvizo.pay.activity;

import de.greenrobot.event.EventBus;

/**
 * 网页支付页面, extras "URL", "Title" and "Lable" (posted on EventBus once the order is paid)
 */
public class JDWebViewActivity extends WebViewActivity {

	@Override
	protected void onLoadUrl(String url) {
		// 支付完成后服务器跳转到 /pay/return
		if (!isFinishing() && url.contains("/pay/return")) {
			// Both hooks can report the same address; isFinishing makes the event post only once.
			EventBus.getDefault().post(getIntent().getStringExtra("Lable"));
			finish();
		}
	}
}
