/*
 * Collects an amount and a note for 全民返利 and opens PeoplePayTwoActivity with them. The screen
 * registers on EventBus in onCreate and finishes when the peoplepay event arrives, so the form
 * closes once payment is done; it unregisters in onDestroy.
 */
package com.fenvizo.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenvizo.pay.enums.Type;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import tools.ClearEditText;

/**
 * 全民返利：输入金额和说明，下一步到 PeoplePayTwoActivity 支付
 */
public class PeoplePayActivity extends BaseActivity {

	@ViewInject(R.id.et_people_pay_money)
	private ClearEditText mEtMoney; // 金额
	@ViewInject(R.id.et_people_pay_des)
	private ClearEditText mEtGoodsDes; // 说明

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.people_pay);
		ViewUtils.inject(this);
		initBaseView();
		mTvTitle.setText("全民返利");
		EventBus.getDefault().register(this);
	}

	@OnClick(R.id.tv_people_pay_next)
	public void next(View v) {
		String money = getEditTextValue(mEtMoney);
		// An empty amount, after trimming, shakes the field and toasts instead of moving on; the
		// number itself is not checked here.
		if (TextUtils.isEmpty(money)) {
			mEtMoney.setShakeAnimation();
			showShortToast(R.string.input_money);
		} else {
			Intent intent = new Intent(this, PeoplePayTwoActivity.class);
			// The same amount goes out as both oldmoney and money.
			intent.putExtra("oldmoney", money);
			intent.putExtra("money", money);
			intent.putExtra("goodsDes", getEditTextValue(mEtGoodsDes));
			startActivity(intent);
		}
	}

	/**
	 * 支付完成后关闭
	 */
	public void onEventMainThread(String operType) {
		// Only the value of Type.PEOPLEPAY closes the screen; other string events on the bus are
		// ignored.
		if (operType.equals(Type.PEOPLEPAY.getValue())) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with register in onCreate so the bus stops delivering to, and holding, the
		// destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
