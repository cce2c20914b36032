/*
 * Message center list in a pull-to-refresh view: a waiting dialog is shown on create and the
 * messages are requested, and each pull-down sends the same request again. A successful result
 * replaces the contents of the shared list in place and notifies the adapter, then stops the
 * refresh animation. Tapping a row passes that Message to MessageDetailActivity.
 */
package com.fenvizo.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvizo.pay.adapter.MessageCenterListAdapter;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.MessageCenterListOpearation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import model.Message;

/**
 * 消息中心
 * 
 */
public class MessageCenterListActivity extends BaseActivity {
	@ViewInject(R.id.lv_comment_list)
	private AbPullListView mAbPullListView = null;
	private MessageCenterListAdapter mMessageCenterListAdapter = null;

	// 消息列表
	private ArrayList<Message> mMessageList = new ArrayList<Message>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		ViewUtils.inject(this);
		showWaitingDialog();
		initView();
		getData();
	}

	private void initView() {
		initBaseView();
		mTvTitle.setText(R.string.message_center);
		mAbPullListView.setPullRefreshEnable(true);
		// Load-more is disabled, which is why onLoadMore does nothing.
		mAbPullListView.setPullLoadEnable(false);
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				getData();
			}

			@Override
			public void onLoadMore() {
			}
		});
		mAbPullListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle bundle = new Bundle();
						Intent intent = new Intent(
								MessageCenterListActivity.this,
								MessageDetailActivity.class);
						// 列表带下拉头部，位置需减一
						bundle.putSerializable("message",
								mMessageList.get(position - 1));
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
		mMessageCenterListAdapter = new MessageCenterListAdapter(mMessageList,
				this);
		mAbPullListView.setAdapter(mMessageCenterListAdapter);
	}

	private void getData() {
		MessageCenterListOpearation opearation = new MessageCenterListOpearation();
		opearation.startGetRequest(this);
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		dismissDialog();
		if (operation.getClass().equals(MessageCenterListOpearation.class)) {
			MessageCenterListOpearation mMessageCenterListOpearation = (MessageCenterListOpearation) operation;
			if (mMessageList != null) {
				// Clearing first makes a refresh replace the list instead of appending; if the
				// result is null the list stays empty.
				mMessageList.clear();
			}
			if (mMessageCenterListOpearation.mMessages != null) {
				mMessageList.addAll(mMessageCenterListOpearation.mMessages);
			}
			mMessageCenterListAdapter.notifyDataSetChanged();
			if (mAbPullListView != null) {
				// Any exception thrown while stopping the refresh is swallowed, so it cannot undo
				// the list update above.
				try {
					mAbPullListView.stopRefresh();
				} catch (Exception ex) {

				}
			}
		}
	}

	@Override
	public void didFail(BaseOperation operation) {
		// On failure only the refresh animation stops; the previously loaded messages remain
		// shown.
		mAbPullListView.stopRefresh();
	}
}
