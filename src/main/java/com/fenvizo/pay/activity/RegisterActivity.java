/*
 * Collects account name, password twice, phone, an optional referee and an SMS code, and registers
 * the account in one screen. Tapping the code label checks every field except the code, then sends
 * a SendCodeOperation. Its success, reported through didSucceed, clears mDirty and starts a
 * 60-second TimeCount that sets it again when the countdown ends. The submit button runs the same
 * checks plus a non-empty code and starts a RegisterOperation, whose success closes the screen. A
 * scan button launches CaptureActivity, and onActivityResult copies the returned text into the
 * referee field.
 */
package com.fenvizo.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.encrypt.MD5;
import com.fenvizo.pay.enums.Type;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.RegisterOperation;
import com.fenvizo.pay.operation.SendCodeOperation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import tools.ClearEditText;

public class RegisterActivity extends BaseActivity {
	@ViewInject(R.id.et_register_code)
	private ClearEditText mCode;
	@ViewInject(R.id.et_register_name)
	private ClearEditText mCEName;
	@ViewInject(R.id.et_register_phone)
	private ClearEditText mPhone;
	@ViewInject(R.id.et_register_referee)
	private ClearEditText mReferee;
	@ViewInject(R.id.et_register_password)
	private ClearEditText mPassword;

	@ViewInject(R.id.et_register_password_again)
	private ClearEditText mPassWordAgain;

	@ViewInject(R.id.tv_register_code)
	private TextView mTvCode;

	private TimeCount mTimeCount;
	/**
	 * Gate for requesting a code: true until a send succeeds, then false until TimeCount.onFinish
	 * sets it back, so taps during the countdown do nothing.
	 */
	private boolean mDirty = true;
	private String mStrCode = "mStrCode";
	/**
	 * Request code matched in onActivityResult to recognise results coming back from
	 * CaptureActivity.
	 */
	private final int SCAN_REQUEST_CODE = 1;
	private String mUserName = "";
	private String mPassWord = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		ViewUtils.inject(this);
		initBaseView();
		mTvTitle.setText(getString(R.string.register));
		// The code label is routed to onClick here rather than through @OnClick, so onClick below
		// has to dispatch on its id.
		mTvCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_register_code:
			if (mDirty) {
				// Checks run in order and stop at the first failure, shaking that field and
				// showing a toast. For example, a 5-character account name fails here even if
				// every other field is filled.
				if (TextUtils.isEmpty(mCEName.getText()) || mCEName.length() < 6) {
					mCEName.setShakeAnimation();
					showShortToast(R.string.input_num_account);
				} else if (TextUtils.isEmpty(mPassword.getText()) || mPassword.length() < 6) {
					mPassword.setShakeAnimation();
					showShortToast(R.string.input_less_six_password);
				} else if (TextUtils.isEmpty(mPassWordAgain.getText())) {
					mPassWordAgain.setShakeAnimation();
					showShortToast(R.string.input_password_again);
				} else if (!mPassword.getText().toString().equals(mPassWordAgain.getText().toString())) {
					mPassWordAgain.setShakeAnimation();
					showShortToast(R.string.password_difference);
				} else if (TextUtils.isEmpty(mPhone.getText()) || mPhone.length() < 11) {
					mPhone.setShakeAnimation();
					showShortToast(R.string.input_phone);
				} else {
					// A rapid repeat tap exits without sending, so a burst of taps sends at most
					// one request.
					if (isFastDoubleClick()) {
						break;

					}
					showWaitingDialog();
					// The last argument takes the phone number plus a fixed suffix through MD5.a,
					// then that result plus a second fixed suffix through MD5.a again, so the same
					// phone always yields the same value.
					new SendCodeOperation(Type.Register.getValue(), mPhone.getText().toString(), false,
							MD5.a(MD5.a(mPhone.getText().toString() + "mlm") + "zln")).startGetRequest(this);
				}
			}
			break;

		default:
			break;
		}
	}

	@OnClick(R.id.btnLogin)
	public void login(View v) {
		if (TextUtils.isEmpty(mCEName.getText()) || mCEName.length() < 6) {
			mCEName.setShakeAnimation();
			showShortToast(R.string.input_num_account);
		} else if (TextUtils.isEmpty(mPassword.getText()) || mPassword.length() < 6) {
			mPassword.setShakeAnimation();
			showShortToast(R.string.input_less_six_password);
		} else if (TextUtils.isEmpty(mPassWordAgain.getText())) {
			mPassWordAgain.setShakeAnimation();
			showShortToast(R.string.input_password_again);
		} else if (!mPassword.getText().toString().equals(mPassWordAgain.getText().toString())) {
			mPassWordAgain.setShakeAnimation();
			showShortToast(R.string.password_difference);
		} else if (TextUtils.isEmpty(mPhone.getText()) || mPhone.length() < 11) {
			mPhone.setShakeAnimation();
			showShortToast(R.string.input_phone);
		} else if (TextUtils.isEmpty(mCode.getText())) {
			mCode.setShakeAnimation();
			showShortToast(R.string.input_phone_code);
		} else {
			mUserName = mCEName.getText().toString();
			mPassWord = mPassword.getText().toString();
			showWaitingDialog();
			// Arguments are account name, referee (may be empty), code, phone and password, with
			// the password passed as typed.
			RegisterOperation mRegisterUserOperation = new RegisterOperation(mCEName.getText().toString(),
					mReferee.getText().toString(), mCode.getText().toString(), mPhone.getText().toString(),
					mPassword.getText().toString());
			mRegisterUserOperation.startGetRequest(this);
		}
	}

	/**
	 * 用户注册协议
	 */
	@OnClick(R.id.in_register_userinfo)
	public void registerUser(View v) {
		Intent help = new Intent(this, WebViewActivity.class);
		help.putExtra("URL", BaseOperation.URL + "/wap/index.php?ctl=gethelp&type=3");
		help.putExtra("Title", getString(R.string.protocol_info));
		startActivity(help);
	}

	@OnClick(R.id.tv_register_scan)
	public void code(View v) {
		Intent code = new Intent(this, CaptureActivity.class);
		code.putExtra("Lable", "register");
		startActivityForResult(code, SCAN_REQUEST_CODE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is created only after a successful send, so it may be null here; cancelling it
		// stops onTick and onFinish from touching views after destruction.
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		dismissDialog();
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		// Dispatch is on the exact runtime class, so a subclass of either operation matches
		// neither branch.
		if (operation.getClass().equals(SendCodeOperation.class)) {
			dismissDialog();
			mDirty = false;
			// 60 000 ms in total at 1 000 ms steps: the label counts down from about 59s and
			// switches to the resend text when the timer finishes.
			mTimeCount = new TimeCount(60 * 1000, 1000);
			mTimeCount.start();
			SendCodeOperation sendCodeOperation = (SendCodeOperation) operation;
			mStrCode = sendCodeOperation.mCode;
		}
		else if (operation.getClass().equals(RegisterOperation.class)) {
			dismissDialog();
			showShortToast("注册成功");
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the scanner returns without a result, for example on back press, and
		// the referee field is then left unchanged.
		if (requestCode == SCAN_REQUEST_CODE && data != null) {
			String desc = data.getStringExtra("result");
			mReferee.setText(desc);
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
			// Integer division truncates, so 59 400 ms left shows "59s".
			mTvCode.setText(millisUntilFinished / 1000 + "s");
		}
	}
}
