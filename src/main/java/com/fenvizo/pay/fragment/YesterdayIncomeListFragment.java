/*
 * Pages through yesterday's bonus records for the type given at construction, with the total shown
 * in a header above the rows. The view is built once, and a waiting dialog is shown while page 1
 * is requested. A pull refresh resets mPage to 1, load more increments it, and each one sends a
 * YesterIncomeOpearation with the type and page. didSucceed replaces the rows on page 1 or appends
 * them on later pages, and keeps load more enabled only while mPage is below the reported page
 * count.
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
import com.fenvizo.pay.operation.YesterIncomeOpearation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import model.Money;

import tools.OftenUseTools;

/**
 *	类描述：昨日奖金明细
 */
public class YesterdayIncomeListFragment extends BaseFragment{
	
	
	@ViewInject(R.id.lv_comment_list) private AbPullListView mAbPullListView = null;
	/**
	 * The 1-based page of the latest request.
	 */
	private int mPage = 1;
	private List<Money> mMoneyList;
	private BaseAdapter mBaseAdapter ;
	
	private String mType = "";

	
	private View mHeadView;
	private TextView mTvZongShu,mTvZongShuTitle;
	/**
	 * The page count from the last success, where 0 turns load more off.
	 */
	private int mPageCount;
	
	/**
	 * The platform uses this no-argument constructor when it recreates the fragment.
	 */
	public YesterdayIncomeListFragment() {
	}

	/**
	 * mType is passed unchanged to every YesterIncomeOpearation request; it is kept in the
	 * arguments, so a fragment that the system recreates reads it back in onCreateView.
	 */
	public YesterdayIncomeListFragment(String type){
		this.mType = type;
		Bundle args = new Bundle();
		args.putString("type", type);
		setArguments(args);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (mRootView == null) {
			// The arguments must be set before this runs, as the type constructor does.
			mType = getArguments().getString("type");
			mRootView = inflater.inflate(R.layout.comment_list_no_title, container, false);
			ViewUtils.inject(this, mRootView);
			initView();
			showWaittingDialog();
			getData();
		}
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}
	
	/**
	 * 昨日奖金明细
	 */
	private void getData() {
		// The page is sent as a decimal string, so mPage 3 becomes "3".
		YesterIncomeOpearation opearation = new YesterIncomeOpearation(mType, String.valueOf(mPage));
		opearation.startPostRequest(YesterdayIncomeListFragment.this);
	}
	
	/**
	 * 描述：初始化数据
	*/
	private void initView() {
		
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullListView.setPullRefreshEnable(true);
		mAbPullListView.setPullLoadEnable(false);
		
		//头布局
		mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.my_heart_head, null);
		RelativeLayout mRlytYesYue = (RelativeLayout)mHeadView.findViewById(R.id.rlyt_herat_head_bg); //背景色
		mTvZongShu = (TextView)mHeadView.findViewById(R.id.tv_my_heart_num);
		mTvZongShuTitle = (TextView)mHeadView.findViewById(R.id.tv_my_heart_list_tilte);
		mTvZongShuTitle.setText("昨日鼓励金(元)");
		int width = OftenUseTools.getDeviceWidth(getActivity());
		// The header height is 26% of the device width, truncated, so a width of 1080 gives 280.
		int heigth = (int)(width * 0.26);
		mRlytYesYue.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, heigth));
		mAbPullListView.addHeaderView(mHeadView, null, true);
		
		mMoneyList = new ArrayList<Money>();
		mBaseAdapter = new CommonAdapter<Money>(getActivity(),mMoneyList,R.layout.my_heart_three_item) {

			@Override
			public void convert(ViewHolder helper, Money item) {
				
				TextView textViewOne  = helper.getView(R.id.tv_my_heart_type);    //第一个TextView
				TextView textViewTwo  = helper.getView(R.id.tv_my_heart_date);    //第二个TextView
				TextView textViewThree  = helper.getView(R.id.tv_my_heart_num);    //第三个TextView
				
				textViewOne.setText(item.getType());
				textViewTwo.setText(item.getTime());
				textViewThree.setText(item.getMoney());
			}
		};
		
		mAbPullListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey))); //颜色
		mAbPullListView.setDividerHeight(0); //高度
		mAbPullListView.setAdapter(mBaseAdapter); // 设置adapater适配器
		//下拉监听
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
			
			@Override
			public void onRefresh() {
				mPage = 1;
				getData();
			}
			
			@Override
			public void onLoadMore() {
				// The page is raised before the request, and didFail lowers it again if the load
				// fails.
				mPage ++ ;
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
		//完成
		if(operation.getClass().equals(YesterIncomeOpearation.class)){
			YesterIncomeOpearation getOperation = (YesterIncomeOpearation)operation;
			// A page count that is not a number throws before any rows change.
			mPageCount = Integer.valueOf(getOperation.mPageCount);
			mTvZongShu.setText(getOperation.mTotlaMoney);
			if(getOperation.mMoneys != null){
				// For example, with 3 pages, after page 2 load more stays on because 2 < 3, and
				// after page 3 it turns off.
				if(mMoneyList != null && mPage==1){
					mMoneyList.clear();
				}
				mMoneyList.addAll(getOperation.mMoneys);
				mBaseAdapter.notifyDataSetChanged();
				if(mPageCount != 0 && mPage < mPageCount){
					mAbPullListView.setPullLoadEnable(true);
				}else{
					mAbPullListView.setPullLoadEnable(false);
				}
			}
			// When mMoneys is null, the old rows and the load-more state stay as they were, and
			// only the indicators stop.
			if(mAbPullListView != null ){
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
		//失败
		// A failed load-more gives its page back, and both indicators stop.
		if (mPage > 1) {
			mPage--;
		}
		mAbPullListView.stopRefresh();
		mAbPullListView.stopLoadMore();
	}
}
