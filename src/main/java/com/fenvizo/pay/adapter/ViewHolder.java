package com.fenvizo.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One list row: its view and lookups of the views inside it.
 */
public class ViewHolder {
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// Passing the parent gives the row its layout params; attachToRoot false leaves adding the
		// row to the list.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * @return the holder of a recycled row, or a new row inflated from layoutId
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent,
			int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// Assumes the row came from this class with the same layoutId, so one adapter must use a
		// single layout.
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// Looks the view up on every call. A wrong target type throws ClassCastException at the
		// caller's assignment.
		return (T) mConvertView.findViewById(viewId);
	}
}
