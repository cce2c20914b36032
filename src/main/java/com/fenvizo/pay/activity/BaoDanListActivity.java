/*
 * Hosts a ShopRecordThreeListFragment built with "1" inside the fragment host layout, under the
 * title 报单监管.
 */
package com.fenvizo.pay.activity;

import android.os.Bundle;

import com.fenvizo.pay.fragment.ShopRecordThreeListFragment;
import com.fenvizo.pservice.R;

/**
 * 报单监管
 */
public class BaoDanListActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_host);
		initBaseView();
		mTvTitle.setText("报单监管");
		// Adding only on a fresh start avoids a second copy after recreation, because the fragment
		// manager restores the first one itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_fragment_host, new ShopRecordThreeListFragment("1")).commit();
		}
	}
}
