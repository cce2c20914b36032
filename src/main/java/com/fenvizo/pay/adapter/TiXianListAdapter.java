/*
 * Fills each withdrawal row with the record's type, time and amount text, set as given without any
 * formatting.
 */
package com.fenvizo.pay.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fenvizo.pservice.R;

import java.util.ArrayList;

import model.Money;

/**
 * 提现记录: state, time and amount.
 */
public class TiXianListAdapter extends CommonAdapter<Money> {

	public TiXianListAdapter(ArrayList<Money> moneys, Context context) {
		super(context, moneys, R.layout.tixian_list_item);
	}

	@Override
	public void convert(ViewHolder helper, Money item) {
		TextView type = helper.getView(R.id.tv_tixian_item_type);
		TextView time = helper.getView(R.id.tv_tixian_item_time);
		TextView money = helper.getView(R.id.tv_tixian_item_money);
		// All three fields are set on every call, so a recycled row never keeps text from the
		// record it showed before.
		type.setText(item.getType());
		time.setText(item.getTime());
		money.setText(item.getMoney());
	}
}
