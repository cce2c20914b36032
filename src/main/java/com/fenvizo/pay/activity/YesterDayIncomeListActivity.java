/*
 * Hosts a YesterdayIncomeListFragment built with "1" inside the fragment host layout, under the
 * title 昨日云币收益.
 */
package com.fenvizo.pay.activity;

import android.os.Bundle;

import com.fenvizo.pay.fragment.YesterdayIncomeListFragment;
import com.fenvizo.pservice.R;

/**
 * 昨日云币收益
 */
public class YesterDayIncomeListActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_host);
		initBaseView();
		mTvTitle.setText("昨日云币收益");
		// Adding only on a fresh start avoids a duplicate after recreation, since the fragment
		// manager restores the first one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_fragment_host, new YesterdayIncomeListFragment("1")).commit();
		}
	}
}
