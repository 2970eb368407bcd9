package com.elnovex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's servers (not rebuilt): registration (MyConstant.URL_NEW_API) and orders
 * (/BaiduSingle/addorders) on 127.0.0.1. start() points the JVM's http proxy setting at it, so the
 * app's URLs reach it as they are.
 */
public class GameServer {
	private static final Map<String, Integer> users = new HashMap<String, Integer>();
	private static int orders;

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> form = new HashMap<String, String>();
				for (String pair : new String(ex.getRequestBody().readAllBytes(), "UTF-8").split("&"))
					if (pair.contains("="))
						form.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
				String reply;
				try {
					reply = ex.getRequestURI().getPath().endsWith("/addorders") ? order(form) : regist(form);
				} catch (JSONException e) {
					throw new IOException(e);
				}
				byte[] out = reply.getBytes("UTF-8");
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
				ex.close();
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	/** The user of the posted device id: a new uid the first time it is seen. */
	static synchronized String regist(Map<String, String> form) throws JSONException {
		String uuid = form.get("uid");
		if (uuid == null)
			return new JSONObject().put("status", 1).put("info", "缺少设备号").toString();
		if (!users.containsKey(uuid))
			users.put(uuid, users.size() + 1);
		int uid = users.get(uuid);
		String nick = form.containsKey("nick") ? form.get("nick") : "游客" + uid;
		return new JSONObject().put("uid", uid).put("nick", nick).put("uuid", uuid).toString();
	}

	/** A new order for a valid request; status 1 and the reason otherwise. */
	static synchronized String order(Map<String, String> form) throws JSONException {
		String user = form.get("userid"), price = form.get("price"), unlock = form.get("unlockid");
		if (user == null || unlock == null || price == null || !price.matches("\\d+(\\.\\d+)?") || Double.parseDouble(price) <= 0)
			return new JSONObject().put("status", 1).put("info", "订单参数错误").toString();
		return new JSONObject().put("status", 0).put("info", "ok").put("orderid", user + "-" + unlock + "-" + ++orders).toString();
	}
}
