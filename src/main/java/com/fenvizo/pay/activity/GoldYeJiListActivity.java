/*
 * Shows the plain layout with the head view titled 业务员业绩; its back control finishes the screen,
 * nothing more.
 */
package com.fenvizo.pay.activity;

import android.os.Bundle;

import com.fenvizo.pservice.R;

/**
 * 业务员业绩
 */
public class GoldYeJiListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain);
		initBaseView();
		mTvTitle.setText("业务员业绩");
	}
}
