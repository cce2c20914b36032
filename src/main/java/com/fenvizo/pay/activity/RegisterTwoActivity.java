/*
 * Second registration step: takes the phone and SMS code passed from the first step, collects a
 * password, its confirmation and an optional referee, and registers the account. Success of the
 * RegisterOperation triggers a LoginOperation with the same credentials. Success of that login
 * then signs in to EMClient, loads groups and conversations, stores the user as current and opens
 * the chat MainActivity. The ProgressDialog pd shown on submit stays up across both requests and
 * is dismissed by the chat login callbacks or by didFail. A scan button fills the referee field
 * from CaptureActivity.
 */
package com.fenvizo.pay.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.encrypt.MD5;
import com.fenvizo.pay.enums.Type;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.LoginOperation;
import com.fenvizo.pay.operation.RegisterOperation;
import com.fenvizo.pservice.R;
import com.fenvizo.pservice.app.MyApplication;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import model.User;

import tools.ClearEditText;

public class RegisterTwoActivity extends BaseActivity {

	@ViewInject(R.id.et_register_password)
	private ClearEditText mPassword;

	@ViewInject(R.id.et_register_password_again)
	private ClearEditText mPassWordAgain;
	@ViewInject(R.id.et_register_referee)
	private ClearEditText mReferee;

	private final int SCAN_REQUEST_CODE = 1;
	private String mUserName = "";
	private String mCode = "";
	private String mStrPassWord = "";
	private ProgressDialog pd;
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_two);
		ViewUtils.inject(this);
		initBaseView();
		mTvTitle.setText(getString(R.string.register));
		// If an extra is absent, getStringExtra returns null and replaces the empty default.
		if (getIntent() != null) {
			mUserName = getIntent().getStringExtra("mobile");
			mCode = getIntent().getStringExtra("code");
		}
	}

	@OnClick(R.id.btnLogin)
	public void login(View v) {
		mStrPassWord = mPassword.getText().toString();
		if (TextUtils.isEmpty(mPassword.getText()) || mStrPassWord.length() < 6) {
			mPassword.setShakeAnimation();
			showShortToast(R.string.input_less_six_password);
		} else if (TextUtils.isEmpty(mPassWordAgain.getText())) {
			mPassWordAgain.setShakeAnimation();
			showShortToast(R.string.input_password_again);
		} else if (!mPassword.getText().toString().equals(mPassWordAgain.getText().toString())) {
			mPassWordAgain.setShakeAnimation();
			showShortToast(R.string.password_difference);
		} else {
			hideKey();
			pd = new ProgressDialog(RegisterTwoActivity.this);
			String st = getResources().getString(R.string.registering);
			pd.setMessage(st);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			// mUserName holds the phone from step one and is passed as both the account name and
			// the phone.
			RegisterOperation mRegisterUserOperation = new RegisterOperation(mUserName, mReferee.getText().toString(),
					mCode, mUserName, mStrPassWord);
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

	@OnClick(R.id.tv_register_code)
	public void code(View v) {
		Intent code = new Intent(this, CaptureActivity.class);
		code.putExtra("Lable", "register");
		startActivityForResult(code, SCAN_REQUEST_CODE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissDialog();
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		if (operation.getClass().equals(RegisterOperation.class)) {
			// Logging in with the password just chosen chains a second request, whose result comes
			// back through this same method.
			LoginOperation mLoginOperation = new LoginOperation(mUserName, mStrPassWord);
			mLoginOperation.startGetRequest(this);
		} else if (operation.getClass().equals(LoginOperation.class)) {
			LoginOperation mOperation = (LoginOperation) operation;
			mUser = mOperation.mUser;
			// The name and password used for the chat login below are taken from the login
			// response, not from the form.
			mStrPassWord = mOperation.mPwd;
			mUserName = mOperation.mUser.getUser_name();
			// The local chat database is closed before logging in as the new account.
			DemoDBManager.getInstance().closeDB();
			// The chat service receives MD5.a of the password rather than the password itself.
			EMClient.getInstance().login(mUserName, MD5.a(mStrPassWord), new EMCallBack() {

				@Override
				public void onSuccess() {
					// ** manually load all local groups and
					// conversations
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();

					// update current user's display name
					boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
							MyApplication.currentUserNick.trim());
					if (!updatenick) {
						Log.e("LoginActivity", "update current user nick fail");
					}

					DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

					// The password is put on the user object before that object becomes the
					// current user.
					mUser.setPwd(mStrPassWord);
					User.setCurrentUser(mUser);
					Intent intent = new Intent(RegisterTwoActivity.this, com.hyphenate.chatuidemo.ui.MainActivity.class);
					RegisterTwoActivity.this.startActivity(intent);
					pd.dismiss();
					// Subscribers on the default EventBus are told of the login through the LOGIN
					// type value.
					EventBus.getDefault().post(Type.LOGIN.getValue());
					RegisterTwoActivity.this.finish();
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int code, final String message) {
					// On chat login failure, the screen stays open with the dialog dismissed,
					// although the account is already registered at this point.
					Toast.makeText(RegisterTwoActivity.this, message, Toast.LENGTH_LONG).show();
					pd.dismiss();
				}
			});

		}

	}

	@Override
	public void didFail(String message) {
		// pd exists only after a submit passes validation, hence the null check.
		if (pd != null) {
			pd.dismiss();
		}
		super.didFail(message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCAN_REQUEST_CODE && data != null) {
			String desc = data.getStringExtra("result");
			mReferee.setText(desc);
		}
	}
}
