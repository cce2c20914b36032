/*
 * Lets the user edit a shop description and hands it back to the screen that opened it. onCreate
 * prefills the field from the "desc" extra, and actionSubmit returns the non-empty text under
 * "desc" with result code 0x20.
 */
package com.fenvizo.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @Description: 商家描述
 * */
public class TraderdescActivity extends BaseActivity {
    /**申请商家描述*/
    @ViewInject(R.id.et_trader_desc)
    EditText traderDesc;
    String traderDescStr = "";
    public static int resultCode = 0x20;//商家描述返回码
    public void actionSubmit(View view) {
        traderDescStr = getEditTextValue(traderDesc);
        if(TextUtils.isEmpty(traderDescStr)){
            showShortToast("请输入描述");

        }else{
            Intent intent = new Intent(this, BecomeTraderActivity.class);
            intent.putExtra("desc", traderDescStr);
            setResult(resultCode, intent);
            finish();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traderdesc);
        String descDefault = getIntent().getStringExtra("desc");
        ViewUtils.inject(this);
        initBaseView();
        // This must follow ViewUtils.inject, which fills in traderDesc. A missing extra leaves the
        // field empty.
        traderDesc.setText(descDefault);
    }

}
