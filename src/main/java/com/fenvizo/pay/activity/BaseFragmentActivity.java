package com.fenvizo.pay.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pservice.R;

/**
 * Base of the screens that host fragments: the head view title and back control.
 */
public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
	protected TextView mTvTitle;

	/**
	 * Finds the head view title; the back control finishes the screen.
	 */
	protected void initBaseView() {
		// Must follow setContentView. Unlike BaseActivity, there is no right title or waiting
		// dialog here.
		mTvTitle = (TextView) findViewById(R.id.tv_head_view_title);
		findViewById(R.id.linear_head_view_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	public void onClick(View v) {
	}

	public void didSucceed(BaseOperation operation) {
	}
}
