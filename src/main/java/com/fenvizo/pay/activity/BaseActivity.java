package com.fenvizo.pay.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pservice.R;

/**
 * Base of the app's screens: the head view (title, right title, back), one waiting dialog,
 * toasts, and the operation callbacks (no-ops unless overridden; a failure dismisses the waiting
 * dialog and shows the server's message).
 */
public class BaseActivity extends Activity implements View.OnClickListener {
	/** Clicks closer together than this are ignored by isFastDoubleClick. */
	private static final long FAST_CLICK_MS = 500;
	protected TextView mTvTitle;
	protected TextView mTvRigthTitle;
	private ProgressDialog mWaitingDialog;
	/**
	 * Starts one interval in the past, so the first click is always accepted: now - (-500) >= 500.
	 */
	private long mLastClickTime = -FAST_CLICK_MS;

	/**
	 * Finds the head view of the content view; its back control finishes the screen.
	 */
	protected void initBaseView() {
		// Call after setContentView. The layout must contain linear_head_view_back, or the next
		// statement throws.
		mTvTitle = (TextView) findViewById(R.id.tv_head_view_title);
		mTvRigthTitle = (TextView) findViewById(R.id.tv_head_view_right_title);
		findViewById(R.id.linear_head_view_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	protected void showWaitingDialog() {
		// The dialog is created once and reused, so repeated calls show the same dialog.
		if (mWaitingDialog == null) {
			mWaitingDialog = new ProgressDialog(this);
			mWaitingDialog.setMessage("加载中...");
			mWaitingDialog.setCanceledOnTouchOutside(false);
		}
		mWaitingDialog.show();
	}

	protected void dismissDialog() {
		// Can be called when the dialog was never created or is already hidden.
		if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
			mWaitingDialog.dismiss();
		}
	}

	protected void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void showShortToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	protected void hideKey() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * @return true when the previous accepted click was less than 500 ms ago
	 */
	protected boolean isFastDoubleClick() {
		long now = SystemClock.elapsedRealtime();
		// Rejected clicks don't move mLastClickTime. Clicks at 0, 300 and 600 ms: 300 is rejected
		// and 600 is accepted.
		if (now - mLastClickTime < FAST_CLICK_MS) {
			return true;
		}
		mLastClickTime = now;
		return false;
	}

	protected String getEditTextValue(EditText editText) {
		return editText.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
	}

	public void didSucceed(BaseOperation operation) {
	}

	public void didFail(BaseOperation operation) {
	}

	public void didFail(String message) {
		dismissDialog();
		// A null message only dismisses the dialog, with no toast.
		if (message != null) {
			showShortToast(message);
		}
	}

	public void didFail() {
		// The cast selects the String overload; a bare null would be ambiguous with
		// didFail(BaseOperation).
		didFail((String) null);
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog before the window it belongs to goes away.
		dismissDialog();
		super.onDestroy();
	}
}
