/*
 * First of two registration steps: obtains an SMS code for a phone number and passes the phone and
 * code on to RegisterTwoActivity. Tapping the code label checks that the number has at least 11
 * characters and sends a SendCodeOperation. Its success, reported in didSucceed, records that a
 * code was requested and starts a 60-second TimeCount that blocks further requests until it ends.
 * A BroadcastReceiver registered in onCreate and unregistered in onDestroy reads incoming SMS and
 * fills the code field with the first run of digits it finds. The next button proceeds only after
 * a code has been requested and entered.
 */
package com.fenvizo.pay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.encrypt.MD5;
import com.fenvizo.pay.enums.Type;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.SendCodeOperation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import tools.ClearEditText;

public class RegisterOneActivity extends BaseActivity {

	@ViewInject(R.id.et_register_code)
	private ClearEditText mCode;
	@ViewInject(R.id.et_register_phone)
	private ClearEditText mPhone;

	@ViewInject(R.id.tv_register_code)
	private TextView mTvCode;

	private TimeCount mTimeCount;
	private boolean mDirty = true;
	private String mStrCode = "mStrCode";
	private final int SCAN_REQUEST_CODE = 1;
	/**
	 * Set only by a successful send; login refuses to move on while it is false, even if a code
	 * was typed by hand.
	 */
	private boolean misGetCode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_one);
		ViewUtils.inject(this);
		initBaseView();
		mTvTitle.setText(getString(R.string.register));
		mTvCode.setOnClickListener(this);
		// The receiver stays registered for the activity's lifetime; onDestroy unregisters it and
		// nulls the field.
		registSmsReciver();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_register_code:
			if (mDirty) {
				if (TextUtils.isEmpty(mPhone.getText()) || mPhone.length() < 11) {
					mPhone.setShakeAnimation();
					showShortToast(R.string.input_phone);
				} else {
					if (isFastDoubleClick()) {
						break;

					}
					showWaitingDialog();
					// Same derivation as the one-screen form: the phone plus a fixed suffix goes
					// through MD5.a, then that result plus a second fixed suffix goes through
					// MD5.a again.
					SendCodeOperation operation = new SendCodeOperation(Type.Register.getValue(),
							mPhone.getText().toString(), false,
							MD5.a(MD5.a(mPhone.getText().toString() + "mlm") + "zln"));
					operation.startGetRequest(this);
				}
			}
			break;

		default:
			break;
		}
	}

	@OnClick(R.id.btnLogin)
	public void login(View v) {
		if (TextUtils.isEmpty(mPhone.getText()) || mPhone.length() < 11) {
			mPhone.setShakeAnimation();
			showShortToast(R.string.input_phone);
		} else if (!misGetCode) {
			showShortToast(R.string.checked_phone_code);
		} else if (TextUtils.isEmpty(mCode.getText())) {
			mCode.setShakeAnimation();
			showShortToast(R.string.input_phone_code);
		} else {
			// The phone number serves as the user name in the next step, and this activity
			// finishes so that back navigation skips it.
			Intent intent = new Intent(this, RegisterTwoActivity.class);
			intent.putExtra("mobile", mPhone.getText().toString());
			intent.putExtra("code", mCode.getText().toString());
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (smsReciver != null) {
			unregisterReceiver(smsReciver);
			smsReciver = null;
		}
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		dismissDialog();
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		if (operation.getClass().equals(SendCodeOperation.class)) {
			dismissDialog();
			mDirty = false;
			misGetCode = true;
			mTimeCount = new TimeCount(60 * 1000, 1000);
			mTimeCount.start();
			SendCodeOperation sendCodeOperation = (SendCodeOperation) operation;
			mStrCode = sendCodeOperation.mCode;
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mTvCode.setText("重新发送");
			mDirty = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mTvCode.setText(millisUntilFinished / 1000 + "s");
		}
	}

	private SmsReciver smsReciver = new SmsReciver();
	String ACTION_SMS_RECIVER = "android.provider.Telephony.SMS_RECEIVED";

	private void registSmsReciver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_SMS_RECIVER);
		// 1000 is the upper end of the priority range for app filters, so this receiver sorts
		// ahead of receivers with lower priority.
		filter.setPriority(1000);
		registerReceiver(smsReciver, filter);
	}

	private class SmsReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// "pdus" holds one raw PDU byte array per message segment. Each segment is parsed on
			// its own, so when several segments contain digits, the last one parsed sets the
			// field.
			Object[] objs = (Object[]) intent.getExtras().get("pdus");
			for (Object obj : objs) {
				byte[] pdu = (byte[]) obj;
				SmsMessage sms = SmsMessage.createFromPdu(pdu);
				String message = sms.getMessageBody();
				String from = sms.getOriginatingAddress();
				Log.d("log", "from   " + from);
				analysisVerify(message);
			}
		}
	};

	/**
	 * Scans for the first contiguous run of ASCII digits and writes it to the code field. For
	 * example, "Your code is 482913, valid 5 min" yields "482913", while a message with no digits
	 * leaves the field untouched.
	 */
	private void analysisVerify(String message) {
		char[] msgs = message.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < msgs.length; i++) {

			if ('0' <= msgs[i] && msgs[i] <= '9') {
				sb.append(msgs[i]);
			} else if (sb.length() > 0) {
				break;
			}

		}
		if (sb.length() > 0) {
			mCode.setText(sb.toString());
		}
	}
}
