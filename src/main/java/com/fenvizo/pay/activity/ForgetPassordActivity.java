/*
 * Shows the plain layout with the head view titled 忘记密码; its back control finishes the screen,
 * nothing more.
 */
package com.fenvizo.pay.activity;

import android.os.Bundle;

import com.fenvizo.pservice.R;

/**
 * 忘记密码
 */
public class ForgetPassordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain);
		initBaseView();
		mTvTitle.setText("忘记密码");
	}
}
