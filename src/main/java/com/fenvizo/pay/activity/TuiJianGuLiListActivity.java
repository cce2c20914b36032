/*
 * Shows recommendation reward records on three pages inside a ViewPager; each page is a
 * TuiJianRewardListFragment built with "1", "2" or "3" and "m15". Tapping one of three header
 * items moves the pager. Each page change slides the hint bar under the chosen header and gives
 * that header the selected color, while the others get the default one. The hint bar's offset
 * comes from the last selected index and a third of the screen width, both kept in fields between
 * page changes.
 */
package com.fenvizo.pay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvizo.pay.fragment.BaseFragment;
import com.fenvizo.pay.fragment.TuiJianRewardListFragment;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import tools.OftenUseTools;

public class TuiJianGuLiListActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener {
	private List<BaseFragment> mListFragments;
	private TuiJianRewardListFragment mRewardListFragmentOne, mRewardListFragmentTwo,
	        mRewardListFragmentThree;
	@ViewInject( R.id.v_hint )
	private View vHint;
	@ViewInject( R.id.v_msg )
	private ViewPager vRewardPager;
	@ViewInject( R.id.rlyt_item_one )
	private RelativeLayout rlytOne;
	@ViewInject( R.id.rlyt_item_two )
	private RelativeLayout rlytTwo;
	@ViewInject( R.id.rlyt_item_three )
	private RelativeLayout rlytThree;
	@ViewInject( R.id.tv_item_one )
	private TextView tvOne;
	@ViewInject( R.id.tv_item_two )
	private TextView tvTwo;
	@ViewInject( R.id.tv_item_three )
	private TextView tvThree;
	private Animation mAnimation;
	private int index = 0;
	/**
	 * Width of one tab, a third of the device width; also the hint bar's step per page.
	 */
	private int width;
	private int checkTrue = R.color.defualt_gold_bg;
	private int checkFalse = R.color.default_black_color;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.my_heart_list );
		ViewUtils.inject( this );
		initView();
		settingTextColor();
	}

	private void initView() {
		initBaseView();
		mTvTitle.setText( "推荐鼓励金" );
		mRewardListFragmentOne = new TuiJianRewardListFragment( "1" , "m15" );
		mRewardListFragmentTwo = new TuiJianRewardListFragment( "2" , "m15" );
		mRewardListFragmentThree = new TuiJianRewardListFragment( "3" , "m15" );
		mListFragments = new ArrayList<BaseFragment>();
		mListFragments.add( mRewardListFragmentOne );
		mListFragments.add( mRewardListFragmentTwo );
		mListFragments.add( mRewardListFragmentThree );
		// A limit of 3 with three pages keeps every fragment alive instead of rebuilding them on
		// swipe.
		vRewardPager.setOffscreenPageLimit( 3 );
		vRewardPager.setAdapter( new PagerFragmentAdapter(
		        getSupportFragmentManager() ) );
		vRewardPager.setOnPageChangeListener( this );
		width = OftenUseTools.getDeviceWidth( this ) / 3;
		rlytOne.setOnClickListener( this );
		rlytTwo.setOnClickListener( this );
		rlytThree.setOnClickListener( this );
		vRewardPager.setCurrentItem( 0 );
	}

	@Override
	public void onClick( View v ) {
		super.onClick( v );
		switch ( v.getId() ) {
			case R.id.rlyt_item_one:
				vRewardPager.setCurrentItem( 0 );
				break;
			case R.id.rlyt_item_two:
				vRewardPager.setCurrentItem( 1 );
				break;
			case R.id.rlyt_item_three:
				vRewardPager.setCurrentItem( 2 );
				break;
			default:
				break;
		}
		// Colors are also refreshed here from the pager's current item after the tap.
		settingTextColor();
	}
	@Override
	public void didSucceed( BaseOperation operation ) {
	}

	@Override
	public void onPageScrolled( int arg0 , float arg1 , int arg2 ) {
	}

	@Override
	public void onPageSelected( int position ) {
		// The bar moves from the old tab to the new one: with width 360, going from page 0 to 2
		// slides it from 0 to 720 pixels.
		mAnimation = new TranslateAnimation( index * width , width * position ,
		        0f , 0f );
		// fillAfter keeps the bar at its end position, since the view itself is not moved. index
		// then becomes the start of the next slide.
		mAnimation.setFillAfter( true );
		mAnimation.setDuration( 300 );
		vHint.startAnimation( mAnimation );
		index = position;
		settingTextColor();
	}

	/**
	 * Resets all three headers to checkFalse, then marks only the current item with checkTrue;
	 * positions outside 0 to 2 leave all three unmarked.
	 */
	private void settingTextColor() {
		int position = vRewardPager.getCurrentItem();
		tvOne.setTextColor( getResources().getColor( checkFalse ) );
		tvTwo.setTextColor( getResources().getColor( checkFalse ) );
		tvThree.setTextColor( getResources().getColor( checkFalse ) );
		switch ( position ) {
			case 0:
				tvOne.setTextColor( getResources().getColor( checkTrue ) );
				break;
			case 1:
				tvTwo.setTextColor( getResources().getColor( checkTrue ) );
				break;
			case 2:
				tvThree.setTextColor( getResources().getColor( checkTrue ) );
				break;
			default:
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged( int arg0 ) {
	}

	public class PagerFragmentAdapter extends FragmentPagerAdapter {

		public PagerFragmentAdapter( FragmentManager fm ) {
			super( fm );
		}
		@Override
		public Fragment getItem( int position ) {
			// Pages come from the prebuilt list in order, so positions 0 to 2 map to the fragments
			// built with "1" to "3".
			return mListFragments.get( position );
		}
		@Override
		public int getCount() {
			return mListFragments.size();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The body is empty, so any String event delivered here has no effect.
	 */
	public void onEventMainThread( String operType ) {
	}
}
