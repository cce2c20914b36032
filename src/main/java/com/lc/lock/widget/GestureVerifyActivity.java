/*
 * Shows a GestureLockView and checks each finished pattern with MyApplication.verifyPassword. A
 * match opens MainActivity and closes this screen. A mismatch turns the hint red and clears the
 * drawing so the user can try again.
 */
package com.lc.lock.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvizo.pservice.R;
import com.fenvizo.pservice.app.MyApplication;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 手势密码验证：正确进入主界面，错误提示重新绘制
 */
public class GestureVerifyActivity extends Activity {
	@ViewInject(R.id.tv_gesture_verify_hint)
	private TextView mTvHint;
	@ViewInject(R.id.glv_gesture_verify)
	private GestureLockView mLockView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_verify);
		ViewUtils.inject(this);
		mLockView.setOnPatternListener(new GestureLockView.OnPatternListener() {

			@Override
			public void onPatternComplete(String pattern) {
				if (((MyApplication) getApplication()).verifyPassword(GestureVerifyActivity.this, pattern)) {
					startActivity(new Intent(GestureVerifyActivity.this, MainActivity.class));
					finish();
				} else {
					mTvHint.setText("密码错误，请重新绘制");
					mTvHint.setTextColor(Color.RED);
					// Without this the wrong pattern would stay on screen until the next
					// touch-down resets it.
					mLockView.clear();
				}
			}
		});
	}
}
