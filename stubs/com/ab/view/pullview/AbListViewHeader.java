// Stand-in for the andbase library (com.ab.view): the pull-down header of AbPullListView, a spinner
// and a state text whose visible height follows the pull (zero when idle).
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewHeader extends LinearLayout {

	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_REFRESHING = 2;

	private final LinearLayout mContainer;
	private final ProgressBar mProgressBar;
	private final TextView mTvState;

	public AbListViewHeader(Context context) {
		super(context);
		setOrientation(VERTICAL);
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(HORIZONTAL);
		mContainer.setGravity(Gravity.CENTER);
		int size = (int) (30 * getResources().getDisplayMetrics().density);
		mProgressBar = new ProgressBar(context);
		mProgressBar.setIndeterminate(true);
		mContainer.addView(mProgressBar, new LinearLayout.LayoutParams(size, size));
		mTvState = new TextView(context);
		mTvState.setPadding(size / 3, 0, 0, 0);
		mContainer.addView(mTvState, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		setState(STATE_NORMAL);
	}

	public void setHeaderProgressBarDrawable(Drawable drawable) {
		mProgressBar.setIndeterminateDrawable(drawable);
	}

	void setState(int state) {
		if (state == STATE_REFRESHING) {
			mTvState.setText("正在刷新...");
		} else if (state == STATE_READY) {
			mTvState.setText("松开刷新");
		} else {
			mTvState.setText("下拉刷新");
		}
	}

	void setVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
		lp.height = Math.max(0, height);
		mContainer.setLayoutParams(lp);
	}

	int getVisibleHeight() {
		return mContainer.getLayoutParams().height;
	}
}
