package com.duoku.platform.single;

import android.app.Activity;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

/**
 * Stand-in for the Duoku single-player SDK (billing and sign-in service, not rebuilt): it logs each
 * call under the tag DKPlatform and answers at once. The pay center answers payStatus, unpaid (3014,
 * closed by the player) unless a test sets another.
 */
public class DKPlatform {
	private static final String TAG = "DKPlatform";
	private static DKPlatform instance = new DKPlatform();
	public static int payStatus = 3014;

	public static DKPlatform getInstance() {
		return instance;
	}

	public void init(Activity activity, boolean flag, DKPlatformSettings.SdkMode mode, Object arg3, Object arg4, IDKSDKCallBack callBack) {
		Log.i(TAG, "init " + mode);
		callBack.onResponse("{\"function_code\":5001}");
	}

	public void resumeBaiduMobileStatistic(Activity activity) {
		Log.i(TAG, "resumeBaiduMobileStatistic");
	}

	public void pauseBaiduMobileStatistic(Activity activity) {
		Log.i(TAG, "pauseBaiduMobileStatistic");
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callBack) {
		Log.i(TAG, "bdgameInit");
		callBack.onResponse("{}");
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callBack) {
		Log.i(TAG, "bdgameExit");
		callBack.onResponse("{}");
	}

	public void invokePayCenterActivity(Activity activity, GamePropsInfo info, Object arg2, Object arg3, Object arg4, Object arg5, IDKSDKCallBack callBack) {
		Log.i(TAG, "invokePayCenterActivity " + info);
		callBack.onResponse("{\"function_status_code\":" + payStatus + "}");
	}
}
