/*
 * Parses the JSON strings exchanged with Unity and the servers into the obj classes. Pay requests
 * go through getPayInfo, and getPayInfoForZXPayHolder wraps that result with the chosen pay type.
 * Every other method reads a single flat object.
 */
package com.elnovex.parser;

import com.elnovex.obj.OBJPayOrder;
import com.elnovex.obj.OBJTUser;
import com.elnovex.obj.PayInfo;
import com.elnovex.obj.PayType;
import com.elnovex.obj.ZXPayHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Each method throws on JSON that does not parse or lacks a field that it needs. */
public class ParserJson {
	public static OBJTUser getOBJTUser(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		OBJTUser u = new OBJTUser();
		// org.json's getInt also accepts a numeric string such as "7", and getString turns a
		// number into text.
		u.uid = o.getInt("uid");
		u.nick = o.getString("nick");
		u.uuid = o.getString("uuid");
		return u;
	}

	public static PayInfo getPayInfo(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		PayInfo p = new PayInfo();
		p.userID = o.getString("userID");
		p.goodsPrice = o.getString("goodsPrice");
		p.unlockID = o.getString("unlockID");
		p.code1 = o.getString("code1");
		p.goodsDes1 = o.getString("goodsDes1");
		p.goodsDes2 = o.getString("goodsDes2");
		p.goodsDes3 = o.getString("goodsDes3");
		p.goodsDes4 = o.getString("goodsDes4");
		// A missing payTypes key throws, but an empty array is accepted and leaves the list empty.
		JSONArray types = o.getJSONArray("payTypes");
		for (int i = 0; i < types.length(); i++) {
			PayType t = new PayType();
			// Each entry needs both payType and name, or the whole parse fails.
			t.payType = types.getJSONObject(i).getInt("payType");
			t.name = types.getJSONObject(i).getString("name");
			p.payTypes.add(t);
		}
		return p;
	}

	public static ZXPayHolder getPayInfoForZXPayHolder(String json, int payType) throws JSONException {
		// Parses the full request again on every call.
		return new ZXPayHolder(getPayInfo(json), payType);
	}

	public static OBJPayOrder getPayOrder(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		// Only status is required. info and orderid fall back to empty strings through optString.
		return new OBJPayOrder(o.getInt("status"), o.optString("info"), o.optString("orderid"));
	}

	/** Unity's class and function that take the answers. */
	public static String[] getClassFunName(String json) {
		try {
			JSONObject o = new JSONObject(json);
			return new String[] { o.getString("className"), o.getString("funName") };
		} catch (JSONException e) {
			// Rethrown as an unchecked exception with the bad JSON as its message, so callers need
			// no try, and a bad request propagates up to the caller.
			throw new IllegalArgumentException(json, e);
		}
	}

	public static String getWebUrl(String json) {
		try {
			return new JSONObject(json).getString("url");
		} catch (JSONException e) {
			// Converted the same way as in getClassFunName: a missing url key fails the call
			// instead of returning null.
			throw new IllegalArgumentException(json, e);
		}
	}
}
