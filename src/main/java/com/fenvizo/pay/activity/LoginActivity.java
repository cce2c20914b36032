/*
 * Login screen that either skips straight to the chat main screen when a session and a stored user
 * already exist, or shows a username and password form. A login attempt checks the network,
 * validates the fields and the agreement checkbox, shows a progress dialog and sends a
 * LoginOperation whose result comes back through didSucceed or didFail. On server success the
 * returned user is kept, then the chat client logs in; only after that callback succeeds is the
 * user stored as current and the main screen opened. A String event equal to the LOGIN type value
 * posted on EventBus also closes this screen.
 */
package com.fenvizo.pay.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.encrypt.MD5;
import com.fenvizo.pay.enums.Type;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.LoginOperation;
import com.fenvizo.pservice.R;
import com.fenvizo.pservice.app.MyApplication;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;

import de.greenrobot.event.EventBus;

import model.User;

import tools.ClearEditText;
import tools.IsNetWork;
import tools.OftenUseTools;

/**
 * 登录主页
 */
public class LoginActivity extends BaseActivity {
	private String mToken = "";
	/**
	 * Holds the typed user name until a server login succeeds, when didSucceed replaces it with
	 * the user name the server returned.
	 */
	private String mName = "";
	private String mPassword = "";
	private Button btn_login;
	private Button btn_register;
	private ClearEditText et_username;
	private ClearEditText et_password;
	/**
	 * Set to true only on the path where onCreate skips the form and forwards to the main screen.
	 */
	private boolean autoLogin = false;
	/**
	 * A new dialog is created for each login attempt; the chat callbacks and didFail dismiss it.
	 */
	private ProgressDialog pd;
	private TextView mTvProtocol;
	private ImageView mIvXieYiSeleted;
	private LinearLayout mLlytXieYiSeleted;
	private ImageView mIvPwdShow;
	private RelativeLayout mRlytTopBg;
	private TextView mTvRegister;

	// 用户信息
	private User mUser;
	// 登录接口返回的密码
	private String mPwd = "";
	// 是否显示密码
	private boolean mIsShowPwd;
	// 是否同意协议
	private boolean isSeletedXieYi = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Both conditions must hold to skip the form; if the chat session is logged in but no
		// current user is stored, the form is still shown.
		if (DemoHelper.getInstance().isLoggedIn() && User.getCurrentUser() != null) {
			autoLogin = true;
			startActivity(new Intent(this, com.hyphenate.chatuidemo.ui.MainActivity.class));
			finish();
		} else {
			setContentView(R.layout.login);
			// Registered only when the form is shown, so onEventMainThread can close the screen.
			EventBus.getDefault().register(this);
			initView();
		}
	}

	private void initView() {
		mIvXieYiSeleted = (ImageView) findViewById(R.id.iv_xieyi_seleted);
		mLlytXieYiSeleted = (LinearLayout) findViewById(R.id.llyt_xieyi_seleted);
		mLlytXieYiSeleted.setOnClickListener(this);
		et_username = (ClearEditText) findViewById(R.id.et_username);
		et_password = (ClearEditText) findViewById(R.id.et_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);
		mTvProtocol = (TextView) findViewById(R.id.tv_user_protocal);
		mTvRegister = (TextView) findViewById(R.id.tv_register);
		mTvProtocol.setOnClickListener(this);
		mTvRegister.setOnClickListener(this);
		TextView forgetPwd = (TextView) findViewById(R.id.tv_forget_password);
		forgetPwd.setOnClickListener(this);

		mIvPwdShow = (ImageView) findViewById(R.id.iv_login_pwd_show);
		mIvPwdShow.setOnClickListener(this);


		mRlytTopBg = (RelativeLayout) findViewById(R.id.rlyt_login_top);

		// The top banner is a quarter of the device width tall, e.g. a width of 1080 gives a
		// height of 270.
		int deviceWidth = OftenUseTools.getDeviceWidth(this);
		int topHeight = deviceWidth / 4;
		mRlytTopBg.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, topHeight));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_login_pwd_show:
			// 显示输入的密码
			if (!mIsShowPwd) {
				mIsShowPwd = true;
				mIvPwdShow.setImageResource(R.drawable.login_pwd_on);
				// HideReturnsTransformationMethod shows the characters as typed; the else branch
				// restores masking.
				et_password
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());

			} else {
				mIsShowPwd = false;
				mIvPwdShow.setImageResource(R.drawable.login_pwd_off);
				et_password
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			break;
		case R.id.tv_forget_password:
			// 忘记密码
			Intent find = new Intent(this, ForgetPassordActivity.class);
			startActivity(find);
			break;
		case R.id.llyt_xieyi_seleted:
			// 是否同意协议
			if (isSeletedXieYi) {
				mIvXieYiSeleted.setImageResource(R.drawable.iv_xieyi_off);
				isSeletedXieYi = false;
			} else {
				mIvXieYiSeleted.setImageResource(R.drawable.iv_xieyi_on);
				isSeletedXieYi = true;
			}
			break;
		case R.id.btn_login:
			// 登录
			if (IsNetWork.isNetworkAvalible(this)) {
				login();
			}else {
				showShortToast("网络异常，请稍后再试");
			}
			break;
		case R.id.btn_register:
			// 注册
			Intent intent = new Intent(this, RegisterOneActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_user_protocal:
			// 用户协议
			Intent help = new Intent(this, WebViewActivity.class);
			// The agreement page address is BaseOperation.URL followed by a fixed help path, shown
			// in WebViewActivity with a localized title.
			help.putExtra("URL", BaseOperation.URL
					+ "/wap/index.php?ctl=gethelp&type=3");
			help.putExtra("Title", getString(R.string.protocol_info));
			startActivity(help);
			break;
		}
	}

	private void login() {
		hideKey();
		mName = et_username.getText().toString();
		mPassword = et_password.getText().toString();
		// Checks run in order (name, password, agreement) and the first failure stops the attempt
		// without a request.
		if (TextUtils.isEmpty(mName)) {
			et_username.setShakeAnimation();
			showShortToast("请输入手机号或者会员名");
		} else if (TextUtils.isEmpty(mPassword)) {
			et_password.setShakeAnimation();
			showShortToast(R.string.login_password_hint);
		} else if (!isSeletedXieYi) {
			showShortToast(R.string.please_checked_protocol);
		} else {
			hideKey();
			pd = new ProgressDialog(this);
			String st = getResources().getString(R.string.logining);
			pd.setMessage(st);
			// Touching outside the dialog does not close it, so it stays up until a callback
			// dismisses it.
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			// 发起登录请求
			LoginOperation mLoginOperation = new LoginOperation(mName, mPassword);
			// This activity is the callback, so the outcome arrives in didSucceed or didFail.
			mLoginOperation.startGetRequest(this);
		}
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		// The exact class is compared, so only a LoginOperation result triggers the chat login.
		if (operation.getClass().equals(LoginOperation.class)) {
			LoginOperation mOperation = (LoginOperation) operation;
			mUser = mOperation.mUser;
			mPwd = mOperation.mPwd;
			mName = mOperation.mUser.getUser_name();
			// 关闭本地数据库
			DemoDBManager.getInstance().closeDB();
			// The chat login uses the user name returned by the server and the typed password
			// passed through MD5.a, not the password returned by the server.
			EMClient.getInstance().login(mName, MD5.a(mPassword), new EMCallBack() {

				@Override
				public void onSuccess() {
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();
					boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
							MyApplication.currentUserNick.trim());
					// A failed nickname update is only logged and does not stop the login.
					if (!updatenick) {
						Log.e("LoginActivity", "update current user nick fail");
					}
					// 保存用户信息
					DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
					// The password is set before storing the user, so the stored current user
					// carries the server-returned password.
					mUser.setPwd(mPwd);
					User.setCurrentUser(mUser);

					Intent intent = new Intent(LoginActivity.this, com.hyphenate.chatuidemo.ui.MainActivity.class);
					startActivity(intent);
					pd.dismiss();
					// Finishing after starting the main screen keeps the login form out of the
					// back stack.
					finish();

				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(final int code, final String message) {
					// On a chat login error the message is shown and the dialog closed, leaving
					// the form open for another attempt.
					Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
					pd.dismiss();
				}
			});

		}
	}

	@Override
	public void didFail(String message) {
		// The toast appears only when a dialog exists, meaning a login request was started; a null
		// message shows nothing.
		if (pd != null) {
			pd.dismiss();
			if (message != null) {
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}
		}
	}

	public void onEventMainThread(String operType) {
		// Any String posted on EventBus arrives here on the main thread; only one equal to
		// Type.LOGIN's value closes the screen.
		if (operType.equals(Type.LOGIN.getValue())) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
