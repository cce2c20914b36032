/*
 * Shows the signed-in user's profile as a header inside a pull-to-refresh list that has no rows,
 * and sends taps on the header's entries to other screens. The view is built, wired and registered
 * on EventBus once, then cached in mRootView. A login request sent with the stored user name and
 * password acts as the refresh, and didSucceed stores the returned user as the current user and
 * fills the header. A pull refresh or an EventBus string equal to Type.USER's value sends that
 * request again, while onResume only repaints from the cached user. The partner and merchant
 * entries are gated on level, merchant flag and partner level, and a dialog is shown instead when
 * the user does not qualify.
 */
package com.fenvizo.pay.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvizo.pay.activity.AccountListActivity;
import com.fenvizo.pay.activity.BecomePartnerActivity;
import com.fenvizo.pay.activity.BecomeTraderActivity;
import com.fenvizo.pay.activity.BecomeVipNewActivity;
import com.fenvizo.pay.activity.MoreActivity;
import com.fenvizo.pay.activity.MyCodeActivity;
import com.fenvizo.pay.activity.RechargeActivity;
import com.fenvizo.pay.activity.TuiJianListActivity;
import com.fenvizo.pay.enums.Type;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.LoginOperation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import model.User;

/**
 * 类描述：个人中心
 */
public class UserFragment extends BaseFragment{
	
	@ViewInject(R.id.lv_comment_list) private AbPullListView mAbPullListView;
	private View mHeadView;
	private TextView mTvPhone,mTvPanter,mTvTuijian,mTvYuE,mTvXingXing,mTvXingYuan,mTvYesYue,mTvYesYueTol;
	private ImageView mIvShengFen;
	@ViewInject(R.id.linear_head_view_back) private LinearLayout mLlytBack;
	@ViewInject(R.id.tv_head_view_title) private TextView mTvTitle;
	/**
	 * mDialogGold is replaced by a new dialog on each showToastGoldDialog call.
	 */
	private Dialog mDialogBank,mDialogGold;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Only the first call inflates, injects, registers and requests. Later calls reuse the
		// cached view, so the EventBus registration happens once per instance and is matched by
		// the unregister in onDestroy.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.comment_list, container, false);
			ViewUtils.inject(this, mRootView);
			EventBus.getDefault().register(this);
			// The @ViewInject fields are set only by the inject call above, so the title and
			// initViews must come after it.
			mTvTitle.setText(getString(R.string.user_center));
			initViews();
			getUserInfo();
		}
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}	
	

	@Override
	public void onResume() {
		super.onResume();
		// Repaints from the cached current user without sending a request, and does nothing when
		// there is no user or the user has no name.
		if(User.getCurrentUser()!=null){
			if (User.getCurrentUser().getUser_name() != null){
				setUserInfo(User.getCurrentUser());
			} 
		}
	}

	/**
	 * 描述：得到用户信息
	*/
	private void getUserInfo() {
		// The current user must already exist here. Its name and password are sent again, and the
		// reply arrives in didSucceed or didFail on this fragment.
		LoginOperation mLoginOperation = new LoginOperation(User.getCurrentUser().getUser_name(), User.getCurrentUser().getPwd());
		mLoginOperation.startGetRequest(UserFragment.this);
		
	}

	/**
	 * The badge is set in steps, and each later match overrides the earlier ones. The level picks
	 * diamond, VIP or ordinary, merchant flag "1" replaces that, and partner level "1" to "4"
	 * replaces both. For example, level Gold with merchant "1" and partner level "2" ends on the
	 * partner image.
	 */
	@SuppressLint("NewApi") private void setUserInfo(User user){
		mTvPhone.setText("手机号码:"+user.getMobile());
		if(user.getLevel() != null){
			if (user.getLevel().equals(Type.Gold.getValue())){ //是钻石
				mIvShengFen.setImageResource(R.drawable.zuanshi);
			}else if(user.getLevel().equals(Type.VIP.getValue())){ //是vip
				mIvShengFen.setImageResource(R.drawable.vip);
			}else{ //是普通会员
				mIvShengFen.setImageResource(R.drawable.putong);
			}
		}else{
			mIvShengFen.setImageResource(R.drawable.putong);
		}
		if(user.getIs_merchant() != null && user.getIs_merchant().equals("1")){
			mIvShengFen.setImageResource(R.drawable.shang);
		}
		if(user.getParterlevel() != null && (user.getParterlevel().equals("1") || user.getParterlevel().equals("2") || user.getParterlevel().equals("3") || user.getParterlevel().equals("4"))){//是合伙人
			mIvShengFen.setImageResource(R.drawable.hehuo);
		}
		mTvYuE.setText(user.getUser_money_format());
		mTvXingXing.setText("我的星星:"+user.getCloud_money()+"颗");
		mTvXingYuan.setText("我的心愿:"+user.getHearts()+"颗");
		mTvYesYue.setText("¥"+user.getCashback_money());
		mTvYesYueTol.setText("¥"+user.getAllcashback());
		// A null or empty pid shows " 无" and turns selection off. Otherwise the referrer id can be
		// selected for copying.
		if(user.getPid()!=null&&!user.getPid().equals("")){
			mTvTuijian.setText(user.getPid());//设置推荐人
			mTvTuijian.setTextIsSelectable(true);//可复制
		}else{
			mTvTuijian.setTextIsSelectable(false);//不可复制
			mTvTuijian.setText(" 无");
		}
		
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The tapped views are the header entries that initViews wired to this fragment. Most
		// entries open their screen directly, partner and shop go through the gated helpers, and
		// welfare only shows a toast.
		switch (v.getId()) {
		case R.id.llyt_user_my_star:
			intentActivity(AccountListActivity.class);
			break;
		case R.id.llyt_user_center_chongz:
			intentActivity(RechargeActivity.class);
			break;
		case R.id.llyt_user_center_my_code:
			intentActivity(MyCodeActivity.class);
			break;
		case R.id.llyt_user_center_become_agent:
			intentActivity(BecomeVipNewActivity.class);
			break;
		case R.id.llyt_user_center_become_panter:
			// Partner goes through intentPartnerActivity, which needs Gold level, while shop below
			// goes through intentGoldActivity, which also accepts VIP.
			intentPartnerActivity(BecomePartnerActivity.class,"partner");
			break;
		case R.id.llyt_user_center_more:
			intentActivity(MoreActivity.class);
			break;
		case R.id.llyt_user_center_become_shop:
			intentGoldActivity(BecomeTraderActivity.class,"shop");
			break;
		case R.id.llyt_user_center_tuijian:
			intentActivity(TuiJianListActivity.class);
			break;
		case R.id.llyt_user_center_my_welfare://我的福利
			showShortToast("系统开发中...");
			break;
		default:
			break;
		}
	}
	/**
	 * 启动Activity
	 */
	private void intentActivity(Class<?> myclass){
		Intent intent = new Intent(getActivity(),myclass);
		startActivity(intent);
	}
	
	
	/**
	 * 描述：初始化UI
	 */
	private void initViews() {		
		mLlytBack.setVisibility(View.GONE);
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullListView.setDividerHeight(0);
		mAbPullListView.setPullRefreshEnable(true);
		// Only pull refresh is used, because the list has no rows to page through.
		mAbPullListView.setPullLoadEnable(false);
		
		// Every clickable entry lives in this header, so the click listeners are set on its child
		// views.
		mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.user_center_fragment, null);
		mTvPhone = (TextView)mHeadView.findViewById(R.id.tv_center_activity_phone); //电话号码
		mTvPanter = (TextView)mHeadView.findViewById(R.id.tv_center_activity_panter); //合伙人
		mTvTuijian = (TextView)mHeadView.findViewById(R.id.tv_center_activity_tuijian); //推荐人
		mTvYuE = (TextView)mHeadView.findViewById(R.id.tv_user_center_yue);
		mTvXingXing = (TextView)mHeadView.findViewById(R.id.tv_user_center_yunb);
		mTvXingYuan = (TextView)mHeadView.findViewById(R.id.tv_user_center_xingyuan);
		mTvYesYue = (TextView)mHeadView.findViewById(R.id.tv_user_center_yesterday_yue);//昨日奖金
		mTvYesYueTol = (TextView)mHeadView.findViewById(R.id.tv_user_center_yesterday_yue_tol);//累计奖金
		mIvShengFen = (ImageView)mHeadView.findViewById(R.id.iv_user_center_shenfen);
		
		LinearLayout mLlytBecomePartner = (LinearLayout)mHeadView.findViewById(R.id.llyt_user_center_become_panter); // 成为合伙人
		LinearLayout mLlytBecomeAgent = (LinearLayout)mHeadView.findViewById(R.id.llyt_user_center_become_agent); // 成为代理人
		LinearLayout mLlytBecomeShop = (LinearLayout)mHeadView.findViewById(R.id.llyt_user_center_become_shop); // 成为商户
		
		
		LinearLayout mLlytUserMore = (LinearLayout)mHeadView.findViewById(R.id.llyt_user_center_more); // 更多
		LinearLayout mLlytUserChongz = (LinearLayout)mHeadView.findViewById(R.id.llyt_user_center_chongz); // 充值
		LinearLayout mLlytUserMyCode = (LinearLayout)mHeadView.findViewById(R.id.llyt_user_center_my_code);
		LinearLayout mLlytUserTuijian = (LinearLayout)mHeadView.findViewById(R.id.llyt_user_center_tuijian); // 推荐
		LinearLayout mLlytUserMyWelfare = (LinearLayout)mHeadView.findViewById(R.id.llyt_user_center_my_welfare); // 我的福利
		LinearLayout mLlytMyStar = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_my_star); //我的星星
		
		mLlytMyStar.setOnClickListener(this);
		mLlytUserMyWelfare.setOnClickListener(this);
		mLlytUserTuijian.setOnClickListener(this);
		mLlytUserMyCode.setOnClickListener(this);
		mLlytUserMore.setOnClickListener(this);
		mLlytBecomePartner.setOnClickListener(this);
		mLlytBecomeAgent.setOnClickListener(this);
		mLlytBecomeShop.setOnClickListener(this);
		mLlytUserChongz.setOnClickListener(this);
		mAbPullListView.addHeaderView(mHeadView, null, true); 
		
		// No adapter is given, so the header added above is the only content this fragment puts in
		// the list.
		mAbPullListView.setAdapter(null);
		
		//下拉监听
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
			
			@Override
			public void onRefresh() {
				// A pull refresh re-sends the login request, and the indicator is stopped in
				// didSucceed or didFail.
				getUserInfo();
			}
			
			@Override
			public void onLoadMore() {
				
				
			}
		});
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		// The exact class is checked, so only a LoginOperation updates the user.
		dismissDialog();
		//完成
		if(operation.getClass().equals(LoginOperation.class)){
			LoginOperation mOperation = (LoginOperation)operation;
			User mUser = mOperation.mUser;
			// The password is copied from the operation onto the returned user so that later
			// getUserInfo calls can send it again.
			mUser.setPwd(mOperation.mPwd);
			User.setCurrentUser(mUser);
			setUserInfo(mUser);
		}
		// Any exception from stopRefresh is swallowed here.
		try {
			mAbPullListView.stopRefresh();
		} catch (Exception e) {
		}
		
	}

	@Override
	public void didFail(BaseOperation operation) {
		// On failure only the indicator stops, and the header keeps the values it last showed.
		mAbPullListView.stopRefresh();
	}
	
	
	
	/**
	 * 事件
	 * @param operType
	 */
	public void onEventMainThread(String operType) {
		// EventBus delivers onEventMainThread on the main thread. Any string other than
		// Type.USER's value is ignored.
		if (operType.equals(Type.USER.getValue())) {
			getUserInfo();
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Gold or VIP may proceed. With type "shop", a merchant flag of "1" or "2" shows the dialog
	 * instead of the screen. For example, VIP with merchant "0" opens the screen, VIP with
	 * merchant "2" gets the under-review dialog, and a null or other level always gets the dialog.
	 */
	private void intentGoldActivity(Class<?> myclass,String type){
		//钻石或vip才能成为商户
		if(User.getCurrentUser().getLevel()!=null && (User.getCurrentUser().getLevel().equals(Type.Gold.getValue()) || User.getCurrentUser().getLevel().equals(Type.VIP.getValue()))){
			if(type.equals("shop") && User.getCurrentUser().getIs_merchant()!=null && User.getCurrentUser().getIs_merchant().equals("1")){
				showToastGoldDialog(type);
			}else if(type.equals("shop") && User.getCurrentUser().getIs_merchant()!=null && User.getCurrentUser().getIs_merchant().equals("2")){
				showToastGoldDialog(type);
			}else if(type.equals("partner") && User.getCurrentUser().getParterlevel()!=null && User.getCurrentUser().getParterlevel().equals("5")){
				showToastGoldDialog(type);
			}else{
				Intent intent = new Intent(getActivity(),myclass);
				startActivity(intent);
			}
		}else{
			showToastGoldDialog(type);
		}
	}
	
	/**
	 * 成为合伙人
	 * @param myclass
	 * @param type
	 */
	private void intentPartnerActivity(Class<?> myclass,String type){
		//钻石才能成为合伙人
		if(User.getCurrentUser().getLevel()!=null && User.getCurrentUser().getLevel().equals(Type.Gold.getValue())){
			// Only Gold level reaches this branch. The caller passes "partner", so the two shop
			// branches never match, and partner level "5" is what shows the applying dialog
			// instead of opening the screen. A VIP user gets partner_gold_toast.
			if(type.equals("shop") && User.getCurrentUser().getIs_merchant()!=null && User.getCurrentUser().getIs_merchant().equals("1")){
				showToastGoldDialog(type);
			}else if(type.equals("shop") && User.getCurrentUser().getIs_merchant()!=null && User.getCurrentUser().getIs_merchant().equals("2")){
				showToastGoldDialog(type);
			}else if(type.equals("partner") && User.getCurrentUser().getParterlevel()!=null && User.getCurrentUser().getParterlevel().equals("5")){
				showToastGoldDialog(type);
			}else{
				Intent intent = new Intent(getActivity(),myclass);
				startActivity(intent);
			}
		}else{
			showToastGoldDialog(type);
		}
	}
	/**
	 * A new dialog is shown before its text is chosen. For "shop", merchant "1", "2" or anything
	 * else picks one of three texts, and for "partner", partner level "5" picks the applying text
	 * while anything else gets partner_gold_toast. Tapping the title view dismisses the dialog.
	 */
	private void showToastGoldDialog(String type){
		mDialogGold = new Dialog(getActivity(), R.style.dialog_toast);
		mDialogGold.setContentView(R.layout.auth_shop_dialog);
		mDialogGold.show();
		TextView title = (TextView) mDialogGold.findViewById(R.id.tv_auth_shop);
		TextView content = (TextView) mDialogGold.findViewById(R.id.tv_auth_shop_content);
		if(type.equals("shop")){
			if(User.getCurrentUser().getIs_merchant()!=null && User.getCurrentUser().getIs_merchant().equals("1")){
				content.setText(R.string.isshop_gold_toast);
			}else if(User.getCurrentUser().getIs_merchant()!=null && User.getCurrentUser().getIs_merchant().equals("2")){
				content.setText("商户正在审核中");
			}else{
				content.setText(R.string.shop_gold_toast);
			}
		}else if(type.equals("partner") && User.getCurrentUser().getParterlevel()!=null && User.getCurrentUser().getParterlevel().equals("5")){
			content.setText(R.string.applying);
		}else{
			content.setText(R.string.partner_gold_toast);
		}
		title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialogGold.dismiss();
			}
		});
	}
	
}
