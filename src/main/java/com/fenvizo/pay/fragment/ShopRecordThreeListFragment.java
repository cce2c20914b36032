/*
 * Shows one type of shop record as a paged list of Money rows. The header shows a total and three
 * column titles. onCreateView builds the view once and runs initView, then getData posts a
 * ShopRecordOpearation for the type and the current mPage. didSucceed and didFail handle the
 * reply. mPage, mPageCount and mMoneyList are shared across calls: a refresh resets to page 1 and
 * that page replaces the list, while each later page is appended. Load-more is switched on only
 * while pages remain.
 */
package com.fenvizo.pay.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvizo.pay.adapter.CommonAdapter;
import com.fenvizo.pay.adapter.ViewHolder;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.ShopRecordOpearation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import model.Money;

import tools.OftenUseTools;

public class ShopRecordThreeListFragment extends BaseFragment {

	/**
	 * Wraps mMoneyList itself, so each change to the list must be followed by
	 * notifyDataSetChanged.
	 */
	private BaseAdapter mBaseAdapter;

	private View mHeadView;
	private TextView mTvZongShu;
	private TextView mTvZongShuTitle;

	@ViewInject(R.id.lv_comment_list)
	private AbPullListView mAbPullListView = null;
	private List<Money> mMoneyList;

	// 用来记录下当前是第几页
	private int mPage = 1;
	// 用来记录一共多少页
	private int mPageCount;
	private String mType = "";

	public ShopRecordThreeListFragment() {
	}

	/**
	 * The type is passed on every request; the fragment keeps no other filter. It is kept in the
	 * arguments, so a fragment that the system recreates reads it back in onCreateView.
	 */
	public ShopRecordThreeListFragment(String type) {
		mType = type;
		Bundle args = new Bundle();
		args.putString("type", type);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// mRootView outlives a destroyed view, so inflating, injecting and the first load happen
		// only once. Returning to the fragment shows the cached rows without a new request.
		if (mRootView == null) {
			mType = getArguments().getString("type");
			mRootView = inflater.inflate(R.layout.comment_list_no_title, container, false);
			ViewUtils.inject(this, mRootView);

			initView();
			showWaittingDialog();
			getData();
		}

		// The cached root may still be attached to its old container. Detaching it avoids the
		// IllegalStateException a view with a parent throws when it is added again.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}

		return mRootView;
	}

	private void getData() {
		// 获取订单列表
		ShopRecordOpearation opearation = new ShopRecordOpearation(mType, String.valueOf(mPage));
		opearation.startPostRequest(this);
	}

	private void initView() {
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullListView.setPullRefreshEnable(true);
		// Load-more starts off because the page count is unknown until the first reply arrives.
		mAbPullListView.setPullLoadEnable(false);

		mHeadView = LayoutInflater.from(getActivity()).inflate(
				R.layout.my_heart_head, null);
		RelativeLayout mRlHead = (RelativeLayout) mHeadView.findViewById(R.id.rlyt_herat_head_bg);
		mTvZongShu = (TextView) mHeadView.findViewById(R.id.tv_my_heart_num);
		mTvZongShuTitle = (TextView) mHeadView.findViewById(R.id.tv_my_heart_list_tilte);
		mTvZongShuTitle.setText("系列营业总额");

		TextView mTilteOne = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_one);
		TextView mTitlteTwo = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_two);
		TextView mTitltThree = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_three);
		mTilteOne.setText("消费者");
		mTitlteTwo.setText("消费金额");
		mTitltThree.setText("时间");

		int width = OftenUseTools.getDeviceWidth(getActivity());
		// Makes the header 26% of the device width, truncated; for example, 1080 px gives 280
		// (from 280.8).
		int heigth = (int) (0.26 * width);
		mRlHead.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heigth));

		// Added before setAdapter, as ListView requires on older platforms. The header becomes
		// list position 0, so item positions are shifted by one.
		mAbPullListView.addHeaderView(mHeadView, null, true);

		mMoneyList = new ArrayList<Money>();

		mBaseAdapter = new CommonAdapter<Money>(getActivity(), mMoneyList,
				R.layout.my_heart_three_item) {

			@Override
			public void convert(ViewHolder helper, Money item) {
				TextView textViewOne = helper.getView(R.id.tv_my_heart_type);
				TextView textViewTwo = helper.getView(R.id.tv_my_heart_date);
				TextView textViewThree = helper.getView(R.id.tv_my_heart_num);

				textViewTwo.setTextColor(getResources().getColor(R.color.defualt_gold_bg));
				textViewThree.setTextColor(getResources().getColor(R.color.default_black_color));

				// A null or empty user name shows "无" instead of a blank cell.
				if (item.getUser_name() != null && !item.getUser_name().equals("")) {
					textViewOne.setText(item.getUser_name());
				} else {
					textViewOne.setText("无");
				}

				textViewTwo.setText(item.getMoney());
				textViewThree.setText(item.getPay_time());
				
			}
		};

		mAbPullListView.setDivider(new ColorDrawable(
				getResources().getColor(R.color.lightgrey)));
		// A height of 0 hides the divider that was just set.
		mAbPullListView.setDividerHeight(0);
		mAbPullListView.setAdapter(mBaseAdapter);

		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {

			/**
			 * 刷新操作
			 */
			@Override
			public void onRefresh() {
				mPage = 1;
				getData();
			}

			/**
			 * 加载操作
			 */
			@Override
			public void onLoadMore() {
				// The page is increased before the request; didFail gives it back if the load
				// fails.
				mPage++;
				getData();
			}

		});

		mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});

	}

	@Override
	public void didSucceed(BaseOperation operation) {

		dismissDialog();

		// Exact class match, so a subclass of the operation would be ignored here.
		if (operation.getClass().equals(ShopRecordOpearation.class)) {
			ShopRecordOpearation getOperation = (ShopRecordOpearation) operation;
			// The page count arrives as text and must be numeric for this parse.
			mPageCount = Integer.valueOf(getOperation.mPageCount);
			mTvZongShu.setText(getOperation.mTotalMoney);
			if (getOperation.mMoneys != null) {
				// Only page 1 replaces the rows. After a refresh following three loaded pages, the
				// old rows are cleared before page 1 is added.
				if (mMoneyList != null && mPage == 1) {
					mMoneyList.clear();
				}

				mMoneyList.addAll(getOperation.mMoneys);
				mBaseAdapter.notifyDataSetChanged();

				// With mPageCount 3, page 2 leaves load-more on and page 3 turns it off. A count
				// of 0 means there is nothing more to load.
				if (mPageCount == 0 || mPage >= mPageCount) {
					mAbPullListView.setPullLoadEnable(false);
				} else {
					mAbPullListView.setPullLoadEnable(true);
				}
			}

			// Stops whichever indicator is running. Any exception from the list view is swallowed
			// so the reply still completes.
			if (mAbPullListView != null) {
				try {
					mAbPullListView.stopRefresh();
					mAbPullListView.stopLoadMore();
				} catch (Exception e) {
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
