/*
 * Chat screen titled with the other user's chat name from extra userId. send appends the typed
 * text to an in-memory list that the ListView shows, so the messages last only as long as this
 * activity.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvizo.pay.activity.BaseActivity;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 单聊页面, extra "userId" = 对方的聊天用户名
 */
public class ChatActivity extends BaseActivity {
	@ViewInject(R.id.lv_chat_message)
	private ListView mLvMessage;
	@ViewInject(R.id.et_chat_content)
	private EditText mEtContent;

	// 本页面发送的消息
	private ArrayList<String> mMessages = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		ViewUtils.inject(this);
		initBaseView();
		mTvTitle.setText(getIntent().getStringExtra("userId"));
		// The adapter wraps mMessages itself, so adding to the list and calling
		// notifyDataSetChanged is enough to show a new message.
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mMessages);
		mLvMessage.setAdapter(mAdapter);
	}

	@OnClick(R.id.btn_chat_send)
	public void send(View v) {
		String content = getEditTextValue(mEtContent);
		// Empty input shows a toast and adds nothing.
		if (TextUtils.isEmpty(content)) {
			showShortToast("请输入内容");
			return;
		}
		mMessages.add(content);
		mAdapter.notifyDataSetChanged();
		// The box is cleared only after the text is stored and the list refreshed.
		mEtContent.setText("");
	}
}
