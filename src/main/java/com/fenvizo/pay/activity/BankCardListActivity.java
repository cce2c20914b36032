/*
 * Lists the current user's bank cards from the bank_list request and, when opened from the
 * withdrawal screen, hands the tapped card back to the caller. onCreate binds the adapter to
 * mCardList, then shows the waiting dialog and sends the request. onSuccess rebuilds mCardList
 * with masked numbers and refreshes the list. A failed request, an error response code or JSON
 * that cannot be parsed each go through didFail, which dismisses the dialog and toasts the
 * message.
 */
package com.fenvizo.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.User;

/**
 * 我的银行卡列表；从提现页面进入（data = "TiXian"）时点击一张卡返回该卡
 */
public class BankCardListActivity extends BaseActivity {
	@ViewInject(R.id.lv_bank_card_list)
	private ListView mListView;
	// 每张卡: id, code, bankname, mask（只显示后4位的卡号）
	private List<Map<String, String>> mCardList = new ArrayList<Map<String, String>>();
	private SimpleAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card_list);
		ViewUtils.inject(this);
		initBaseView();
		mTvTitle.setText("我的银行卡");
		// The adapter reads mCardList itself, so edits to that list show only after
		// notifyDataSetChanged; bankname and mask go to the two row text views.
		mAdapter = new SimpleAdapter(this, mCardList, R.layout.bank_card_list_item,
				new String[] { "bankname", "mask" },
				new int[] { R.id.tv_bank_card_item_name, R.id.tv_bank_card_item_code });
		mListView.setAdapter(mAdapter);
		// Rows are clickable only when the data extra is exactly "TiXian"; otherwise the list is
		// view-only.
		if ("TiXian".equals(getIntent().getStringExtra("data"))) {
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Map<String, String> card = mCardList.get(position);
					Intent intent = new Intent();
					// The result carries the full card code, not the masked one, plus id and
					// bankname under the keys the caller reads.
					intent.putExtra("relust", "success");
					intent.putExtra("id", card.get("id"));
					intent.putExtra("code", card.get("code"));
					intent.putExtra("bankname", card.get("bankname"));
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}
		// The dialog stays up until onSuccess dismisses it or didFail does.
		showWaitingDialog();
		getData();
	}

	private void getData() {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("act", "bank_list");
		// With no current user the request goes out without email and pwd, and the server's reply
		// decides what happens.
		User user = User.getCurrentUser();
		if (user != null) {
			requestParams.addBodyParameter("email", user.getUser_name());
			requestParams.addBodyParameter("pwd", user.getPwd());
		}
		new HttpUtils().send(HttpRequest.HttpMethod.POST, BaseOperation.ROOT_URL, requestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				didFail("网络异常，请稍后重试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				try {
					JSONObject json = new JSONObject(response.result);
					// Any response_code other than 1, including a missing one read as 0, shows
					// show_err or the default network message.
					if (json.optInt("response_code") != 1) {
						didFail(json.optString("show_err", "网络异常，请稍后重试"));
						return;
					}
					JSONArray list = json.getJSONArray("list");
					// Cleared before refilling so a repeated load does not duplicate cards.
					mCardList.clear();
					for (int i = 0; i < list.length(); i++) {
						JSONObject item = list.getJSONObject(i);
						Map<String, String> card = new HashMap<String, String>();
						card.put("id", item.optString("id"));
						card.put("code", item.optString("code"));
						card.put("bankname", item.optString("bankname"));
						// optString gives "" for a missing code, which mask returns as "".
						card.put("mask", mask(item.optString("code")));
						mCardList.add(card);
					}
					mAdapter.notifyDataSetChanged();
					dismissDialog();
				} catch (JSONException e) {
					didFail("网络异常，请稍后重试");
				}
			}
		});
	}

	/** 卡号除后4位外都显示为 * */
	private String mask(String code) {
		// Example: a 16-character code "6222123456789012" becomes 12 stars followed by "9012"; a
		// code of 4 characters or fewer comes back unchanged.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < code.length(); i++) {
			sb.append(i < code.length() - 4 ? '*' : code.charAt(i));
		}
		return sb.toString();
	}
}
