/*
 * Shows a paged list of referral-reward money entries under a header of totals, loaded from the
 * server by a YuEOpearation request. onCreate builds the views and sends the first request for
 * page 1. Pull-to-refresh resets mPage to 1 and load-more increments it, and both then call
 * getData again. didSucceed fills the header totals, replaces the list on page 1 or appends on
 * later pages, and uses the reported page count to decide whether load-more stays on. mPage is
 * shared state: each request reads it, and didFail rolls it back so a failed load-more asks for
 * the same page next time.
 */
package com.fenvizo.pay.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * @ClassName: TuiJianRewardListActivity
 * @Description: 推荐鼓励金
 * 
 */
public class TuiJianRewardListActivity extends BaseActivity {

	/**
	 * Set by ViewUtils.inject in onCreate, so it is null until then and initView must run after
	 * the inject call.
	 */
	@ViewInject(R.id.lv_comment_list)
	private AbPullListView mAbPullListView = null;

	/**
	 * A value of 1 means a fresh load that replaces the list in didSucceed; any larger value
	 * appends to it.
	 */
	private int mPage = 1;//获取数据页面初始
	
	/**
	 * The adapter is built on this same list instance, so it is only cleared and added to, and
	 * notifyDataSetChanged makes each change visible.
	 */
	private List<Money> mMoneyList;//鼓励金数据
	private BaseAdapter mBaseAdapter;//适配器
	/**
	 * Read from the response in didSucceed; 0 is treated as having no further page.
	 */
	private int mPageCount;//总页数
	
	private View mHeadView;//头部
	private TextView mTvDJRLZongShu;//总鼓励金标题
	private TextView mTvYRLZongShu;//总鼓励金金额
	private TextView mTvYesterdayMoney;//昨日总额
	private TextView mTitltThree;//列表名称第三列
	private TextView mTilteOne;
	private TextView mTitlteTwo;
	private TextView mTvSWDLMoney;
	private TextView mTvHHRMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		// Injection must happen before initView, which reads the injected list view.
		ViewUtils.inject(this);
		initView();
		//显示加载框
		showWaitingDialog();
		//获取推荐鼓励金数据
		getData();

	}
	

	/**
	 * @方法名： getData
	 * @描述：  获取推荐鼓励金数据
	 */
	private void getData(){
		//发送post请求鼓励金列表
		YuEOpearation getListOperation = new YuEOpearation("1",String.valueOf(mPage),"m15");
		// The response comes back to this activity's didSucceed or didFail.
		getListOperation.startPostRequest(this);
	}
	
	
	/**
	 * @方法名： initView
	 * @描述：  初始化头部和列表，并做相关界面显示
	 */
	private void initView() {
		//设置头部标题
		initBaseView();
		mTvTitle.setText("推荐鼓励金");
		//下拉显示样式
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		//设置上拉下拉功能
		mAbPullListView.setPullRefreshEnable(true);
		// Load-more starts off and is switched on only once didSucceed learns there is a further
		// page.
		mAbPullListView.setPullLoadEnable(false);
		
		//填充头部
		mHeadView = LayoutInflater.from(this).inflate(R.layout.my_yue_head, null);

		//初始化头部界面
		RelativeLayout relativeLayout = (RelativeLayout) mHeadView.findViewById(R.id.rlyt_herat_head_bg);
		
		mTvYesterdayMoney = (TextView) mHeadView.findViewById(R.id.tv_yesterday_total);
		mTvSWDLMoney = (TextView) mHeadView.findViewById(R.id.tv_swdl_total);
		mTvHHRMoney = (TextView) mHeadView.findViewById(R.id.tv_hhr_total);
		
		mTvDJRLZongShu = (TextView) mHeadView.findViewById(R.id.tv_my_heart_list_tilte);
		mTvDJRLZongShu.setText("总鼓励金");
		mTvYRLZongShu = (TextView) mHeadView.findViewById(R.id.tv_my_heart_num);
		
		mTilteOne = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_one);
		mTitlteTwo = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_two);
		mTitltThree = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_three);
		mTilteOne.setText("类型");
		mTitlteTwo.setText("日期");
		mTitltThree.setText("金额");
		
		int width = OftenUseTools.getDeviceWidth(this);
		// The header background is 26% of the device width, e.g. a 1080 px wide screen gives (int)
		// 280.8 = 280 px.
		int heigth = (int) (width*0.26);
		
		//设置显示内容界面大小
		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,heigth));
		//添加头部到listview
		mAbPullListView.addHeaderView(mHeadView,null,true);
		
		//初始化鼓励金列表
		mMoneyList = new ArrayList<Money>();
		//添加适配器
		mBaseAdapter = new CommonAdapter<Money>(this,mMoneyList,R.layout.my_heart_item) {
			// Fills one row's type, date and amount columns from its Money item and sets their
			// colors.
			@Override
			public void convert(ViewHolder helper, Money item) {
				//列表界面显示数据
				TextView textViewOne = helper.getView(R.id.tv_my_heart_type);
				TextView textViewTwo = helper.getView(R.id.tv_my_heart_date);
				TextView textViewThree = helper.getView(R.id.tv_my_heart_num);
				//列表界面显示颜色
				textViewOne.setTextColor(getResources().getColor(R.color.defualt_gray));
				textViewTwo.setTextColor(getResources().getColor(R.color.defualt_gray));
				textViewThree.setTextColor(getResources().getColor(R.color.defualt_gold_bg));
				
				//类型
				textViewOne.setText(item.getType());
				textViewTwo.setText(item.getLog_time());
				//金额
				textViewThree.setText(item.getMoney());
			}
		};
		
		//设置listview列表属性
		//设置分割线颜色
		mAbPullListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey)));
		//设置分割线高度
		mAbPullListView.setDividerHeight(0);
		//添加适配器
		mAbPullListView.setAdapter(mBaseAdapter);
		
		//设置监听事件
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
			
			// Resetting to page 1 makes didSucceed clear the old rows before adding the new ones.
			@Override
			public void onRefresh() {
				//下拉刷新
				mPage = 1;
				getData();
			}
			
			// Reachable only after didSucceed has enabled load-more.
			@Override
			public void onLoadMore() {
				//上拉加载更多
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
		// 关闭等待对话框
		dismissDialog();
		// Only YuEOpearation results are handled; a result of any other operation type changes
		// nothing here.
		if(operation.getClass().equals(YuEOpearation.class)) {
			//推荐鼓励金
			YuEOpearation getOperation = (YuEOpearation) operation;
			//获取总页数
			mPageCount = Integer.valueOf(getOperation.mPageCount);
			
			mTvYRLZongShu.setText(getOperation.mTotlaMoney);
			mTvYesterdayMoney.setText(getOperation.mYeaterdayTotlaMoney);
			mTvSWDLMoney.setText(getOperation.mSSDLTotlaMoney);
			mTvHHRMoney.setText(getOperation.mHHRTotlaMoney);
			
			//列表有数据替换显示并刷新
			if(getOperation.mMoneys != null) {
				// Page 1 replaces the rows, e.g. after a refresh; page 2 or later keeps them and
				// appends the new ones.
				if (mMoneyList != null && mPage == 1) {
					mMoneyList.clear();
				}
				//添加数据
				mMoneyList.addAll(getOperation.mMoneys);
				mBaseAdapter.notifyDataSetChanged();
				//还有下一页时显示加载更多，否则隐藏
				if(mPageCount != 0 && mPage < mPageCount) {
					mAbPullListView.setPullLoadEnable(true);
				}else {
					mAbPullListView.setPullLoadEnable(false);
				}
			}
			
			//停止刷新and加载更多，如果出现异常，忽略
			if(mAbPullListView != null) {
				// Both indicators are stopped because this callback does not know whether a
				// refresh or a load-more started the request.
				try {
					mAbPullListView.stopRefresh();
					mAbPullListView.stopLoadMore();
				}catch(Exception e) {
				}
			}
		}
	}

	@Override
	public void didFail(BaseOperation operation) {
		// A failed load-more gives its page back, and both indicators stop.
		if (mPage > 1) {
			// E.g. a load-more from page 2 raises mPage to 3; if it fails, mPage drops back to 2,
			// so the next load-more asks for page 3 again.
			mPage--;
		}
		mAbPullListView.stopRefresh();
		mAbPullListView.stopLoadMore();
	}
}
