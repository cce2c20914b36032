/*
 * Fills each shop row with its picture, name, address and a "province city" line.
 */
package com.fenvizo.pay.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pservice.R;

import java.util.ArrayList;

import model.Shop;

import tools.ImageUtils;

/**
 * 商家列表: picture, name, address, province and city.
 */
public class ShopListAdapter extends CommonAdapter<Shop> {

	public ShopListAdapter(ArrayList<Shop> shops, Context context) {
		super(context, shops, R.layout.shop_black_list__item);
	}

	@Override
	public void convert(ViewHolder helper, Shop item) {
		ImageView picture = helper.getView(R.id.iv_shop_list_item_pic);
		// A non-empty facebook path is appended to BaseOperation.URL and loaded by the image
		// loader; otherwise the moren_one placeholder is set, which also replaces a picture left
		// on a recycled row.
		if (item.getFacebook() != null && !item.getFacebook().equals("")) {
			ImageUtils.imgLoader(mContext).displayImage(BaseOperation.URL + item.getFacebook(),
					picture, ImageUtils.options);
		} else {
			picture.setImageResource(R.drawable.moren_one);
		}
		TextView name = helper.getView(R.id.tv_shop_list_item_name);
		TextView address = helper.getView(R.id.tv_shop_list_item_address);
		TextView city = helper.getView(R.id.tv_shop_list_item_shengshi);
		name.setText(item.getMerchant_name());
		address.setText(item.getAddress());
		// Joined with one space, e.g. province "A" and city "B" show as "A B".
		city.setText(item.getProvince() + " " + item.getCity());
	}
}
