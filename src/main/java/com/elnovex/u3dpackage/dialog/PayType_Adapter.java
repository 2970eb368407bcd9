/*
 * Feeds a pay dialog's grid from a PayInfo, with one entry per pay type in list order. PayTest
 * picks an entry by passing the view from getView to performItemClick, so the holder set as tag
 * travels with the click.
 */
package com.elnovex.u3dpackage.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnovex.obj.PayInfo;
import com.elnovex.obj.PayType;
import com.elnovex.obj.ZXPayHolder;

/** The pay types of the pay dialog; each item view carries its ZXPayHolder as tag. */
public class PayType_Adapter extends BaseAdapter {
	private Activity activity;
	private PayInfo payInfo;

	public PayType_Adapter(Activity activity, PayInfo payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	public int getCount() {
		return payInfo.getPayTypes().size();
	}

	public Object getItem(int position) {
		// Returns the PayType, not the ZXPayHolder, because the holder lives only on the view's
		// tag.
		return payInfo.getPayTypes().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PayType type = payInfo.getPayTypes().get(position);
		// convertView is not reused, so every call makes a new TextView and a new ZXPayHolder.
		TextView view = new TextView(activity);
		view.setText(type.name);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		// The vertical padding is in pixels, not dp.
		view.setPadding(0, 30, 0, 30);
		view.setTag(new ZXPayHolder(payInfo, type.getPayType()));
		return view;
	}
}
