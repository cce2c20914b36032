/*
 * Shows a paged, pull-to-refresh list of blacklisted shops, filtered by the text typed in the
 * region field. onCreate builds the list and adapter and then requests page 1. A search sets the
 * keyword and goes back to page 1. A refresh also goes back to page 1, and a load-more moves to
 * the next page. Each request calls back into didSucceed or didFail, which read the shared mPage
 * to decide whether to replace or append the rows, whether more pages may be loaded, and which
 * page to give back when a load fails.
 */
package com.fenvizo.pay.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvizo.pay.adapter.CommonAdapter;
import com.fenvizo.pay.adapter.ViewHolder;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.BlackShopListOpearation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import model.Shop;

import tools.ClearEditText;
import tools.ImageUtils;

/**
 * 商家黑名单
 */
public class ShopBlackListActivity extends BaseActivity {
	@ViewInject(R.id.lv_comment_shop_black_list)
	private AbPullListView mAbPullListView = null;
	private List<Shop> mShopList;
	private BaseAdapter mBaseAdapter;
	/**
	 * Page number sent with the next request, starting at 1; it must be set before getData runs,
	 * because didSucceed reads it to choose between clearing and appending.
	 */
	private int mPage = 1;
	/**
	 * Total page count from the last response; 0 means load-more stays off.
	 */
	private int mPageCount;
	// 地区
	@ViewInject(R.id.et_search_address)
	private ClearEditText mCTAddress;
	// 关键字
	private String mKeyWord = "";
	//商家列表总数
	@ViewInject(R.id.tv_black_shop_num)
	private TextView mTvShopNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_black_list);
		ViewUtils.inject(this);
		initView();
		showWaitingDialog();
		getData();
	}

	/**
	 * 搜索
	 * 
	 * @param view
	 */
	@OnClick(R.id.iv_search_address)
	public void search(View view) {
		// Empty input sends no request; the field shakes and a toast asks for a region.
		if (TextUtils.isEmpty(mCTAddress.getText())) {
			mCTAddress.setShakeAnimation();
			showShortToast("请输入查询的地区");
		} else {
			hideKey();
			mKeyWord = mCTAddress.getText().toString();
			// 新的搜索从第一页开始
			mPage = 1;
			showWaitingDialog();
			getData();
		}
	}

	private void getData() {
		// The keyword and the page (as a string) are the request parameters; the result comes back
		// to this activity through didSucceed or didFail.
		BlackShopListOpearation opearation = new BlackShopListOpearation(
				mKeyWord, String.valueOf(mPage));
		opearation.startPostRequest(this);
	}

	private void initView() {
		super.initBaseView();
		mTvTitle.setText("商家信用");
		// 加载列表
		//设置加载进度
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		// 允许下拉
		mAbPullListView.setPullRefreshEnable(true);
		// 禁止手动上拉
		mAbPullListView.setPullLoadEnable(false);

		mShopList = new ArrayList<Shop>();
		mBaseAdapter = new CommonAdapter<Shop>(this, mShopList,
				R.layout.shop_black_list__item) {
			@Override
			public void convert(ViewHolder helper, Shop item) {
                //头像
                ImageView imageView = helper.getView(R.id.iv_shop_list_item_pic);
                // A null or empty avatar URL shows the default image; otherwise the image is
                // loaded from the URL.
                if(item.getFacebook() != null && !item.getFacebook().equals("")){
                    ImageUtils.imgLoader(mContext).displayImage(item.getFacebook(), imageView, ImageUtils.options);
                }else{
                    imageView.setImageResource(R.drawable.moren_one);
                }
                //商家名称
				TextView textViewOne = helper.getView(R.id.tv_shop_list_item_name);
				//商家地址
				TextView textViewTwo = helper.getView(R.id.tv_shop_list_item_address);
                //城市
                TextView tvShengshi = helper.getView(R.id.tv_shop_list_item_shengshi);

				textViewOne.setText(item.getMerchant_name());
                textViewTwo.setText(item.getAddress());
                tvShengshi.setText(item.getProvince() + " " +item.getCity());
			}
		};

		mAbPullListView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.lightgrey)));
		// A divider is set but its height is 0, so rows have no visible line between them.
		mAbPullListView.setDividerHeight(0);
		mAbPullListView.setAdapter(mBaseAdapter);
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				mPage = 1;
				getData();
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request so didSucceed sees the new page; didFail takes it
				// back if the load fails.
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

	// 请求成功
	@Override
	public void didSucceed(BaseOperation operation) {
		dismissDialog();
		if (operation.getClass().equals(BlackShopListOpearation.class)) {
			BlackShopListOpearation getOperation = (BlackShopListOpearation)operation;
			// The page count arrives as a string; a null or non-numeric value makes
			// Integer.valueOf throw before the list is updated.
			mPageCount = Integer.valueOf(getOperation.mPageCount);
			//商家列表总数
            mTvShopNum.setText(getOperation.mTotalNum);
			if (getOperation.mShops != null) {
				// Page 1 replaces the rows and later pages append. For example, loading pages 1
				// and 2 shows both batches, and a refresh then clears them back to one batch.
				if (mShopList != null && mPage == 1) {
					mShopList.clear();
				}
				mShopList.addAll(getOperation.mShops);
				mBaseAdapter.notifyDataSetChanged();
				// For example, page 2 of 3 turns load-more on, page 3 of 3 turns it off, and a
				// page count of 0 always turns it off.
				if (mPageCount == 0 || mPage >= mPageCount) {
					mAbPullListView.setPullLoadEnable(false);
				} else {
					mAbPullListView.setPullLoadEnable(true);
				}
			}
			if (mAbPullListView != null) {
				// Both indicators are stopped whichever one was running, and any exception from
				// the view is ignored.
				try {
					mAbPullListView.stopRefresh();
					mAbPullListView.stopLoadMore();
				} catch (Exception e) {
				}
			}

		}
	}

	// 请求失败
	@Override
	public void didFail(BaseOperation operation) {
		// A failed load-more gives its page back, and both indicators stop.
		if (mPage > 1) {
			// For example, a failed load of page 3 sets mPage back to 2, so the next load-more
			// asks for page 3 again.
			mPage--;
		}
		mAbPullListView.stopRefresh();
		mAbPullListView.stopLoadMore();
	}
}
