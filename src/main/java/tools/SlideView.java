/*
 * Shows a list of page views in a ViewPager with a row of dots over its bottom edge: setmListView
 * supplies the pages, initData snapshots them into a new adapter and one dot per page, and the
 * pager's page listener recolours the dots. Auto-play repeatedly posts a task on a Handler created
 * with the view that turns one page every four seconds, wrapping to the first, and only while the
 * view is attached.
 */
package tools;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 可左右滑动的页面（ViewPager），底部可显示焦点小圆点，可自动轮播。
 * 用法：setmListView 给出页面，initData 建立页面和小圆点（可再次调用以重建）。
 * 页面里子控件自己的点击事件照常响应。
 */
public class SlideView extends FrameLayout {

	/** 自动轮播间隔（毫秒） */
	private static final int PLAY_DELAY = 4000;

	protected Handler mHandler;
	private ArrayList<View> mListView = new ArrayList<View>();
	private boolean mIsOpenReset;
	private boolean mAutoPlay;
	private final ViewPager mViewPager;
	private final LinearLayout mLlytSign;
	private final Handler mPlayHandler = new Handler();
	/**
	 * Reposts itself after every run, so one post keeps it going until removeCallbacks; with 0 or
	 * 1 page it only reposts.
	 */
	private final Runnable mPlayTask = new Runnable() {
		@Override
		public void run() {
			int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
			if (count > 1) {
				// With 3 pages, item 2 advances to (2 + 1) % 3 = 0.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
			}
			mPlayHandler.postDelayed(this, PLAY_DELAY);
		}
	};

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mLlytSign = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = dp(8);
		mLlytSign.setVisibility(View.GONE);
		addView(mLlytSign, lp);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectSign(position);
			}
		});
	}

	public void setmListView(ArrayList<View> listView) {
		mListView = listView;
	}

	/** true：每次 initData 重建后回到第一页；false：停留在原来的页 */
	public void setIsOpenReset(boolean isOpenReset) {
		mIsOpenReset = isOpenReset;
	}

	/** 是否每隔几秒自动翻到下一页（最后一页之后回到第一页） */
	public void setAutoPlay(boolean autoPlay) {
		mAutoPlay = autoPlay;
		// Removed first so repeated calls never queue the task twice.
		mPlayHandler.removeCallbacks(mPlayTask);
		// 只在显示在窗口上时轮播，onAttachedToWindow 会重新开始
		if (autoPlay && isAttachedToWindow()) {
			mPlayHandler.postDelayed(mPlayTask, PLAY_DELAY);
		}
	}

	/** 是否显示焦点小圆点 */
	public void setIsDisplaySign(boolean isDisplaySign) {
		mLlytSign.setVisibility(isDisplaySign ? View.VISIBLE : View.GONE);
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/** 当前页，从 0 开始，对应页面列表的下标 */
	public int getCurrentItem() {
		return mViewPager.getCurrentItem();
	}

	/** 按当前的页面列表重建页面和小圆点 */
	public void initData() {
		int page = mIsOpenReset ? 0 : getCurrentItem();
		// Copies the list so later changes to the list given to setmListView do not alter the
		// adapter's count until initData runs again.
		final ArrayList<View> pages = new ArrayList<View>(mListView);
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = pages.get(position);
				// A page view can still be attached to a container from an earlier adapter, and
				// addView throws on a view that already has a parent.
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mLlytSign.removeAllViews();
		for (int i = 0; i < pages.size(); i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
			lp.leftMargin = dp(3);
			lp.rightMargin = dp(3);
			mLlytSign.addView(new View(getContext()), lp);
		}
		// Clamps the kept page into range: after shrinking from 5 pages to 3, page 4 becomes 2;
		// with no pages, min gives -1 and max turns it into 0.
		page = Math.max(0, Math.min(page, pages.size() - 1));
		mViewPager.setCurrentItem(page, false);
		// Called directly since the new dots have no background until selectSign runs, whether or
		// not the pager fires onPageSelected here.
		selectSign(page);
	}

	private void selectSign(int position) {
		for (int i = 0; i < mLlytSign.getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			// The dot whose index equals position gets the highlight colour; all others get grey.
			dot.setColor(i == position ? 0xffef0028 : 0xffaaaaaa);
			mLlytSign.getChildAt(i).setBackground(dot);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setAutoPlay(mAutoPlay);
	}

	@Override
	protected void onDetachedFromWindow() {
		mPlayHandler.removeCallbacks(mPlayTask);
		super.onDetachedFromWindow();
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 7 dp at density 1.5 gives 10.5 + 0.5 = 11 px.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
