/*
 * Shows the user's withdrawal records as a paged pull-to-refresh list. onCreate shows a waiting
 * dialog and requests page 1. Refresh resets mPage to 1 and load-more advances it before each
 * TiXianListOpearation request. didSucceed replaces the rows on page 1, appends them on later
 * pages and keeps load-more on only while pages remain; didFail stops both indicators.
 */
package com.fenvizo.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvizo.pay.adapter.TiXianListAdapter;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.TiXianListOpearation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import model.Money;

/**
* @ClassName: TiXianListActivity
* @Description: 提现记录列表
*
 */
public class TiXianListActivity extends BaseActivity {
	@ViewInject(R.id.lv_comment_list)
	private AbPullListView mAbPullListView = null;
	private TiXianListAdapter mTiXianListAdapter = null;
	// 数据
	private ArrayList<Money> mMoneyList = new ArrayList<Money>();
	private int mPage = 1;
	private int mCount;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.comment_list );
		ViewUtils.inject( this );
		showWaitingDialog();
		initView();
		getData();
	}
	private void initView() {
		super.initBaseView();
		mTvTitle.setText( R.string.tixian_record );
		mAbPullListView.setPullRefreshEnable( true );
		// Load-more starts off and is turned on only after a reply whose page count is neither 0
		// nor the current page.
		mAbPullListView.setPullLoadEnable( false );
		mAbPullListView.setAbOnListViewListener( new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				mPage = 1;
				getData();
			}
			@Override
			public void onLoadMore() {
				// The page is advanced before the request; didFail gives it back if it fails.
				mPage++;
				getData();
			}
		} );
		mAbPullListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick( AdapterView<?> arg0 , View arg1 , int arg2 , long arg3 ) {
				
			}
		} );
		mTiXianListAdapter = new TiXianListAdapter( mMoneyList , this );
		mAbPullListView.setAdapter( mTiXianListAdapter );
	}
	
	private void getData() {
		TiXianListOpearation opearation = new TiXianListOpearation( String.valueOf(mPage));
		opearation.startPostRequest( this );
	}
	
	@Override
	public void didSucceed( BaseOperation operation ) {
		super.dismissDialog();
		if( operation.getClass().equals( TiXianListOpearation.class )) {
			TiXianListOpearation mTiXianListOpearation = ( TiXianListOpearation ) operation;
			mCount = mTiXianListOpearation.mPageCount;
			// A first-page reply clears the list and binds a fresh adapter over it, so a refresh
			// does not keep old rows.
			if( mMoneyList != null && mPage == 1 ) {
				mMoneyList.clear();
				mTiXianListAdapter = new TiXianListAdapter( mMoneyList , this );
				mAbPullListView.setAdapter( mTiXianListAdapter );
			}
			if( mTiXianListOpearation.mMoneys != null ) {
				mMoneyList.addAll( mTiXianListOpearation.mMoneys );
				mTiXianListAdapter.notifyDataSetChanged();
			}
			// With mCount 3, page 2 leaves load-more on and page 3 turns it off; a count of 0 also
			// turns it off.
			if( mPage == mCount || mCount == 0 ) {
				mAbPullListView.setPullLoadEnable( false );
			} else {
				mAbPullListView.setPullLoadEnable( true );
			}
			
			if( mAbPullListView != null ) {
				try {
					mAbPullListView.stopRefresh();
					mAbPullListView.stopLoadMore();
				} catch ( Exception e ) {
				}
				
			}
		}

	}
	
	@Override
	public void didFail(BaseOperation operation) {
		// A failed load-more gives its page back, and both indicators stop.
		if (mPage > 1) {
			mPage--;
		}
		mAbPullListView.stopRefresh();
		mAbPullListView.stopLoadMore();
	}
}
