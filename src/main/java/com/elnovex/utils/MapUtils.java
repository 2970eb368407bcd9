/*
 * Builds HashMaps whose keys are the server's field names. ThreadPost sends each one as a form
 * body, in no set order.
 */
package com.elnovex.utils;

import java.util.HashMap;
import java.util.Map;

/** The form fields of the server requests. */
public class MapUtils {
	public static Map<String, String> thirdRegistMap(String uid, String nick, String type) {
		Map<String, String> map = new HashMap<String, String>();
		// Null values stay in the map, but ThreadPost leaves them out of the body.
		map.put("uid", uid);
		map.put("nick", nick);
		map.put("type", type);
		return map;
	}

	/**
	 * The keys are lowercase, unlike the PayInfo fields their values come from.
	 */
	public static Map<String, String> BaiDuOrderMap(String userID, String goodsPrice, String unlockID) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", userID);
		map.put("price", goodsPrice);
		map.put("unlockid", unlockID);
		return map;
	}
}
