/*
 * Shows the plain layout with the head view titled 充值中心; its back control finishes the screen.
 */
package com.fenvizo.pay.activity;

import android.os.Bundle;

import com.fenvizo.pservice.R;

/**
 * 充值中心
 */
public class RechargeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain);
		initBaseView();
		mTvTitle.setText("充值中心");
	}
}
