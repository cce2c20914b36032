/*
 * Shows the plain layout with the head view titled 星愿值收益; its back control finishes the screen.
 */
package com.fenvizo.pay.activity;

import android.os.Bundle;

import com.fenvizo.pservice.R;

/**
 * 星愿值收益
 */
public class MyStarListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain);
		initBaseView();
		mTvTitle.setText("星愿值收益");
	}
}
