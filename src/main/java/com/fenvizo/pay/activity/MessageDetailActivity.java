/*
 * Shows one message passed in the intent under the "message" key: its content is always set, and
 * its time is formatted by DataFormatUtils.getDateTime only when present. No network request is
 * made, so didSucceed does nothing.
 */
package com.fenvizo.pay.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import model.Message;

import tools.DataFormatUtils;

/**
 * 消息中心明细
 * 
 */
public class MessageDetailActivity extends BaseActivity {
	@ViewInject(R.id.tv_message_center_detail_content)
	private TextView mTvContent;
	@ViewInject(R.id.tv_message_center_detail_time)
	private TextView mTvTime;

	private Message mMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.message_detail);
		ViewUtils.inject(this);
		initBaseView();

		// The "message" key matches the one MessageCenterListActivity puts in the bundle.
		if (this.getIntent() != null)
			mMessage = (Message) getIntent().getExtras().getSerializable(
					"message");

		initView();
	}

	private void initView() {
		mTvTitle.setText(R.string.message_detail);
		// 消息正文
		mTvContent.setText(mMessage.getContent());
		// 消息时间
		if (mMessage.getTime() != null && !mMessage.getTime().equals(""))
			mTvTime.setText(DataFormatUtils.getDateTime(mMessage.getTime()));
	}

	@Override
	public void didSucceed(BaseOperation operation) {

	}

}
