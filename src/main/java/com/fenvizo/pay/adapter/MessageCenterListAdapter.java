/*
 * Fills each message row with the message content and its time, formatted by
 * DataFormatUtils.getDateTime.
 */
package com.fenvizo.pay.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fenvizo.pservice.R;

import java.util.ArrayList;

import model.Message;

import tools.DataFormatUtils;

/**
 * 消息列表: content and time.
 */
public class MessageCenterListAdapter extends CommonAdapter<Message> {

	public MessageCenterListAdapter(ArrayList<Message> messages, Context context) {
		super(context, messages, R.layout.message_center_item);
	}

	@Override
	public void convert(ViewHolder helper, Message item) {
		TextView content = helper.getView(R.id.tv_message_center_item_content);
		TextView time = helper.getView(R.id.tv_message_center_item_time);
		content.setText(item.getContent());
		// A null or empty time shows blank; setting "" also clears text a recycled row still
		// carries from the message it showed before.
		if (item.getTime() != null && !item.getTime().equals("")) {
			time.setText(DataFormatUtils.getDateTime(item.getTime()));
		} else {
			time.setText("");
		}
	}
}
