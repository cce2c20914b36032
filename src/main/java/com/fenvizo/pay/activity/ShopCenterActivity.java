/*
 * Merchant-center screen whose content is a single header view placed inside a pull-to-refresh
 * list with no data rows. It shows the current user's phone and name and sends taps on the header
 * tiles to other screens or to a placeholder toast. To refresh the user info it runs the login
 * request again with the stored name and password, and on success it replaces the current user. It
 * is registered on EventBus from onCreate to onDestroy, and a SHOPCENTER event reloads the user.
 * Two helpers check level and merchant or partner status to choose between opening a screen and
 * showing a notice dialog.
 */
package com.fenvizo.pay.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvizo.pay.enums.Type;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.LoginOperation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import model.User;

/**
 * 商家中心
 */
public class ShopCenterActivity extends BaseActivity {
	/**
	 * Holds all visible content; the list itself has no adapter rows.
	 */
	private View mHeadView;
	@ViewInject(R.id.lv_comment_list)
	private AbPullListView mAbPullListView;
	private TextView mTvPhone, mTvName, mTvTotalRangli, mTvYesterDayRangli,mTvLeijiRangli;
	/**
	 * Each call to showToastGoldDialog replaces this dialog, and the title listener dismisses
	 * whatever dialog the field holds at that moment.
	 */
	private Dialog mDialogGold;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		ViewUtils.inject(this);
		super.initBaseView();
		// Registered before any request, and unregistered in onDestroy.
		EventBus.getDefault().register(this);
		initViews();
		// initViews must run first because it creates mTvPhone and mTvName; the cached user is
		// shown at once and the network result overwrites it later.
		setUserInfo(User.getCurrentUser());
		getUserInfo();
	}

	private void getUserInfo() {
		// Fetches a fresh profile by logging in again with the stored name and password, so a
		// current user must already exist.
		LoginOperation mLoginOperation = new LoginOperation(User.getCurrentUser()
				.getUser_name(), User.getCurrentUser().getPwd());
		mLoginOperation.startGetRequest(this);
	}

	@SuppressLint("NewApi")
	private void setUserInfo(User user) {
		mTvPhone.setText(user.getMobile());
		mTvName.setText(user.getUser_name());
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// These ids match the header tiles wired in initViews; only the report and
		// order-management tiles open screens, and the other seven show a toast.
		switch (view.getId()) {
		// 待付款
		case R.id.llyt_shop_center_order_one:
			showShortToast("系统开发中...");
			break;
		// 到货提醒
		case R.id.llyt_shop_center_order_two:
			showShortToast("系统开发中...");
			break;
		// 评价订单
		case R.id.llyt_shop_center_order_three:
			showShortToast("系统开发中...");
			break;
		//报单监管
		case R.id.llyt_shop_center_shop_baodan:
			intentActivity(BaoDanListActivity.class);
			break;
		// 订单管理
		case R.id.llyt_shop_center_order_mange:
			intentActivity(ShopBaoDanListActivity.class);
			break;

		// 添加商品
		case R.id.llyt_shop_center_add_goods:
			showShortToast("系统开发中...");
			break;
		// 我的员工
		case R.id.llyt_shop_center_my_worker:
			showShortToast("系统开发中...");
			break;
		// 账户明细
		case R.id.llyt_shop_center_account_detail:
			showShortToast("系统开发中...");
			break;
		case R.id.llyt_shop_center_shop_setting:
			showShortToast("系统开发中...");
			break;

		default:
			break;
		}
	}

	private void intentActivity(Class<?> myclass) {
		Intent intent = new Intent(this, myclass);
		startActivity(intent);
	}

	private void initViews() {
		mTvTitle.setText("商家中心");
		// 设置加载进度
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		// 去掉条目间的分割
		mAbPullListView.setDividerHeight(0);
		mAbPullListView.setPullRefreshEnable(true);
		mAbPullListView.setPullLoadEnable(false);

		// Inflated with no parent, since the list attaches it as a header below.
		mHeadView = LayoutInflater.from(this).inflate(R.layout.shop_center_fragment, null);
		mTvPhone = (TextView) mHeadView.findViewById(R.id.tv_shop_center_phone);
		mTvName = (TextView) mHeadView.findViewById(R.id.tv_shop_center_name);
		mTvTotalRangli = (TextView) mHeadView.findViewById(R.id.tv_shop_center_total_rangli);
		mTvYesterDayRangli = (TextView) mHeadView.findViewById(R.id.tv_shop_center_yester_rangli);
		mTvLeijiRangli = (TextView) mHeadView.findViewById(R.id.tv_shop_center_leijihuishou);
		
		// 报单监管
		LinearLayout bandan = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_center_shop_baodan);
		// 订单管理
		LinearLayout order_manger = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_center_order_mange);
		// 添加商品
		LinearLayout add_goods = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_center_add_goods);
		// 我的员工
		LinearLayout my_worker = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_center_my_worker);
		// 账户明细
		LinearLayout account_detail = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_center_account_detail);
		// 商家设置
		LinearLayout shop_setting = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_center_shop_setting);

		// 待付款
		LinearLayout order_one = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_center_order_one);
		// 到货提醒
		LinearLayout order_two = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_center_order_two);
		// 评价订单
		LinearLayout order_three = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_center_order_three);
		
		// The activity is the listener, so every tile tap goes to onClick above.
		bandan.setOnClickListener(this);
		order_manger.setOnClickListener(this);
		add_goods.setOnClickListener(this);
		my_worker.setOnClickListener(this);
		account_detail.setOnClickListener(this);
		shop_setting.setOnClickListener(this);

		order_one.setOnClickListener(this);
		order_two.setOnClickListener(this);
		order_three.setOnClickListener(this);
		
		// The header is added before setAdapter, as ListView needs on older Android; the null
		// adapter leaves only the header.
		mAbPullListView.addHeaderView(mHeadView, null, true);
		mAbPullListView.setAdapter(null);

		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh runs the login request again; load-more is off, so onLoadMore
				// does nothing.
				getUserInfo();
			}

			@Override
			public void onLoadMore() {

			}

		});
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		dismissDialog();
		// Only a login result updates the user, but the refresh indicator stops after any
		// successful operation.
		if (operation.getClass().equals(LoginOperation.class)) {
			LoginOperation mOperation = (LoginOperation) operation;
			User mUser = mOperation.mUser;
			// The password from the operation is copied onto the new user so later calls to
			// getUserInfo can log in again.
			mUser.setPwd(mOperation.mPwd);
			User.setCurrentUser(mUser);
			setUserInfo(mUser);
		}
		try {
			mAbPullListView.stopRefresh();
		} catch (Exception e) {
		}
	}

	@Override
	public void didFail(BaseOperation operation) {
		// On failure the last user info stays on screen.
		mAbPullListView.stopRefresh();
	}

	public void onEventMainThread(String operType) {
		// Only a String event equal to the SHOPCENTER value reloads the user; any other string is
		// ignored.
		if (operType.equals(Type.SHOPCENTER.getValue())) {
			getUserInfo();
		}
	}

	// 用户专享及商家专享-跳转
	private void intentGoldActivity(Class<?> myclass, String type) {
			// 判断用户等级
			if (User.getCurrentUser().getLevel() != null
					&& (User.getCurrentUser().getLevel().equals(Type.Gold.getValue()) || User
							.getCurrentUser().getLevel().equals(Type.VIP.getValue()))) {

				// 商家等级
				if (type.equals("shop")
						&& User.getCurrentUser().getIs_merchant() != null
						&& User.getCurrentUser().getIs_merchant().equals("1")) {
					// Gold or VIP users get the dialog if type is shop and merchant status is 1 or
					// 2, or if type is partner and partner level is 5; otherwise the screen opens.
					// Users of any other level, or with no level, get the dialog. For example, a
					// VIP user with type partner and partner level 3 opens the screen.
					showToastGoldDialog(type);
				} else if (type.equals("shop")
						&& User.getCurrentUser().getIs_merchant() != null
						&& User.getCurrentUser().getIs_merchant().equals("2")) {
					showToastGoldDialog(type);
				}
				// 合作人
				else if (type.equals("partner")
						&& User.getCurrentUser().getParterlevel() != null
						&& User
								.getCurrentUser()
								.getParterlevel()
								.equals("5")) {
					showToastGoldDialog(type);
				} else {
					Intent intent = new Intent(this, myclass);
					startActivity(intent);
				}
			} else {
				showToastGoldDialog(type);
			}

	}

	// 申请合伙人专享-跳转
	private void intentPartnerActivity(Class<?> myclass, String type) {
			// 判断用户等级
			if (User.getCurrentUser().getLevel() != null
					&& User.getCurrentUser().getLevel()
							.equals(Type.Gold.getValue())) {

				// 商家等级
				if (type.equals("shop")
						&& User.getCurrentUser().getIs_merchant() != null
						&& User.getCurrentUser().getIs_merchant().equals("1")) {
					// Same checks as the helper above, except only Gold level passes the first
					// test, so a VIP user always gets the dialog.
					showToastGoldDialog(type);
				} else if (type.equals("shop")
						&& User.getCurrentUser().getIs_merchant() != null
						&& User.getCurrentUser().getIs_merchant().equals("2")) {
					showToastGoldDialog(type);
				}
				// 申请合伙人级别
				else if (type.equals("partner")
						&& User.getCurrentUser().getParterlevel() != null
						&& User
								.getCurrentUser()
								.getParterlevel()
								.equals("5")) {
					showToastGoldDialog(type);
				} else {
					Intent intent = new Intent(this, myclass);
					startActivity(intent);
				}
			} else {
				showToastGoldDialog(type);
			}
	}

	private void showToastGoldDialog(String type) {
		// A new dialog is built on each call.
		mDialogGold = new Dialog(this, R.style.dialog_toast);
		mDialogGold.setContentView(R.layout.auth_shop_dialog);
		mDialogGold.show();
		TextView title = (TextView) mDialogGold.findViewById(R.id.tv_auth_shop);
		TextView content = (TextView) mDialogGold
				.findViewById(R.id.tv_auth_shop_content);
		// 商家专享
		if (type.equals("shop")) {
			// 商家专享内容
			if (User.getCurrentUser().getIs_merchant() != null
					&& User.getCurrentUser().getIs_merchant().equals("1")) {
				// For shop, the text depends on merchant status: 1, then 2 (under review), then
				// anything else. Partner level 5 shows the applying text. Every other case, for
				// example type partner with no partner level, shows the partner text.
				content.setText(R.string.isshop_gold_toast);
			} else if (User.getCurrentUser().getIs_merchant() != null
					&& User.getCurrentUser().getIs_merchant().equals("2")) {
				content.setText("商户正在审核中");
			} else {
				content.setText(R.string.shop_gold_toast);
			}
		} else if (type.equals("partner")
				&& User.getCurrentUser().getParterlevel() != null
				&& User.getCurrentUser().getParterlevel().equals("5")) {
			// 申请合伙人
			content.setText(R.string.applying);
		} else {
			content.setText(R.string.partner_gold_toast);
		}

		// Tapping the title closes the dialog.
		title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialogGold.dismiss();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}
}
