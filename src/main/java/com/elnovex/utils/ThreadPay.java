/*
 * arg2 can be set after super because ThreadPost reads it only in run, once the thread has
 * started.
 */
package com.elnovex.utils;

import android.os.Handler;

import java.util.Map;

/** ThreadPost for an order: the reply carries the pay type as arg2. */
public class ThreadPay extends ThreadPost {
	public ThreadPay(Handler handler, String url, int payType, Map<String, String> map, int what) {
		super(handler, url, map, what);
		arg2 = payType;
	}
}
