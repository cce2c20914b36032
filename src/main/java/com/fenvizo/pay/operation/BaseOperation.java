package com.fenvizo.pay.operation;

import com.fenvizo.pay.activity.BaseActivity;
import com.fenvizo.pay.fragment.BaseFragment;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import model.User;

import org.json.JSONObject;

import tools.JsonUtils;

/**
 * One request to the server API. A subclass fills mPostParams in initParams() (sent as the GET
 * query or the POST form), reads a successful reply (response_code 1) in didSucceed(JSONObject)
 * and then notifies mActivity or mFragment itself. A reply with another code, or no readable
 * reply, calls didFail(this) and then didFail(message) on the caller, where message is the
 * server's show_err or "网络异常，请稍后重试". Callbacks come on the main thread.
 */
public abstract class BaseOperation {
	/**
	 * The port comes from the system property stub.port, 8765 when unset.
	 */
	public static String URL = "http://127.0.0.1:" + System.getProperty("stub.port", "8765");
	/**
	 * The URLs below are built once when the class loads, so a later change to URL does not reach
	 * them.
	 */
	public static String ROOT_URL = URL + "/mapi/index.php";
	public static String JDPAYURL = URL + "/pay/index.php?way=jd&out_trade_no=";
	public static String UNPAYURL = URL + "/pay/index.php?way=union&out_trade_no=";
	private static final String NETWORK_ERROR = "网络异常，请稍后重试";
	/**
	 * One client is shared by every operation.
	 */
	private static final AsyncHttpClient sClient = new AsyncHttpClient();

	/** The request parameters; may stay null (then none are sent). */
	protected RequestParams mPostParams;
	protected BaseActivity mActivity;
	protected BaseFragment mFragment;

	protected abstract void initParams();

	protected abstract void didSucceed(JSONObject result);

	public void startGetRequest(BaseActivity activity) {
		mActivity = activity;
		start(false);
	}

	public void startGetRequest(BaseFragment fragment) {
		mFragment = fragment;
		start(false);
	}

	public void startPostRequest(BaseActivity activity) {
		mActivity = activity;
		start(true);
	}

	public void startPostRequest(BaseFragment fragment) {
		mFragment = fragment;
		start(true);
	}

	/**
	 * Starts mPostParams for an act that needs the login: act, plus email and pwd of the current
	 * user (left out when nobody is logged in, which the server refuses).
	 */
	protected void initLoginParams(String act) {
		mPostParams = new RequestParams();
		mPostParams.put("act", act);
		User user = User.getCurrentUser();
		if (user != null) {
			mPostParams.put("email", user.getUser_name());
			mPostParams.put("pwd", user.getPwd());
		}
	}

	/** Hands the filled operation to the screen that started it. */
	protected void notifySucceed() {
		// Requires that a start method has set mActivity or mFragment; the activity wins when both
		// are set.
		if (mActivity != null) {
			mActivity.didSucceed(this);
		} else {
			mFragment.didSucceed(this);
		}
	}

	/** Tells the screen that started it that the reply could not be read. */
	protected void notifyFail() {
		if (mActivity != null) {
			mActivity.didFail();
		} else {
			mFragment.didFail();
		}
	}

	private void start(boolean post) {
		// Runs again on every start, so login parameters are re-read from the current user each
		// time.
		initParams();
		TextHttpResponseHandler handler = new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				JSONObject result = JsonUtils.jsonObject(response);
				if (result == null) {
					fail(NETWORK_ERROR);
				} else if (result.optInt("response_code") != 1) {
					fail(result.optString("show_err", NETWORK_ERROR));
				} else {
					didSucceed(result);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response,
					Throwable throwable) {
				// Any transport or HTTP status failure gets the fixed network message; the
				// server's text is ignored.
				fail(NETWORK_ERROR);
			}
		};
		if (post) {
			sClient.post(ROOT_URL, mPostParams, handler);
		} else {
			sClient.get(ROOT_URL, mPostParams, handler);
		}
	}

	private void fail(String message) {
		if (mActivity != null) {
			// The operation is passed first, so the caller knows which request failed before the
			// message arrives.
			mActivity.didFail(this);
			mActivity.didFail(message);
		} else {
			mFragment.didFail(this);
			mFragment.didFail(message);
		}
	}
}
