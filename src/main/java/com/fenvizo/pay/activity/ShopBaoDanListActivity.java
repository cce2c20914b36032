/*
 * Shows the plain layout with the head view titled 订单管理; its back control finishes the screen,
 * nothing more.
 */
package com.fenvizo.pay.activity;

import android.os.Bundle;

import com.fenvizo.pservice.R;

/**
 * 订单管理
 */
public class ShopBaoDanListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain);
		initBaseView();
		mTvTitle.setText("订单管理");
	}
}
