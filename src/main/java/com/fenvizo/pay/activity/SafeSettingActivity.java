/*
 * Shows the plain layout with the head view titled 安全设置; its back control finishes the screen.
 */
package com.fenvizo.pay.activity;

import android.os.Bundle;

import com.fenvizo.pservice.R;

/**
 * 安全设置
 */
public class SafeSettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain);
		initBaseView();
		mTvTitle.setText("安全设置");
	}
}
