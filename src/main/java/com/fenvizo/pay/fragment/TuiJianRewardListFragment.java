/*
 * Shows a paged list of reward Money rows, requested by YuEOpearation with two type values and a
 * page number. The header shows a grand total plus yesterday's total and two further totals.
 * onCreateView builds the view once and runs initView, and getData posts the request for the
 * current mPage. didSucceed refreshes the header totals and merges the rows, replacing them on
 * page 1 and appending later pages. didFail stops the indicators and returns a failed load-more
 * page. Load-more is enabled only while mPage is below the reported page count.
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
import com.fenvizo.pay.operation.YuEOpearation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import model.Money;

import tools.OftenUseTools;

public class TuiJianRewardListFragment extends BaseFragment {

	/**
	 * Wraps mMoneyList directly; every change to the list is followed by notifyDataSetChanged.
	 */
	private BaseAdapter mBaseAdapter;

	private View mHeadView;
	
	private TextView mTvYesterdayMoney;
	private TextView mTvSWDLMoney;
	private TextView mTvHHRMoney;
	private TextView mTvDJRLZongShu;
	private TextView mTvYRLZongShu;
	private TextView mTilteOne;
	private TextView mTitlteTwo;
	private TextView mTitltThree;
	
	
	@ViewInject(R.id.lv_comment_list)
	private AbPullListView mAbPullListView = null;
	private List<Money> mMoneyList;

	// 用来记录下当前是第几页
	private int mPage = 1;
	// 用来记录一共多少页
	private int mPageCount;
	private String mType = "";
	private String mTypeTwo ="";

	public TuiJianRewardListFragment() {
	}

	/**
	 * Both type values are sent on every request and are kept for the life of the fragment, in
	 * the arguments too, so a fragment that the system recreates reads them back in onCreateView.
	 */
	public TuiJianRewardListFragment(String type,String typeTwo) {
		mType = type;
		mTypeTwo=typeTwo;
		Bundle args = new Bundle();
		args.putString("type", type);
		args.putString("typeTwo", typeTwo);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The build runs only when no cached root exists, so a recreated view reuses the rows
		// already loaded instead of fetching again.
		if (mRootView == null) {
			mType = getArguments().getString("type");
			mTypeTwo = getArguments().getString("typeTwo");
			mRootView = inflater.inflate(R.layout.comment_list_no_title, container, false);
			ViewUtils.inject(this, mRootView);

			initView();
			showWaittingDialog();
			getData();
		}

		// Detaches the cached root from any previous parent before it is returned, since a view
		// can have only one parent.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}

		return mRootView;
	}

	private void getData() {
		// The argument order is type, page, then the second type. The page is read at call time.
		YuEOpearation getListOperation = new YuEOpearation(mType, String.valueOf(mPage),mTypeTwo);
		getListOperation.startPostRequest(this);
	}

	private void initView() {
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullListView.setPullRefreshEnable(true);
		// Off until a reply reports more than one page.
		mAbPullListView.setPullLoadEnable(false);

		mHeadView = LayoutInflater.from(getActivity()).inflate(
				R.layout.my_yue_head, null);
		
		RelativeLayout mRlHead = (RelativeLayout) mHeadView.findViewById(R.id.rlyt_herat_head_bg);
		
		mTvYesterdayMoney = (TextView)mHeadView.findViewById(R.id.tv_yesterday_total);
		mTvSWDLMoney = (TextView)mHeadView.findViewById(R.id.tv_swdl_total);
		mTvHHRMoney = (TextView)mHeadView.findViewById(R.id.tv_hhr_total);
		mTvDJRLZongShu = (TextView)mHeadView.findViewById(R.id.tv_my_heart_list_tilte);
		// Sets the header title text; mTvYRLZongShu below receives the grand total from each
		// reply.
		mTvDJRLZongShu.setText("总鼓励金");
		mTvYRLZongShu = (TextView)mHeadView.findViewById(R.id.tv_my_heart_num);
		
		
		mTilteOne = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_one);
		mTitlteTwo = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_two);
		mTitltThree = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_three);
		// Column titles read type, date and amount, matching the order convert fills in.
		mTilteOne.setText("类型");
		mTitlteTwo.setText("日期");
		mTitltThree.setText("金额");

		
		int width = OftenUseTools.getDeviceWidth(getActivity());
		// The header band is 26% of the device width, truncated: 720 px gives 187 (from 187.2).
		int heigth = (int) (0.26 * width);
		mRlHead.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heigth));
		
		// Added before the adapter is set. The header occupies position 0 of the list.
		mAbPullListView.addHeaderView(mHeadView, null, true);

		mMoneyList = new ArrayList<Money>();

		mBaseAdapter = new CommonAdapter<Money>(getActivity(), mMoneyList,
				R.layout.my_heart_item) {

			@Override
			public void convert(ViewHolder helper, Money item) {
				TextView textViewOne = helper.getView(R.id.tv_my_heart_type);
				TextView textViewTwo = helper.getView(R.id.tv_my_heart_date);
				TextView textViewThree = helper.getView(R.id.tv_my_heart_num);

				// The first two columns are grey and the amount is gold. The colours are set on
				// every bind, so recycled rows always match.
				textViewOne.setTextColor(getResources().getColor(R.color.defualt_gray));
				textViewTwo.setTextColor(getResources().getColor(R.color.defualt_gray));
				textViewThree.setTextColor(getResources().getColor(R.color.defualt_gold_bg));
				
				// Values are shown as received, with no fallback for null or empty text.
				textViewOne.setText(item.getType());
				textViewTwo.setText(item.getLog_time());
				textViewThree.setText(item.getMoney());
			}
		};

		mAbPullListView.setDivider(new ColorDrawable(
				getResources().getColor(R.color.lightgrey)));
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

		// Replies of any other class leave the list and indicators untouched.
		if (operation.getClass().equals(YuEOpearation.class)) {

			YuEOpearation getOperation = (YuEOpearation) operation;
			// The page count arrives as text and must parse as an integer.
			mPageCount = Integer.valueOf(getOperation.mPageCount);
			
			// The four header totals are rewritten on every successful reply, load-more pages
			// included.
			mTvYRLZongShu.setText(getOperation.mTotlaMoney);
			mTvYesterdayMoney.setText(getOperation.mYeaterdayTotlaMoney);
			mTvSWDLMoney.setText(getOperation.mSSDLTotlaMoney);
			mTvHHRMoney.setText(getOperation.mHHRTotlaMoney);
			
			if (getOperation.mMoneys != null) {
				
				// Page 1, from the first load or a refresh, clears old rows. Higher pages add to
				// them.
				if (mMoneyList != null && mPage == 1) {
					mMoneyList.clear();
				}
				
				mMoneyList.addAll(getOperation.mMoneys);
				mBaseAdapter.notifyDataSetChanged();

				// With 5 pages, pages 1 to 4 keep load-more on and page 5 turns it off. A count of
				// 0 disables it.
				if (mPageCount == 0 || mPage >= mPageCount) {
					mAbPullListView.setPullLoadEnable(false);
				} else {
					mAbPullListView.setPullLoadEnable(true);
				}
			}
			// Stops both indicators whichever gesture started the request. Exceptions here are
			// discarded.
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
