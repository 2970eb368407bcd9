/*
 * Static helpers for the SDK's activities: a network check, a network-error alert that ends the
 * activity, and a toast callable from any thread. The static objLaiyouxi holds the parsed config,
 * and LoginTest shows login filling it.
 */
package com.elnovex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.elnovex.obj.OBJLaiyouxi;

public class Utils {
	/**
	 * Null until login assigns it, so code that reads it must run after login has parsed the
	 * config.
	 */
	public static OBJLaiyouxi objLaiyouxi;

	/** 1 wifi, 2 another network, 3 no network. */
	public static int checkNetWorkState(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A network that exists but is not connected counts as no network, giving 3.
		if (info == null || !info.isConnected())
			return 3;
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public static void dialog_NetError(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("网络连接失败，请检查网络后重试")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The alert cannot be cancelled, so its only button is the way out, and
						// that button finishes the activity.
						activity.finish();
					}
				}).setCancelable(false).show();
	}

	public static void toast(final Activity activity, final String msg) {
		// Posted to the UI thread so that Unity's thread can call it.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
