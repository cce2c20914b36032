/*
 * Renders the signed-in user's account page as a pull-to-refresh list whose only content is one
 * inflated header, which holds the phone number, balances, level badges and shortcut tiles.
 * onCreateView builds the views once, fills them from the cached User.getCurrentUser() and starts
 * a LoginOperation that fetches the user again. didSucceed compares the fetched user with the
 * cached one to detect a new partner or merchant status, stores the fetched user as current and
 * redraws. onClick routes tile taps to activities, and some routes depend on login, the real-name
 * flag, level, or merchant and partner status, showing a dialog instead of opening a page.
 * EventBus string events either trigger another fetch or refresh the unread-chat badge; the
 * fragment registers in onCreateView and unregisters in onDestroy.
 */
package com.fenvizo.pay.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvizo.pay.activity.BaoDanListActivity;
import com.fenvizo.pay.activity.BecomePartnerActivity;
import com.fenvizo.pay.activity.BecomeTraderActivity;
import com.fenvizo.pay.activity.BecomeVipNewActivity;
import com.fenvizo.pay.activity.CaptureActivity;
import com.fenvizo.pay.activity.ChatActivity;
import com.fenvizo.pay.activity.GoldYeJiListActivity;
import com.fenvizo.pay.activity.HHRGuLiListActivity;
import com.fenvizo.pay.activity.HHRListActivity;
import com.fenvizo.pay.activity.LoginActivity;
import com.fenvizo.pay.activity.MoreActivity;
import com.fenvizo.pay.activity.MyCodeActivity;
import com.fenvizo.pay.activity.MyHeartListActivity;
import com.fenvizo.pay.activity.MyStarListActivity;
import com.fenvizo.pay.activity.PayShopXXActivity;
import com.fenvizo.pay.activity.PeoplePayActivity;
import com.fenvizo.pay.activity.RechargeActivity;
import com.fenvizo.pay.activity.SafeSettingActivity;
import com.fenvizo.pay.activity.TiXianActivity;
import com.fenvizo.pay.activity.TuiJianGuLiListActivity;
import com.fenvizo.pay.activity.YesterDayIncomeListActivity;
import com.fenvizo.pay.activity.YuEGuLiListActivity;
import com.fenvizo.pay.enums.Type;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.LoginOperation;
import com.fenvizo.pservice.R;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.fenvizo.pay.activity.SplashActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import model.User;

/**
 * desc: 我的
 */

public class UserCenterFragment extends BaseFragment {

	/**
	 * Injected by ViewUtils.inject. It carries no rows; it serves as the host for the header and
	 * the pull-to-refresh gesture.
	 */
	@ViewInject(R.id.lv_comment_list)
	private AbPullListView mAbPullListView;
	/**
	 * Inflated in initViews. Every text and image field below points into this header, so they
	 * stay null until initViews has run.
	 */
	private View mHeadView;
	private TextView mTvPhone;
	/**
	 * mIvShengFen is the single identity badge. Several branches in setUserInfo overwrite its
	 * image, and the last write wins.
	 */
	private ImageView mIvMyVip, mIvMyHHR, mIvMyShop, mIvShengFen;
	private TextView mTvMyVip, mTvMyHHR, mTvMyShop;
	private TextView mTvTuijian;
	private TextView mTvYuE;
	private TextView mTvXingXing;
	private TextView mTvXingYuan;
	private TextView mTvYesYue;
	private TextView mTvYesYueTol;
	private TextView mTvTuijinMoney;
	private TextView mTvHHRMoney;
	/**
	 * Unread chat badge, injected from the root layout rather than from the header.
	 */
	@ViewInject(R.id.tv_user_unread_msg_number)
	private TextView mTvChatNum;
	/**
	 * Set in didSucceed and read by showToastAppleDialog to choose which upgrade message to show.
	 */
	private boolean isHHRChange;
	private boolean isShopChange;
	/**
	 * A new dialog is built each time one is shown. The field holds the latest one so that its
	 * button listener can dismiss it.
	 */
	private Dialog mDialogAuth, mDialogShop, mDialogGold, mDialogAply, mDialogBank;


	public UserCenterFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is cached on the fragment, so inflation, injection and EventBus
		// registration happen once per instance. That single registration matches the single
		// unregister in onDestroy.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.user_center_fragment_comment_list, container, false);
			ViewUtils.inject(this, mRootView);
			EventBus.getDefault().register(this);
			initViews();
			// With no signed-in user, the header keeps its layout defaults and no fetch is
			// started.
			if (User.getCurrentUser() != null) {
				setUserInfo(User.getCurrentUser());
				getUserInfo();
			}
		}
		// A cached root can still be attached to the previous container. A view that has a parent
		// cannot be added to a new one, so it is detached first.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}



	@Override
	public void onResume() {
		super.onResume();
		// Redraws from the cached user each time the fragment returns to the screen, with no
		// network call. This picks up changes other screens made to the current user.
		if (User.getCurrentUser() != null && User.getCurrentUser().getUser_name() != null) {
			setUserInfo(User.getCurrentUser());
		}
		// MainActivity.mChatCount is a static counter shared with the chat screen. INVISIBLE hides
		// the badge but keeps its layout space.
		if (MainActivity.mChatCount > 0) {
			mTvChatNum.setVisibility(View.VISIBLE);
			mTvChatNum.setText(String.valueOf(MainActivity.mChatCount));
		} else {
			mTvChatNum.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置
	 */
	@OnClick(R.id.right_tv)
	public void setting(View v) {
		intentActivity(MoreActivity.class);
	}

	/**
	 * 客服
	 */
	@OnClick(R.id.rightimg_rl)
	public void rigth(View v) {
		intentActivity(ChatActivity.class);
	}


	private void getUserInfo() {
		// Logs in again with the stored name and password to fetch fresh account data. didSucceed
		// copies the password onto each fetched user, so this call keeps working across refreshes.
		LoginOperation mLoginOperation = new LoginOperation(User.getCurrentUser().getUser_name(), User.getCurrentUser().getPwd());
		// The request runs asynchronously, and its outcome returns through didSucceed or didFail
		// below.
		mLoginOperation.startGetRequest(this);
	}

	@SuppressLint("NewApi")
	private void setUserInfo(User user) {
		mTvPhone.setText(user.getMobile());
		// The badge starts visible, and the level branches below either replace its image or hide
		// it.
		mIvShengFen.setVisibility(View.VISIBLE);
		// Level mapping: Gold shows the salesperson label and huigou icon; VIP shows the upgrade
		// label with the VIP badge; any other value, or null, shows the upgrade label and hides
		// the badge.
		if (user.getLevel() != null) {
			if (user.getLevel().equals(Type.Gold.getValue())) {
				mTvMyVip.setText("业务员");
				mIvMyVip.setImageResource(R.drawable.huigou);
				mIvShengFen.setImageResource(R.drawable.jibie_yewuyuan);
			} else if (user.getLevel().equals(Type.VIP.getValue())) {
				mTvMyVip.setText("会员升级");
				mIvMyVip.setImageResource(R.drawable.bc_vip);
				mIvShengFen.setImageResource(R.drawable.jibie_vip);
			} else {
				mTvMyVip.setText("会员升级");
				mIvMyVip.setImageResource(R.drawable.bc_vip);
				mIvShengFen.setVisibility(View.GONE);
			}
		} else {
			mTvMyVip.setText("会员升级");
			mIvMyVip.setImageResource(R.drawable.bc_vip);
			mIvShengFen.setVisibility(View.GONE);
		}

		//1已是商家 2审核中
		if (user.getIs_merchant() != null && user.getIs_merchant().equals("1")) {
			mTvMyShop.setText("商家管理");
			mIvMyShop.setImageResource(R.drawable.wodeshangjia);
			mIvShengFen.setImageResource(R.drawable.jibie_shop);
		} else {
			mTvMyShop.setText("成为商家");
			mIvMyShop.setImageResource(R.drawable.bc_shopper);
		}
		//1-4 合伙人 5申请中
		if (user.getParterlevel() != null) {
			// Partner levels "1" to "4" count as an active partner, and "5" or any other value
			// falls through to the apply label. This badge write comes last, so a partner image
			// overrides both the merchant and the level images.
			if (user.getParterlevel().equals("1")
			|| user.getParterlevel().equals("2")
			|| user.getParterlevel().equals("3")
			|| user.getParterlevel().equals("4")) {
				mIvShengFen.setImageResource(R.drawable.jibie_hhr);
				mTvMyHHR.setText("地区业绩");
				mIvMyHHR.setImageResource(R.drawable.shangjiayye);
			} else {
				mTvMyHHR.setText("成为合伙人");
				mIvMyHHR.setImageResource(R.drawable.bc_hhr);
			}
		} else {
			mTvMyHHR.setText("成为合伙人");
			mIvMyHHR.setImageResource(R.drawable.bc_hhr);
		}
		// 设置余额
		mTvYuE.setText(user.getUser_money_format());
		// 设置云币
		mTvXingXing.setText(user.getCloud_money());
		// 设置星愿值
		mTvXingYuan.setText(user.getHearts());
		//设置今日推荐
		mTvTuijinMoney.setText(user.getRecprofit());
		//设置合伙人今日收益
		mTvHHRMoney.setText(user.getParterprofit());
		//设置昨日日期
		Date date = new Date();//获取当前时间
		// Yesterday is computed from the device clock. Calendar.add rolls across month and year
		// boundaries, so on the first of a month it yields the last day of the previous month.
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, -1);//把日期往前减少一天
		date = calendar.getTime();
		// A new formatter is created on each call instead of being shared.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(date);
		mTvYesYue.setText(dateString);
		//昨日返利
		mTvYesYueTol.setText(user.getAllcashback());
		// An empty pid is treated like a missing one and shows " 无". The text is selectable only
		// when a real value is present, so the user can copy it.
		if (user.getPid() != null && !user.getPid().equals("")) {
			mTvTuijian.setText(user.getPid());
			mTvTuijian.setTextIsSelectable(true);
		} else {
			mTvTuijian.setTextIsSelectable(false);
			mTvTuijian.setText(" 无");
		}
	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each id below belongs to a header tile that initViews registers with this fragment.
		// super.onClick runs first for the base class's own handling.
		switch (v.getId()) {

			case R.id.llyt_user_center_yesterday:
				// 昨日云币收益列表
				intentActivity(YesterDayIncomeListActivity.class);
				break;
			case R.id.llyt_user_center_yue:
				// 昨日返利汇购组收益
				intentActivity(YuEGuLiListActivity.class);
				break;
			case R.id.llyt_user_my_aixin:
				// 爱心值
				intentActivity(MyHeartListActivity.class);
				break;
			case R.id.llyt_user_my_star:
				// 星愿值收益
				intentActivity(MyStarListActivity.class);
				break;
			case R.id.llyt_user_vip_tuijian:
				//今日推荐返利收益列表(vip)
				intentActivity(TuiJianGuLiListActivity.class);
				break;
			case R.id.llyt_user_hehuoren_income:
				//合伙人今日收益
				intentActivity(HHRGuLiListActivity.class);
				break;
			case R.id.llyt_user_center_quanfan:
				//全民返利
				intentActivity(PeoplePayActivity.class);
				break;
			case R.id.llyt_user_center_scan:
				// 扫一扫
				Intent intent = null;
				if (User.getCurrentUser() == null) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), CaptureActivity.class);
					intent.putExtra("Lable", "scan");
				}
				startActivity(intent);
				break;
			case R.id.llyt_user_center_chongz:
				//充值
				intentActivity(RechargeActivity.class);
				break;
			case R.id.llyt_user_center_tixian:
				// 提现
				if (User.getCurrentUser() == null) {
					intentActivity(LoginActivity.class);
					return;
				}
				if (User.getCurrentUser().getIdentify().equals("1")) {
					intentActivity(TiXianActivity.class);
				} else {
					showToastAuthDialog();
				}
				break;
			case R.id.llyt_user_center_zhuangzhang:
				//汇购转账
				intentActivity(PayShopXXActivity.class);
				break;
			case R.id.llyt_user_center_my_code:
				// 我的二维码
				intentActivity(MyCodeActivity.class);
				break;
			case R.id.llyt_user_center_become_agent:
				// 成为ＶＩＰ
				if (User.getCurrentUser().getLevel() != null) {
					if (User.getCurrentUser().getLevel().equals(Type.Gold.getValue())) {
						intentActivity(GoldYeJiListActivity.class);
					} else {
						intentActivity(BecomeVipNewActivity.class);
					}
				} else {
					intentActivity(BecomeVipNewActivity.class);
				}
				break;
			case R.id.llyt_user_center_shop_manger:
				// 商家
				if (User.getCurrentUser() != null) {
					if (User.getCurrentUser().getIs_merchant() != null && User.getCurrentUser().getIs_merchant().equals("1")) {
						intentActivity(BaoDanListActivity.class);
					} else {
						becomeShopActivity(BecomeTraderActivity.class);
					}
				}
				break;
			case R.id.llyt_user_center_become_panter:
				// 合伙人
				if (User.getCurrentUser().getParterlevel() != null) {
					if (User.getCurrentUser().getParterlevel().equals("1")
					|| User.getCurrentUser().getParterlevel().equals("2")
					|| User.getCurrentUser().getParterlevel().equals("3")
					|| User.getCurrentUser().getParterlevel().equals("4")
							) {
						intentActivity(HHRListActivity.class);
					} else {
						intentPartnerActivity(BecomePartnerActivity.class, "partner");
					}
				} else {
					intentPartnerActivity(BecomePartnerActivity.class, "partner");
				}

				break;
		}
	}


	private void showToastAuthDialog() {
		// View lookups must follow setContentView, because the buttons live in the dialog's own
		// layout. Confirming opens SafeSettingActivity with extra "Lable" set to "NoSetting".
		mDialogAuth = new Dialog(getActivity(), R.style.dialog_toast);
		mDialogAuth.setContentView(R.layout.auth_name_dialog);
		mDialogAuth.show();
		TextView tv = (TextView) mDialogAuth.findViewById(R.id.tv_auth_name_text);
		tv.setText("您尚未实名认证,是否去认证？");
		Button btnDialogCancel = (Button) mDialogAuth.findViewById(R.id.btn_auth_name_calcle);
		Button btnDialogAuth = (Button) mDialogAuth.findViewById(R.id.btn_auth_name_sure);
		btnDialogAuth.setText("确定");
	
		// 取消dialog
		btnDialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDialogAuth.dismiss();
			}
		});

		// 验证
		btnDialogAuth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialogAuth.dismiss();
				Intent intent = new Intent(getActivity(), SafeSettingActivity.class);
				intent.putExtra("Lable", "NoSetting");
				startActivity(intent);
			}
		});
	}

	/**
	 * Starts the given activity with no extras.
	 */
	private void intentActivity(Class<?> myclass) {
		Intent intent = new Intent(getActivity(), myclass);
		startActivity(intent);
	}

	private void initViews() {
		// Pull-to-refresh is on and load-more is off; the onLoadMore callback below is empty.
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mAbPullListView.setDividerHeight(0);
		mAbPullListView.setPullRefreshEnable(true);
		mAbPullListView.setPullLoadEnable(false);

		// Every summary and tile view is looked up in this header, not in mRootView.
		mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.user_center_activity, null);
		mTvTuijinMoney = (TextView) mHeadView.findViewById(R.id.tv_user_center_vip_tuijian);
		mTvHHRMoney = (TextView) mHeadView.findViewById(R.id.tv_my_hehuoren_income);
		mTvMyVip = (TextView) mHeadView.findViewById(R.id.tv_user_center_my_vip);
		mTvMyShop = (TextView) mHeadView.findViewById(R.id.tv_user_center_my_shop);
		mTvMyHHR = (TextView) mHeadView.findViewById(R.id.tv_user_center_my_hhr);
		mIvMyVip = (ImageView) mHeadView.findViewById(R.id.iv_user_center_my_vip);
		mIvMyShop = (ImageView) mHeadView.findViewById(R.id.iv_user_center_my_shop);
		mIvMyHHR = (ImageView) mHeadView.findViewById(R.id.iv_user_center_my_hhr);
		mTvPhone = (TextView) mHeadView.findViewById(R.id.tv_center_activity_phone);
		mTvTuijian = (TextView) mHeadView.findViewById(R.id.tv_center_activity_tuijian);
		mTvYuE = (TextView) mHeadView.findViewById(R.id.tv_user_center_yue);
		mTvXingXing = (TextView) mHeadView.findViewById(R.id.tv_user_center_yunb);
		mTvXingYuan = (TextView) mHeadView.findViewById(R.id.tv_user_center_xingyuan);
		mTvYesYue = (TextView) mHeadView.findViewById(R.id.tv_user_center_yesterday_yue);
		mTvYesYueTol = (TextView) mHeadView.findViewById(R.id.tv_user_center_yesterday_yue_tol);
		mIvShengFen = (ImageView) mHeadView.findViewById(R.id.iv_my_head_jibie);
		//全民返利 扫一扫 充值 提现 转账 我的二维码 成为vip
		LinearLayout quanfan = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_center_quanfan);
		LinearLayout scan = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_center_scan);
		LinearLayout chongzhi = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_center_chongz);
		LinearLayout tixian = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_center_tixian);
		LinearLayout zhuangzhang = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_center_zhuangzhang);
		LinearLayout mycode = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_center_my_code);
		LinearLayout agent = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_center_become_agent);
		LinearLayout shaopManger = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_center_shop_manger);

		LinearLayout partner = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_center_become_panter);
		LinearLayout aixin = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_my_aixin);
		LinearLayout star = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_my_star);
		// 昨日的云币
		LinearLayout yesterday = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_center_yesterday);
		// 今日推荐返利会购
		LinearLayout tuijian = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_vip_tuijian);
		// Every tile is registered with this fragment's onClick, which switches on the view id.
		tuijian.setOnClickListener(this);
		// 昨日返利汇购组
		LinearLayout yue = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_center_yue);
		//合伙人今日收益
		LinearLayout hhr = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_hehuoren_income);
		hhr.setOnClickListener(this);
		yue.setOnClickListener(this);
		yesterday.setOnClickListener(this);
		mycode.setOnClickListener(this);
		partner.setOnClickListener(this);
		agent.setOnClickListener(this);
		chongzhi.setOnClickListener(this);
		quanfan.setOnClickListener(this);
		scan.setOnClickListener(this);
		tixian.setOnClickListener(this);
		zhuangzhang.setOnClickListener(this);
		shaopManger.setOnClickListener(this);
		aixin.setOnClickListener(this);
		star.setOnClickListener(this);


		// The header is added before setAdapter, as older ListView versions require. The null
		// adapter leaves the list with no rows beyond the header.
		mAbPullListView.addHeaderView(mHeadView, null, true);
		mAbPullListView.setAdapter(null);
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				// A pull gesture re-fetches the user. didSucceed or didFail then stops the refresh
				// animation.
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
		// Only LoginOperation results update the user, but stopRefresh below runs for any
		// successful operation.
		if (operation.getClass().equals(LoginOperation.class)) {
			LoginOperation mOperation = (LoginOperation) operation;
			User mUser = mOperation.mUser;
			// Example: cached partner level "5" and fetched "2" are unequal, and "2" lies in 1–4,
			// so isHHRChange becomes true and the upgrade dialog opens. Cached "2" and fetched "2"
			// give false.
			if (User.getCurrentUser().getParterlevel() != null && User.getCurrentUser().getParterlevel().equals(mUser.getParterlevel())) {
				isHHRChange = false;
			} else if (mUser.getParterlevel() != null && (mUser.getParterlevel().equals("1")
			|| mUser.getParterlevel().equals("2")
			|| mUser.getParterlevel().equals("3")
			|| mUser.getParterlevel().equals("4")
					)) {
				isHHRChange = true;
				showToastAppleDialog();
			} else {
				isHHRChange = false;
			}
			// Same comparison for merchant status. The dialog opens here only when the partner
			// check did not already open one, so a single refresh shows at most one upgrade
			// dialog.
			if (User.getCurrentUser().getIs_merchant() != null && User.getCurrentUser().getIs_merchant().equals(mUser.getIs_merchant())) {
				isShopChange = false;
			} else if (mUser.getIs_merchant() != null && mUser.getIs_merchant().equals("1")) {
				isShopChange = true;
				if (!isHHRChange) {
					showToastAppleDialog();
				}
			} else {
				isShopChange = false;
			}
			// The password is copied from the operation onto the new user so the next getUserInfo
			// can log in with it.
			mUser.setPwd(mOperation.mPwd);
			// The fetched user replaces the current one before redrawing, so later taps see the
			// new status.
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
		mAbPullListView.stopRefresh();
	}

	/**
	 * EventBus calls this on the UI thread for posted String events, so views can be touched here.
	 * USER and MAINUSER both re-fetch, CHATCOUNT refreshes the badge, and other strings are
	 * ignored.
	 */
	public void onEventMainThread(String operType) {
		if (operType.equals(Type.USER.getValue())) {
			getUserInfo();
		} else if (operType.equals(Type.MAINUSER.getValue())) {
			getUserInfo();
		} else if (operType.equals(Type.CHATCOUNT.getValue())) {
			if (MainActivity.mChatCount > 0) {
				mTvChatNum.setVisibility(View.VISIBLE);
				mTvChatNum.setText(String.valueOf(MainActivity.mChatCount));
			} else {
				mTvChatNum.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the one registration made when the root view was first built.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 成为商家的的activity
	 */
	private void becomeShopActivity(Class<?> myclass) {
		// Both an existing merchant ("1") and one under review ("2") get the dialog instead of the
		// apply page. The dialog's text tells the two cases apart.
		if (User.getCurrentUser().getIs_merchant() != null && User.getCurrentUser().getIs_merchant().equals("1")) {
			showToastGoldDialog();
		} else if (User.getCurrentUser().getIs_merchant() != null && User.getCurrentUser().getIs_merchant().equals("2")) {
			showToastGoldDialog();
		} else {
			Intent intent = new Intent(getActivity(), myclass);
			startActivity(intent);
		}
	}

	/**
	 * 不符合申请条件(金卡)
	 */
	private void showToastGoldDialog() {
		// The message follows the current merchant status: "1" shows the already-a-merchant text,
		// "2" says the review is pending, and anything else shows the generic shop text.
		mDialogGold = new Dialog(getActivity(), R.style.dialog_toast);
		mDialogGold.setContentView(R.layout.auth_shop_dialog);
		mDialogGold.show();

		TextView title = (TextView) mDialogGold.findViewById(R.id.tv_auth_shop);
		TextView content = (TextView) mDialogGold.findViewById(R.id.tv_auth_shop_content);
		if (User.getCurrentUser().getIs_merchant() != null && User.getCurrentUser().getIs_merchant().equals("1")) {
			content.setText(R.string.isshop_gold_toast);
		} else if (User.getCurrentUser().getIs_merchant() != null && User.getCurrentUser().getIs_merchant().equals("2")) {
			content.setText("商户正在审核中");
		} else {
			content.setText(R.string.shop_gold_toast);
		}
		// Tapping the title is the only dismiss action wired up here.
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDialogGold.dismiss();
			}
		});
	}

	/**
	 * 跳转到合伙人界面和申请界面
	 *
	 * @param myclass
	 * @param type    shop or partner
	 */
	private void intentPartnerActivity(Class<?> myclass, String type) {
		// Only Gold-level users may reach the target page. A non-Gold user always gets the dialog,
		// and a Gold user gets it when the shop status is "1" or "2", or the partner status is
		// "5".
		if (User.getCurrentUser().getLevel() != null && User.getCurrentUser().getLevel().equals(Type.Gold.getValue())) {
			if (type.equals("shop") && User.getCurrentUser().getIs_merchant() != null && User.getCurrentUser().getIs_merchant().equals("1")) {
				showToastGoldDialog(type);
			} else if (type.equals("shop") && User.getCurrentUser().getIs_merchant() != null && User.getCurrentUser().getIs_merchant().equals("2")) {
				showToastGoldDialog(type);
			} else if (type.equals("partner") && User.getCurrentUser().getParterlevel() != null && User.getCurrentUser().getParterlevel().equals("5")) {
				showToastGoldDialog(type);
			} else {
				Intent intent = new Intent(getActivity(), myclass);
				startActivity(intent);
			}
		} else {
			showToastGoldDialog(type);
		}
	}

	/**
	 * 不符合申请条件 Vip
	 */
	private void showToastGoldDialog(String type) {
		mDialogGold = new Dialog(getActivity(), R.style.dialog_toast);
		mDialogGold.setContentView(R.layout.auth_shop_dialog);
		mDialogGold.show();
		TextView title = (TextView) mDialogGold.findViewById(R.id.tv_auth_shop);
		TextView content = (TextView) mDialogGold.findViewById(R.id.tv_auth_shop_content);
		// The message depends on type: shop uses the merchant status; partner at "5" shows the
		// applying text; every other case shows the partner requirement text.
		if (type.equals("shop")) {
			if (User.getCurrentUser().getIs_merchant() != null && User.getCurrentUser().getIs_merchant().equals("1")) {
				content.setText(R.string.isshop_gold_toast);
			} else if (User.getCurrentUser().getIs_merchant() != null && User.getCurrentUser().getIs_merchant().equals("2")) {
				content.setText("商户正在审核中");
			} else {
				content.setText(R.string.shop_gold_toast);
			}
		} else if (type.equals("partner") && User.getCurrentUser().getParterlevel() != null && User.getCurrentUser().getParterlevel().equals("5")) {
			content.setText(R.string.applying);
		} else {
			content.setText(R.string.partner_gold_toast);
		}
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDialogGold.dismiss();
			}
		});
	}


	/**
	 * 升级成功提示
	 */
	private void showToastAppleDialog() {
		// Non-cancelable, so the back key cannot close it. Tapping the title dismisses it,
		// relaunches SplashActivity and posts the MAIN event.
		mDialogAply = new Dialog(getActivity(), R.style.dialog_toast);
		mDialogAply.setContentView(R.layout.auth_shop_dialog);
		mDialogAply.setCancelable(false);
		mDialogAply.show();

		TextView title = (TextView) mDialogAply.findViewById(R.id.tv_auth_shop);
		TextView content = (TextView) mDialogAply.findViewById(R.id.tv_auth_shop_content);
		// When both flags are set, the partner message wins.
		if (isHHRChange) {
			content.setText("您已升级成为合伙人");
		} else if (isShopChange) {
			content.setText("您已升级成为商家");
		}
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDialogAply.dismiss();
				Intent intent = new Intent(getActivity(), SplashActivity.class);
				startActivity(intent);
				EventBus.getDefault().post(Type.MAIN.getValue());
			}
		});
	}

}
