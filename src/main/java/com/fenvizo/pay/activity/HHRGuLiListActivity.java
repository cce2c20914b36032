/*
 * Shows the plain layout with the head view titled 合伙人今日收益; its back control finishes the screen,
 * nothing more.
 */
package com.fenvizo.pay.activity;

import android.os.Bundle;

import com.fenvizo.pservice.R;

/**
 * 合伙人今日收益
 */
public class HHRGuLiListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain);
		initBaseView();
		mTvTitle.setText("合伙人今日收益");
	}
}
