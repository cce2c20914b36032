/*
 * Shows the plain layout with the head view titled 昨日返利; its back control finishes the screen.
 */
package com.fenvizo.pay.activity;

import android.os.Bundle;

import com.fenvizo.pservice.R;

/**
 * 昨日返利
 */
public class YuEGuLiListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain);
		initBaseView();
		mTvTitle.setText("昨日返利");
	}
}
