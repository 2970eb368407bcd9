/*
 * Nested callback type that ElnoVexPay.getPayOrder and U3dUtils.doAndroidMessage receive.
 */
package com.elnovex.callback;

public interface MyCallBack {
	/** Handed in by the Unity side: its answers to the messages of U3dUtils. */
	interface U3dUtilsCallBack {
		void onResult(String tag, int code, String msg);
	}
}
