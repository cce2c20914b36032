/*
 * Shows the plain layout with the head view titled 账户明细; its back control finishes the screen, and
 * nothing else happens here.
 */
package com.fenvizo.pay.activity;

import android.os.Bundle;

import com.fenvizo.pservice.R;

/**
 * 账户明细
 */
public class AccountListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain);
		initBaseView();
		mTvTitle.setText("账户明细");
	}
}
