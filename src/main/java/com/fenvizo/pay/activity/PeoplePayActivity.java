package com.fenvizo.pay.activity;

import android.os.Bundle;

import com.fenvizo.pservice.R;

/**
 * 全民返利
 */
public class PeoplePayActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain);
		initBaseView();
		mTvTitle.setText("全民返利");
	}
}
