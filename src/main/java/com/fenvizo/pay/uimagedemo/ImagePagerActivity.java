/*
 * Shows the image URLs from extra image_urls full screen, one per page, starting at extra
 * image_index. Each page is a fresh ImageView, created when the pager asks for it and removed when
 * it drops it. The indicator text "current/total" is refreshed on each page selection and once
 * after the start page is set.
 */
package com.fenvizo.pay.uimagedemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import tools.ImageUtils;

/**
 * 全屏图片浏览，左右滑动切换，底部显示 当前/总数
 */
public class ImagePagerActivity extends Activity {
	@ViewInject(R.id.vp_image_pager)
	private ViewPager mViewPager;
	@ViewInject(R.id.tv_image_pager_indicator)
	private TextView mTvIndicator;

	private ArrayList<String> mUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		ViewUtils.inject(this);
		mUrls = getIntent().getStringArrayListExtra("image_urls");
		// A missing extra becomes an empty list, so getCount returns 0 instead of throwing. The
		// indicator then reads "1/0".
		if (mUrls == null) {
			mUrls = new ArrayList<String>();
		}
		mViewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return mUrls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so identity is the
				// match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ImagePagerActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ImageUtils.imgLoader(ImagePagerActivity.this).displayImage(mUrls.get(position), imageView, ImageUtils.options);
				container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The pager asks for pages again when needed, so dropped views are simply removed.
				container.removeView((View) object);
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		mViewPager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
		// onPageSelected only fires when the page changes, for example not for the default index
		// 0, so the first indicator is set here from the page actually shown.
		showIndicator(mViewPager.getCurrentItem());
	}

	private void showIndicator(int position) {
		mTvIndicator.setText((position + 1) + "/" + mUrls.size());
	}
}
