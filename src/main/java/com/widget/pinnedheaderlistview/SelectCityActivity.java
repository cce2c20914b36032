/*
 * Loads every city from the server with a POST to BaseOperation.ROOT_URL (act=get_area,
 * type=allcity) and lists their names. mCityList and mAdapter are filled together in the same
 * order, so a clicked row's position indexes the matching CityInfo. Picking a city stores its id
 * and name on the current user and saves them through User.setCurrentUser. It then posts
 * Type.SHOPLIST's value on EventBus for listeners to reload, and closes the screen.
 */
package com.widget.pinnedheaderlistview;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvizo.pay.activity.BaseActivity;
import com.fenvizo.pay.enums.Type;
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

import common.Utils.JsonUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import model.CityInfo;
import model.CityInfoResult;
import model.User;

/**
 * 选择城市：选中后保存到当前用户并通知首页按该城市刷新商家列表
 */
public class SelectCityActivity extends BaseActivity {
	@ViewInject(R.id.lv_select_city)
	private ListView mListView;

	/**
	 * Kept in the same order as the adapter's names. The adapter holds only strings, so the city
	 * id has to come from this list.
	 */
	private List<CityInfo> mCityList = new ArrayList<CityInfo>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		ViewUtils.inject(this);
		initBaseView();
		mTvTitle.setText("选择城市");
		mAdapter = new ArrayAdapter<String>(this, R.layout.select_city_item);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityInfo city = mCityList.get(position);
				User user = User.getCurrentUser();
				// With no logged-in user nothing is saved or posted, but the screen still closes.
				if (user != null) {
					user.setCityId(city.getId());
					user.setCityName(city.getName());
					// Passing the object back through setCurrentUser writes the change to the user
					// file, not only to the in-memory copy.
					User.setCurrentUser(user);
					EventBus.getDefault().post(Type.SHOPLIST.getValue());
				}
				finish();
			}
		});
		getCityList();
	}

	private void getCityList() {
		// The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
		// fails.
		showWaitingDialog();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("act", "get_area");
		requestParams.addBodyParameter("pid", "1");
		requestParams.addBodyParameter("type", "allcity");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, BaseOperation.ROOT_URL, requestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissDialog();
				showShortToast("网络异常，请稍后重试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissDialog();
				// JsonUtil returns null for text that is not a JSON object or does not fit
				// CityInfoResult. Both that and a missing info list are treated as a failed load.
				CityInfoResult cityInfoResult = JsonUtil.getObjectFromString(response.result, CityInfoResult.class);
				if (cityInfoResult != null && cityInfoResult.getInfo() != null) {
					// Clearing both lists first means that loading again replaces the rows instead
					// of appending to them.
					mCityList.clear();
					mCityList.addAll(cityInfoResult.getInfo());
					mAdapter.clear();
					for (CityInfo city : mCityList) {
						mAdapter.add(city.getName());
					}
				} else {
					showShortToast("获取数据失败");
				}
			}
		});
	}
}
