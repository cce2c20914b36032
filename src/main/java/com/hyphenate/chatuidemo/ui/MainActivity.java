/*
 * Hosts the four bottom tabs of the logged-in home screen and swaps one fragment per tab inside
 * R.id.fl_main_content. onCreate first sends a logged-out user to LoginActivity and stops.
 * Otherwise it injects the views, registers with EventBus, picks up any fragments the
 * FragmentManager restored under the tags "tab0" to "tab3", and shows tab 0. selectTab is the one
 * place that adds, shows and hides fragments and recolours the labels; onClick maps a clicked
 * label to its index. A posted string equal to Type.MAIN's value closes the screen, and onDestroy
 * unregisters from the bus.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.fenvizo.pay.activity.BaseFragmentActivity;
import com.fenvizo.pay.activity.LoginActivity;
import com.fenvizo.pay.activity.WebViewActivity;
import com.fenvizo.pay.enums.Type;
import com.fenvizo.pay.fragment.ShopListFragment;
import com.fenvizo.pay.fragment.StatisticsFragment;
import com.fenvizo.pay.fragment.UserCenterFragment;
import com.fenvizo.pay.fragment.UserFragment;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import model.User;

/**
 * 主页面: 商家 / 统计 / 我的 / 个人中心 四个标签
 */
public class MainActivity extends BaseFragmentActivity {
	// 未读聊天消息数
	public static int mChatCount;

	@ViewInject(R.id.tv_main_tab_shop)
	private TextView mTvShop;
	@ViewInject(R.id.tv_main_tab_statistics)
	private TextView mTvStatistics;
	@ViewInject(R.id.tv_main_tab_mine)
	private TextView mTvMine;
	@ViewInject(R.id.tv_main_tab_user)
	private TextView mTvUser;

	/**
	 * Parallel to mFragments: index i in both arrays is the same tab, in the order shop,
	 * statistics, mine, user. onClick, selectTab and newFragment all rely on this order.
	 */
	private TextView[] mTabs;
	// Fragments are created when their tab is first shown; restored ones are found by tag.
	private Fragment[] mFragments = new Fragment[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returning before setContentView means that in this case no views are injected and
		// nothing is registered on the bus.
		if (User.getCurrentUser() == null) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		ViewUtils.inject(this);
		EventBus.getDefault().register(this);
		mTabs = new TextView[] { mTvShop, mTvStatistics, mTvMine, mTvUser };
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setOnClickListener(this);
			// After a configuration change the FragmentManager re-adds its fragments by itself.
			// Finding them here by tag stops selectTab from adding a second copy on top of the
			// restored one.
			mFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
		}
		selectTab(0);
		// 广告链接
		String url = getIntent().getStringExtra("url");
		// A recreated activity keeps the same intent, so without the savedInstanceState check the
		// ad page would open again on every rotation.
		if (savedInstanceState == null && url != null) {
			Intent web = new Intent(this, WebViewActivity.class);
			web.putExtra("URL", url);
			web.putExtra("Title", getIntent().getStringExtra("title"));
			startActivity(web);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		for (int i = 0; i < mTabs.length; i++) {
			if (v == mTabs[i]) {
				selectTab(i);
			}
		}
	}

	/**
	 * Builds a single transaction. The chosen tab's fragment is created and added under the tag
	 * "tab"+index on first use, or shown if it already exists. Every other fragment that exists is
	 * hidden, not removed, so it keeps its state. Example: going from tab 0 to tab 2 for the first
	 * time adds UserCenterFragment as "tab2" and hides tab 0; tab 1 is hidden only if it was
	 * created earlier.
	 */
	private void selectTab(int index) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < mTabs.length; i++) {
			if (i == index) {
				if (mFragments[i] == null) {
					mFragments[i] = newFragment(i);
					ft.add(R.id.fl_main_content, mFragments[i], "tab" + i);
				} else {
					ft.show(mFragments[i]);
				}
			} else if (mFragments[i] != null) {
				ft.hide(mFragments[i]);
			}
			mTabs[i].setTextColor(getResources().getColor(
					i == index ? R.color.defualt_gold_bg : R.color.default_black_color));
		}
		ft.commit();
	}

	/**
	 * Maps an index to a fragment: 0 is the shop list, 1 statistics and 2 the user center. Any
	 * other index, which in practice is 3, gives UserFragment.
	 */
	private Fragment newFragment(int index) {
		switch (index) {
		case 0:
			return new ShopListFragment();
		case 1:
			return new StatisticsFragment();
		case 2:
			return new UserCenterFragment();
		default:
			return new UserFragment();
		}
	}

	/**
	 * 退出登录或升级后关闭主页面
	 */
	public void onEventMainThread(String operType) {
		// Strings with any other value are ignored here.
		if (operType.equals(Type.MAIN.getValue())) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
