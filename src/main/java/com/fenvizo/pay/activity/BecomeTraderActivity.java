/*
 * Screen 成为商家 whose description row opens TraderdescActivity with the current text and shows
 * whatever text comes back from it.
 */
package com.fenvizo.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 成为商家：商家描述在 TraderdescActivity 中填写
 */
public class BecomeTraderActivity extends BaseActivity {
	@ViewInject(R.id.tv_become_trader_desc)
	private TextView mTvDesc; // 商家描述
	/**
	 * Starts empty and is passed back into TraderdescActivity on each open, so editing resumes
	 * from the last returned text.
	 */
	private String mDesc = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.become_trader);
		ViewUtils.inject(this);
		initBaseView();
		mTvTitle.setText("成为商家");
	}

	@OnClick(R.id.llyt_become_trader_desc)
	public void desc(View v) {
		Intent intent = new Intent(this, TraderdescActivity.class);
		intent.putExtra("desc", mDesc);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only TraderdescActivity's own result code is accepted and the request code is not
		// checked; data is then expected to be non-null with a desc extra.
		if (resultCode == TraderdescActivity.resultCode) {
			mDesc = data.getStringExtra("desc");
			mTvDesc.setText(mDesc);
		}
	}
}
