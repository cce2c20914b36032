/*
 * Loads the current user's message list with the login parameters. The parsed list is stored in
 * mMessages before the screen is told of success.
 */
package com.fenvizo.pay.operation;

import java.util.ArrayList;

import model.Message;

import org.json.JSONObject;

import tools.JsonUtils;

/**
 * 消息中心列表 of the current user.
 */
public class MessageCenterListOpearation extends BaseOperation {
	public ArrayList<Message> mMessages;

	@Override
	protected void initParams() {
		initLoginParams("message_list");
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			mMessages = JsonUtils.getList(JsonUtils.jsonArray(result, "list"), Message.class);
			notifySucceed();
		} catch (Exception e) {
			notifyFail();
		}
	}
}
