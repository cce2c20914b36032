package com.fenvizo.pay.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fenvizo.pay.operation.BaseOperation;

/**
 * Base of the app's fragments: mRootView (built once by the subclass), one waiting dialog on the
 * host activity, toasts, and the operation callbacks (no-ops unless overridden; a failure
 * dismisses the waiting dialog and shows the server's message).
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
	/** Clicks closer together than this are ignored by isFastDoubleClick. */
	private static final long FAST_CLICK_MS = 500;
	protected View mRootView;
	private ProgressDialog mWaitingDialog;
	/**
	 * Starts one interval in the past, so the first click is always accepted: now - (-500) >= 500.
	 */
	private long mLastClickTime = -FAST_CLICK_MS;

	protected void showWaittingDialog() {
		if (mWaitingDialog == null) {
			// Call while attached. The dialog belongs to the activity hosting the fragment at its
			// first use.
			mWaitingDialog = new ProgressDialog(getActivity());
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
		// After detach, getActivity is null, for example when a reply arrives late, and the toast
		// is skipped.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
		}
	}

	protected void hideKey() {
		Activity activity = getActivity();
		// With no activity, there is no focus, so nothing is hidden.
		View focus = activity == null ? null : activity.getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * @return true when the previous accepted click was less than 500 ms ago
	 */
	protected boolean isFastDoubleClick() {
		long now = SystemClock.elapsedRealtime();
		// Rejected clicks don't move mLastClickTime, so the interval counts from the last accepted
		// click.
		if (now - mLastClickTime < FAST_CLICK_MS) {
			return true;
		}
		mLastClickTime = now;
		return false;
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
	public void onDestroy() {
		// Closes the dialog before its fragment goes away.
		dismissDialog();
		super.onDestroy();
	}
}
