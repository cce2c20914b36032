/*
 * Shows the logged-in user's profile header above an empty pull-to-refresh list, and sends header
 * taps to other screens. The header holds the phone number, membership badge, balance, earnings
 * and referrer. It is first drawn from the cached User.getCurrentUser. getUserInfo then repeats
 * the login request with the stored name and password, and didSucceed saves the returned user as
 * current and redraws the header. A refresh comes from either a pull gesture or an EventBus string
 * event equal to Type.USER. That is why the activity registers with EventBus in onCreate and
 * unregisters in onDestroy. Logout goes through a confirm dialog and DemoHelper.logout, then
 * clears the saved credentials and opens the login screen.
 */
package com.fenvizo.pay.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvizo.pay.enums.Type;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.LoginOperation;
import com.fenvizo.pservice.R;
import com.fenvizo.pservice.app.MyApplication;
import com.hyphenate.EMCallBack;
import com.hyphenate.chatuidemo.DemoHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import model.User;

/**
 * @ClassName: UserCenterActivity
 * @Description: 用户中心
 */
public class UserCenterActivity extends BaseActivity {

	/** listview */
	@ViewInject(R.id.lv_comment_list)
	private AbPullListView mAbPullListView;

	@ViewInject(R.id.img_user_head_view_rigth)
	private ImageView mIVRigth;

	/** 头部 */
	private View mHeadView;
	/** 信息展示 */
	private TextView mTvPhone;
	private TextView mTvPanter;
	private TextView mTvTuijian;
	/** 星星余额 */
	private TextView mTvYuE;
	private TextView mTvXingXing;// 我的星星数量
	private TextView mTvXingYuan;// 我的心愿数量
	private TextView mTvYesYue;// 昨日收益
	private TextView mTvYesYueTol;// 累计收益
	
	/** 用户身份 */
	private ImageView mIvShengFen;

	/** 左右按钮 */
	@ViewInject(R.id.linear_head_view_back)
	private LinearLayout mLlytBack;
	/** 顶部标题 */
	@ViewInject(R.id.tv_head_view_title)
	private TextView mTvTitle;
	
	/**
	 * A new dialog is created on each exit tap, and its button listeners dismiss whichever dialog
	 * this field holds when they are clicked.
	 */
	private Dialog mDialogExit;
	
	/**
	 * Replaced on each call to showToastGoldDialog; the title's click listener dismisses the
	 * dialog held here.
	 */
	private Dialog mDialogGold;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_comment_list);
		// ViewUtils显示注视事件
		ViewUtils.inject(this);
		// While this screen is alive, any Type.USER string posted on EventBus reaches
		// onEventMainThread and triggers a reload.
		EventBus.getDefault().register(this);
		// Must run before setUserInfo, which writes into the header views that initViews looks up.
		initViews();
		// 设置默认信息
		setUserInfo(User.getCurrentUser());
		// The cached user is shown at once, then replaced when the login response arrives in
		// didSucceed.
		getUserInfo();
	}

	/**
	 * 返回
	 */
	@OnClick(R.id.linear_head_view_back)
	public void back(View v) {
		finish();
	}
	/**
	 * 设置
	 */
	@OnClick(R.id.img_user_head_view_rigth)
	public void rigth(View v) {
		//设置页面
		intentActivity(MoreActivity.class);
	}
	/**
	 * @方法名： getUserInfo
	 * @描述：  获取用户信息
	 */
	private void getUserInfo() {
		// 调用接口登陆接口获取用户信息
		LoginOperation mLoginOperation = new LoginOperation(User
				.getCurrentUser().getUser_name(), User.getCurrentUser()
				.getPwd());
		// The result is delivered to this activity's didSucceed or didFail.
		mLoginOperation.startGetRequest(UserCenterActivity.this);
	}
	
	/**
	 * Later checks overwrite the badge, so partner levels "1" to "4" win over merchant flag "1",
	 * which wins over the membership level. E.g. a Gold user with is_merchant "1" and parterlevel
	 * "2" ends up showing the hehuo image.
	 */
	@SuppressLint("NewApi")
	private void setUserInfo(User user) {
		// 添加用户信息
		mTvPhone.setText("手机号码:" + user.getMobile());
		// 默认为普通会员
		if (user.getLevel() != null) {
			if (user.getLevel().equals(Type.Gold.getValue())) {
				// 显示砖石图标
				mIvShengFen.setImageResource(R.drawable.zuanshi);
			} else if (user.getLevel().equals(Type.VIP.getValue())) {
				mIvShengFen.setImageResource(R.drawable.vip);
			} else {
				mIvShengFen.setImageResource(R.drawable.putong);
			}
		} else {
			// 添加默认图标
			mIvShengFen.setImageResource(R.drawable.putong);
		}
		// 显示商户图标,判断1是商户
		if (user.getIs_merchant() != null
				&& user.getIs_merchant().equals("1")) {
			mIvShengFen.setImageResource(R.drawable.shang);
		}
		// 显示合作商图标
		if (user.getParterlevel() != null
				&& (user.getParterlevel().equals("1")
						|| user.getParterlevel().equals("2")
						|| user.getParterlevel().equals("3") || user
						.getParterlevel().equals("4"))) {
			mIvShengFen.setImageResource(R.drawable.hehuo);
		}
		mTvYuE.setText(user.getUser_money_format());
		mTvXingXing.setText("我的星星:" + user.getCloud_money() + "颗");
		mTvXingYuan.setText("我的心愿:" + user.getHearts() + "颗");
		mTvYesYue.setText("¥" + user.getCashback_money());
		mTvYesYueTol.setText("¥" + user.getAllcashback());
		// The referrer id can be selected only when one is present; a null or empty pid shows " 无"
		// and cannot be selected.
		if (user.getPid() != null && !user.getPid().equals("")) {
			mTvTuijian.setText(user.getPid());
			mTvTuijian.setTextIsSelectable(true);
		} else {
			mTvTuijian.setTextIsSelectable(false);
			mTvTuijian.setText(" 无");
		}
	}

	
	/**
	 * Called for the header rows, because initViews sets this activity as their click listener;
	 * ids not listed fall through to default and do nothing here.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_user_center_exit:
			// 退出登录，先显示toast对话框确定是否退出
			showToastOutDialog();
			break;
		case R.id.llyt_user_my_star:
			// 我的星星账户
			intentActivity(AccountListActivity.class);
			break;
		case R.id.llyt_user_center_chongz:
			// 充值中心
			intentActivity(RechargeActivity.class);
			break;
		case R.id.llyt_user_center_my_code:
			// 我的二维码
			intentActivity(MyCodeActivity.class);
			break;
		case R.id.llyt_user_center_become_agent:
			// 成为代理商
			intentActivity(BecomeVipNewActivity.class);
			break;
		// Partner and shop do not open directly: they go through intentPartnerActivity's
		// eligibility checks first.
		case R.id.llyt_user_center_become_panter:
			// 成为合作商
			intentPartnerActivity(BecomePartnerActivity.class, "partner");
			break;
		case R.id.llyt_user_center_more:
			// 更多
			intentActivity(MoreActivity.class);
			break;
		case R.id.llyt_user_center_become_shop:
			// 成为商家
			intentPartnerActivity(BecomeTraderActivity.class, "shop");
			break;
		case R.id.llyt_user_center_tuijian:
			// 我的推荐
			intentActivity(TuiJianListActivity.class);
			break;
		case R.id.llyt_user_center_my_welfare:
			// 我的公益
			showShortToast("系统开发中...");
			break;
		case R.id.llyt_user_center_my_bank:
			// 银行卡列表
			intentActivity(BankCardListActivity.class);
			break;
		default:
			break;
		}
	}
	/**
	 * @方法名： showToastOutDialog
	 * @描述：  显示退出窗口提示
	 */
	private void showToastOutDialog() {
		// The dialog is shown before its views are looked up and its text and listeners are set.
		mDialogExit = new Dialog(this,R.style.dialog_toast);
		mDialogExit.setContentView(R.layout.auth_name_dialog);
		mDialogExit.show();
		//提示文字
		TextView textView = (TextView) mDialogExit.findViewById(R.id.tv_auth_name_text);
		textView.setText("是否确定退出？");
		//dialog按钮
		Button btnDialogCancel = (Button) mDialogExit.findViewById(R.id.btn_auth_name_calcle);
		Button btnDialogAuth = (Button) mDialogExit.findViewById(R.id.btn_auth_name_sure);
		btnDialogAuth.setText("确定");
	
		
		//点击取消隐藏dialog
		btnDialogCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//隐藏退出提示dialog
				mDialogExit.dismiss();
			}
		});
		//点击确定退出登录
		btnDialogAuth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//隐藏退出提示dialog
				mDialogExit.dismiss();
				//退出登陆
				logout();
			}
		});
	}
	
	/**
	 * @方法名： logout
	 * @描述：  退出登陆
	 */
	void logout() {
		final ProgressDialog pd = new ProgressDialog(this);
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		// The progress dialog cannot be closed by touching outside it, so it stays up until one of
		// the callbacks dismisses it.
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		DemoHelper.getInstance().logout(false,new EMCallBack() {

			// Steps run in order: clear the saved password, drop the current user, notify
			// subscribers with Type.MAIN, open the login screen, then finish this one.
			@Override
			public void onSuccess() {
				pd.dismiss();
				//清除登陆后的密码
				MyApplication.clearPwd(UserCenterActivity.this);
				//清除保存的用户信息
				User.logoutCurrentUser();
				EventBus.getDefault().post(Type.MAIN.getValue());
				// 重新显示登陆页面
				startActivity(new Intent(UserCenterActivity.this,
						LoginActivity.class));

				finish();
			}

			@Override
			public void onError(int code, String message) {
				// The dismiss and the toast are posted to the UI thread from the error callback.
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						Toast.makeText(UserCenterActivity.this, "退出登录失败",
								Toast.LENGTH_SHORT).show();

					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		
	}

	/**
	 * @方法名： intentActivity
	 * @描述：  跳转
	 */
	private void intentActivity(Class<?> myclass) {
		Intent intent = new Intent(this, myclass);
		startActivity(intent);
	}

	/**
	 * ------------------数据设置---------------
	 * 
	 * @方法名： initViews
	 * @描述：  初始化界面
	 */
	private void initViews() {

		// 设置下拉进度的背景
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(
				UserCenterActivity.this.getResources().getDrawable(R.drawable.progress_circular));

		// 设置分割线高度
		mAbPullListView.setDividerHeight(0);
		// 设置上拉下拉功能
		mAbPullListView.setPullRefreshEnable(true);
		// Only pull-to-refresh is used; load-more stays off because the list has no pages.
		mAbPullListView.setPullLoadEnable(false);

		// 添加头部
		mHeadView = LayoutInflater.from(this).inflate(
				R.layout.user_center_fragment, null);

		// 头部按钮
		// 信息设置
		mTvPhone = (TextView) mHeadView
				.findViewById(R.id.tv_center_activity_phone);
		mTvPanter = (TextView) mHeadView
				.findViewById(R.id.tv_center_activity_panter);
		mTvTuijian = (TextView) mHeadView
				.findViewById(R.id.tv_center_activity_tuijian);
		mTvYuE = (TextView) mHeadView.findViewById(R.id.tv_user_center_yue);

		// 查看星星、心愿
		mTvXingXing = (TextView) mHeadView
				.findViewById(R.id.tv_user_center_yunb);
		mTvXingYuan = (TextView) mHeadView
				.findViewById(R.id.tv_user_center_xingyuan);

		// 查看昨日、累计收益
		mTvYesYue = (TextView) mHeadView
				.findViewById(R.id.tv_user_center_yesterday_yue);
		mTvYesYueTol = (TextView) mHeadView
				.findViewById(R.id.tv_user_center_yesterday_yue_tol);
		// 用户身份
		mIvShengFen = (ImageView) mHeadView
				.findViewById(R.id.iv_user_center_shenfen);

		// 成为合作商
		LinearLayout partner = (LinearLayout) mHeadView
				.findViewById(R.id.llyt_user_center_become_panter);
		// 成为代理商
		LinearLayout agent = (LinearLayout) mHeadView
				.findViewById(R.id.llyt_user_center_become_agent);
		// 成为商家
		LinearLayout shop = (LinearLayout) mHeadView
				.findViewById(R.id.llyt_user_center_become_shop);

		// 更多
		LinearLayout more = (LinearLayout) mHeadView
				.findViewById(R.id.llyt_user_center_more);
		// 充值中心
		LinearLayout chongzhi = (LinearLayout) mHeadView
				.findViewById(R.id.llyt_user_center_chongz);
		// 我的二维码
		LinearLayout mycode = (LinearLayout) mHeadView
				.findViewById(R.id.llyt_user_center_my_code);
		// 我的推荐
		LinearLayout tuijian = (LinearLayout) mHeadView
				.findViewById(R.id.llyt_user_center_tuijian);
		// 我的公益
		LinearLayout gongyi = (LinearLayout) mHeadView
				.findViewById(R.id.llyt_user_center_my_welfare);
		// 我的星星账户
		LinearLayout starAccount = (LinearLayout) mHeadView
				.findViewById(R.id.llyt_user_my_star);
		// 银行卡列表
		LinearLayout bankList = (LinearLayout) mHeadView
				.findViewById(R.id.llyt_user_center_my_bank);
		Button btnExit = (Button) mHeadView.findViewById(R.id.btn_user_center_exit);

		// 设置监听事件
		btnExit.setOnClickListener(this);
		starAccount.setOnClickListener(this);
		gongyi.setOnClickListener(this);
		tuijian.setOnClickListener(this);
		mycode.setOnClickListener(this);
		more.setOnClickListener(this);
		partner.setOnClickListener(this);
		agent.setOnClickListener(this);
		shop.setOnClickListener(this);
		chongzhi.setOnClickListener(this);
		bankList.setOnClickListener(this);

		// 添加头部界面
		mAbPullListView.addHeaderView(mHeadView, null, true);

		// With a null adapter the list shows only the header, which is added before setAdapter so
		// that ListView accepts it.
		mAbPullListView.setAdapter(null);

		// 设置下拉，上拉事件
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {

			// The refresh indicator is stopped later by didSucceed or didFail when the login
			// response arrives.
			@Override
			public void onRefresh() {
				// 获取登录用户的信息
				getUserInfo();
			}

			// Never triggered, since load-more is disabled in this method.
			@Override
			public void onLoadMore() {
			}
		});
	}

	/**
	 * Only LoginOperation results update the user, while stopRefresh runs after a result of any
	 * type and its exceptions are ignored.
	 */
	@Override
	public void didSucceed(BaseOperation operation) {
		dismissDialog();
		// 用户
		if (operation.getClass().equals(LoginOperation.class)) {
			LoginOperation mOperation = (LoginOperation) operation;
			User mUser = mOperation.mUser;
			// The password from the operation is copied into the returned user, so the next
			// getUserInfo can read it back from the current user.
			mUser.setPwd(mOperation.mPwd);
			// 同步用户信息
			User.setCurrentUser(mUser);
			// 管理保存并显示用户信息
			setUserInfo(mUser);
		}
		try {
			mAbPullListView.stopRefresh();
		} catch (Exception e) {
		}
	}

	@Override
	public void didFail(BaseOperation operation) {
		mAbPullListView.stopRefresh();
	}

	/**
	 * 刷新用户数据
	 */
	public void onEventMainThread(String operType) {
		// Any other event string is ignored.
		if (operType.equals(Type.USER.getValue())) {
			// 获取登录用户的信息
			getUserInfo();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with the register call in onCreate, so events stop reaching this
		// finished activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * @方法名： intentGoldActivity
	 * @描述：  判断是否为金牌会员
	 */
	private void intentGoldActivity(Class<?> myclass ,String type) {
		if (User.getCurrentUser().getLevel() != null
				&& (User.getCurrentUser().getLevel()
						.equals(Type.Gold.getValue())||User.getCurrentUser()
						.getLevel().equals(Type.VIP.getValue())) ) {
			//判断是否已是商家或商家正在审核中
			if(type.equals("shop") 
					&& User.getCurrentUser().getIs_merchant() != null 
					&& User.getCurrentUser().getIs_merchant().equals("1")) {
				showToastGoldDialog(type);
			}else if(type.equals("shop") 
					&& User.getCurrentUser().getIs_merchant() != null
					&& User.getCurrentUser().getIs_merchant().equals("2")){
				showToastGoldDialog(type);
			}else
			//判断合作商是否正在申请中
			if(type.equals("partner") 
					&& User.getCurrentUser().getParterlevel() != null
					&& User.getCurrentUser().getParterlevel().equals("5")){
				showToastGoldDialog(type);
			}else{
				//跳转页面
				Intent intent = new Intent(this, myclass);
				startActivity(intent);
			}
			
		} else {
			// 显示提示框
			showToastGoldDialog(type);
		}
	}
	
	/**
	 * @方法名： intentPartnerActivity
	 * @描述：  判断是否可以申请合作商
	 */
	private void intentPartnerActivity(Class<?> myclass ,String type) {
		// Only a Gold-level user can pass; VIP, other or null levels get the dialog. For a Gold
		// user, shop with is_merchant "1" or "2" and partner with parterlevel "5" also get the
		// dialog, and anything else opens myclass. E.g. a Gold user with parterlevel "3" who taps
		// partner opens BecomePartnerActivity.
		if (User.getCurrentUser().getLevel() != null
				&& (User.getCurrentUser().getLevel()
						.equals(Type.Gold.getValue())) ) {
			//判断是否已是商家或商家正在审核中
			if(type.equals("shop") 
					&& User.getCurrentUser().getIs_merchant() != null 
					&& User.getCurrentUser().getIs_merchant().equals("1")) {
				showToastGoldDialog(type);
			}else if(type.equals("shop") 
					&& User.getCurrentUser().getIs_merchant() != null
					&& User.getCurrentUser().getIs_merchant().equals("2")){
				showToastGoldDialog(type);
			}else
			//判断合作商是否正在申请中
			if(type.equals("partner") 
					&& User.getCurrentUser().getParterlevel() != null
					&& User.getCurrentUser().getParterlevel().equals("5")){
				showToastGoldDialog(type);
			}else{
				//跳转页面
				Intent intent = new Intent(this, myclass);
				startActivity(intent);
			}
			
		} else {
			// 显示提示框
			showToastGoldDialog(type);
		}
	}
	/**
	 * @方法名： showToastGoldDialog
	 * @描述：  显示金牌提示框
	 */
	private void showToastGoldDialog(String type) {
		// The message is chosen by type and status. For shop it is R.string.isshop_gold_toast when
		// is_merchant is "1", "商户正在审核中" when it is "2", and R.string.shop_gold_toast otherwise.
		// For partner it is R.string.applying when parterlevel is "5" and
		// R.string.partner_gold_toast otherwise.
		mDialogGold = new Dialog(this, R.style.dialog_toast);
		// 设置布局
		mDialogGold.setContentView(R.layout.auth_shop_dialog);
		mDialogGold.show();

		TextView title = (TextView) mDialogGold
				.findViewById(R.id.tv_auth_shop);
		TextView content = (TextView) mDialogGold
				.findViewById(R.id.tv_auth_shop_content);
		if(type.equals("shop")){
			//成为商家和注册免费开店
			if(User.getCurrentUser().getIs_merchant() != null && 
					User.getCurrentUser().getIs_merchant().equals("1")){
				content.setText(R.string.isshop_gold_toast);
			}else if(User.getCurrentUser().getIs_merchant() != null && 
					User.getCurrentUser().getIs_merchant().equals("2")){
				content.setText("商户正在审核中");
			}else{
				content.setText(R.string.shop_gold_toast);
			}
		}else if(type.equals("partner")
				&& User.getCurrentUser().getParterlevel() != null && 
				(User.getCurrentUser().getParterlevel().equals("5"))){
			//合作商正在申请中
			content.setText(R.string.applying);
		}else{
			content.setText(R.string.partner_gold_toast);
		}
		

		// 点击取消隐藏dialog
		title.setOnClickListener(new View.OnClickListener() {

			// Tapping the title is the only dismiss action set up here.
			@Override
			public void onClick(View arg0) {
				// 隐藏提示dialog
				mDialogGold.dismiss();
			}
		});
	}

}
