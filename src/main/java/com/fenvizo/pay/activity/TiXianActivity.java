/*
 * Collects a withdrawal request and sends it to the server. The user picks a card through
 * BankCardListActivity, whose result fills in the card id and a masked card number, then enters an
 * amount, a pay password and an optional remark. Two submit actions share that state: sure also
 * requires a positive whole amount divisible by 100, while sureQuick only checks that the fields
 * are filled in. Both post a TiXianOpearation with the card id. A successful reply closes the
 * waiting dialog, shows a confirmation naming the card and posts the user-type event on EventBus;
 * closing that dialog finishes the screen.
 */
package com.fenvizo.pay.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvizo.pay.enums.Type;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.TiXianOpearation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import tools.ClearEditText;
import tools.RegexUtils;

/**
 * @ClassName: TiXianActivity 提现
 * @Description: 提现申请
 */
public class TiXianActivity extends BaseActivity {
    @ViewInject(R.id.et_tixian_money)
    private ClearEditText mEtMoney;
    @ViewInject(R.id.et_tixian_pwd)
    private ClearEditText mEtPayPwd;
    @ViewInject(R.id.et_tixian_remark)
    private ClearEditText mReMark;
    @ViewInject(R.id.tv_tixian_bank_name)
    private TextView mTvBankName;
    /**
     * mBankId is what the request sends. mBankCode holds the masked number and, while empty, means
     * no card has been chosen yet.
     */
    private String mBankId = "", mBankCode = "";
    private Dialog mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tixian);
        ViewUtils.inject(this);

        super.initBaseView();

        mTvRigthTitle.setVisibility(View.VISIBLE);
        mTvRigthTitle.setText(getString(R.string.tixian_record));
        mTvRigthTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clicks for which isFastDoubleClick() returns true are dropped here and in both
                // submit actions.
                if(!isFastDoubleClick()) {
                    Intent intent = new Intent(TiXianActivity.this, TiXianListActivity.class);
                    startActivity(intent);
                }
            }
        });
        initViews();
    }
    @OnClick({R.id.tv_tixian_bank_title})
    public void chooseBank(View view) {
        Intent intent = new Intent(this, BankCardListActivity.class);
        intent.putExtra("data", "TiXian");
        // Request code 10 is the only request started here; onActivityResult reads the chosen card
        // from its reply.
        startActivityForResult(intent, 10);
    }

    @OnClick({R.id.tv_tixian_sure})
    public void sure(View view) {
        if(!isFastDoubleClick()) {
            String money = mEtMoney.getText().toString();
            String payPwd = mEtPayPwd.getText().toString();
            String remark = mReMark.getText().toString();
            if (TextUtils.isEmpty(money)) {
                mEtMoney.setShakeAnimation();
                showShortToast(R.string.one_hundred_toast);
            } else if (!RegexUtils.isMoney(money)) {
                mEtMoney.setShakeAnimation();
                showShortToast(R.string.money_err);
            } else if (Integer.valueOf(money) % 100 == 0 && Integer.valueOf(money) > 0) {
                if (mBankCode.equals("")) {
                    showShortToast(R.string.choose_bank);
                } else if (TextUtils.isEmpty(payPwd)) {
                    mEtPayPwd.setShakeAnimation();
                    showShortToast(R.string.input_pay_pwd);
                } else {
                    showWaitingDialog();
                    // The amount string, card id, password and remark are sent as typed.
                    TiXianOpearation opearation = new TiXianOpearation(money, mBankId, payPwd, remark);
                    opearation.startPostRequest(this);
                }
            } else {
                mEtMoney.setShakeAnimation();
                showShortToast(R.string.one_hundred_toast);
            }
        }
    }
    @OnClick({R.id.tv_tixian_sure_quick})
    public void sureQuick(View view) {
        if(!isFastDoubleClick()) {
            String money = mEtMoney.getText().toString();
            String payPwd = mEtPayPwd.getText().toString();
            String remark = mReMark.getText().toString();
            if (TextUtils.isEmpty(money)) {
                mEtMoney.setShakeAnimation();
                showShortToast(R.string.input_money);
            } else if (mBankCode.equals("")) {
                showShortToast(R.string.choose_bank);
            } else if (TextUtils.isEmpty(payPwd)) {
                mEtPayPwd.setShakeAnimation();
                showShortToast(R.string.input_pay_pwd);
            } else {
                showWaitingDialog();
                TiXianOpearation opearation = new TiXianOpearation(money, mBankId, payPwd, remark);
                opearation.startPostRequest(this);
            }
        }
    }
    private void initViews() {
        mTvTitle.setText(getString(R.string.user_tixian));

    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // Only withdrawal replies are handled, and the waiting dialog is dismissed just for them.
        if (operation.getClass().equals(TiXianOpearation.class)) {
            super.dismissDialog();
            showToastDialog("申请成功,您提现的现金将于下一个工作日的24点前转到你"+mTvBankName.getText().toString()+"的银行卡里");
            // Broadcasts the user-type value on the default EventBus for any subscriber listening
            // for it.
            EventBus.getDefault().post(Type.USER.getValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply counts only when it has data, RESULT_OK and a "relust" extra of "success".
        if (data != null && resultCode == RESULT_OK && data.getStringExtra("relust").equals("success")) {
            mBankId = data.getStringExtra("id");
            mBankCode = data.getStringExtra("code");
            // Masking keeps the first two and last four digits around ten asterisks:
            // "6222021234567890" becomes "62**********7890".
            mBankCode = mBankCode.substring(0, 2) + "**********" + mBankCode.substring(mBankCode.length() - 4, mBankCode.length());
            String bankname = data.getStringExtra("bankname");
            mTvBankName.setText(mBankCode + bankname);
        }
    }

    /**
     * The dialog is kept in a field so its own click listener can dismiss it. Tapping the title
     * line closes it and finishes the screen.
     */
    private void showToastDialog(String str) {
        mDialog = new Dialog(this, R.style.dialog_toast);
        mDialog.setContentView(R.layout.auth_shop_dialog);
        mDialog.show();
        TextView title = (TextView) mDialog.findViewById(R.id.tv_auth_shop);
        TextView titleContent = (TextView) mDialog.findViewById(R.id.tv_auth_shop_content);
        titleContent.setText(str);
        title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mDialog.dismiss();
                finish();
            }
        });
    }
}
