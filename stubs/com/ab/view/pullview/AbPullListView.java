// Stand-in for the andbase library (com.ab.view): a ListView with pull-down refresh and a load-more
// footer. The pull header is ListView header row 0 (added in the constructor, zero height when
// idle); the footer is added on the first setAdapter, so neither shifts the data positions.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;

public class AbPullListView extends ListView implements AbsListView.OnScrollListener {

	/** A pull moves the header by the finger distance divided by this. */
	private static final float OFFSET_RATIO = 1.8f;

	private final AbListViewHeader mHeaderView;
	private final LinearLayout mFooterView;
	private final TextView mTvFooter;
	private final int mRefreshHeight;

	private AbOnListViewListener mListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mRefreshing;
	private boolean mLoading;
	private boolean mFooterAdded;
	private float mLastY = -1;

	public AbPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);

		mHeaderView = new AbListViewHeader(context);
		addHeaderView(mHeaderView, null, false);

		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mTvFooter = new TextView(context);
		int padding = mRefreshHeight / 5;
		mTvFooter.setPadding(padding, padding, padding, padding);
		mTvFooter.setGravity(Gravity.CENTER);
		mTvFooter.setText("加载更多");
		mTvFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterView.addView(mTvFooter, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public AbListViewHeader getHeaderView() {
		return mHeaderView;
	}

	public void setAbOnListViewListener(AbOnListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mTvFooter.setVisibility(enable ? VISIBLE : GONE);
	}

	/** Ends a refresh and collapses the header; harmless when no refresh is running. */
	public void stopRefresh() {
		mRefreshing = false;
		mHeaderView.setState(AbListViewHeader.STATE_NORMAL);
		mHeaderView.setVisibleHeight(0);
	}

	/** Ends a load-more; harmless when none is running. */
	public void stopLoadMore() {
		mLoading = false;
		mTvFooter.setText("加载更多");
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mLoading) {
			return;
		}
		mLoading = true;
		mTvFooter.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int height = mHeaderView.getVisibleHeight();
			if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
					&& (height > 0 || deltaY > 0)) {
				height = Math.max(0, (int) (height + deltaY / OFFSET_RATIO));
				mHeaderView.setVisibleHeight(height);
				mHeaderView.setState(height >= mRefreshHeight
						? AbListViewHeader.STATE_READY : AbListViewHeader.STATE_NORMAL);
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A pull released past the threshold starts a refresh.
			mLastY = -1;
			if (!mRefreshing && mHeaderView.getVisibleHeight() > 0) {
				if (mEnablePullRefresh && mHeaderView.getVisibleHeight() >= mRefreshHeight) {
					mRefreshing = true;
					mHeaderView.setState(AbListViewHeader.STATE_REFRESHING);
					mHeaderView.setVisibleHeight(mRefreshHeight);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					mHeaderView.setState(AbListViewHeader.STATE_NORMAL);
					mHeaderView.setVisibleHeight(0);
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The footer is the last row: once it is on screen, the next page is asked for.
		if (mFooterAdded && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}
}
