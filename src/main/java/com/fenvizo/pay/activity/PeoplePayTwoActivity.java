/*
 * Collects a payment method and password for a personal recharge, submits the order through
 * PeoplePayOpearation, then either opens a payment web page or starts a BeeCloud WeChat payment,
 * depending on the chosen method. The amount, region IDs, photo URL and note arrive as Intent
 * extras in initViews and go into the order request unchanged. The mPayment field is set by the
 * choice dialog and drives both the check in sure and the branching in didSucceed. BeeCloud
 * results come back through bcCallback, which posts to mHandlerBeel to show a toast or an install
 * prompt. The EventBus registration made in onCreate, and removed in onDestroy, lets a finished
 * web payment close this screen.
 */
package com.fenvizo.pay.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.fenvizo.pay.enums.Type;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.PeoplePayOpearation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.unionpay.UPPayAssistEx;

import common.Utils.BillUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import model.User;

import tools.ClearEditText;

/**
 * 个人充值第二页，输入密码，支付金额
 *
 */
public class PeoplePayTwoActivity extends BaseActivity {

	private static final String TAG = "PeoplePayTwoActivity";
	
	@ViewInject(R.id.et_people_pay_two_pwd)
	private ClearEditText mEtPayPwd; // 密码
	@ViewInject(R.id.tv_people_pay_two)
	private TextView mTvMoney; // 金额
	@ViewInject(R.id.tv_choose_pay_way)
	private TextView mTvChoosePayWay; // 支付方式
	@ViewInject(R.id.img_choose_recharge_quite_pay)
	private ImageView mIvQuitePay; // 使用代金券
	@ViewInject(R.id.img_choose_recharge_wx_pay)
	private ImageView mIvWxPay; // 使用金砖
	@ViewInject(R.id.img_choose_recharge_yue_pay)
	private ImageView mIvYuEPay; // 使用现金

	/**
	 * A new dialog is built on every click, and this field lets the row listeners dismiss the
	 * current instance.
	 */
	private Dialog mDialogPayWay;
	private ProgressDialog loadingDialog;
	private String toastMsg;

	/**
	 * An empty string means no method has been picked yet, and sure will not submit until a dialog
	 * row sets it to a Type value.
	 */
	private String mPayment = ""; // 支付方式
	private String mMoney = ""; // 支付金额
	private String mProvinId = ""; // 省ID
	private String mCityId = ""; // 市ID
	private String mAreaId = ""; // 区ID
	private String mPhotoUrl = ""; // 图片地址
	private String mGoodsDes = ""; // 备注
	/**
	 * The order request is sent mOldMoney, while mMoney is the value shown on screen and converted
	 * to cents for the BeeCloud calls.
	 */
	private String mOldMoney = ""; //原始金额

	/**
	 * 选择支付方式
	 *
	 * @param v
	 */
	@OnClick(R.id.llyt_people_pay_two_choose_pay_way)
	public void choosePayWay(View v) {
		showChoosePayWayDialog();
	}

	private void showChoosePayWayDialog() {

		mDialogPayWay = new Dialog(this, R.style.dialog_toast);
		mDialogPayWay.setContentView(R.layout.action_choose_pay_dialog);
		mDialogPayWay.show();

		ImageView ivSkip = (ImageView) mDialogPayWay
				.findViewById(R.id.iv_choose_pay_way_skip);
		LinearLayout llytYue = (LinearLayout) mDialogPayWay
				.findViewById(R.id.llyt_pay_way_dialog_yue);
		// With the balance row hidden, the user can pick only the WeChat, jd and UnionPay rows.
		llytYue.setVisibility(View.GONE);
		LinearLayout llytWeiXin = (LinearLayout) mDialogPayWay
				.findViewById(R.id.llyt_pay_way_dialog_weixin);
		LinearLayout llytJd = (LinearLayout) mDialogPayWay
				.findViewById(R.id.llyt_pay_way_dialog_jd);
		LinearLayout llytUntion = (LinearLayout) mDialogPayWay
				.findViewById(R.id.llyt_pay_way_dialog_unionpay);

		ivSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialogPayWay.dismiss();
			}
		});

		llytYue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialogPayWay.dismiss();
				mPayment = Type.YUE.getValue();
				mTvChoosePayWay.setText(R.string.yuepay);
			}
		});

		llytWeiXin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialogPayWay.dismiss();
				mPayment = Type.WeiXin.getValue();
				mTvChoosePayWay.setText(R.string.wxpay);
			}
		});

		llytJd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialogPayWay.dismiss();
				// The row with the jd id stores the Alipay type value, and didSucceed sends that
				// value to the JD payment web page.
				mPayment = Type.Alipay.getValue();
				mTvChoosePayWay.setText(R.string.alipay);
			}
		});
		llytUntion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialogPayWay.dismiss();
				mPayment = Type.UNPAY.getValue();
				mTvChoosePayWay.setText(R.string.unpay);
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.people_pay_two);
		ViewUtils.inject(this);
		super.initBaseView();
		// Registering here lets onEventMainThread receive the JDPAYPEOPLE string event, which
		// closes this screen.
		EventBus.getDefault().register(this);
		initViews();
		// 初始化微信支付插件
		BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");

		// The dialog is built once here, shown by the pay methods and dismissed by bcCallback when
		// BeeCloud answers.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("处理中，请稍候...");
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(true);

	}

	public void onEventMainThread(String operType) {
		// Only the JDPAYPEOPLE string, which didSucceed passes to the web page as its Lable extra,
		// closes this screen, after relaying PEOPLEPAY to other subscribers. Every other string is
		// ignored.
		if(operType.equals(Type.JDPAYPEOPLE.getValue())){
			EventBus.getDefault().post(Type.PEOPLEPAY.getValue());
			finish();
		}
	}

	private void initViews() {
		mTvTitle.setText("个人记录");
		// A missing extra comes back as null and replaces the empty default, so mMoney must be
		// present for the Float conversion in the pay methods.
		if (getIntent() != null) {
			mOldMoney = getIntent().getStringExtra("oldmoney");
			mMoney = getIntent().getStringExtra("money");
			mProvinId = getIntent().getStringExtra("provinId");
			mCityId = getIntent().getStringExtra("cityId");
			mAreaId = getIntent().getStringExtra("areaId");
			mPhotoUrl = getIntent().getStringExtra("photoUrl");
			mGoodsDes = getIntent().getStringExtra("goodsDes");
			mTvMoney.setText(mMoney);
		}
	}

	@OnClick(R.id.tv_people_pay_two_sure)
	public void sure(View v) {
		hideKey();
		String pwd = mEtPayPwd.getText().toString();
		// The checks run in order, so a user who has chosen no method and typed no password sees
		// only the payment-method toast.
		if (mPayment.equals("")) {
			showShortToast(R.string.choose_pay_way);
		} else if (TextUtils.isEmpty(pwd)) {
			mEtPayPwd.setShakeAnimation();
			showShortToast(R.string.input_pay_pwd);
		} else {
			showWaitingDialog();
			// The fourth and last constructor arguments are passed empty. When the request
			// succeeds, the operation calls back into didSucceed.
			PeoplePayOpearation operation = new PeoplePayOpearation(pwd, mPayment,
					mOldMoney, "", mGoodsDes, mProvinId, mCityId, mAreaId,
					mPhotoUrl,"");
			operation.startPostRequest(PeoplePayTwoActivity.this);
		}
	}

	/**
	 * 使用代金券
	 *
	 * @param v
	 */
	@OnClick(R.id.llyt_people_pay_two_vip_money)
	public void vipMoney(View v) {
		// These three handlers only swap drawables to mark one option as selected. None of them
		// changes mPayment or anything sent with the order.
		mIvQuitePay.setImageDrawable(getResources().getDrawable(
				R.drawable.consumer_list_voucher_on));
		mIvWxPay.setImageDrawable(getResources().getDrawable(
				R.drawable.consumer_list_voucher_off));
		mIvYuEPay.setImageDrawable(getResources().getDrawable(
				R.drawable.consumer_list_voucher_off));
	}

	/**
	 * 使用金砖
	 *
	 * @param v
	 */
	@OnClick(R.id.llyt_people_pay_two_jinzhuan)
	public void jinzhuan(View v) {
		mIvQuitePay.setImageDrawable(getResources().getDrawable(
				R.drawable.consumer_list_voucher_off));
		mIvWxPay.setImageDrawable(getResources().getDrawable(
				R.drawable.consumer_list_voucher_on));
		mIvYuEPay.setImageDrawable(getResources().getDrawable(
				R.drawable.consumer_list_voucher_off));

	}

	/**
	 * 使用现金支付
	 *
	 * @param v
	 */
	@OnClick(R.id.llyt_people_pay_two_quitepay)
	public void quaitePay(View v) {
		mIvQuitePay.setImageDrawable(getResources().getDrawable(
				R.drawable.consumer_list_voucher_off));
		mIvWxPay.setImageDrawable(getResources().getDrawable(
				R.drawable.consumer_list_voucher_off));
		mIvYuEPay.setImageDrawable(getResources().getDrawable(
				R.drawable.consumer_list_voucher_on));
	}

	// 支付宝支付
	private void payZfb(String orderNo) {
		// The amount in mMoney is converted to the smallest currency unit by multiplying by 100
		// and rounding, so "5" becomes 500 and "2.10" becomes 210 (truncating the float gave 209).
		// mMoney must hold a parseable number here, or Float.valueOf throws.
		float money = Float.valueOf(mMoney);
		int imoney = Math.round(money * 100);

		loadingDialog.show();
		Map<String, String> mapOptional = new HashMap<String, String>();
		// 设置客户端标识
		mapOptional.put("客户端", "安卓Alipay");
		BCPay.getInstance(this).reqAliPaymentAsync(
				User.getCurrentUser().getUser_name() + "支付宝充值", imoney, orderNo,
				mapOptional, bcCallback); // 支付宝支付
	}

	// 支付微信支付
	private void payWeiXin(String orderNo, String title) {
		// Same conversion as payZfb: for example, "12.5" becomes 1250.
		float money = Float.valueOf(mMoney);
		int imoney = Math.round(money * 100);

		loadingDialog.show();
		Map<String, String> mapOptional = new HashMap<String, String>();
		// 设置客户端标识
		mapOptional.put("客户端", "安卓WXpay");

		// Both checks must pass. Otherwise the loading dialog is dismissed here, because
		// bcCallback will not run.
		if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {
			BCPay.getInstance(this).reqWXPaymentAsync(title, imoney, orderNo,
					mapOptional, bcCallback); // 支付
		} else {
			Toast.makeText(this, "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG)
					.show();
			loadingDialog.dismiss();
		}
	}

	// 银联支付
	private void payUN(String orderNo, String title) {
		float money = Float.valueOf(mMoney);
		int imoney = Math.round(money * 100);

		loadingDialog.show();
		Map<String, String> mapOptional = new HashMap<String, String>();
		// 设置客户端标识
		mapOptional.put("客户端", "安卓UNPay");

		// bcCallback handles the result. A FAIL_PLUGIN_NOT_INSTALLED error leads to the plugin
		// install prompt.
		BCPay.getInstance(this).reqUnionPaymentAsync(title, imoney, orderNo,
				mapOptional, bcCallback); //银联支付
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		super.dismissDialog();
		//个人充值
		if (operation.getClass().equals(PeoplePayOpearation.class)) {
			PeoplePayOpearation mPeoplePayOpearation = (PeoplePayOpearation) operation;
			// The flow continues only when the server returned an order with a non-empty trade
			// number. Otherwise a successful request does nothing more.
			if(mPeoplePayOpearation.mOrder != null && !mPeoplePayOpearation.mOrder.getOut_trade_no().equals("")){
				if(mPayment.equals(Type.Alipay.getValue())){
					// For the Alipay value, payment happens in JDWebViewActivity, which loads
					// JDPAYURL plus the trade number. The Lable extra tells that page which event
					// to post back.
					Intent pay = new Intent(this, JDWebViewActivity.class);
					pay.putExtra("URL", BaseOperation.JDPAYURL + mPeoplePayOpearation.mOrder.getOut_trade_no());
					pay.putExtra("Title", getString(R.string.pay_title));
					pay.putExtra("Lable", Type.JDPAYPEOPLE.getValue());
					startActivity(pay);
				}else if(mPayment.equals(Type.WeiXin.getValue())){
					// WeChat is the only method here that goes through BeeCloud, and it uses the
					// order subject as the payment title.
					payWeiXin(mPeoplePayOpearation.mOrder.getOut_trade_no(), mPeoplePayOpearation.mOrder.getSubject());
				}else if(mPayment.equals(Type.UNPAY.getValue())){
					// UnionPay also uses the web page, with UNPAYURL and the same JDPAYPEOPLE
					// label, so onEventMainThread closes this screen the same way.
					Intent pay = new Intent(this, JDWebViewActivity.class);
					pay.putExtra("URL", BaseOperation.UNPAYURL + mPeoplePayOpearation.mOrder.getOut_trade_no());
					pay.putExtra("Title", getString(R.string.unpay_title));
					pay.putExtra("Lable", Type.JDPAYPEOPLE.getValue());
					startActivity(pay);
				}
			}
		}
	}

	/**
	 * All three BeeCloud requests share this callback. It fills toastMsg and sends a message that
	 * defaults to what=2, so mHandlerBeel shows the toast on the thread the activity was built on.
	 */
	BCCallback bcCallback = new BCCallback() {
		@Override
		public void done(BCResult bcResult) {
			final BCPayResult bcPayResult = (BCPayResult) bcResult;
			loadingDialog.dismiss();

			String result = bcPayResult.getResult();
			Message msg = mHandlerBeel.obtainMessage();
			msg.what = 2;

			// finish is called before the message is sent, so the success toast appears as the
			// screen closes.
			if (result.equals("SUCCESS")) {
				toastMsg = "支付成功";
				EventBus.getDefault().post(Type.PEOPLEPAY.getValue());
				finish();
			} else if (result.equals("CANCEL")) {
				toastMsg = "取消支付";
			} else if (result.equals("FAIL")) {
				toastMsg = "支付失败, 原因: " + bcPayResult.getErrCode() + " # "
						+ bcPayResult.getErrMsg() + " # "
						+ bcPayResult.getDetailInfo();

				// This replaces the generic failure text for the unconfigured-Alipay case.
				// getErrMsg and getDetailInfo must be non-null for these checks.
				if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET")
						&& bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
					toastMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
				}

				// Switching what to 1 makes the handler show the install dialog instead of the
				// toast, even though toastMsg was still set.
				if (bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED")) {
					msg.what = 1;
				}
			} else if (result.equals("UNKNOWN")) {
				toastMsg = "订单状态未知";
			} else {
				toastMsg = "invalid return";
			}

			mHandlerBeel.sendMessage(msg);

			// The bill is looked up whenever BeeCloud returned an id, whatever the result.
			if (bcPayResult.getId() != null) {
				BillUtils.getBillInfoByID(bcPayResult.getId());
			}
		}
	};

	/**
	 * A message with what 1 prompts the UnionPay plugin install, and what 2 shows toastMsg.
	 * Returning true marks every message as handled.
	 */
	private Handler mHandlerBeel = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					AlertDialog.Builder builder = new AlertDialog.Builder(PeoplePayTwoActivity.this);
					builder.setTitle("提示");
					builder.setMessage("完成支付需要安装或者升级银联支付控件，是否安装？");
					builder.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									// installUPPayPlugin runs only from the 确定 button, and the
									// dialog is then dismissed.
									UPPayAssistEx.installUPPayPlugin(PeoplePayTwoActivity.this);
									dialog.dismiss();
								}
							});
					builder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
					break;

				case 2:
					Toast.makeText(PeoplePayTwoActivity.this, toastMsg,
							Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
			}
			return true;
		}
	});

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the BeeCloud state and detaching WeChat release what onCreate and the pay calls
		// set up. Unregistering matches the EventBus register in onCreate.
		BCPay.clear();
		BCPay.detachWechat();
		EventBus.getDefault().unregister(this);
	}
}
