/*
 * Background thread that sends one URL-encoded form POST and hands the reply text to a Handler's
 * thread as a Message. Subclasses can set arg2 to tag the reply.
 */
package com.elnovex.utils;

import android.os.Handler;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

/** POSTs the form and sends what to the handler, with the reply as obj (null when the request failed). */
public class ThreadPost extends Thread {
	private Handler handler;
	private String url;
	private Map<String, String> map;
	private int what;
	protected int arg2;

	public ThreadPost(Handler handler, String url, Map<String, String> map, int what) {
		this.handler = handler;
		this.url = url;
		this.map = map;
		this.what = what;
	}

	@Override
	public void run() {
		String reply = null;
		try {
			StringBuilder body = new StringBuilder();
			// Null values are skipped, and only values are encoded, not keys. For example, {uid=7,
			// nick=a b} gives uid=7&nick=a+b, in map order.
			for (Map.Entry<String, String> e : map.entrySet())
				if (e.getValue() != null)
					body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// The \A delimiter matches only at the start of the input, so next() returns the whole
			// body as one token. An empty body yields no token, hence the empty string.
			Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			reply = in.hasNext() ? in.next() : "";
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent even on failure, so the handler always hears back. arg1 is always 0.
		handler.sendMessage(handler.obtainMessage(what, 0, arg2, reply));
	}
}
